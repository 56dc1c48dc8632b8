/*
 * This empty class declares no members, so an instance carries nothing but its type.
 */
package com.obrevo.guest.entity;

public class ComplaintRepairingOrderEntity {
}
