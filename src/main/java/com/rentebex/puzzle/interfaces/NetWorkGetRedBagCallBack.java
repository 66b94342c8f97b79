/*
 * Reports whether a red bag request succeeded, with the prize as an int.
 */
package com.rentebex.puzzle.interfaces;

public interface NetWorkGetRedBagCallBack {
    void isSuccess(boolean isSuccess, int prize);
}
