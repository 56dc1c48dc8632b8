/*
 * Empty class; its instances carry no data, only their type.
 */
package com.obrevo.guest.entity;

public class SeriousRefreshOrderEntity {
}
