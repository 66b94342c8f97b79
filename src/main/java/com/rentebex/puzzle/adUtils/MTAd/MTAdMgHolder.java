/*
 * Wraps MBridgeSDK.init, which takes an app id and key, behind a static flag so later calls do
 * nothing; the log line shows the SDK's reported state.
 */
package com.rentebex.puzzle.adUtils.MTAd;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.rentebex.puzzle.utils.LogUtil;

public class MTAdMgHolder {

    private static boolean sInit;

    //初始化Mintegral SDK，只执行一次
    public static void init(Context context, String app_id, String app_key) {
        if (!sInit) {
            MBridgeSDK.init(context, app_id, app_key);
            sInit = true;
            LogUtil.i("Mintegral SDK初始化:" + MBridgeSDK.isInit() + " appId=" + MBridgeSDK.getAppId());
        }
    }
}
