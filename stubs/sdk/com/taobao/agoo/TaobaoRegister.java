package com.taobao.agoo;

import android.content.Context;
import android.util.Log;

// 代替阿里 agoo 推送的 TaobaoRegister：只写日志
public class TaobaoRegister {
    public static void setAccsConfigTag(Context context, String tag) {
        Log.i("TaobaoRegister", "accs config tag=" + tag);
    }
}
