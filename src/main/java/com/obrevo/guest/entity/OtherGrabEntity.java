package com.obrevo.guest.entity;

/**
 * 他单抢单
 */

public class OtherGrabEntity {
}
