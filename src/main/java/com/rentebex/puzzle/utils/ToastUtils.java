/*
 * Shows short or long toasts using the application context, so callers need no activity and toasts
 * can outlive the current screen.
 */
package com.rentebex.puzzle.utils;

import android.widget.Toast;

import com.rentebex.puzzle.MyApplication;

public class ToastUtils {
    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
