/*
 * Carries one master status int between components; an instance with nothing set carries 0.
 */
package com.obrevo.guest.entity;

/**
 * 师傅在线状态; posted on EventBus.
 */
public class LoginStatusEntity {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
