package com.obrevo.guest.entity;

/**
 * 他单维修中刷新
 */

public class OtherRepairingRefreshEntity {
}
