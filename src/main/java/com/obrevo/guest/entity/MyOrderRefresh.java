package com.obrevo.guest.entity;

/**
 * 我的工单内刷新
 */

public class MyOrderRefresh {
}
