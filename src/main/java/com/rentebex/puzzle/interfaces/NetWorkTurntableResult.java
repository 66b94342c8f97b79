/*
 * Delivers a turntable result to the listener as an int sector value.
 */
package com.rentebex.puzzle.interfaces;

public interface NetWorkTurntableResult {
    void result(int sector);
}
