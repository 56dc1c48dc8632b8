package com.obrevo.guest.entity;

/** EventBus signal: reload the work-acceptance "in hand" list (tab 1). */
public class StaffWorkListAcceptOneEntity {

    public StaffWorkListAcceptOneEntity() {
    }
}
