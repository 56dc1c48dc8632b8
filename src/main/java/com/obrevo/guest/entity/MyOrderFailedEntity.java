package com.obrevo.guest.entity;

/**
 * 我的工单内抢单没有成功
 */

public class MyOrderFailedEntity {
}
