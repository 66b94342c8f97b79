package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

// 代替 GroMore 的信息流(模板)广告 GMNativeAd：不拉取广告，配置加载后给出约 250dp 高的占位 View
public class GMNativeAd {
    private final Activity mActivity;

    /**
     * The ad unit id is ignored, so every unit gets the same placeholder, unlike the real SDK,
     * which loads an ad for that unit.
     */
    public GMNativeAd(Activity activity, String adUnitId) {
        mActivity = activity;
    }

    public View getExpressView() {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            return null;
        }
        int height = (int) (250 * mActivity.getResources().getDisplayMetrics().density);
        TextView view = new TextView(mActivity);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF9B6BD8);
        view.setHeight(height);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
