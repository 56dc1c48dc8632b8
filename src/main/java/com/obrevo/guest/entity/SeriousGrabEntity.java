package com.obrevo.guest.entity;

/**
 * 抢单
 */

public class SeriousGrabEntity {
}
