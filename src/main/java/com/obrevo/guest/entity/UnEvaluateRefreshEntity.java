package com.obrevo.guest.entity;

/**
 * 未评价页面刷新
 */

public class UnEvaluateRefreshEntity {
}
