/*
 * This class is empty, with no fields or methods, so its instances hold no data.
 */
package com.obrevo.guest.entity;

public class ComplaintUnRepairOrderEntity {
}
