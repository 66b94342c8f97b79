/*
 * Wraps YkyAdSdk.init behind a static flag so later calls do nothing; the flag is set whatever
 * state the SDK then reports, which the log shows.
 */
package com.rentebex.puzzle.adUtils.YKYAd;

import android.content.Context;

import com.rentebex.puzzle.utils.LogUtil;
import com.yky.ad.YkyAdSdk;

public class YKYAdMgHolder {

    private static boolean sInit;

    //初始化YKY SDK，只执行一次
    public static void init(Context context, String app_id) {
        if (!sInit) {
            YkyAdSdk.init(context, app_id);
            sInit = true;
            LogUtil.i("YKY SDK初始化:" + YkyAdSdk.isInit() + " appId=" + YkyAdSdk.getAppId());
        }
    }
}
