/*
 * Lazy singleton that opens the sign-in, turntable and free red bag dialogs on the main activity's
 * fragment manager.
 */
package com.rentebex.puzzle.uiMgr;

import androidx.fragment.app.FragmentManager;

import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.dialogs.BpDialog;
import com.rentebex.puzzle.dialogs.TurntableDialog;
import com.rentebex.puzzle.dialogs.WxLoginDialog;
import com.rentebex.puzzle.utils.ToastUtils;

public class GameManager {
    private static GameManager sGameManager;

    public static GameManager getInstance() {
        // The instance is created on the first call and returned on every later call.
        if (sGameManager == null) {
            sGameManager = new GameManager();
        }
        return sGameManager;
    }

    private FragmentManager getFragmentManager() {
        // Needs Constants.MainActivity to be set; every show method gets its FragmentManager here.
        return Constants.MainActivity.getSupportFragmentManager();
    }

    /**
     * 签到：未绑定微信时先登录
     */
    public void showSignIn() {
        // Reads the shared user info, so it must already be loaded; a user who has bound WeChat
        // only gets a toast and no dialog.
        if (!Constants.sUserInfoBean.isWx_bind()) {
            WxLoginDialog.getNewInstance().show(getFragmentManager());
        } else {
            ToastUtils.showToast("已登录");
        }
    }

    public void showZp() {
        TurntableDialog.getNewInstance().show(getFragmentManager());
    }

    public void showBp() {
        BpDialog.getInstance().show(getFragmentManager());
    }
}
