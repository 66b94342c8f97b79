/*
 * Shows a full-screen dialog that offers a large reward for trying out a downloaded app, plus a
 * plain reward paid through a rewarded video. onCreate checks the shared user info first and may
 * dismiss before anything is shown. onCreateDialog sizes the window, places the content by screen
 * height and calls initView to wire the buttons. The main button works in one of two modes,
 * switched by refreshHadInstalledView. Before install it asks the listener to show a video. After
 * install it opens the new app through MonitorUtil and pays only if the trial lasted long enough.
 * Every outcome goes to the DialogSuperRedBagListener.
 */
package com.rentebex.puzzle.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.adUtils.AdConfigManager;
import com.rentebex.puzzle.fragments.BaseDialogFragment;
import com.rentebex.puzzle.interfaces.DialogSuperRedBagListener;
import com.rentebex.puzzle.interfaces.MonitorListener;
import com.rentebex.puzzle.utils.AppUtils;
import com.rentebex.puzzle.utils.DpiUtils;
import com.rentebex.puzzle.utils.LogUtil;
import com.rentebex.puzzle.utils.MonitorUtil;
import com.rentebex.puzzle.utils.ToastUtils;
import com.rentebex.puzzle.utils.ViewUtils;

public class DownloadSuperGetRedBagDialog extends BaseDialogFragment {

    /**
     * Every call on this listener is null-checked, so an unset listener drops the outcome without
     * error. Set it before the dialog is shown, because onCreate may already call cantSuperDouble.
     */
    DialogSuperRedBagListener mDialogSuperRedBagListener;

    public static DownloadSuperGetRedBagDialog getNewInstance() {
        return new DownloadSuperGetRedBagDialog();
    }

    public void setDialogSuperRedBagListener(DialogSuperRedBagListener dialogSuperRedBagListener) {
        mDialogSuperRedBagListener = dialogSuperRedBagListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the user info is null the check is skipped and the dialog shows as usual. When the
        // super withdrawal is no longer allowed, the listener is told, canShowAd is cleared and
        // the dialog dismisses itself during creation.
        if (Constants.sUserInfoBean != null && !Constants.sUserInfoBean.isWithdraw_su_able()) {
            LogUtil.d("今日超级加倍用完");
            if (mDialogSuperRedBagListener != null) {
                mDialogSuperRedBagListener.cantSuperDouble();
            }
            canShowAd = false;
            dismiss();
        }
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_surper_get_red_bag, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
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
        // Placement depends on the screen height in dp. For example, 480 centers the content with
        // no ad slot. 640 pins it to the bottom above a banner margin and registers the root as
        // the banner container. 800 pins it above a native-ad margin and registers the root as the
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

    private ImageView getRedBagIv;
    boolean isHadResult = false;
    /**
     * gotoApp picks the main button's mode: false means download via video, true means open the
     * installed app. Only refreshHadInstalledView sets it, and nothing resets it.
     */
    boolean gotoApp = false;

    /**
     * Writes to getRedBagIv and tips_bg, so it must run only after initView has assigned them. It
     * also records the install in Constants.sDownloadEntity, which makes later instances start in
     * open-app mode.
     */
    public void refreshHadInstalledView() {
        getRedBagIv.setImageResource(R.mipmap.btn_tx03);
        tips_bg.setImageResource(R.mipmap.hbwz_tip4);
        gotoApp = true;
        Constants.sDownloadEntity.setHadInstall(true);
    }

    private Handler mHandler;
    private ImageView tips_bg;

    private void initView() {
        // The close icon stays hidden until Constants.Dialog_Close_Delay_Time passes on mHandler.
        // onDismiss clears that pending callback.
        contentView.findViewById(R.id.closeIv).setVisibility(View.INVISIBLE);
        getRedBagIv = contentView.findViewById(R.id.getRedBagIv);
        ViewUtils.setViewScaleAnim(getRedBagIv, 1, 1.3f, 1000);
        mHandler = new Handler();
        mHandler.postDelayed(() -> {
            contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        }, Constants.Dialog_Close_Delay_Time);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (mDialogSuperRedBagListener != null) {
                mDialogSuperRedBagListener.close();
            }
            dismiss();
        });
        contentView.findViewById(R.id.ptGetLl).setOnClickListener(v -> {
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.playWav(R.raw.click);
                if (mDialogSuperRedBagListener != null) {
                    mDialogSuperRedBagListener.showVideo();
                }
                MyApplication.sendUMEvent("SuperPtGet");
                // Only a result with isFull set pays out, through getAward(isVerify), and closes
                // the dialog. Any other result only logs, so the user can tap again.
                AdConfigManager.showRewardVideoAd(getActivity(), (isFull, isVerify, hasNewApp) -> {
                    if (isFull) {
                        if (mDialogSuperRedBagListener != null) {
                            mDialogSuperRedBagListener.getAward(isVerify);
                        }
                        dismiss();
                    } else {
                        LogUtil.d("普通领取，未领取成功");
                    }
                });
            }
        });

        tips_bg = contentView.findViewById(R.id.tips_bg);

        getRedBagIv.setOnClickListener(v -> {
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.playWav(R.raw.click);
                if (gotoApp) {
                    MyApplication.sendUMEvent("Click_Download_Dialog_Open");
                    // Without an attached activity the tap ends here, after the sound and event
                    // have already fired.
                    if (!checkActivityNotNull()) {
                        return;
                    }
                    MonitorUtil.getInstance().openApp(getActivity(), AppUtils.getNewApp().packageName, new MonitorListener() {

                        @Override
                        public void finish(Long useTime) {
                            // useTime must be strictly above 300. For example, 301 calls withdraw,
                            // while 300 calls close with a failure toast. Both branches then
                            // dismiss. The error callback below only shows a toast and leaves the
                            // dialog open.
                            if (useTime > 300) {
                                //试玩成功
                                if (mDialogSuperRedBagListener != null) {
                                    mDialogSuperRedBagListener.withdraw();
                                    MyApplication.sendUMEvent("Download_Task_Success");
                                }
                            } else {
                                if (mDialogSuperRedBagListener != null) {
                                    mDialogSuperRedBagListener.close();
                                    ToastUtils.showToast("试玩时间不足，任务失败");
                                    MyApplication.sendUMEvent("Download_Task_Fail");
                                }
                            }
                            dismiss();
                        }

                        @Override
                        public void error(String errorMessage) {
                            ToastUtils.showToast(errorMessage);
                        }

                        @Override
                        public void opened() {

                        }
                    });
                } else {
                    if (mDialogSuperRedBagListener != null) {
                        mDialogSuperRedBagListener.showVideo();
                    }
                    MyApplication.sendUMEvent("Click_Download_Dialog_Download");
                }
            }
        });

        // Runs last, so both views used by refreshHadInstalledView are already assigned when a
        // stored install restores open-app mode.
        if (Constants.sDownloadEntity.isHadInstall()) {
            //下载过了，重新刷新界面
            refreshHadInstalledView();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // mHandler is created in initView, so this relies on onCreateDialog having run before any
        // dismissal.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only the main button is affected. Call this after initView, since getRedBagIv is null before
     * that.
     */
    public void setBtnEnable(boolean enable) {
        getRedBagIv.setEnabled(enable);
    }


}
