/*
 * Shows a full-screen red-bag dialog that places its content by screen height, the same way the
 * other full-screen reward dialogs do. The close icon appears only after a delay. The main button
 * either plays a rewarded video or reports success right away, depending on showVideo. Outcomes go
 * to an optional DialogGetRedBagCallBack. showVideo is read at tap time, so setShowVideo takes
 * effect even after the dialog is shown.
 */
package com.rentebex.puzzle.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.adUtils.AdConfigManager;
import com.rentebex.puzzle.fragments.BaseDialogFragment;
import com.rentebex.puzzle.interfaces.DialogGetRedBagCallBack;
import com.rentebex.puzzle.utils.DpiUtils;
import com.rentebex.puzzle.utils.ViewUtils;

public class GetRedBagDialog extends BaseDialogFragment {

    /**
     * Defaults to false, which skips the video and reports success straight away.
     */
    private boolean showVideo = false;

    public static GetRedBagDialog getNewInstance() {
        return new GetRedBagDialog();
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_get_red_bag2, null);
        mDialog = new Dialog(getActivity(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);//设置布局大小,位置
        ViewGroup rl = contentView.findViewById(R.id.dialog_content_rl);
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rl.getLayoutParams();
        // A dp height below 500 centers the content. From 500 up to 719 it sits above a banner
        // margin with a banner container. From 720 up it sits above a native-ad margin with a
        // native container.
        if (DpiUtils.getDPHeight() < 500) {
            lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (DpiUtils.getDPHeight() < 720) {
            lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp1.bottomMargin = (int) getResources().getDimension(R.dimen.margin_banner_height); //底部留出空间显示banner
            setBannerFl(contentView.findViewById(R.id.dialog_root_rl));
        } else {
            lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp1.bottomMargin = (int) getResources().getDimension(R.dimen.margin_native_height); //底部留出空间显示原生广告
            setNativeFl(contentView.findViewById(R.id.dialog_root_rl));
        }
        rl.setLayoutParams(lp1);
        initView();
        return mDialog;
    }

    private DialogGetRedBagCallBack mDialogGetRedBagCallBack;

    public void setDialogGetRedBagCallBack(DialogGetRedBagCallBack dialogGetRedBagCallBack) {
        mDialogGetRedBagCallBack = dialogGetRedBagCallBack;
    }

    private void initView() {
        ViewUtils.setViewScaleAnim(contentView.findViewById(R.id.getRedBagRl), 1, 1.3f, 1000);

        contentView.findViewById(R.id.closeIv).setVisibility(View.INVISIBLE);
        // This Handler uses the current thread's looper and is not stored. The close icon
        // therefore becomes visible after Constants.Dialog_Close_Delay_Time, with nothing here
        // cancelling it.
        new Handler().postDelayed(() -> {
            contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        }, Constants.Dialog_Close_Delay_Time);

        // Closing tells the callback first and then dismisses, so the callback runs while the
        // dialog is still attached.
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (mDialogGetRedBagCallBack != null) {
                mDialogGetRedBagCallBack.close();
            }
            dismiss();
        });
        contentView.findViewById(R.id.getRedBagRl).setOnClickListener(v -> {
            // Taps inside the repeat-click window are ignored. The PtDialogGet event is sent
            // before branching, so it counts every accepted tap, including videos that later fail.
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.sendUMEvent("PtDialogGet");
                MyApplication.playWav(R.raw.click);
                // With showVideo set, nextAction receives the verify and new-app flags, but only on
                // success; a failed video leaves the dialog open. Without it, showSuccess is
                // called and the dialog closes at once.
                if (showVideo) {
                    AdConfigManager.showRewardVideoAd(getActivity(), (isFull, isVerify, hasNewApp) -> {
                        if (isFull) {
                            if (mDialogGetRedBagCallBack != null) {
                                mDialogGetRedBagCallBack.nextAction(isVerify, hasNewApp);
                            }
                            dismiss();
                        }
                    });
                } else {
                    if (mDialogGetRedBagCallBack != null) {
                        mDialogGetRedBagCallBack.showSuccess();
                    }
                    dismiss();
                }

            }
        });
    }

}
