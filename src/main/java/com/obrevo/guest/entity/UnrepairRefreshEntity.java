package com.obrevo.guest.entity;

/**
 * 未申报页面刷新
 */

public class UnrepairRefreshEntity {
}
