/*
 * Single callback, getAward, that passes three boolean flags from reward-video handling to its
 * listener.
 */
package com.rentebex.puzzle.interfaces;

public interface AdRewardVideoListener {
    void getAward(boolean isFull, boolean isVerify, boolean hasNewApp);
}
