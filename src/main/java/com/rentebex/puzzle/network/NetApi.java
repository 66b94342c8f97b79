/*
 * Retrofit service interface listing the app's HTTP endpoints, every one of them a GET. Each
 * method with a QueryMap sends the map's entries as query parameters and returns a Call, which
 * does nothing until the caller runs execute or enqueue; a Call runs only once, so a retry needs a
 * new call or clone. The converter configured on the Retrofit instance turns the body into the
 * declared type, so changing a return type also depends on that converter supporting it.
 */
package com.rentebex.puzzle.network;

import com.google.gson.JsonObject;
import com.rentebex.puzzle.entitys.BaseEntity;
import com.rentebex.puzzle.entitys.DownloadEntity;
import com.rentebex.puzzle.entitys.OneWayCallBackEntity;
import com.rentebex.puzzle.entitys.UpdateEntity;
import com.rentebex.puzzle.entitys.UserInfoAdEntity;
import com.rentebex.puzzle.entitys.WxTokenCodeEntity;
import com.rentebex.puzzle.entitys.WxUserInfoEntity;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface NetApi {

    /**
     * Takes no parameters and returns the raw ResponseBody, so no converter runs and the caller
     * parses the JSON and must close the body.
     */
    @GET("/android_ad_info/hb_19/ad_info.json")
    Call<ResponseBody> getAdJson();

    /**
     * Relative paths like this one resolve against the base URL's path, while paths starting with
     * a slash resolve against the host root and drop any base path.
     */
    @GET("Api/ApiToken?")
    Call<BaseEntity> getToken(@QueryMap Map<String, String> map);

    /**
     * String responses need a converter that can produce String; these endpoints' bodies are used
     * as text and not mapped to an entity.
     */
    @GET("Api/ApiPv/?")
    Call<String> dayLive(@QueryMap Map<String, String> map);

    @GET("Api/ApiConfig/config?")
    Call<BaseEntity> getRedBagConfig(@QueryMap Map<String, String> map);

    @GET("Api/ApiEvent?")
    Call<String> postEvent(@QueryMap Map<String, String> map);

    @GET("Api/ApiAdPv?")
    Call<String> postAdEvent(@QueryMap Map<String, String> map);

    /**
     * Unlike most endpoints here, this one and the others below with their own entity types map
     * the body straight to that class instead of the shared BaseEntity wrapper.
     */
    @GET("Api/ApiVersion?")
    Call<UpdateEntity> checkUpdate(@QueryMap Map<String, String> map);

    /**
     * Returns a Gson JsonObject, so the caller reads fields by name with no typed model.
     */
    @GET("Api/ApiFeedBack/add?")
    Call<JsonObject> suggest(@QueryMap Map<String, String> map);

    /**
     * These two endpoints return their own entity types, and whichever base URL the Retrofit
     * instance uses must also serve these sns paths.
     */
    @GET("sns/oauth2/access_token?")
    Call<WxTokenCodeEntity> getWxToken(@QueryMap Map<String, String> map);

    @GET("sns/userinfo?")
    Call<WxUserInfoEntity> getWxUserInfo(@QueryMap Map<String, String> map);

    @GET("Api/ApiBind/wx?")
    Call<BaseEntity> wxBind(@QueryMap Map<String, String> map);

    @GET("Api/ApiLogin?")
    Call<BaseEntity> login(@QueryMap Map<String, String> map);

    @GET("Api/ApiInfo?")
    Call<BaseEntity> refreshUserInfo(@QueryMap Map<String, String> map);

    @GET("Api/ApiEnvelope/level?") // 提现等级
    Call<BaseEntity> getRedBagNumber(@QueryMap Map<String, String> map);

    @GET("Api/ApiEnvelope/dropLp?")
    Call<BaseEntity> refreshTurntable(@QueryMap Map<String, String> map);

    @GET("Api/ApiEnvelope/rlp?")
    Call<BaseEntity> getTurntableResult(@QueryMap Map<String, String> map);

    @GET("Api/ApiEnvelope?")
    Call<BaseEntity> getRedBag(@QueryMap Map<String, String> map);

    @GET("Api/ApiEnvelope/redList?")
    Call<BaseEntity> getRedBagList(@QueryMap Map<String, String> map);

    /**
     * Leading slash: resolved from the host root, not under the base URL path.
     */
    @GET("/Api/ApiEnvelope/doLW?")
    Call<BaseEntity> withdrawLimit(@QueryMap Map<String, String> map);

    /**
     * Retrofit rejects a null key or value in a QueryMap, so callers must filter out missing
     * parameters before building the map.
     */
    @GET("Api/ApiWithDraw/amount?")
    Call<BaseEntity> withdraw(@QueryMap Map<String, String> map);

    @GET("Api/ApiEnvelope/getOnlineStatus?")
    Call<BaseEntity> getOnlineStatus(@QueryMap Map<String, String> map);

    @GET("/Api/ApiInfo/AdReqCount?")
    Call<UserInfoAdEntity> getUserAdCount(@QueryMap Map<String, String> map);

    @GET("/Api/ApiReward/?") // 激励广告回调
    Call<OneWayCallBackEntity> rewardCallBack(@QueryMap Map<String, String> map);

    @GET("Api/ApiEnvelope/getFreeStatus?") // 首页加速
    Call<BaseEntity> getBPStatus(@QueryMap Map<String, String> map);

    @GET("/Api/ApiInfo/subUserInfo?") // 拉新 邀请列表
    Call<BaseEntity> getInviteInfo(@QueryMap Map<String, String> map);

    @GET("/Api/ApiWithDraw/cashList?") // 提现列表
    Call<BaseEntity> getInviteTxListInfo(@QueryMap Map<String, String> map);

    @GET("/Api/ApiWithDraw/cash?") // 拉新提现
    Call<BaseEntity> getInviteTx(@QueryMap Map<String, String> map);

    @GET("Api/ApiMission/setMission?")
    Call<BaseEntity> getDailyTaskRedBag(@QueryMap Map<String, String> map);

    @GET("Api/ApiEnvelope/rfree?")
    Call<BaseEntity> refreshBPTime(@QueryMap Map<String, String> map);

    @GET("/Api/ApiInfo/wxGroupUser?")
    Call<BaseEntity> getRobotList(@QueryMap Map<String, String> map);

    @GET("Api/ApiEnvelope/su?")
    Call<BaseEntity> superWithdraw(@QueryMap Map<String, String> map);

    /**
     * Both download endpoints share DownloadEntity as their response type.
     */
    @GET("/Api/ApiTryout?")
    Call<DownloadEntity> getDownloadInfo(@QueryMap Map<String, String> map);

    @GET("/Api/ApiTryout/downloadComplate?")
    Call<DownloadEntity> sendDownloadComplete(@QueryMap Map<String, String> map);

    @GET("/Api/ApiEnvelope/piggy?")
    Call<BaseEntity> getPiggy(@QueryMap Map<String, String> map);

    @GET("Api/ApiWithDraw/getList?")
    Call<BaseEntity> getWithdrawList(@QueryMap Map<String, String> map);

    @GET("Api/ApiWithDraw/tryout?")
    Call<BaseEntity> withDrawTryout(@QueryMap Map<String, String> map);
}
