package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

// 代替友盟统计 MobclickAgent：事件只写进日志，不上报
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "onEvent: " + eventId);
    }
}
