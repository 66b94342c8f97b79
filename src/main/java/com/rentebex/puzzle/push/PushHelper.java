/*
 * Sets up the Umeng push stack: preInit configures the ACCS channel and Umeng pre-initialisation,
 * init finishes Umeng initialisation, and initPush registers the device for push. preInit is meant
 * to run first; outside the main process it calls init itself, so only the main process has to
 * call init separately. initPush registers with PushAgent in every process but adds vendor push
 * channels only in the main process. The class holds no state of its own and relies on the SDKs'
 * singletons.
 */
package com.rentebex.puzzle.push;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.utl.ALog;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {

    private static final String TAG = PushHelper.class.getSimpleName();

    /**
     * ACCS setup sits in a try block so a failure there is printed and UMConfigure.preInit below
     * still runs.
     */
    public static void preInit(Context context) {
        /**
         * 注意： 即使您已经在AndroidManifest.xml中配置过appkey和channel值，也需要在App代码中调preInit方法（如果需要使用push功能再调用init方法）
         * */
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("umeng:" + PushConstants.APP_KEY);
            builder.setAppSecret(PushConstants.MESSAGE_SECRET);
            // The same tag is given to TaobaoRegister below, so the two settings must stay equal.
            builder.setTag("default"); //默认值是 default
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, "default");
        }catch (Exception e){
            e.printStackTrace();
        }
        // The channel name must match the one passed to init.
        UMConfigure.preInit(context, PushConstants.APP_KEY, "base_channel");
        // 非主进程直接完成初始化
        if(!isMainProcess(context)){
            // Secondary processes complete initialisation here right away, while the main process
            // waits for its own init call.
            init(context);
        }
    }

    public static void init(Context context) {
        // Uses the same app key, channel and secret as preInit, with phone as the device type.
        UMConfigure.init(context, PushConstants.APP_KEY, "base_channel", UMConfigure.DEVICE_TYPE_PHONE, PushConstants.MESSAGE_SECRET);
        // SDK logging is switched on unconditionally, not tied to a debug build.
        UMConfigure.setLogEnabled(true);
    }

    /**
     * 消息推送注册
     *
     * @param context
     */
    public static void initPush(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        //返回的token,是设备的唯一标识
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "deviceToken --> " + deviceToken);
            }

            @Override
            public void onFailure(String code, String desc) {
                // Failure is logged with the SDK's code and description, and registration is not
                // retried.
                Log.e(TAG, "u-push register failure：--> code:" + code + ",desc:" + desc);
            }
        });
        /*
         * 厂商通道需要在主进程中初始化
         * */
        if (isMainProcess(context)) {
            // Vendor channels are registered only in the main process; other processes rely on the
            // PushAgent registration above.
            registerDeviceChannel(context);
        }
    }

    /**
     * The cast assumes getApplicationContext returns the app's Application object, which the
     * vendor register call requires.
     */
    private static void registerDeviceChannel(Context context) {
        // Turns on the ACCS library's log printing for vendor channel registration.
        ALog.isPrintLog = true;
        HuaWeiRegister.register((Application) context.getApplicationContext());
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        MiPushRegistar.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
    }

    /**
     * Delegates to UMUtils and serves as the process check for both preInit and initPush.
     */
    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }
}
