/*
 * This class is empty, with no fields or methods, so its instances hold no state at all.
 */
package com.obrevo.guest.entity;

public class ClickSeriousRefreshOrderEntity {
}
