/*
 * Holds one boolean flag, public and also reachable through its getter and setter.
 */
package com.obrevo.guest.entity;

/**
 * 是否支持滑动返回
 */

public class SwipeBackEntity {
    public boolean isSwipeBack;

    public boolean isSwipeBack() {
        return isSwipeBack;
    }

    public void setIsSwipeBack(boolean isSwipeBack) {
        this.isSwipeBack = isSwipeBack;
    }
}
