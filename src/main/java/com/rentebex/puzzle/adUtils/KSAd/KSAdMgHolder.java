/*
 * Wraps KsAdSDK.init behind a static flag so later calls do nothing; the flag is set whatever
 * state the SDK then reports, which the log line shows.
 */
package com.rentebex.puzzle.adUtils.KSAd;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.rentebex.puzzle.utils.LogUtil;

public class KSAdMgHolder {

    private static boolean sInit;

    //初始化快手SDK，只执行一次
    public static void init(Context context, String app_id) {
        if (!sInit) {
            KsAdSDK.init(context, app_id);
            sInit = true;
            LogUtil.i("快手SDK初始化:" + KsAdSDK.isInit() + " appId=" + KsAdSDK.getAppId());
        }
    }
}
