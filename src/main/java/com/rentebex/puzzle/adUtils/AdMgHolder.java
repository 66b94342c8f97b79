/*
 * Starts each ad SDK listed in the platform data, passing it the context and that platform's app
 * id, plus an app key for two of them. For each entry, the platform string picks a holder class. A
 * matching open flag on AdConfigManager must also be true before that holder's init is called.
 */
package com.rentebex.puzzle.adUtils;

import android.content.Context;

import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.adUtils.GromoreAd.GMAdManagerHolder;
import com.rentebex.puzzle.adUtils.KSAd.KSAdMgHolder;
import com.rentebex.puzzle.adUtils.MTAd.MTAdMgHolder;
import com.rentebex.puzzle.adUtils.OWAd.OWAdMgHolder;
import com.rentebex.puzzle.adUtils.SIGAd.SIGAdMgHolder;
import com.rentebex.puzzle.adUtils.TTAd.TTAdMgHolder;
import com.rentebex.puzzle.adUtils.YKYAd.YKYAdMgHolder;
import com.rentebex.puzzle.adUtils.YLBAd.YLBAdMgHolder;
import com.rentebex.puzzle.adUtils.YLHAd.YLHAdMgHolder;
import com.rentebex.puzzle.entitys.AdInfoEntity;

import java.util.List;

public class AdMgHolder {
    public static void init(Context context, List<AdInfoEntity.PlatformDataBean> platformData) {
        // A null or empty list returns at once, so no SDK is started.
        if(null == platformData || platformData.isEmpty()){
            return;
        }
        // Entries are handled in list order. If the same platform appears twice, its holder's init
        // is called once for each entry.
        for (AdInfoEntity.PlatformDataBean platformDataBean : platformData) {
            String platform = platformDataBean.getPlatform();
            // A platform string that matches no case is skipped silently. Each platform must be
            // non-null, since switching on a null String throws NullPointerException.
            switch (platform) {
                case "csj":
                    if(AdConfigManager.isCSJOpen)
                    TTAdMgHolder.init(context, platformDataBean.getApp_id());
                    break;
                case "gm":
                    if(AdConfigManager.isGMOpen)
                    GMAdManagerHolder.init(context, platformDataBean.getApp_id());
                    break;
                case "ks":
                    if(AdConfigManager.isKSOpen)
                    KSAdMgHolder.init(context, platformDataBean.getApp_id());
                    break;
                case "ylh":
                    if(AdConfigManager.isYLHOpen)
                    YLHAdMgHolder.init(context, platformDataBean.getApp_id());
                    break;
                case "oneway":
                    if(AdConfigManager.isOWOpen)
                    OWAdMgHolder.init(context, platformDataBean.getApp_id());
                    break;
                case "ylb":
                    if(AdConfigManager.isYLBOpen)
                    YLBAdMgHolder.init(context, platformDataBean.getApp_id());
                    break;
                case "sigmob":
                    // Unlike the other platforms, sigmob is started with Constants.MainActivity
                    // rather than the passed context, so that field must already be set when this
                    // runs.
                    if(AdConfigManager.isSMOpen)
                    SIGAdMgHolder.init(Constants.MainActivity,platformDataBean.getApp_id(),platformDataBean.getApp_key());
                    break;
                // Mintegral and sigmob are the only cases that also pass getApp_key() to their
                // holders.
                case "mintegral":
                    if(AdConfigManager.isMTOpen)
                        MTAdMgHolder.init(context,platformDataBean.getApp_id(),platformDataBean.getApp_key());
                    break;
                case "yky":
                    if(AdConfigManager.isYKYOpen)
                        YKYAdMgHolder.init(context, platformDataBean.getApp_id());
                    break;
            }
        }
    }
}
