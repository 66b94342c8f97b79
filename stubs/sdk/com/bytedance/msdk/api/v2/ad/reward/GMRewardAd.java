package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

// 代替 GroMore 的激励视频 GMRewardAd：不拉取广告，聚合配置加载后即"加载"成功，展示时立刻播完并回调（都在主线程）
public class GMRewardAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAdUnitId;
    private boolean mReady;
    private GMRewardedAdListener mListener;

    public GMRewardAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(GMRewardedAdLoadCallback callback) {
        boolean configLoaded = GMMediationAdSdk.configLoadSuccess();
        mHandler.post(() -> {
            if (!configLoaded) {
                callback.onRewardVideoLoadFail("GroMore 未初始化或配置未加载");
                return;
            }
            mReady = true;
            Log.i("GMRewardAd", "loaded " + mAdUnitId);
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        mListener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (!mReady || mListener == null) {
            return;
        }
        mReady = false;
        GMRewardedAdListener listener = mListener;
        mHandler.post(() -> {
            // The reward is always reported as verified, while the real SDK can pass false, so no
            // unverified-reward path runs here.
            listener.onRewardVerify(true);
            listener.onVideoComplete();
            listener.onRewardedAdClosed();
        });
    }
}
