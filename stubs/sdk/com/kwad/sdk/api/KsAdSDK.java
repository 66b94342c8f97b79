package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

// 代替快手联盟 SDK 的入口 KsAdSDK：不连广告服务，只记下启动用的 appId
public class KsAdSDK {
    private static String sAppId;

    /**
     * Takes the appId string itself and only stores and logs it, while the SDK's own init takes an
     * SdkConfig carrying the appId.
     */
    public static void init(Context context, String appId) {
        sAppId = appId;
        Log.i("KsAdSDK", "init appId=" + appId + " in " + context.getPackageName());
    }

    public static boolean isInit() {
        return sAppId != null;
    }

    public static String getAppId() {
        return sAppId;
    }
}
