package com.taobao.accs;

import android.content.Context;
import android.util.Log;

// 代替阿里 ACCS 长连接 ACCSClient：不建连接，只写日志
public class ACCSClient {
    /**
     * Only appKey and tag are read from the config, for the log; appSecret is never used.
     */
    public static void init(Context context, AccsClientConfig config) {
        Log.i("ACCSClient", "init appKey=" + config.appKey + " tag=" + config.tag);
    }
}
