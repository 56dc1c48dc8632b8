package com.obrevo.guest.entity;

/**
 * 导航(未确认距离)
 */

public class NagivationEntity {
}
