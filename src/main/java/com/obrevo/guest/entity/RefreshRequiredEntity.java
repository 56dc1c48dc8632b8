package com.obrevo.guest.entity;

/**
 * 刷新所有列表
 */

public class RefreshRequiredEntity {
}
