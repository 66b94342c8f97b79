/*
 * Wraps WindAds.init, which takes an Activity plus app id and key, behind a static flag so later
 * calls do nothing; the log shows the reported state.
 */
package com.rentebex.puzzle.adUtils.SIGAd;

import android.app.Activity;

import com.rentebex.puzzle.utils.LogUtil;
import com.sigmob.windad.WindAds;

public class SIGAdMgHolder {

    private static boolean sInit;

    //初始化Sigmob SDK，只执行一次
    public static void init(Activity activity, String app_id, String app_key) {
        if (!sInit) {
            WindAds.init(activity, app_id, app_key);
            sInit = true;
            LogUtil.i("Sigmob SDK初始化:" + WindAds.isInit() + " appId=" + WindAds.getAppId());
        }
    }
}
