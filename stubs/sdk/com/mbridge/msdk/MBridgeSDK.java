package com.mbridge.msdk;

import android.content.Context;
import android.util.Log;

// 代替 Mintegral SDK 的入口 MBridgeSDK：不连广告服务，只记下启动用的 appId
public class MBridgeSDK {
    private static String sAppId;

    /**
     * The appKey only reaches the log, and isInit and getAppId depend on the appId alone.
     */
    public static void init(Context context, String appId, String appKey) {
        sAppId = appId;
        Log.i("MBridgeSDK", "init appId=" + appId + " appKey=" + appKey + " in " + context.getPackageName());
    }

    public static boolean isInit() {
        return sAppId != null;
    }

    public static String getAppId() {
        return sAppId;
    }
}
