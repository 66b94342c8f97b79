package com.umeng.message;

// 代替友盟推送的注册回调 IUmengRegisterCallback
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
