package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

// 代替友盟推送的 OPPO 厂商通道：只记录已注册
public class OppoRegister {

    /**
     * The appSecret is ignored and nothing is registered with the vendor's push service; only the
     * appKey is logged.
     */
    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "oppo channel registered, appKey=" + appKey);
    }
}
