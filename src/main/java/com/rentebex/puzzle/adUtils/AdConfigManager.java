/*
 * Holds per-network enable flags and drives rewarded video through the aggregator, plus banner and
 * native views built fresh on each call. prepareLoadAds keeps at most one preloaded reward ad in
 * sRewardAd; showRewardVideoAd takes it when ready or loads a new one, and play reports the
 * outcome once when the ad closes, then starts the next preload. The listener receives whether the
 * reward point was reached, whether the platform verified it, and whether an app was first
 * installed after the show request began.
 */
package com.rentebex.puzzle.adUtils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.rentebex.puzzle.interfaces.AdRewardVideoListener;
import com.rentebex.puzzle.utils.AppUtils;
import com.rentebex.puzzle.utils.LogUtil;

/**
 * 各广告平台开关，激励视频、Banner、信息流都走 GroMore 聚合
 */
public class AdConfigManager {
    public static boolean isCSJOpen = true;
    public static boolean isGMOpen = true;
    public static boolean isKSOpen = true;
    public static boolean isYLHOpen = true;
    public static boolean isOWOpen = true;
    public static boolean isYLBOpen = true;
    public static boolean isSMOpen = true;
    public static boolean isMTOpen = true;
    public static boolean isYKYOpen = true;

    private static final String REWARD_ID = "YOUR_GM_REWARD_ID";
    private static final String BANNER_ID = "YOUR_GM_BANNER_ID";
    private static final String NATIVE_ID = "YOUR_GM_NATIVE_ID";

    // 预加载的激励视频（加载中或已加载好）
    private static GMRewardAd sRewardAd;

    //GroMore 配置加载完成后预加载一个激励视频
    public static void prepareLoadAds() {
        // Stops duplicate loads while one is pending or cached.
        if (sRewardAd != null) {
            return;
        }
        GMRewardAd rewardAd = new GMRewardAd(REWARD_ID);
        sRewardAd = rewardAd;
        rewardAd.loadAd(new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoCached() {
                LogUtil.d("激励视频预加载完成");
            }

            @Override
            public void onRewardVideoLoadFail(String message) {
                LogUtil.d("激励视频预加载失败:" + message);
                // Cleared only if the failing ad is still the cached one, so a newer preload
                // started meanwhile is kept and the next call can try again.
                if (sRewardAd == rewardAd) {
                    sRewardAd = null;
                }
            }
        });
    }

    //播放激励视频，没有预加载好的就先加载；结果在主线程回调一次
    public static void showRewardVideoAd(Activity activity, AdRewardVideoListener listener) {
        long startTime = System.currentTimeMillis();
        // A cached but not-ready ad stays in place and a separate ad is loaded for this call.
        if (sRewardAd != null && sRewardAd.isReady()) {
            GMRewardAd rewardAd = sRewardAd;
            // Taking the ad out before playing lets the close callback's prepareLoadAds start a
            // fresh preload.
            sRewardAd = null;
            play(activity, rewardAd, startTime, listener);
            return;
        }
        GMRewardAd rewardAd = new GMRewardAd(REWARD_ID);
        rewardAd.loadAd(new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoCached() {
                play(activity, rewardAd, startTime, listener);
            }

            @Override
            public void onRewardVideoLoadFail(String message) {
                LogUtil.d("激励视频加载失败:" + message);
                // A load failure reports all three flags false, and this path starts no new
                // preload.
                listener.getAward(false, false, false);
            }
        });
    }

    private static void play(Activity activity, GMRewardAd rewardAd, long startTime, AdRewardVideoListener listener) {
        // [0] 看到了发奖励的时候，[1] 平台校验过奖励
        boolean[] result = new boolean[2];
        rewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardVerify(boolean rewardVerify) {
                result[0] = true;
                result[1] = rewardVerify;
            }

            @Override
            public void onVideoComplete() {
                // Completion alone marks the reward as reached but leaves the verified flag false.
                result[0] = true;
            }

            @Override
            public void onRewardedAdClosed() {
                // 看广告期间新装了应用
                PackageInfo newApp = getNewAppInfo();
                // Example: the show request starts at 1000 and an app reports firstInstallTime
                // 1500, so the third flag is true; an install time of 900, or a null result, gives
                // false.
                listener.getAward(result[0], result[1], newApp != null && newApp.firstInstallTime >= startTime);
                prepareLoadAds();
            }
        });
        rewardAd.showRewardAd(activity);
    }

    public static PackageInfo getNewAppInfo() {
        return AppUtils.getNewApp();
    }

    public static View getBannerView(Activity activity) {
        return new GMBannerAd(activity, BANNER_ID).getBannerView();
    }

    public static View getNativeView(Activity activity) {
        return new GMNativeAd(activity, NATIVE_ID).getExpressView();
    }
}
