package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

// 代替优量汇(广点通) SDK 的入口 GDTAdSdk：不连广告服务，只记下启动用的 appId
public class GDTAdSdk {
    private static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
        Log.i("GDTAdSdk", "init appId=" + appId + " in " + context.getPackageName());
    }

    /**
     * A null appId leaves this false after init.
     */
    public static boolean isInit() {
        return sAppId != null;
    }

    public static String getAppId() {
        return sAppId;
    }
}
