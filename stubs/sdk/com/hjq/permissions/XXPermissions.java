package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

// 代替 XXPermissions 权限框架：只打开本应用的权限设置页（应用详情）
public final class XXPermissions {

    /**
     * The permissions argument is ignored, so this always opens the app details page, while
     * XXPermissions picks the settings page that fits the requested permissions.
     */
    public static void startPermissionActivity(Activity activity, String... permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
