/*
 * Bottom-sheet prompt that announces a newer app version and offers to update or to skip it.
 * getInstance hands out one shared instance. onCreateDialog builds a full-width window at the
 * bottom of the screen that a tap outside cannot close, and onClick handles the two buttons.
 */
package com.rentebex.puzzle.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.fragments.BaseDialogFragment;
import com.rentebex.puzzle.utils.AppUtils;
import com.rentebex.puzzle.utils.DpiUtils;

/**
 *   desc : 更新提示框
 */
public class UpdateDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Set on the first getInstance call and then kept in this static field, so every later call
     * returns the same object.
     */
    private static UpdateDialog sUpdateDialog;

    public static UpdateDialog getInstance() {
        if (sUpdateDialog == null) {
            sUpdateDialog = new UpdateDialog();
        }
        return sUpdateDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base class's canShowAd flag for this dialog.
        canShowAd = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        mDialog.setContentView(contentView);
        //点击对话框外部 是否消失
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        setCancelable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DpiUtils.getWidth();
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);//设置窗口弹出动画
        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.updateTv).setOnClickListener(this);
        contentView.findViewById(R.id.cancelTv).setOnClickListener(this);
        TextView newVersionTv = contentView.findViewById(R.id.newVersionTv);
        // Without sUpdateBean, the version text stays as inflated.
        if (Constants.sUpdateBean != null) {
            newVersionTv.setText(getString(R.string.newest_version_code) + Constants.sUpdateBean.getApp_version());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // There is no break here: after checkApkIsExist runs, control falls through and the
            // dialog is dismissed just as for the ignore button.
            case R.id.updateTv: //点击立即更新
                AppUtils.checkApkIsExist(getActivity());
            case R.id.cancelTv:  //点击忽略此版本
                mDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void eventBusCall(MessageEvent event) {

    }
}
