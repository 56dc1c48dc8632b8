/*
 * This empty class has no fields or methods, so only its type tells one instance apart.
 */
package com.obrevo.guest.entity;

public class JumpOrderEntity {
}
