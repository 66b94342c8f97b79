/*
 * Shows a full-screen dialog with a score and a tip line whose amount is drawn in gold. The main
 * button opens GetRedBagSuccessDialog with the same score and closes this dialog. setScore may be
 * called before or after the dialog is built. refreshScore runs in both places and does nothing
 * until contentView exists, so the latest score is shown either way.
 */
package com.rentebex.puzzle.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.fragments.BaseDialogFragment;
import com.rentebex.puzzle.utils.DpiUtils;
import com.rentebex.puzzle.utils.ViewUtils;

public class GetCashDialog extends BaseDialogFragment {

    public static GetCashDialog getNewInstance() {
        return new GetCashDialog();
    }

    private int score = 0;

    public void setScore(int score) {
        this.score = score;
        refreshScore();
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
        mDialog = new Dialog(getActivity(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_get_red_bag, null);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With bottom gravity, y lifts the full-screen window 280 dp up from the bottom edge.
        lp.y = DpiUtils.dipTopx(280);
        dialogWindow.setAttributes(lp);//设置布局大小,位置
        initView();
        refreshScore();
        return mDialog;
    }

    private void initView() {
        TextView tipsTv = contentView.findViewById(R.id.tipsTv);
        // The tip is formatted with the fixed values 3000 and 0.0f, not with score.
        String tips = String.format(getString(R.string.get_redbag_dialog_tips), 3000, 0.0f);
        SpannableString redBagTips = new SpannableString(tips);
        int indexStart = tips.indexOf("≈");//数字前的约等号位置
        int indexEnd = tips.length() - 1;//数字的末尾
        int color = ContextCompat.getColor(getActivity(), R.color.gold);//设置字体颜色
        // The gold span starts just after the first "≈" and stops before the last character. If
        // the text were "…≈12.5X", only "12.5" would be colored. If there is no "≈", indexOf
        // returns -1 and the span starts at 0.
        redBagTips.setSpan(new ForegroundColorSpan(color), indexStart + 1, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsTv.setText(redBagTips);

        contentView.findViewById(R.id.getRedBagIv).setOnClickListener(v -> {
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.playWav(R.raw.click);
                GetRedBagSuccessDialog dialog = GetRedBagSuccessDialog.getNewInstance();
                // The score is set before show, so the success dialog receives it before its own
                // view is built.
                dialog.setScore(score);
                dialog.show(getActivity().getSupportFragmentManager());
                dismiss();
            }
        });
    }

    private void refreshScore() {
        // contentView is null until onCreateDialog runs, so an early setScore only stores the
        // value.
        if (contentView != null) {
            TextView scoreTv = contentView.findViewById(R.id.tv2);
            scoreTv.setText(String.valueOf(score));
        }
    }

}
