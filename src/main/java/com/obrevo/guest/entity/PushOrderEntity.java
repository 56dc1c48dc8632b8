package com.obrevo.guest.entity;

/**
 * 系统推送工单
 */

public class PushOrderEntity {
}
