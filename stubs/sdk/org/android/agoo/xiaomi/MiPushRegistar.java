package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

// 代替友盟推送的小米厂商通道：只记录已注册
public class MiPushRegistar {

    /**
     * The appKey is ignored and nothing is registered with the vendor's push service; only the
     * appId is logged.
     */
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "xiaomi channel registered, appId=" + appId);
    }
}
