package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

// 代替友盟推送的华为厂商通道：只记录已注册
public class HuaWeiRegister {

    public static void register(Application application) {
        Log.i("HuaWeiRegister", "huawei channel registered: " + application.getPackageName());
    }
}
