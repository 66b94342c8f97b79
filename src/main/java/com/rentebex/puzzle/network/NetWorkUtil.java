/*
 * Static gateway to the game server, the WeChat API and the ad config host. Each of the three
 * Retrofit clients is built on first use, and game requests carry the shared token through params.
 * enqueue delivers each result on the main thread and turns null bodies, BaseEntity codes other
 * than 1 and transport errors into the failure path. Successful responses mostly write shared
 * Constants fields and post EventBus events rather than return values. loadStartData has to obtain
 * a token first, then starts the remaining start-up loads and skips any that are already present.
 */
package com.rentebex.puzzle.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.adUtils.AdMgHolder;
import com.rentebex.puzzle.adUtils.GromoreAd.GMAdManagerHolder;
import com.rentebex.puzzle.dialogs.UpdateDialog;
import com.rentebex.puzzle.entitys.AdInfoEntity;
import com.rentebex.puzzle.entitys.BPBean;
import com.rentebex.puzzle.entitys.BaseEntity;
import com.rentebex.puzzle.entitys.InviteInfoEntity;
import com.rentebex.puzzle.entitys.RedBagListBean;
import com.rentebex.puzzle.entitys.RedBagType;
import com.rentebex.puzzle.entitys.UserInfoBean;
import com.rentebex.puzzle.entitys.WithdrawListEntity;
import com.rentebex.puzzle.interfaces.NetWorkCallBack;
import com.rentebex.puzzle.interfaces.NetWorkGetRedBagCallBack;
import com.rentebex.puzzle.interfaces.NetWorkGetWithdrawListCallBack;
import com.rentebex.puzzle.interfaces.NetWorkTurntableResult;
import com.rentebex.puzzle.utils.LogUtil;
import com.rentebex.puzzle.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求，回调都在主线程
 */
public class NetWorkUtil {
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * One Gson instance serves both the Retrofit converter and the manual parsing of BaseEntity
     * data.
     */
    private static final Gson sGson = new Gson();
    private static NetApi sGameApi;
    private static NetApi sWxApi;
    private static NetApi sAdApi;
    /**
     * Set as soon as the ad config body arrives, even if parsing then fails, so that config is not
     * requested again.
     */
    private static boolean sAdInfoLoaded;

    private interface Reply<T> {
        void ok(T body);
    }

    private interface Fail {
        void fail(String msg);
    }

    /**
     * Failure handlers: LOG only writes the message to the log, while TOAST shows it to the user.
     */
    private static final Fail LOG = LogUtil::d;
    private static final Fail TOAST = ToastUtils::showToast;

    private static NetApi create(int urlRes) {
        // The scalars converter is registered before Gson, so String and primitive bodies are read
        // as plain text and Gson handles the rest.
        return new Retrofit.Builder()
                .baseUrl(MyApplication.getContext().getString(urlRes))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(sGson))
                .build()
                .create(NetApi.class);
    }

    private static NetApi gameApi() {
        // Built on first use and then reused for every game-server call.
        if (sGameApi == null) {
            sGameApi = create(R.string.game_server_url);
        }
        return sGameApi;
    }

    private static NetApi wxApi() {
        if (sWxApi == null) {
            sWxApi = create(R.string.wx_api_url);
        }
        return sWxApi;
    }

    private static NetApi adApi() {
        if (sAdApi == null) {
            sAdApi = create(R.string.ad_info_url);
        }
        return sAdApi;
    }

    /**
     * 请求参数，都带上 token
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // token is put first, so a caller that passes "token" as a key overwrites it.
        map.put("token", String.valueOf(Constants.sGameToken));
        // Arguments are read as key, value pairs; the i + 1 check drops a trailing key that has no
        // value, so ("a","1","b") yields token and a=1 only.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        return map;
    }

    private static String flag(boolean b) {
        // Server flags are sent as "1" or "0".
        return b ? "1" : "0";
    }

    /**
     * 回调切回主线程；BaseEntity 的 code 不为 1 时走失败
     */
    private static <T> void enqueue(Call<T> call, Reply<T> reply, Fail fail) {
        // The handler is bound to the main looper, so both callbacks run on the UI thread whatever
        // thread Retrofit delivers on.
        Handler handler = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit gives a null body for non-2xx responses, so HTTP errors take the server
                // error branch.
                T body = response.body();
                handler.post(() -> {
                    if (body == null) {
                        fail.fail("服务器异常，请稍后重试");
                    } else if (body instanceof BaseEntity && ((BaseEntity) body).getCode() != 1) {
                        fail.fail(((BaseEntity) body).getMsg());
                    } else {
                        reply.ok(body);
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                LogUtil.d("请求失败 " + call.request().url() + " " + t);
                // The throwable is only logged; the caller gets a fixed network error message
                // instead.
                handler.post(() -> fail.fail("网络异常，请稍后重试"));
            }
        });
    }

    private static void postEvent(MessageEvent.EventCode code) {
        EventBus.getDefault().post(new MessageEvent(code));
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False both when there is no active network and when one exists but is not connected.
        return info != null && info.isConnected();
    }

    /**
     * 启动时的数据加载，已加载的跳过，所以断网重连后再调用只补上失败的
     */
    public static void loadStartData() {
        Context context = MyApplication.getContext();
        // Without a token nothing else can be requested, so only the token is fetched here, and
        // the method calls itself again once the token is stored.
        if (Constants.sGameToken == null) {
            enqueue(gameApi().getToken(params("device_id", GMAdManagerHolder.getAndroidId(context))), body -> {
                // 重复调用时只由第一个返回继续加载
                if (Constants.sGameToken == null) {
                    Constants.sGameToken = body.getData().getAsJsonObject().get("token").getAsString();
                    // This second call passes the token check and starts the remaining loads.
                    loadStartData();
                }
            }, LOG);
            return;
        }
        if (Constants.sUserInfoBean == null) {
            // No follow-up action: only the shared field and the refresh event are updated.
            refreshUserInfo(null);
        }
        if (Constants.sRedBagListBean == null) {
            enqueue(gameApi().getRedBagList(params()), body ->
                    Constants.sRedBagListBean = sGson.fromJson(body.getData(), RedBagListBean.class), LOG);
        }
        // The list is tested for emptiness rather than null, so a server list that came back empty
        // is requested again on the next call.
        if (Constants.sBPBeanList.isEmpty()) {
            loadBPStatus();
        }
        if (Constants.sInviteInfoEntity == null) {
            enqueue(gameApi().getInviteInfo(params()), body ->
                    Constants.sInviteInfoEntity = sGson.fromJson(body.getData(), InviteInfoEntity.class), LOG);
        }
        if (Constants.sDownloadEntity == null) {
            enqueue(gameApi().getDownloadInfo(params()), body -> Constants.sDownloadEntity = body, LOG);
        }
        if (!sAdInfoLoaded) {
            // The ad config comes back as a raw body and is parsed by hand; a parse error is only
            // logged, and the ad holder is then not initialised.
            enqueue(adApi().getAdJson(), body -> {
                sAdInfoLoaded = true;
                try {
                    AdInfoEntity adInfo = sGson.fromJson(body.string(), AdInfoEntity.class);
                    AdMgHolder.init(context, adInfo.getPlatform_data());
                } catch (Exception e) {
                    LogUtil.d("广告配置解析失败 " + e);
                }
            }, LOG);
        }
        if (Constants.sUpdateBean == null) {
            checkUpdate(context);
        }
    }

    private static void checkUpdate(Context context) {
        int versionCode;
        try {
            // If the app's own package cannot be resolved, the update check is skipped altogether.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        enqueue(gameApi().checkUpdate(params("version_code", String.valueOf(versionCode))), body -> {
            // The dialog appears only on the first stored result. For example, server 12 against
            // installed 10 shows it once, and only if MainActivity is set; later checks just
            // replace the stored bean.
            boolean isFirst = Constants.sUpdateBean == null;
            Constants.sUpdateBean = body;
            if (isFirst && body.getVersion_code() > versionCode && Constants.MainActivity != null) {
                UpdateDialog.getInstance().show(Constants.MainActivity.getSupportFragmentManager());
            }
        }, LOG);
    }

    /**
     * Replaces the shared user info, posts Refresh_UserInfo and then runs then; then also runs
     * after a failure, so a chained callback continues on both outcomes.
     */
    private static void refreshUserInfo(Runnable then) {
        enqueue(gameApi().refreshUserInfo(params()), body -> {
            Constants.sUserInfoBean = sGson.fromJson(body.getData(), UserInfoBean.class);
            postEvent(MessageEvent.EventCode.Refresh_UserInfo);
            if (then != null) {
                then.run();
            }
        }, msg -> {
            LogUtil.d(msg);
            if (then != null) {
                then.run();
            }
        });
    }

    private static void loadBPStatus() {
        enqueue(gameApi().getBPStatus(params()), body -> {
            // The TypeToken keeps the generic element type, which a plain List.class would lose.
            List<BPBean> list = sGson.fromJson(body.getData(), new TypeToken<List<BPBean>>() {
            }.getType());
            // The shared list is cleared and refilled in place rather than replaced, so any code
            // holding that list object sees the new entries.
            Constants.sBPBeanList.clear();
            Constants.sBPBeanList.addAll(list);
            postEvent(MessageEvent.EventCode.Refresh_BP);
        }, LOG);
    }

    /**
     * 领取成功后先刷新用户信息，再回调奖励
     */
    private static void claim(Call<BaseEntity> call, NetWorkGetRedBagCallBack callBack) {
        enqueue(call, body -> {
            // data.score is the reward; the callback receives it only after user info has been
            // refreshed, and on failure it receives false with 0 after a toast.
            int score = body.getData().getAsJsonObject().get("score").getAsInt();
            refreshUserInfo(() -> callBack.isSuccess(true, score));
        }, msg -> {
            ToastUtils.showToast(msg);
            callBack.isSuccess(false, 0);
        });
    }

    public static void getRedBag(RedBagType type, String id, boolean isDouble, boolean isSuperGet, NetWorkGetRedBagCallBack callBack) {
        // Sends the lower-cased enum name as type, so LP is sent as "lp"; the two booleans are
        // sent as "1" or "0".
        claim(gameApi().getRedBag(params("type", type.name().toLowerCase(), "id", id,
                "is_double", flag(isDouble), "is_super", flag(isSuperGet))), callBack);
    }

    public static void getTaskRedBag(RedBagType type, String index, boolean isDouble, NetWorkGetRedBagCallBack callBack) {
        // Same endpoint as getRedBag but without is_super, so besides the token the server gets
        // only type, id and is_double.
        claim(gameApi().getRedBag(params("type", type.name().toLowerCase(), "id", index,
                "is_double", flag(isDouble))), callBack);
    }

    public static void getDailyTaskRedBag(String index, NetWorkGetRedBagCallBack callBack) {
        claim(gameApi().getDailyTaskRedBag(params("index", index)), callBack);
    }

    public static void getTurntableResult(NetWorkTurntableResult result, Runnable failed) {
        // Passes data.result to the caller; on failure the toast is shown before failed runs.
        enqueue(gameApi().getTurntableResult(params()), body ->
                result.result(body.getData().getAsJsonObject().get("result").getAsInt()), msg -> {
            ToastUtils.showToast(msg);
            failed.run();
        });
    }

    public static void refreshTurntableResult() {
        // Replaces the shared red bag list with the data of the refresh response.
        enqueue(gameApi().refreshTurntable(params()), body ->
                Constants.sRedBagListBean = sGson.fromJson(body.getData(), RedBagListBean.class), LOG);
    }

    public static void refreshBPStatus(String redId) {
        // Once the server accepts the refresh, the BP list is reloaded, which posts Refresh_BP.
        enqueue(gameApi().refreshBPTime(params("red_id", redId)), body -> loadBPStatus(), LOG);
    }

    public static void withdraw(String amount, NetWorkCallBack callBack) {
        // User info is refreshed after success and failure alike, once the caller's callback has
        // run.
        enqueue(gameApi().withdraw(params("amount", amount)), body -> {
            ToastUtils.showToast(body.getMsg());
            callBack.success();
            refreshUserInfo(null);
        }, msg -> {
            ToastUtils.showToast(msg);
            callBack.fail();
            refreshUserInfo(null);
        });
    }

    public static void withdrawTryout() {
        toastAndRefresh(gameApi().withDrawTryout(params()));
    }

    public static void getSuperWithdraw() {
        toastAndRefresh(gameApi().superWithdraw(params()));
    }

    /**
     * Shows the server message or the failure message, then refreshes user info in either case.
     */
    private static void toastAndRefresh(Call<BaseEntity> call) {
        enqueue(call, body -> {
            ToastUtils.showToast(body.getMsg());
            refreshUserInfo(null);
        }, msg -> {
            ToastUtils.showToast(msg);
            refreshUserInfo(null);
        });
    }

    public static void getWithdrawList(NetWorkGetWithdrawListCallBack callBack) {
        enqueue(gameApi().getWithdrawList(params()), body ->
                callBack.result(sGson.fromJson(body.getData(), WithdrawListEntity.class)), msg -> callBack.result(null));
    }

    public static void sendDownloadComplete() {
        // Reads package_name from the download info loaded at start-up, so that load must have
        // succeeded before this is called.
        enqueue(gameApi().sendDownloadComplete(params("package_name", Constants.sDownloadEntity.getPackage_name())), body -> {
        }, LOG);
    }

    /**
     * 微信授权码 -> access_token -> 微信用户信息 -> 绑定到游戏账号 -> 刷新用户信息
     */
    public static void getWxTokenCode(String code) {
        // The first step asks the WeChat API to exchange the authorisation code, with app id and
        // secret, under the authorization_code grant.
        Map<String, String> map = new HashMap<>();
        map.put("appid", MyApplication.WX_APP_ID);
        map.put("secret", WX_APP_SECRET);
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        enqueue(wxApi().getWxToken(map), token -> {
            // A response without access_token ends the chain with a toast.
            if (token.getAccess_token() == null) {
                ToastUtils.showToast("微信授权失败");
                return;
            }
            Map<String, String> userMap = new HashMap<>();
            userMap.put("access_token", token.getAccess_token());
            userMap.put("openid", token.getOpenid());
            // Each step starts only inside the previous step's success callback, so a failure at
            // any step shows its message through TOAST and stops the chain.
            enqueue(wxApi().getWxUserInfo(userMap), user ->
                    enqueue(gameApi().wxBind(params("openid", user.getOpenid(), "nickname", user.getNickname(),
                            "headimgurl", user.getHeadimgurl())), body -> {
                        ToastUtils.showToast(body.getMsg());
                        refreshUserInfo(null);
                    }, TOAST), TOAST);
        }, TOAST);
    }
}
