/*
 * This is an empty class with no fields or methods, so only its type tells one instance apart.
 */
package com.obrevo.guest.entity;

public class AllOrderRefreshEntity {
}
