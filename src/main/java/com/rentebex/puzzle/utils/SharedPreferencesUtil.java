/*
 * Stores and reads boolean flags in one private preference file, which is fetched from the
 * application context on each call.
 */
package com.rentebex.puzzle.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentebex.puzzle.MyApplication;

public class SharedPreferencesUtil {
    private static SharedPreferences getSp() {
        return MyApplication.getContext().getSharedPreferences("puzzle", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but the new value can be read back at once.
        getSp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return getSp().getBoolean(key, false);
    }
}
