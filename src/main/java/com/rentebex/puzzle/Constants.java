/*
 * Holds process-wide static state shared across the app: the live main activity, the game token,
 * the WX API handle, and the beans filled by network loading, which MainActivity checks for null
 * before opening any dialog. It also fixes the close-button delay and the runtime permissions
 * asked for at startup.
 */
package com.rentebex.puzzle;

import android.Manifest;

import com.rentebex.puzzle.entitys.BPBean;
import com.rentebex.puzzle.entitys.DownloadEntity;
import com.rentebex.puzzle.entitys.InviteInfoEntity;
import com.rentebex.puzzle.entitys.RedBagListBean;
import com.rentebex.puzzle.entitys.UpdateEntity;
import com.rentebex.puzzle.entitys.UserInfoBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static MainActivity MainActivity;
    public static String sGameToken;
    public static IWXAPI wx_api;

    public static UserInfoBean sUserInfoBean;
    public static RedBagListBean sRedBagListBean;
    public static InviteInfoEntity sInviteInfoEntity;
    // 白嫖红包列表，刷新时只替换内容，弹窗的adapter一直持有它
    public static final List<BPBean> sBPBeanList = new ArrayList<>();
    public static UpdateEntity sUpdateBean;
    public static DownloadEntity sDownloadEntity;

    // 弹窗关闭按钮延时出现
    public static final long Dialog_Close_Delay_Time = 3000;

    /**
     * MainActivity.checkAllPermission walks this array and requests only the entries not yet
     * granted.
     */
    public static final String[] Permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
