package com.rentebex.puzzle.interfaces;

public interface MonitorListener {
    void opened();
    void error(String message);
    /**
     * useTime is a boxed Long, so implementations must allow for null.
     */
    void finish(Long useTime);
}
