package com.obrevo.guest.entity;

/**
 * 未抢单
 */

public class MultiGrabOrderEntity {
}
