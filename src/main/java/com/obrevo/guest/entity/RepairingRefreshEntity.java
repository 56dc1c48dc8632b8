package com.obrevo.guest.entity;

/**
 * 维修中页面刷新
 */

public class RepairingRefreshEntity {
}
