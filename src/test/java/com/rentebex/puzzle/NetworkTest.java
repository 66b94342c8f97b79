/*
 * Tests recovery and failure handling in the network layer. The first test hides the user info
 * file so that this load fails at start. It then restores the file and sends a connectivity
 * broadcast, expecting the user info to load without a second token request. A broadcast with no
 * active network then shows a disconnect toast. The second test calls NetWorkUtil directly against
 * a reply with code 0, a missing reply file and a stopped server, and expects each to end in the
 * failure callback.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.rentebex.puzzle.entitys.RedBagType;
import com.rentebex.puzzle.interfaces.NetWorkCallBack;
import com.rentebex.puzzle.network.NetWorkUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.GameServer;

public class NetworkTest extends AppCase {

    @Test
    public void reconnectReloadsWhatFailedAndDisconnectWarns() throws Exception {
        File userInfo = new File(data, "Api_ApiInfo.json");
        File saved = new File(data, "saved");
        // Renaming hides the reply from the server without losing the file. resetAppState would
        // copy it back before the next test anyway.
        userInfo.renameTo(saved);
        launch();
        // Waits for the other loads and for the user info request to have gone out, then idles
        // once more so its failed reply is handled before the null check.
        waitFor(() -> Constants.sRedBagListBean != null && Constants.sUpdateBean != null && requested("/Api/ApiInfo?"));
        idle();
        assertNull(Constants.sUserInfoBean);

        saved.renameTo(userInfo);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> Constants.sUserInfoBean != null);
        // Only one token request was made, so the reconnect reloaded the user info with the
        // existing token instead of starting over.
        assertEquals(1, requests().stream().filter(r -> r.startsWith("/Api/ApiToken")).count());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same broadcast is treated as a disconnect.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("网络已断开，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureRepliesAndServerDownTakeTheFailurePath() throws Exception {
        startApp();
        List<Object> results = new ArrayList<>();
        writeData("Api_ApiEnvelope.json", "{\"code\":0,\"msg\":\"红包已被领取\"}");
        // A code 0 reply must reach the callback as a failure with prize 0, and the server's msg
        // must appear as a toast.
        NetWorkUtil.getRedBag(RedBagType.FREE, "1", false, false, (isSuccess, prize) -> results.add(isSuccess + " " + prize));
        waitFor(() -> !results.isEmpty());
        assertEquals("false 0", results.get(0));
        assertEquals("红包已被领取", ShadowToast.getTextOfLatestToast());

        writeData("Api_ApiWithDraw_amount.json", "{\"code\":0,\"msg\":\"余额不足\"}");
        // The withdraw reply also has code 0, so fail() must run and the server's msg becomes the
        // toast.
        NetWorkUtil.withdraw("50", new NetWorkCallBack() {
            @Override
            public void success() {
                results.add("success");
            }

            @Override
            public void fail() {
                results.add("fail");
            }
        });
        waitFor(() -> results.size() == 2);
        assertEquals("fail", results.get(1));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        // Deleting the reply file makes the list call fail, and its callback then receives null.
        new File(data, "Api_ApiWithDraw_getList.json").delete();
        NetWorkUtil.getWithdrawList(entity -> results.add(entity));
        waitFor(() -> results.size() == 3);
        assertNull(results.get(2));

        // Stopping the shared server forces a connection error. The finally block starts a new
        // server on the same directory and stores it in the static field, so later tests still
        // have one.
        server.stop();
        try {
            NetWorkUtil.getTaskRedBag(RedBagType.MISSION, "1", true, (isSuccess, prize) -> results.add(isSuccess));
            waitFor(() -> results.size() == 4);
            assertFalse((Boolean) results.get(3));
            assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            server = GameServer.start(8080, data);
        }
    }
}
