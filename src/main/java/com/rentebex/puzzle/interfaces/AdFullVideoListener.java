/*
 * Listener with two no-argument callbacks, show and end, for full-video ad events.
 */
package com.rentebex.puzzle.interfaces;

public interface AdFullVideoListener {
    void show();

    void end();
}
