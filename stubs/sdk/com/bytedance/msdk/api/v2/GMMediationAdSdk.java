package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

// 代替 GroMore 聚合 SDK 的入口 GMMediationAdSdk：记下配置，聚合配置在主线程异步"加载"完成后通知回调
public class GMMediationAdSdk {
    private static final String TAG = "GMMediationAdSdk";
    private static final List<GMSettingConfigCallback> sCallbacks = new ArrayList<>();
    private static GMAdConfig sConfig;
    private static boolean sConfigLoaded;

    public static void initialize(Context context, GMAdConfig config) {
        sConfig = config;
        Log.i(TAG, "initialize appId=" + config.appId + " appName=" + config.appName + " did=" + config.publisherDid
                + " userId=" + (config.userInfo == null ? null : config.userInfo.userId) + " debug=" + config.debug);
        // Loading always succeeds on the next main-looper pass with no network fetch, while the
        // real SDK downloads its settings and may fail; configLoadSuccess() stays false until the
        // looper runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            sConfigLoaded = true;
            Log.i(TAG, "config loaded: " + sConfig.appId);
            for (GMSettingConfigCallback callback : new ArrayList<>(sCallbacks)) {
                callback.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return sConfigLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (!sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        sCallbacks.remove(callback);
    }
}
