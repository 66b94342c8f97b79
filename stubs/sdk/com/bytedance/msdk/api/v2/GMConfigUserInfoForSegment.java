package com.bytedance.msdk.api.v2;

// 代替 GroMore 聚合 SDK 的 GMConfigUserInfoForSegment：流量分组用的用户信息
public class GMConfigUserInfoForSegment {
    String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
