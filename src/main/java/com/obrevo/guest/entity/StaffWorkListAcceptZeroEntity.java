package com.obrevo.guest.entity;

/** EventBus signal: reload the work-acceptance "pending" list (tab 0). */
public class StaffWorkListAcceptZeroEntity {

    public StaffWorkListAcceptZeroEntity() {
    }
}
