package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

// 代替友盟基础组件的 UMUtils：当前进程名等于包名即为主进程
public class UMUtils {

    /**
     * Below API 28 the package name is used as the process name, so every process counts as main
     * there; the library looks up the process's real name instead.
     */
    public static boolean isMainProgress(Context context) {
        String process = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : context.getPackageName();
        return context.getPackageName().equals(process);
    }
}
