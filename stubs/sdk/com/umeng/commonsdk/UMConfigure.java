package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

// 代替友盟基础组件 UMConfigure：不连友盟服务，记下 appkey/渠道；init 之后推送才能注册
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "UMConfigure";
    private static boolean sInit;

    public static void preInit(Context context, String appKey, String channel) {
        Log.i(TAG, "preInit appkey=" + appKey + " channel=" + channel);
    }

    /**
     * The pushSecret is ignored and neither the appkey nor the channel is kept; only the flag
     * checked by isInit changes.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sInit = true;
        Log.i(TAG, "init appkey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    /**
     * Only logs the flag; unlike the library's setLogEnabled, it does not switch any SDK logging
     * on or off.
     */
    public static void setLogEnabled(boolean enabled) {
        Log.i(TAG, "log enabled: " + enabled);
    }

    public static boolean isInit() {
        return sInit;
    }
}
