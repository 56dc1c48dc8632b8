package com.obrevo.guest.entity;

/**
 * 他单已维修刷新
 */

public class OtherRepairedRefreshEntity {
}
