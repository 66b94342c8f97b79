/*
 * Launches another installed app by package name and reports to a MonitorListener how many whole
 * seconds pass before an activity of this app resumes again. If no launch intent is found, error()
 * is called and nothing else happens. Otherwise opened() fires right after the start request, and
 * a lifecycle callback registered on the Application measures the elapsed time once and calls
 * finish().
 */
package com.rentebex.puzzle.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.rentebex.puzzle.interfaces.MonitorListener;

/**
 * 打开其他应用，并统计用户在里面待了多久（回到本应用时结算）
 */
public class MonitorUtil {
    /**
     * The singleton is created lazily. getInstance is synchronized, so concurrent first calls
     * still create only one instance.
     */
    private static MonitorUtil sInstance;

    public static synchronized MonitorUtil getInstance() {
        if (sInstance == null) {
            sInstance = new MonitorUtil();
        }
        return sInstance;
    }

    public void openApp(Activity activity, String packageName, MonitorListener listener) {
        // getLaunchIntentForPackage gives null when the package has no launchable activity, which
        // covers a package that is not installed.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            listener.error("应用未安装");
            return;
        }
        activity.startActivity(intent);
        listener.opened();
        // elapsedRealtime keeps counting through deep sleep and does not follow wall-clock
        // changes, so changing the device time cannot stretch or shrink the measured span.
        long openTime = SystemClock.elapsedRealtime();
        Application application = activity.getApplication();
        // 本应用任一页面再次 onResume 即为回来了
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // The callback unregisters itself before reporting, so finish fires exactly once.
            // Without that, every later resume would report again. Seconds are truncated by the
            // integer division, so 301.9 s reports 301.
            @Override
            public void onActivityResumed(@NonNull Activity a) {
                application.unregisterActivityLifecycleCallbacks(this);
                listener.finish((SystemClock.elapsedRealtime() - openTime) / 1000);
            }

            @Override
            public void onActivityCreated(@NonNull Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity a) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity a) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity a) {
            }
        });
    }
}
