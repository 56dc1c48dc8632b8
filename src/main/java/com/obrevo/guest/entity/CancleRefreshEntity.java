/*
 * This is an empty class that declares no fields or methods, so an instance carries no data.
 */
package com.obrevo.guest.entity;

public class CancleRefreshEntity {
}
