/*
 * Shows a consent dialog whose text has two bracketed titles made into links that open XyActivity
 * with a type extra of 2 or 1. Agreeing stores the "Agreed" flag in shared preferences, notifies
 * the optional listener and closes the dialog. Disagreeing closes the dialog and ends the whole
 * process. Outside touch is disabled and setBackEnable(false) is applied, so one of the two
 * buttons has to be pressed.
 */
package com.rentebex.puzzle.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.activitys.XyActivity;
import com.rentebex.puzzle.fragments.BaseDialogFragment;
import com.rentebex.puzzle.utils.DpiUtils;
import com.rentebex.puzzle.utils.SharedPreferencesUtil;

import java.util.Objects;

public class YszcDialog extends BaseDialogFragment {
    /**
     * May stay null; the agree handler checks for that before calling it, and the disagree path
     * never calls it.
     */
    public OnDialogDismissListener mOnDialogDismissListener;

    public static YszcDialog getNewInstance() {
        return new YszcDialog();
    }

    @Override
    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        mOnDialogDismissListener = onDialogDismissListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_yszc, null);
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the screen width from DpiUtils minus dipTopx(60f), which leaves a 60dp
        // total margin around a centered dialog.
        lp.width = DpiUtils.getWidth() - DpiUtils.dipTopx(60f);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        initView();
        return mDialog;
    }

    private void initView() {
        TextView contentTv = contentView.findViewById(R.id.content_tv);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan
        // onClick methods, and the links would do nothing.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Spans are added to a copy of the layout text, and that copy is set back on the view once
        // both links are in place.
        SpannableString spannableString = new SpannableString(contentTv.getText());

        // The span end is the index plus 6, the length of the six-character title including its
        // brackets.
        int yhxyIndex = contentTv.getText().toString().indexOf("《服务协议》");
        ClickableSpan yhxySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), XyActivity.class);
                // Opens the same activity as the other link; the two differ only in the type
                // extra, 2 here and 1 there.
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the title in the paint's link color with the underline turned off, so it
                // reads as a link without the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(yhxySpan, yhxyIndex, yhxyIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int ysxyIndex = contentTv.getText().toString().indexOf("《隐私政策》");
        ClickableSpan ysxySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), XyActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(ysxySpan, ysxyIndex, ysxyIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(spannableString);

        contentView.findViewById(R.id.agree).setOnClickListener(v -> {
            // The flag is stored before the listener runs, so the listener already sees the
            // consent saved.
            SharedPreferencesUtil.putBoolean("Agreed", true);
            if (mOnDialogDismissListener != null) {
                mOnDialogDismissListener.dismiss();
            }
            dismiss();
        });

        contentView.findViewById(R.id.disagree).setOnClickListener(v -> {
            dismiss();
            // Calling dismiss only starts the dialog's removal, and System.exit(0) then terminates
            // the process; the listener is not called on this path.
            System.exit(0);
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }
}
