/*
 * Modal reward result dialog built from fields set before showing: it shows the score as plus
 * red-bag coins and the super label only when superGet is true. The dialog is non-cancelable and
 * ignores touches outside, so the OK button dismisses it; EventBus messages are ignored.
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

import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.fragments.BaseDialogFragment;
import com.rentebex.puzzle.utils.DpiUtils;

/**
 * 领取成功弹窗，显示获得的红包币
 */
public class GetRedBagSuccessDialog extends BaseDialogFragment {

    private boolean superGet = false;
    private int score = 0;

    public static GetRedBagSuccessDialog getNewInstance() {
        return new GetRedBagSuccessDialog();
    }

    // show() 之前调用，创建界面时才显示
    public void setSuperGet(boolean superGet) {
        this.superGet = superGet;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_get_red_bag_success, null);
        mDialog = new Dialog(getActivity(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: if getWidth gives 1080 and dipTopx(60) gives 180, the dialog is 900 pixels
        // wide, centred.
        lp.width = DpiUtils.getWidth() - DpiUtils.dipTopx(60);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        ((TextView) contentView.findViewById(R.id.score_tv)).setText("+" + score + "红包币");
        contentView.findViewById(R.id.super_tv).setVisibility(superGet ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        return mDialog;
    }
}
