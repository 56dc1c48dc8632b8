/*
 * Carries one package-private int type, which is 0 until setType runs.
 */
package com.obrevo.guest.entity;

public class PlayMusicEntity {
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
