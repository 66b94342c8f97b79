/*
 * Wraps OnewaySdk.init behind a static flag so later calls do nothing; the flag is set whatever
 * state the SDK then reports, which the log shows.
 */
package com.rentebex.puzzle.adUtils.OWAd;

import android.content.Context;

import com.rentebex.puzzle.utils.LogUtil;
import mobi.oneway.export.Ad.OnewaySdk;

public class OWAdMgHolder {

    private static boolean sInit;

    //初始化OneWay SDK，只执行一次
    public static void init(Context context, String app_id) {
        if (!sInit) {
            OnewaySdk.init(context, app_id);
            sInit = true;
            LogUtil.i("OneWay SDK初始化:" + OnewaySdk.isInit() + " appId=" + OnewaySdk.getAppId());
        }
    }
}
