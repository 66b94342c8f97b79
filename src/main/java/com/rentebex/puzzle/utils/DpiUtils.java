/*
 * Reads the display metrics from the application context on every call, and converts between
 * pixels and density-independent pixels.
 */
package com.rentebex.puzzle.utils;

import android.util.DisplayMetrics;

import com.rentebex.puzzle.MyApplication;

public class DpiUtils {

    private static DisplayMetrics getMetrics() {
        return MyApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int getWidth() {
        return getMetrics().widthPixels;
    }

    public static int getHeight() {
        return getMetrics().heightPixels;
    }

    /**
     * The height in dp is integer pixels divided by a float density, so a fraction can remain,
     * e.g. 1920 / 2.75 is about 698.2.
     */
    public static float getDPHeight() {
        return getMetrics().heightPixels / getMetrics().density;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast truncates. At density 1.5, 3 dp
     * gives 4.5 + 0.5, which becomes 5.
     */
    public static int dipTopx(float dp) {
        return (int) (dp * getMetrics().density + 0.5f);
    }
}
