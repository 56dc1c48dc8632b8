/*
 * This empty class has no members, so only its type tells an instance apart.
 */
package com.obrevo.guest.entity;

public class ClickNormalRefreshOrderEntity {
}
