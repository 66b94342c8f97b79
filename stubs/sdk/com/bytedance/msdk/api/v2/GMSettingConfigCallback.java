package com.bytedance.msdk.api.v2;

// 代替 GroMore 聚合 SDK 的 GMSettingConfigCallback：聚合配置加载完成的回调
public interface GMSettingConfigCallback {
    void configLoad();
}
