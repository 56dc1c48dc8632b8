/*
 * This class is empty, with no members, so an instance carries no data beyond its type.
 */
package com.obrevo.guest.entity;

public class GrabOrderRefreshEntity {
}
