package com.obrevo.guest.entity;

/** EventBus signal: reload the work-acceptance "waiting for acceptance" list (tab 2). */
public class StaffWorkListAcceptTwoEntity {

    public StaffWorkListAcceptTwoEntity() {
    }
}
