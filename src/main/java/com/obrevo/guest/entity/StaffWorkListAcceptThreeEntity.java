package com.obrevo.guest.entity;

/** EventBus signal: reload the work-acceptance "completed" list (tab 3). */
public class StaffWorkListAcceptThreeEntity {

    public StaffWorkListAcceptThreeEntity() {
    }
}
