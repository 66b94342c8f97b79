/*
 * Two callbacks, onConnect and onDisConnect, for network connectivity changes.
 */
package com.rentebex.puzzle.interfaces;

public interface NetChangeListener {
    void onConnect();
    void onDisConnect();
}
