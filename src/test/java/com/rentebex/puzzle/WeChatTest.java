/*
 * Feeds WXEntryActivity hand-built WeChat login replies and checks the login flow. Requesting
 * login sends an SDK request. An accepted reply with a valid checksum runs the token, user-info,
 * bind and refresh requests in that order. A reply with a bad checksum leaves the activity
 * unfinished. reply() builds the reply intent and starts the activity through Robolectric.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.rentebex.puzzle.dialogs.*;
import com.rentebex.puzzle.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class WeChatTest extends AppCase {
    /**
     * Packs a SendAuth response into the extras that the SDK reads. When valid is false the
     * checksum is the string "0", so verification fails.
     */
    private Activity reply(int errCode, String code, boolean valid) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "puzzle_wx_login";
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "auth", pkg = "com.tencent.mm";
        int ver = 0x28000000;
        // The checksum is the MD5 of characters 1 to 8 of this concatenation, sent as 32 hex
        // digits by %032x.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((content + ver + pkg + "mMcShCsTr").substring(1, 9).getBytes());
        Intent intent = new Intent(activity, WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_sdkVersion", ver).putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", (valid ? String.format("%032x", new BigInteger(1, md5)) : "0").getBytes());
        // setup() takes the activity through resume, so it has already handled the reply when it
        // is returned.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void loginBindsTheAccount() throws Exception {
        startApp();
        WithdrawDialog.getNewInstance().show(activity.getSupportFragmentManager());
        idle();
        click(dialog(WithdrawDialog.class), R.id.open);
        click(dialog(WxLoginDialog.class), R.id.wx_login);
        // The SDK logs a sendReq line, which shows the login request went out through it.
        assertFalse(shown(WxLoginDialog.class));
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));

        // Flipping wx_bind before the reply lets the refreshed user info report the account as
        // bound.
        editData("Api_ApiInfo.json", "\"wx_bind\":false", "\"wx_bind\":true");
        // Only requests made after this point are checked.
        int n = requests().size();
        Activity wx = reply(BaseResp.ErrCode.ERR_OK, "c0de", true);
        assertTrue(wx.isFinishing());
        waitFor(() -> Constants.sUserInfoBean.isWx_bind());
        // Keeps the WeChat, bind and user-info requests joined by spaces, so the regex checks
        // their order: token exchange with the code, then user info, then bind with the returned
        // openid, then refresh.
        String r = requests().subList(n, requests().size()).stream().filter(s -> s.matches("/(sns|Api/ApiBind|Api/ApiInfo\\?).*"))
                .collect(Collectors.joining(" "));
        assertTrue(r, r.matches("/sns/oauth2/access_token\\?\\S*code=c0de\\S* /sns/userinfo\\?\\S* "
                + "/Api/ApiBind/wx\\?\\S*openid=oX9k2mPq7Rt4vW1yZ3bC\\S* /Api/ApiInfo\\?\\S*"));
    }

    @Test
    public void onlyAValidAcceptedReplyLogsIn() throws Exception {
        startApp();
        // A forged checksum leaves the activity running and a cancelled reply finishes it. Only
        // the third reply logs in, as the single token request shows.
        assertFalse(reply(BaseResp.ErrCode.ERR_OK, "forged", false).isFinishing());
        assertTrue(reply(BaseResp.ErrCode.ERR_USER_CANCEL, "cancel", true).isFinishing());
        Object user = Constants.sUserInfoBean;
        reply(BaseResp.ErrCode.ERR_OK, "c0de", true);
        waitFor(() -> Constants.sUserInfoBean != user);
        assertEquals(1, requests().stream().filter(r -> r.startsWith("/sns/oauth2/access_token")).count());
    }
}
