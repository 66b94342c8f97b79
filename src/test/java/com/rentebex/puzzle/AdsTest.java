/*
 * Checks ad start-up. Each platform's holder initialises its SDK with the app id from the served
 * ad config, the mediation SDK gets its own id, and the turntable and bp dialogs each receive one
 * ad view. HOLDERS and SDKS are read together by index. reset clears the static init flags and app
 * ids so that each test starts with no platform running. The second test serves its own config to
 * check that an unknown platform entry is passed over and that a platform switched off by its flag
 * is not initialised.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.rentebex.puzzle.adUtils.AdConfigManager;
import com.rentebex.puzzle.adUtils.GromoreAd.GMAdManagerHolder;
import com.rentebex.puzzle.dialogs.*;
import com.rentebex.puzzle.network.NetWorkUtil;
import com.yky.ad.YkyAdSdk;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends AppCase {
    /**
     * Entry i of HOLDERS pairs with entry i of SDKS, and so does entry i of the expected ids. All
     * three must keep the same order and length.
     */
    static final String[] HOLDERS = {"TTAd.TTAd", "KSAd.KSAd", "YLHAd.YLHAd", "OWAd.OWAd", "YLBAd.YLBAd", "SIGAd.SIGAd", "MTAd.MTAd", "YKYAd.YKYAd"};
    static final String[] SDKS = {"com.bytedance.sdk.openadsdk.TTAdSdk", "com.kwad.sdk.api.KsAdSDK", "com.qq.e.comm.managers.GDTAdSdk",
            "mobi.oneway.export.Ad.OnewaySdk", "com.ylb.ad.YlbAdSdk", "com.sigmob.windad.WindAds", "com.mbridge.msdk.MBridgeSDK", "com.yky.ad.YkyAdSdk"};

    // static state outlives a test in the sandbox: start every platform afresh
    static void reset() throws Exception {
        for (int i = 0; i < SDKS.length; i++) {
            // Holder class names are built as adUtils plus the entry plus MgHolder, so the entry
            // "KSAd.KSAd" resolves to com.rentebex.puzzle.adUtils.KSAd.KSAdMgHolder.
            setStatic(Class.forName("com.rentebex.puzzle.adUtils." + HOLDERS[i] + "MgHolder"), "sInit", false);
            setStatic(Class.forName(SDKS[i]), "sAppId", null);
        }
        // Also clears the ad-info loaded flag on NetWorkUtil, which is static state and outlives a
        // test like the SDK flags do.
        setStatic(NetWorkUtil.class, "sAdInfoLoaded", false);
    }

    @Test
    public void everyPlatformStartsAndDialogsShowAds() throws Exception {
        reset();
        // Only this test resets the mediation holder and its config flag. It checks the mediation
        // init log, so the init must run afresh here.
        setStatic(GMAdManagerHolder.class, "sInit", false);
        setStatic(GMMediationAdSdk.class, "sConfigLoaded", false);
        startApp();
        // Adds a wait on the last SDK in the list, on top of the loads startApp already waited
        // for.
        waitFor(() -> YkyAdSdk.isInit() && GMMediationAdSdk.configLoadSuccess());
        // Expected app ids in SDKS order. Each is read through the SDK class's static getAppId by
        // reflection, so every listed class needs that method.
        String[] ids = {"5190002", "619000003", "1190000004", "ow_a1b2c3d4e5f6", "ylb_20190006", "19007", "190008", "yky_190009"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], Class.forName(SDKS[i]).getMethod("getAppId").invoke(null));
        }
        // The mediation SDK's first log line must begin with its initialise call, carrying an id
        // that differs from every platform id above.
        assertTrue(ShadowLog.getLogsForTag("GMMediationAdSdk").get(0).msg.startsWith("initialize appId=5190001 "));

        clickMain(R.id.zp_btn);
        // Exactly one child in each ad container means the dialog placed exactly one ad view, not
        // none and not a duplicate.
        assertEquals(1, ((ViewGroup) view(dialog(TurntableDialog.class), R.id.banner_fl)).getChildCount());
        clickMain(R.id.bp_btn);
        assertEquals(1, ((ViewGroup) view(dialog(BpDialog.class), R.id.native_fl)).getChildCount());
    }

    @Test
    public void unknownPlatformSkippedAndSwitchedOffNotStarted() throws Exception {
        reset();
        // Written before start so that this config replaces the served one. It has three entries:
        // an unknown platform name, then csj with id 2 and ks with id 3.
        writeData("android_ad_info_hb_19_ad_info.json", "{\"platform_data\":[{\"platform\":\"other\",\"app_id\":\"1\"},"
                + "{\"platform\":\"csj\",\"app_id\":\"2\"},{\"platform\":\"ks\",\"app_id\":\"3\"}]}");
        // The flag is static, so the finally block restores it. Otherwise it would stay off for
        // later tests in the same sandbox.
        AdConfigManager.isCSJOpen = false;
        try {
            startApp();
            // The ks SDK being initialised with id 3 shows processing got past the unknown entry.
            // TTAdSdk staying uninitialised, although a csj id was served, shows the flag was
            // honoured.
            waitFor(KsAdSDK::isInit);
            assertEquals("3", KsAdSDK.getAppId());
            assertFalse(TTAdSdk.isInit());
        } finally {
            AdConfigManager.isCSJOpen = true;
        }
    }
}
