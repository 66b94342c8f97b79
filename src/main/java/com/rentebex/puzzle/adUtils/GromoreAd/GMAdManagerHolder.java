/*
 * Starts the GroMore mediation SDK once per process and calls AdConfigManager.prepareLoadAds when
 * the SDK's config is ready. init stores the app id, then doInit calls buildConfig. If a config is
 * already loaded, buildConfig calls prepareLoadAds straight away; otherwise it registers
 * mSettingConfigCallback to do so later. hadInitConfig records whether that has happened, and
 * destroy removes the callback.
 */
package com.rentebex.puzzle.adUtils.GromoreAd;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.adUtils.AdConfigManager;

public class GMAdManagerHolder {

    private static boolean sInit;
    public static boolean hadInitConfig = false;
    private static String app_id = "";
    public GMAdManagerHolder() {
    }

    public static void init(Context context, String app_id) {
        // The app id is stored before doInit so that buildConfig can read it. Later calls still
        // overwrite it, but it is no longer used because the SDK is not initialized again.
        GMAdManagerHolder.app_id = app_id;
        doInit(context);
    }

    //初始化GroMore广告SDK，只执行一次
    private static void doInit(Context context) {
        // sInit is set only after initialize returns, so if initialize throws, a later call will
        // try again.
        if (!sInit) {
            //使用config方式去初始化
            GMMediationAdSdk.initialize(context, buildConfig(context));
            sInit = true;
        }
    }

    //config加载监听，config加载完成后再准备加载广告
    private static GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e("TTAdManagerHolder", "load ad 在config 回调中加载广告");
            hadInitConfig = true;
            AdConfigManager.prepareLoadAds();
        }
    };

    public static void destroy() {
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    private static GMAdConfig buildConfig(Context context) {
        GMConfigUserInfoForSegment gmConfigUserInfoForSegment = new GMConfigUserInfoForSegment();
        gmConfigUserInfoForSegment.setUserId(Constants.sGameToken);
        // The flag is cleared first, so it becomes true only through the check below or the later
        // configLoad callback.
        hadInitConfig = false;
        // When a config is already loaded, ads are prepared here, before initialize runs, and no
        // callback is registered. Otherwise configLoad does the same two steps once the config
        // arrives.
        if (GMMediationAdSdk.configLoadSuccess()) {
            hadInitConfig = true;
            AdConfigManager.prepareLoadAds();
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
        return new GMAdConfig.Builder()
                .setAppId(String.valueOf(app_id))
                .setAppName("红包7")
                .setPublisherDid(getAndroidId(context))
                .setDebug(true)
                .setConfigUserInfoForSegment(gmConfigUserInfoForSegment)
                .build();
    }

    //读取AndroidId，失败时返回null
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            // Any exception while reading the setting is caught and printed, and null is returned,
            // which then goes to setPublisherDid.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return androidId;
    }
}
