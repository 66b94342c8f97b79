package mobi.oneway.export.Ad;

import android.content.Context;
import android.util.Log;

// 代替 OneWay 广告 SDK 的入口 OnewaySdk：不连广告服务，只记下启动用的 appId
public class OnewaySdk {
    private static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
        Log.i("OnewaySdk", "init appId=" + appId + " in " + context.getPackageName());
    }

    public static boolean isInit() {
        // A null appId leaves this false after init.
        return sAppId != null;
    }

    public static String getAppId() {
        return sAppId;
    }
}
