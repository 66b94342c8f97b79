/*
 * Application entry that stores itself as a static context, initialises push only once privacy is
 * agreed, and registers the WX API into Constants. It owns one shared SoundPool: playWav loads
 * each raw sound on first use and the load-complete listener plays it, while later calls play the
 * cached id directly. It also wraps analytics events and a WX login request.
 */
package com.rentebex.puzzle;

import android.app.Application;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.rentebex.puzzle.push.PushHelper;
import com.rentebex.puzzle.utils.SharedPreferencesUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static MyApplication sContext;
    private static SoundPool sSoundPool;
    private static final Map<Integer, Integer> sSoundIds = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        PushHelper.preInit(this);
        // 用户同意隐私政策后才初始化推送
        if (SharedPreferencesUtil.getBoolean("Agreed")) {
            initPush();
        }
        Constants.wx_api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        Constants.wx_api.registerApp(WX_APP_ID);

        // Clearing the id map keeps it in step with the new pool, whose ids are separate from any
        // older pool.
        sSoundIds.clear();
        sSoundPool = new SoundPool.Builder().setMaxStreams(5)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        // 第一次播放时才加载，加载完成后播放
        sSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            // Status 0 means the sample loaded; any other status skips playback.
            if (status == 0) {
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
    }

    /**
     * Package-private so MainActivity can call it after the privacy dialog; it acts only in the
     * main process.
     */
    static void initPush() {
        if (PushHelper.isMainProcess(sContext)) {
            PushHelper.init(sContext);
            PushHelper.initPush(sContext);
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static void playWav(int rawId) {
        Integer soundId = sSoundIds.get(rawId);
        // The first call for a rawId stores the id returned by load and leaves playback to the
        // load-complete listener.
        if (soundId == null) {
            sSoundIds.put(rawId, sSoundPool.load(sContext, rawId, 1));
        } else {
            sSoundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    public static void sendUMEvent(String eventId) {
        MobclickAgent.onEvent(sContext, eventId);
    }

    public static void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "puzzle_wx_login";
        Constants.wx_api.sendReq(req);
    }
}
