/*
 * Holds a process-wide guard against repeated clicks, and a helper that starts an endless
 * breathing scale animation on a view.
 */
package com.rentebex.puzzle.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.View;

public class ViewUtils {
    // 两次点击的最短间隔
    private static final long CLICK_INTERVAL = 500;
    /**
     * Starting one interval in the past lets the very first click pass, even while uptime is still
     * below 500 ms.
     */
    private static long lastClickTime = -CLICK_INTERVAL;

    /**
     * Returns true, and records the time, only when at least 500 ms of uptime have passed since
     * the last accepted click. A rejected click does not move the window. The state is shared by
     * all callers, so a click on one view also blocks clicks on other views for that span.
     */
    public static boolean isNotRepeatClick() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * 在两个缩放值之间来回呼吸
     */
    public static void setViewScaleAnim(View view, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to));
        animator.setDuration(duration);
        // Infinite reverse repeats run from, to, from, and so on, until the animator is cancelled.
        // Nothing here keeps a reference to cancel it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }
}
