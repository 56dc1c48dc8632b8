/*
 * This is an empty class without members, so only its type tells one instance apart.
 */
package com.obrevo.guest.entity;

public class CompleteComplaintOrderEntity {
}
