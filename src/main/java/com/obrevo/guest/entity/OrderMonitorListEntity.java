/*
 * Adds no members of its own and differs from its parent only by type.
 */
package com.obrevo.guest.entity;

public class OrderMonitorListEntity extends OwnerMyOrderListEntity {
}
