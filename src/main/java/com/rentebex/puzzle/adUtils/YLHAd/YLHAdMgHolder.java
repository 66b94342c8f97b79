/*
 * Wraps GDTAdSdk.init behind a static flag so later calls do nothing; the flag is set whatever
 * state the SDK then reports, which the log shows.
 */
package com.rentebex.puzzle.adUtils.YLHAd;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.rentebex.puzzle.utils.LogUtil;

public class YLHAdMgHolder {

    private static boolean sInit;

    //初始化优量汇SDK，只执行一次
    public static void init(Context context, String app_id) {
        if (!sInit) {
            GDTAdSdk.init(context, app_id);
            sInit = true;
            LogUtil.i("优量汇SDK初始化:" + GDTAdSdk.isInit() + " appId=" + GDTAdSdk.getAppId());
        }
    }
}
