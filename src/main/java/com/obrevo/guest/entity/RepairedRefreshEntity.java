package com.obrevo.guest.entity;

/**
 * 已申报页面刷新
 */

public class RepairedRefreshEntity {
}
