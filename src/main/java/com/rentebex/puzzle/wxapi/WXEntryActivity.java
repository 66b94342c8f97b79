/*
 * Receives WeChat SDK callbacks in an activity with no layout. onCreate makes sure the shared
 * Constants.wx_api exists and then hands it the launching intent, which drives the callbacks. Only
 * a successful login response passes its code on to the network layer, and every response ends by
 * leaving the activity.
 */
package com.rentebex.puzzle.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.network.NetWorkUtil;
import com.rentebex.puzzle.utils.LogUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created and registered only when Constants.wx_api is still null, so an
        // instance set up elsewhere is reused without registering again.
        if (Constants.wx_api == null) {
            Constants.wx_api = WXAPIFactory.createWXAPI(getApplicationContext(), MyApplication.WX_APP_ID, true);
            Constants.wx_api.registerApp(MyApplication.WX_APP_ID);
        }
        // The SDK reads the launching intent and calls onReq or onResp on this activity.
        Constants.wx_api.handleIntent(getIntent(), this);
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.d("WXEntryActivity onReq");
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.d("WXEntryActivity onResp " + baseResp.getType());
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast is valid only because the SendAuth type was checked above.
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                Log.e("onResp", "用户微信授权登录成功");
                // Only this branch forwards authResp.code; every other outcome just logs and
                // closes.
                NetWorkUtil.getWxTokenCode(authResp.code);
                finish();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                Log.e("onResp", "用户取消微信授权登录");
                finish();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Log.e("onResp", "用户拒绝微信授权登录 " + authResp.state);
                finish();
            } else {
                Log.e("onResp", "微信授权登录失败");
                finish();
            }
        } else {
            // Responses other than login are logged under the same failure message and skip
            // finish().
            Log.e("onResp", "微信授权登录失败");
        }
        // Runs after every branch, so non-login responses also leave the activity.
        onBackPressed();
    }
}
