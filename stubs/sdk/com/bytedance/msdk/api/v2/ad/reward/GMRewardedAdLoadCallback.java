package com.bytedance.msdk.api.v2.ad.reward;

// 代替 GroMore 的激励视频加载回调
public interface GMRewardedAdLoadCallback {
    void onRewardVideoCached();

    void onRewardVideoLoadFail(String message);
}
