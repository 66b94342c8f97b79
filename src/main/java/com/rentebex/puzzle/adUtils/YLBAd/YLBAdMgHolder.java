/*
 * Wraps YlbAdSdk.init behind a static flag so later calls do nothing; the flag is set whatever
 * state the SDK then reports, which the log shows.
 */
package com.rentebex.puzzle.adUtils.YLBAd;

import android.content.Context;

import com.rentebex.puzzle.utils.LogUtil;
import com.ylb.ad.YlbAdSdk;

public class YLBAdMgHolder {

    private static boolean sInit;

    //初始化YLB SDK，只执行一次
    public static void init(Context context, String app_id) {
        if (!sInit) {
            YlbAdSdk.init(context, app_id);
            sInit = true;
            LogUtil.i("YLB SDK初始化:" + YlbAdSdk.isInit() + " appId=" + YlbAdSdk.getAppId());
        }
    }
}
