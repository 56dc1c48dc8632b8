package com.obrevo.guest.entity;

/**
 * 网络连接
 */

public class NetworkConnectEntity {
}
