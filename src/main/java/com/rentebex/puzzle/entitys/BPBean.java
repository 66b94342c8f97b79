/*
 * Gson model of one free red bag from the BP status request; the entries are kept in a shared list
 * that is refilled on each reload.
 */
package com.rentebex.puzzle.entitys;

/**
 * 白嫖红包，countdown 为剩余秒数，0 可领取
 */
public class BPBean {
    private int red_id;
    private int countdown;

    public int getRed_id() {
        return red_id;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }
}
