/*
 * Withdrawal prompt whose pulsing open button either starts a withdrawal request or, when WeChat
 * is not bound, opens the WeChat login dialog. The close icon and a started withdrawal both
 * dismiss the dialog and then notify the optional callback through close(). The window takes the
 * full DpiUtils size, is anchored to the bottom, and cannot be cancelled by a tap outside.
 */
package com.rentebex.puzzle.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.fragments.BaseDialogFragment;
import com.rentebex.puzzle.interfaces.DialogGetRedBagCallBack;
import com.rentebex.puzzle.network.NetWorkUtil;
import com.rentebex.puzzle.utils.DpiUtils;
import com.rentebex.puzzle.utils.ViewUtils;

/**
 * desc : 提现dialog
 */
public class WithdrawDialog extends BaseDialogFragment {

    /**
     * Null unless setDialogGetRedBagCallBack is called, and every use checks for null;
     * TurntableDialog's withdraw path sets none.
     */
    private DialogGetRedBagCallBack mDialogGetRedBagCallBack;

    public static WithdrawDialog getNewInstance() {
        return new WithdrawDialog();
    }

    public void setDialogGetRedBagCallBack(DialogGetRedBagCallBack dialogGetRedBagCallBack) {
        this.mDialogGetRedBagCallBack = dialogGetRedBagCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_withdraw, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        setBannerFl(contentView.findViewById(R.id.banner_fl));
        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
            if (mDialogGetRedBagCallBack != null) {
                mDialogGetRedBagCallBack.close();
            }
        });
        // Starts the scale animation on the open button, between 1f and 1.3f with a duration of
        // 1000, as soon as the view is built.
        ViewUtils.setViewScaleAnim(contentView.findViewById(R.id.open), 1f, 1.3f, 1000);
        contentView.findViewById(R.id.open).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // Reads sUserInfoBean without a null check, so it must be loaded before this dialog is
            // shown.
            if (Constants.sUserInfoBean.isWx_bind()) {
                // 提现网络请求
                NetWorkUtil.getSuperWithdraw();
                // The dialog closes right after the request is sent; nothing here waits for its
                // result.
                dismiss();
                if (mDialogGetRedBagCallBack != null) {
                    mDialogGetRedBagCallBack.close();
                }
            } else {
                /*未绑定微信先绑定微信*/
                if (checkActivityNotNull()) {
                    // In this branch the dialog stays open behind WxLoginDialog, so open can be
                    // tapped again.
                    WxLoginDialog wxLoginDialog = WxLoginDialog.getNewInstance();
                    wxLoginDialog.show(getActivity().getSupportFragmentManager());
                }
            }
        });
    }

    @Override
    public void eventBusCall(MessageEvent event) {

    }

}
