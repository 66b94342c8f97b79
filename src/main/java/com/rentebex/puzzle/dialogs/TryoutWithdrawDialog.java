/*
 * Shows a full-screen, non-cancellable withdraw dialog. When the user info reports isWx_bind, the
 * open button requests a tryout withdrawal through NetWorkUtil; otherwise it opens WxLoginDialog
 * and stays open. Closing, whether by the close button or after a withdrawal request, dismisses
 * first and then calls close on the DialogGetRedBagCallBack. nextAction and showSuccess are never
 * called from here.
 */
package com.rentebex.puzzle.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.fragments.BaseDialogFragment;
import com.rentebex.puzzle.interfaces.DialogGetRedBagCallBack;
import com.rentebex.puzzle.network.NetWorkUtil;
import com.rentebex.puzzle.utils.DpiUtils;
import com.rentebex.puzzle.utils.ViewUtils;

public class TryoutWithdrawDialog extends BaseDialogFragment {
    /**
     * Optional; each use is null-guarded, and close is the only method called on it.
     */
    private DialogGetRedBagCallBack mDialogGetRedBagCallBack;
    public static TryoutWithdrawDialog getNewInstance() {
        return new TryoutWithdrawDialog();
    }

    public void setDialogGetRedBagCallBack(DialogGetRedBagCallBack dialogGetRedBagCallBack) {
        this.mDialogGetRedBagCallBack = dialogGetRedBagCallBack;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_withdraw, null);

        mDialog = new Dialog(getContext(), R.style.MyDialog);

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        setBackEnable(false);

        Window mWindow = mDialog.getWindow();

        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mLayoutParams.width = DpiUtils.getWidth();
        mLayoutParams.height = DpiUtils.getHeight();
        mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mWindow.setAttributes(mLayoutParams);

        // The banner container here is banner_fl from the layout, not the root view that the other
        // dialogs register.
        setBannerFl(contentView.findViewById(R.id.banner_fl));

        initView();

        return mDialog;
    }

    private void initView() {
        // The close button is visible at once, with no delayed reveal.
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);

        contentView.findViewById(R.id.closeIv).setOnClickListener(view -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
            if (mDialogGetRedBagCallBack != null) {
                mDialogGetRedBagCallBack.close();
            }
        });

        ViewUtils.setViewScaleAnim(contentView.findViewById(R.id.open), 1F, 1.3F, 1000);

        //打开点击事件
        contentView.findViewById(R.id.open).setOnClickListener(view -> {
            MyApplication.playWav(R.raw.click);
            // The withdrawal request is not awaited: the dialog closes and reports close right
            // after starting it.
            if (Constants.sUserInfoBean.isWx_bind()) {
                NetWorkUtil.withdrawTryout();//体验提现
                dismiss();
                if (mDialogGetRedBagCallBack != null) {
                    mDialogGetRedBagCallBack.close();
                }
            } else {
                // Without the binding, this dialog stays open after showing the login dialog, so
                // open can be tapped again later.
                if (checkActivityNotNull()) {
                    WxLoginDialog wxLoginDialog = WxLoginDialog.getNewInstance();
                    wxLoginDialog.show(getActivity().getSupportFragmentManager());
                }
            }
        });
    }
}
