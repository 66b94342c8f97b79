/*
 * Shows a six-sector prize wheel, spins it to a sector chosen by a network call and hands the
 * prize on to further dialogs. The wheel labels and the remaining spin count come from the static
 * beans in Constants, which must be loaded before the dialog opens. A tap on start asks
 * NetWorkUtil for a sector and lowers the count. startRun then animates the wheel and, one second
 * after it stops, acts on the sector: sectors 5 and 6 are settled in place, while 1 to 4 open
 * SuperGetRedBagDialog, whose listener chains to reward, withdraw and retry dialogs and resets the
 * wheel on close. isRunning is shared by the tap handler and the animation end so that spins never
 * overlap.
 */
package com.rentebex.puzzle.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.entitys.RedBagType;
import com.rentebex.puzzle.fragments.BaseDialogFragment;
import com.rentebex.puzzle.interfaces.DialogGetRedBagCallBack;
import com.rentebex.puzzle.interfaces.DialogSuperRedBagListener;
import com.rentebex.puzzle.network.NetWorkUtil;
import com.rentebex.puzzle.utils.DpiUtils;
import com.rentebex.puzzle.utils.LogUtil;
import com.rentebex.puzzle.utils.ToastUtils;

/**
 *   desc : 轮盘dialog界面
 */
public class TurntableDialog extends BaseDialogFragment {

    /**
     * Container view that the spin rotates; it keeps its final angle until a close path sets it
     * back to 0.
     */
    View turntable;
    /**
     * Remaining-spins label, rewritten after each decrement and after a sector 5 bonus.
     */
    TextView times_tv;
    /**
     * Set from the tap on start until the spin's result is handled or the request fails, so
     * further taps start no second spin.
     */
    boolean isRunning = false;

    /**
     * Returns a new dialog on every call; unlike UpdateDialog, no instance is kept.
     */
    public static TurntableDialog getNewInstance() {
        return new TurntableDialog();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same three null checks as onCreateDialog; if any bean is missing, the user sees a toast
        // and the dialog is dismissed at once.
        if (Constants.sRedBagListBean == null || Constants.sRedBagListBean.getList() == null || Constants.sUserInfoBean == null) {
            ToastUtils.showToast("数据异常");
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_turntable, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Neither cancel nor a tap outside closes the dialog; the close icon set up in initView
        // dismisses it.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Window sized to the full width and height from DpiUtils and centred horizontally.
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        setBannerFl(contentView.findViewById(R.id.banner_fl));
        // Without the data the wheel is not built; onActivityCreated closes the dialog.
        if (Constants.sRedBagListBean != null && Constants.sRedBagListBean.getList() != null && Constants.sUserInfoBean != null) {
            initView();
        }
        return mDialog;
    }

    /**
     * Needs non-null sRedBagListBean, its list and sUserInfoBean, which onCreateDialog checks
     * before calling this.
     */
    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        turntable = contentView.findViewById(R.id.turntable_rl);
        TextView numberText1 = contentView.findViewById(R.id.number_tv_1);
        TextView numberText2 = contentView.findViewById(R.id.number_tv_2);
        TextView numberText3 = contentView.findViewById(R.id.number_tv_3);
        TextView numberText4 = contentView.findViewById(R.id.number_tv_4);
        TextView numberText5 = contentView.findViewById(R.id.number_tv_5);
        TextView numberText6 = contentView.findViewById(R.id.number_tv_6);
        ImageView icon1 = contentView.findViewById(R.id.icon_iv_1);
        ImageView icon2 = contentView.findViewById(R.id.icon_iv_2);
        ImageView icon3 = contentView.findViewById(R.id.icon_iv_3);
        ImageView icon4 = contentView.findViewById(R.id.icon_iv_4);
        ImageView icon5 = contentView.findViewById(R.id.icon_iv_5);
        ImageView icon6 = contentView.findViewById(R.id.icon_iv_6);
        // Only sectors 5 and 6 get text and icons here; sectors 1 to 4 keep whatever the layout
        // gives them. With no lp or no get_$5() value, the sector 5 label stays as inflated.
        if (Constants.sRedBagListBean.getList().getLp() != null && Constants.sRedBagListBean.getList().getLp().get_$5() != null) {
            numberText5.setText(Constants.sRedBagListBean.getList().getLp().get_$5() + "次");
        }
        numberText6.setText("下次2倍");
        icon5.setImageResource(R.mipmap.hb_chou_ico);
        icon6.setImageResource(R.mipmap.double_ico2);
        times_tv = contentView.findViewById(R.id.times_tv);
        // A null count leaves the label as inflated, and the start handler then treats it as no
        // spins left.
        if (Constants.sUserInfoBean.getLp_count() != null) {
            times_tv.setText("剩余次数：" + Constants.sUserInfoBean.getLp_count());
        }
        contentView.findViewById(R.id.start).setOnClickListener(v -> {
            // The click sound plays even when the tap is then ignored.
            MyApplication.playWav(R.raw.click);
            if (isRunning) {
                return;
            }
            // A spin starts only while the remaining count is known and positive; the count is
            // lowered in the network callback, not here.
            if (Constants.sUserInfoBean.getLp_count() == null || Constants.sUserInfoBean.getLp_count() <= 0) {
                ToastUtils.showToast("抽奖次数已用完");
            } else {
                // Reset to 0 because the animator always starts from 0; without this, a wheel left
                // at a previous angle would jump when the spin begins.
                turntable.setRotation(0);
                isRunning = true;
                // The first callback receives the sector number that startRun dispatches on; the
                // second callback only clears isRunning, so start can be tapped again.
                NetWorkUtil.getTurntableResult(sector -> {
                    // Example: a count of 3 becomes 2, and the label reads 剩余次数：2 before the wheel
                    // moves.
                    Constants.sUserInfoBean.setLp_count(Constants.sUserInfoBean.getLp_count() - 1);
                    if (Constants.sUserInfoBean.getLp_count() != null) {
                        times_tv.setText("剩余次数：" + Constants.sUserInfoBean.getLp_count());
                    }
                    LogUtil.d("轮盘返回结果：" + sector);
                    // 4 full turns plus the result sector (60° each) with a random offset of up to ±15°
                    float targetAngle = (float) (1440 + (sector - 1) * 60 + Math.random() * 15 * (Math.random() < 0.5 ? -1 : 1));
                    LogUtil.d("轮盘角度：" + targetAngle);
                    startRun(sector, targetAngle);
                }, () -> isRunning = false);
            }
        });
    }

    private void startRun(int sector, float targetAngle) {
        // No target or property is set, so the update listener below is what applies each value to
        // the turntable's rotation.
        ObjectAnimator animator = new ObjectAnimator();
        // Animates to the negated angle, so the wheel turns counterclockwise; for sector 3 the
        // target is 1560° ± up to 15°, i.e. between 1545° and 1575°.
        animator.setFloatValues(0, -targetAngle);
        animator.setDuration(3000);
        // Speeds up and then slows down, so over the 3000 ms the wheel eases to a stop at the
        // target angle.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            // The animated value is the current float between 0 and -targetAngle, returned as an
            // Object, hence the cast.
            float value = (float) animation.getAnimatedValue();
            turntable.setRotation(value);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A one-second pause after the wheel stops before the result is acted on;
                // isRunning stays true through it, so taps during both the spin and the pause are
                // ignored.
                new Handler().postDelayed(() -> {
                    isRunning = false;
                    // Result 5 adds the spins that sector 5 shows (five when the list gives none)
                    // and result 6 only shows a toast; both are handled locally with no reward
                    // request. Results 1 to 4 open the large red packet dialog.
                    if (sector == 5) {
                        int extra = Constants.sRedBagListBean.getList().getLp() != null && Constants.sRedBagListBean.getList().getLp().get_$5() != null
                                ? Constants.sRedBagListBean.getList().getLp().get_$5() : 5;
                        // Example: with 2 spins left and get_$5() of 3, the count becomes 5 and
                        // the label is updated to match.
                        ToastUtils.showLongToast("恭喜抽中：抽奖次数+" + extra);
                        /*抽奖次数*/
                        Constants.sUserInfoBean.setLp_count(Constants.sUserInfoBean.getLp_count() + extra);
                        times_tv.setText("剩余次数：" + Constants.sUserInfoBean.getLp_count());
                    } else if (sector == 6) {
                        ToastUtils.showLongToast("恭喜抽中：下次奖励翻倍");
                    } else {
                        // currentCoin takes the sector's value from lp, so sector 1 reads get_$1()
                        // and so on; with no lp the switch takes the default branch and
                        // currentCoin stays 0.
                        Integer currentCoin = 0;
                        switch (Constants.sRedBagListBean.getList().getLp() == null ? 0 : sector) {
                            case 1:
                                currentCoin = Constants.sRedBagListBean.getList().getLp().get_$1();
                                break;
                            case 2:
                                currentCoin = Constants.sRedBagListBean.getList().getLp().get_$2();
                                break;
                            case 3:
                                currentCoin = Constants.sRedBagListBean.getList().getLp().get_$3();
                                break;
                            case 4:
                                currentCoin = Constants.sRedBagListBean.getList().getLp().get_$4();
                                break;
                            default:
                                break;
                        }
                        // 大额红包界面
                        if (checkActivityNotNull()) {
                            // A fresh SuperGetRedBagDialog is opened for each result, and only
                            // while checkActivityNotNull returns true; the listener is attached
                            // right after show().
                            SuperGetRedBagDialog getRedBagDialog = SuperGetRedBagDialog.getNewInstance();
                            getRedBagDialog.show(getActivity().getSupportFragmentManager());
                            getRedBagDialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                                @Override
                                public void showVideo() {

                                }

                                @Override
                                public void getAward(boolean isDouble) {
                                    // The sector number is sent as a string; this success dialog
                                    // is always shown with superGet false, whatever isDouble
                                    // was.
                                    NetWorkUtil.getRedBag(RedBagType.LP, String.valueOf(sector), isDouble, false, (isSuccess, score) -> {
                                        // A failed request shows nothing further and leaves the
                                        // wheel at its final angle.
                                        if (isSuccess) {
                                            /*领取成功展示*/
                                            if (checkActivityNotNull()) {
                                                GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                                getRedBagSuccessDialog.setSuperGet(false);
                                                getRedBagSuccessDialog.setScore(score);
                                                getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                                            }
                                        }
                                    });
                                }

                                // Opens WithdrawDialog without setting a callback, so closing it
                                // does not reach back to this dialog.
                                @Override
                                public void withdraw() {
                                    /*提现*/
                                    if (checkActivityNotNull()) {
                                        WithdrawDialog withdrawDialog = WithdrawDialog.getNewInstance();
                                        withdrawDialog.show(getActivity().getSupportFragmentManager());
                                    }
                                }

                                // Asks NetWorkUtil to refresh the wheel data and puts the wheel
                                // back at 0 for the next spin.
                                @Override
                                public void close() {
                                    NetWorkUtil.refreshTurntableResult();
                                    turntable.setRotation(0);
                                }

                                // Falls back to the ordinary GetRedBagDialog with the video option
                                // turned on.
                                @Override
                                public void cantSuperDouble() {
                                    if (checkActivityNotNull()) {
                                        GetRedBagDialog getRedBagDialog = GetRedBagDialog.getNewInstance();
                                        getRedBagDialog.setShowVideo(true);
                                        getRedBagDialog.show(getActivity().getSupportFragmentManager());
                                        getRedBagDialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                                            @Override
                                            public void showSuccess() {

                                            }

                                            @Override
                                            public void nextAction(boolean isDouble, boolean isSuperGet) {
                                                // Same reward request as getAward, but isSuperGet is
                                                // passed through here rather than fixed at false.
                                                NetWorkUtil.getRedBag(RedBagType.LP, String.valueOf(sector), isDouble, isSuperGet, (isSuccess, score) -> {
                                                    if (isSuccess) {
                                                        /*领取成功展示*/
                                                        if (checkActivityNotNull()) {
                                                            GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                                            getRedBagSuccessDialog.setSuperGet(isSuperGet);
                                                            getRedBagSuccessDialog.setScore(score);
                                                            getRedBagSuccessDialog.show(getActivity().getSupportFragmentManager());
                                                            // On this path the wheel is reset only when the
                                                            // success dialog is dismissed, not when it opens.
                                                            getRedBagSuccessDialog.setOnDialogDismissListener(() -> {
                                                                NetWorkUtil.refreshTurntableResult();
                                                                turntable.setRotation(0);
                                                            });
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void close() {
                                                NetWorkUtil.refreshTurntableResult();
                                                turntable.setRotation(0);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                }, 1000);
            }
        });
        animator.start();
    }

    /**
     * Empty body, so events delivered here have no effect.
     */
    @Override
    public void eventBusCall(MessageEvent event) {

    }

}
