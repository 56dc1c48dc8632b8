package com.obrevo.guest.entity;

/**
 * 等待工单内刷新
 */

public class NormalRefreshOrderEntity {
}
