/*
 * Base for the app's dialogs. Each instance is subscribed to EventBus from onCreate to onDestroy,
 * and it forwards events to eventBusCall once contentView exists. On every start it can block the
 * back key and insert banner and native ad views into containers that subclasses supply. Showing
 * and dismissing both tolerate saved state, and onDismiss notifies an optional listener.
 */
package com.rentebex.puzzle.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.adUtils.AdConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有弹窗的基类
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected View contentView;
    protected android.app.Dialog mDialog;
    /**
     * When false, onStart inserts no ad views; it is read again on every start.
     */
    protected boolean canShowAd = true;
    protected OnDialogDismissListener mOnDialogDismissListener;
    private boolean backEnable = true;
    private ViewGroup mBannerFl;
    private ViewGroup mNativeFl;

    public interface OnDialogDismissListener {
        void dismiss();
    }

    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        mOnDialogDismissListener = onDialogDismissListener;
    }

    public abstract void eventBusCall(MessageEvent messageEvent);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Events that arrive before contentView is set are dropped, so eventBusCall only runs once
        // the dialog's view exists.
        if (contentView != null) {
            eventBusCall(messageEvent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // mDialog is not assigned in this class; while it is null, backEnable has no effect.
        if (mDialog != null) {
            // Returning true consumes the key, so back is swallowed only when backEnable is false,
            // and every other key passes through.
            mDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !backEnable);
        }
        if (canShowAd) {
            if (mBannerFl != null) {
                addAdView(mBannerFl, AdConfigManager.getBannerView(getActivity()));
            }
            if (mNativeFl != null) {
                addAdView(mNativeFl, AdConfigManager.getNativeView(getActivity()));
            }
        }
    }

    private void addAdView(ViewGroup container, View adView) {
        // Skips a missing ad view and one that already has a parent, because adding a view that is
        // attached elsewhere throws.
        if (adView == null || adView.getParent() != null) {
            return;
        }
        if (container instanceof RelativeLayout) {
            // In a RelativeLayout the ad fills the width and is pinned to the bottom; other
            // containers use their default layout params.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(adView, params);
        } else {
            container.addView(adView);
        }
    }

    public void setBackEnable(boolean backEnable) {
        this.backEnable = backEnable;
    }

    public void setBannerFl(ViewGroup bannerFl) {
        mBannerFl = bannerFl;
    }

    public void setNativeFl(ViewGroup nativeFl) {
        mNativeFl = nativeFl;
    }

    public boolean checkActivityNotNull() {
        // True only while the fragment is added to an activity that exists and is not finishing.
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    public void show(FragmentManager manager) {
        // Added with the class's simple name as its tag and committed allowing state loss, so
        // showing after onSaveInstanceState does not throw.
        manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // onCreate 中也会关闭，此时还没有加入 FragmentManager
        if (isAdded()) {
            // Allowing state loss keeps a dismiss after the activity has saved its state from
            // throwing.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed dialog stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
