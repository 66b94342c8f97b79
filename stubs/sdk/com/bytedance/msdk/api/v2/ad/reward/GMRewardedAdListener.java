package com.bytedance.msdk.api.v2.ad.reward;

// 代替 GroMore 的激励视频播放回调
public interface GMRewardedAdListener {
    void onRewardVerify(boolean rewardVerify);

    void onVideoComplete();

    void onRewardedAdClosed();
}
