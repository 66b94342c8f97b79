package com.sigmob.windad;

import android.app.Activity;
import android.util.Log;

// 代替 Sigmob SDK 的入口 WindAds（需要 Activity）：不连广告服务，只记下启动用的 appId
public class WindAds {
    private static String sAppId;

    /**
     * The appKey only reaches the log, and isInit depends on the appId alone.
     */
    public static void init(Activity activity, String appId, String appKey) {
        sAppId = appId;
        Log.i("WindAds", "init appId=" + appId + " appKey=" + appKey + " in " + activity.getLocalClassName());
    }

    public static boolean isInit() {
        return sAppId != null;
    }

    public static String getAppId() {
        return sAppId;
    }
}
