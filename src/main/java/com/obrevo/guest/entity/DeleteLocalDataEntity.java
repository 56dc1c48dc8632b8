/*
 * This class is empty, with no members, so its instances hold nothing but their type.
 */
package com.obrevo.guest.entity;

public class DeleteLocalDataEntity {
}
