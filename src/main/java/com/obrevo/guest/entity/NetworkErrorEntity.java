package com.obrevo.guest.entity;

/**
 * 网络异常
 */

public class NetworkErrorEntity {
}
