/*
 * This empty class declares no fields or methods, so an instance carries no state.
 */
package com.obrevo.guest.entity;

public class CompleteOrderRefreshEntity {
}
