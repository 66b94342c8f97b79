/*
 * Plain success or fail callback for a request that returns no payload.
 */
package com.rentebex.puzzle.interfaces;

public interface NetWorkCallBack {
    void success();
    void fail();
}
