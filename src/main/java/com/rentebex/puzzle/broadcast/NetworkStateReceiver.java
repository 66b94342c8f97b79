/*
 * Relays system connectivity-change broadcasts to one optional listener. For each
 * CONNECTIVITY_ACTION intent it asks NetWorkUtil whether the device is connected, using the
 * application context, and then calls onConnect or onDisConnect. The listener is attached after
 * construction through setListener; while it is null, broadcasts are only logged.
 */
package com.rentebex.puzzle.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.interfaces.NetChangeListener;
import com.rentebex.puzzle.network.NetWorkUtil;

/**
 * 网络连接情况监听广播
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkStateReceiver";
    private NetChangeListener listener;

    public NetworkStateReceiver() {
    }

    public void setListener(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents or intents with no action are logged and dropped, so the equals call below
        // never runs on a null action.
        if (intent == null || intent.getAction() == null) {
            Log.e(TAG, "onReceive: 异常");
            return;
        }

        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Log.d(TAG, "onReceive: 网络发生变化");

            // The state is read fresh through the application context rather than from the intent,
            // so the passed context is not used.
            if (NetWorkUtil.isConnected(MyApplication.getContext())) {
                Log.d(TAG, "onReceive: 网络连接成功");

                if (listener != null) {
                    listener.onConnect();
                }
            } else {
                Log.e(TAG, "onReceive: 网络连接失败");

                if (listener != null) {
                    listener.onDisConnect();
                }
            }
        }
    }
}
