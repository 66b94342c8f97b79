/*
 * Shows a centered notice with a single acknowledge button. Tapping it notifies the optional
 * OnDialogDismissListener and then dismisses the dialog. Outside touches and the back key are
 * turned off.
 */
package com.rentebex.puzzle.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.fragments.BaseDialogFragment;
import com.rentebex.puzzle.utils.DpiUtils;

public class FcmDialog extends BaseDialogFragment {


    public static FcmDialog getNewInstance() {
        return new FcmDialog();
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    /**
     * Called only from the acknowledge button, not from onDismiss, so a dismissal by any other
     * path does not reach this listener.
     */
    public OnDialogDismissListener mOnDialogDismissListener;

    @Override
    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        mOnDialogDismissListener = onDialogDismissListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fcm, null);
        mDialog = new Dialog(getActivity(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width is the screen width minus 60 dp converted to pixels. For example, 1080 px at
        // density 3 gives 1080 - 180 = 900 px.
        lp.width = DpiUtils.getWidth() - DpiUtils.dipTopx(60);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);//设置布局大小,位置
        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.know).setOnClickListener(view -> {
            if (mOnDialogDismissListener != null) {
                mOnDialogDismissListener.dismiss();
            }
            dismiss();
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
