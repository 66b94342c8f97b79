/*
 * Red bag dialog callbacks: a success notice, a next action carrying two flags, and close.
 */
package com.rentebex.puzzle.interfaces;

public interface DialogGetRedBagCallBack {
    void showSuccess();
    void nextAction(boolean isDouble, boolean isSuperGet);
    void close();
}
