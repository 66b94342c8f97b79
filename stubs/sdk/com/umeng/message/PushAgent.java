package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;

import java.util.UUID;

// 代替友盟推送 PushAgent：不连推送服务器，注册时在本机生成 deviceToken 并保存，之后一直用同一个
public class PushAgent {
    private static PushAgent sInstance;
    private final Context mContext;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void register(IUmengRegisterCallback callback) {
        boolean init = UMConfigure.isInit();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!init) {
                callback.onFailure("-1", "UMConfigure.init 未调用");
                return;
            }
            SharedPreferences sp = mContext.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
            String token = sp.getString("device_token", null);
            if (token == null) {
                // The token is 32 hex characters from a random UUID with its dashes removed, made
                // on the device rather than issued by the push server. It is kept under
                // device_token, so later register calls return the same value until app data is
                // cleared.
                token = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("device_token", token).apply();
            }
            callback.onSuccess(token);
        });
    }
}
