/*
 * Five callbacks a super red bag dialog sends to its host, only getAward carrying a flag.
 */
package com.rentebex.puzzle.interfaces;

public interface DialogSuperRedBagListener {
    void withdraw();
    void cantSuperDouble();
    void getAward(boolean isDouble);
    void showVideo();
    void close();
}
