/*
 * Shows a full-screen, non-cancellable reward dialog with two ways to claim. Both play a reward
 * video through AdConfigManager and report the result to a DialogSuperRedBagListener. onCreate can
 * close the dialog at once when the user info says the super option is spent, and hands over to
 * the listener's cantSuperDouble. onCreateDialog builds the window, places the content by screen
 * height and calls initView, which wires the buttons and schedules the delayed reveal of the close
 * button on mHandler. A tap on the main image can switch the dialog into a second state, kept in
 * gotoApp, where the same tap opens a newly installed app and asks for a withdrawal; onDismiss
 * clears mHandler.
 */
package com.rentebex.puzzle.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.adUtils.AdConfigManager;
import com.rentebex.puzzle.fragments.BaseDialogFragment;
import com.rentebex.puzzle.interfaces.DialogSuperRedBagListener;
import com.rentebex.puzzle.utils.AppUtils;
import com.rentebex.puzzle.utils.DpiUtils;
import com.rentebex.puzzle.utils.LogUtil;
import com.rentebex.puzzle.utils.ViewUtils;

public class SuperGetRedBagDialog extends BaseDialogFragment {
    private DialogSuperRedBagListener mDialogSuperRedBagListener;
    /**
     * Holds the isVerify value from the latest super-double video result; it is written only in
     * that video callback.
     */
    boolean isHadResult = false;
    /**
     * Becomes true only after a completed super video reports a new app; the next tap on the main
     * image then takes the open-app-and-withdraw branch instead of starting another video.
     */
    boolean gotoApp = false;
    /**
     * Created in initView; it runs the delayed close-button reveal and is cleared in onDismiss.
     */
    private Handler mHandler;
    public static SuperGetRedBagDialog getNewInstance() {
        return new SuperGetRedBagDialog();
    }

    /**
     * The listener is read in onCreate and on button taps; every call on it below is null-guarded,
     * so an unset listener only means no reports are made.
     */
    public void setDialogSuperRedBagListener(DialogSuperRedBagListener dialogSuperRedBagListener) {
        this.mDialogSuperRedBagListener = dialogSuperRedBagListener;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog closes here only when user info exists and reports the super option as
        // unavailable; with no user info loaded the dialog opens normally.
        if (Constants.sUserInfoBean != null && !Constants.sUserInfoBean.isWithdraw_su_able()) {
            LogUtil.d("今日超级加倍用完");
            // Clears the inherited dismiss listener, and below the canShowAd flag, before
            // dismissing, so neither is left set for this early exit.
            mOnDialogDismissListener = null;
            if (mDialogSuperRedBagListener != null) {
                mDialogSuperRedBagListener.cantSuperDouble();
            }
            canShowAd = false;
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_surper_get_red_bag, null);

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

        ViewGroup viewGroup = contentView.findViewById(R.id.dialog_content_rl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
        // Placement depends on screen height in dp. Below 500 the content is centred with no ad
        // container. From 500 to 719 it sits at the bottom above the banner margin and the root
        // hosts a banner. From 720 up it sits above the native margin and the root hosts a native
        // ad. For example, a 640 dp screen takes the banner branch.
        if (DpiUtils.getDPHeight() < 500) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (DpiUtils.getDPHeight() < 720) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_banner_height);
            setBannerFl(contentView.findViewById(R.id.dialog_root_rl));
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_native_height);
            setNativeFl(contentView.findViewById(R.id.dialog_root_rl));
        }
        viewGroup.setLayoutParams(layoutParams);

        initView();

        return mDialog;
    }

    private void initView() {
        // INVISIBLE keeps the close button's space in the layout while it is hidden, so its later
        // reveal does not shift the content.
        contentView.findViewById(R.id.closeIv).setVisibility(View.INVISIBLE);
        ImageView contentIv = contentView.findViewById(R.id.getRedBagIv);

        ViewUtils.setViewScaleAnim(contentIv, 1F, 1.3F, 1000);

        mHandler = new Handler();
        //延时处理关闭X的出现
        mHandler.postDelayed(() -> {
            contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        }, Constants.Dialog_Close_Delay_Time);

        // Closing reports close to the listener and then dismisses; no reward is claimed on this
        // path.
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (mDialogSuperRedBagListener != null) {
                mDialogSuperRedBagListener.close();
            }
            dismiss();
        });

        contentView.findViewById(R.id.ptGetLl).setOnClickListener(v -> {
            // isNotRepeatClick filters rapid repeat taps, which would otherwise start the video
            // twice.
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.playWav(R.raw.click);
                if (mDialogSuperRedBagListener != null) {
                    mDialogSuperRedBagListener.showVideo();
                }
                MyApplication.sendUMEvent("SuperPtGet");
                // The ordinary path ignores hasNewApp. A completed video (isFull) passes isVerify
                // to getAward, any other result only logs, and the dialog closes in both cases.
                AdConfigManager.showRewardVideoAd(getActivity(), (isFull, isVerify, hasNewApp) -> {
                    if (isFull) {
                        if (mDialogSuperRedBagListener != null) {
                            mDialogSuperRedBagListener.getAward(isVerify);
                        }
                    } else {
                        LogUtil.d("普通领取，未领取成功");
                    }
                    dismiss();
                });
            }
        });

        ImageView tipsIv = contentView.findViewById(R.id.tips_bg);
        tipsIv.setImageResource(R.mipmap.hbwz_tip);

        contentIv.setOnClickListener(v -> {
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.playWav(R.raw.click);
                // This second state is reached only after a completed super video has reported a
                // new app.
                if (gotoApp) {
                    //前往使用该应用，触发提现
                    if (checkActivityNotNull()) {
                        // Opens the package that AdConfigManager reports as the newly installed
                        // app; withdraw is then requested and the dialog closes.
                        AppUtils.openApp(getActivity(), AdConfigManager.getNewAppInfo().packageName);
                    }
                    //显示提现弹窗
                    if (mDialogSuperRedBagListener != null) {
                        mDialogSuperRedBagListener.withdraw();
                    }
                    dismiss();
                } else {

                    if (mDialogSuperRedBagListener != null) {
                        mDialogSuperRedBagListener.showVideo();
                    }
                    MyApplication.sendUMEvent("SuperDoubleGet");
                    // The super path differs from the ordinary one. A completed video with a new
                    // app keeps the dialog open, a completed video without one claims and closes,
                    // and an incomplete video reports close and closes.
                    AdConfigManager.showRewardVideoAd(getActivity(), (isFull, isVerify, hasNewApp) -> {
                        Log.i("超级加班弹窗", "是否获得奖励：" + isFull +
                                "平台是否有回调：" + isVerify );
                        isHadResult = isVerify;
                        if (isFull) {
                            // The new-app branch makes no claim. It swaps the image and the tip
                            // and sets gotoApp, so the next tap on contentIv takes the branch
                            // above.
                            if (hasNewApp) {
                                //显示跳转信息
                                String appName = AdConfigManager.getNewAppInfo()
                                        .applicationInfo.loadLabel(getActivity().getPackageManager()).toString();
                                LogUtil.d("新安装的应用:" + AdConfigManager.getNewAppInfo()
                                        .packageName + " --- " + appName);
                                contentIv.setImageResource(R.mipmap.btn_tx03);
                                gotoApp = true;
                                tipsIv.setImageResource(R.mipmap.hbwz_tip2);
                            } else {
                                //直接领奖
                                if (mDialogSuperRedBagListener != null) {
                                    mDialogSuperRedBagListener.getAward(isVerify);
                                }
                                dismiss();
                            }
                        } else {
                            LogUtil.d("超级加倍领取，未领取成功");
                            if (mDialogSuperRedBagListener != null) {
                                mDialogSuperRedBagListener.close();
                            }
                            dismiss();
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the pending close-button reveal so it cannot run after the dialog is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
