package com.obrevo.guest.entity;

/**
 * 等待抢单
 */

public class NormalGrabEntity {
}
