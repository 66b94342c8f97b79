/*
 * Sends debug and info messages to the Android log, all under one fixed tag.
 */
package com.rentebex.puzzle.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "puzzle";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
