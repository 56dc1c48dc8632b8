package com.obrevo.guest.entity;

/**
 * 他单未维修刷新
 */

public class OtherUnrepairRefreshEntity {
}
