/*
 * Wraps TTAdSdk.init behind a static flag so later calls do nothing; the flag is set whatever
 * state the SDK then reports, which the log shows.
 */
package com.rentebex.puzzle.adUtils.TTAd;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rentebex.puzzle.utils.LogUtil;

public class TTAdMgHolder {

    private static boolean sInit;

    //初始化穿山甲SDK，只执行一次
    public static void init(Context context, String app_id) {
        if (!sInit) {
            TTAdSdk.init(context, app_id);
            sInit = true;
            LogUtil.i("穿山甲SDK初始化:" + TTAdSdk.isInit() + " appId=" + TTAdSdk.getAppId());
        }
    }
}
