/*
 * Shows a full-width, non-cancelable dialog that lists withdrawal amounts in a three-column grid,
 * using a list handed in through setWithdrawListEntity or else one fetched from the network. Once
 * the list is available, initView fills the balance views from the shared Constants.sUserInfoBean,
 * binds the adapter and wires the buttons. When isWx_bind is true, the withdraw button sends the
 * selected entry's amount and closes the dialog on success. When it is false, the button opens
 * WxLoginDialog instead. eventBusCall keeps the balances current afterwards.
 */
package com.rentebex.puzzle.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sheldonchen.itemdecorations.decorations.GridLayoutDivider;
import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.adapters.WithdrawRvAdapter;
import com.rentebex.puzzle.entitys.WithdrawListEntity;
import com.rentebex.puzzle.fragments.BaseDialogFragment;
import com.rentebex.puzzle.interfaces.NetWorkCallBack;
import com.rentebex.puzzle.network.NetWorkUtil;
import com.rentebex.puzzle.utils.DpiUtils;
import com.rentebex.puzzle.utils.ToastUtils;

public class WithdrawListDialog extends BaseDialogFragment {
    /**
     * Comes either from setWithdrawListEntity or from the network reply; initView reads its info
     * list, so it is non-null whenever initView runs.
     */
    private WithdrawListEntity mWithdrawListEntity;
    /**
     * Assigned only in initView, so a null cash_number_tv tells eventBusCall the views are not
     * bound yet.
     */
    private TextView hb_number_tv;
    private TextView cash_number_tv;
    private WithdrawRvAdapter mWithdrawRvAdapter;

    public static WithdrawListDialog getNewInstance() {
        return new WithdrawListDialog();
    }

    /**
     * Has effect only when called before onCreateDialog, because that method decides once whether
     * to fetch the list or build the view at once.
     */
    public void setWithdrawListEntity(WithdrawListEntity withdrawListEntity) {
        mWithdrawListEntity = withdrawListEntity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Inflated up front so the dialog has content immediately; initView may look up its
        // children later, when the network reply arrives.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_withdraw_list, null);

        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Neither cancel nor outside touch closes it; within this class it closes through the
        // close icon, a failed load or a successful withdrawal.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is overridden, to DpiUtils.getWidth(); the height stays as the window's
        // attributes already have it.
        lp.width = DpiUtils.getWidth();
        window.setAttributes(lp);

        // Without a list handed in, load it first and build the view once it arrives
        if (mWithdrawListEntity == null) {
            // A reply arriving after the dialog has closed is ignored, and a null reply shows a
            // toast and closes the dialog.
            NetWorkUtil.getWithdrawList(entity -> {
                if (mDialog != null && mDialog.isShowing()) {
                    mWithdrawListEntity = entity;
                    if (mWithdrawListEntity == null) {
                        ToastUtils.showToast("提现列表获取失败");
                        dismiss();
                    } else {
                        initView();
                    }
                }
            });
        } else {
            initView();
        }

        return mDialog;
    }

    private void initView() {
        // The close icon is made visible and clickable only here, so it becomes usable only after
        // the list is ready.
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });

        hb_number_tv = contentView.findViewById(R.id.hb_number_tv);
        cash_number_tv = contentView.findViewById(R.id.cash_number_tv);

        TextView canWithdrawTv = contentView.findViewById(R.id.can_withdraw_tv);

        TextView userVideoCoinTv = contentView.findViewById(R.id.user_video_coin_tv);
        TextView videoCoinNumberTv = contentView.findViewById(R.id.video_coin_number_tv);
        userVideoCoinTv.setText(String.valueOf(Constants.sUserInfoBean.getVideo_coin()));


        hb_number_tv.setText(String.valueOf(Constants.sUserInfoBean.getScore()));

        // The score is divided as a float, so a score of 25000 passes 2.5 into the tx_cash format;
        // an integer division would drop the fraction.
        cash_number_tv.setText(String.format(getString(R.string.tx_cash), Constants.sUserInfoBean.getScore()/10000f));

        RecyclerView withdraw_rv = contentView.findViewById(R.id.withdraw_rv);

        // Three columns with vertical scrolling, so eight entries take three rows.
        withdraw_rv.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));

        // A transparent divider draws nothing visible and only adds spacing: 15dp between cells
        // and 10dp on the sides.
        new GridLayoutDivider.Builder()
                .setDividerColor(ContextCompat.getColor(getContext(), android.R.color.transparent))//设置分割线颜色
                .setDividerThickness(DpiUtils.dipTopx(15f))
                .setSideDividerThickness(DpiUtils.dipTopx(10f))
                .apply(withdraw_rv);

        mWithdrawRvAdapter = new WithdrawRvAdapter(getContext(), mWithdrawListEntity.getInfo());
        // The adapter gets the can-withdraw text view; this class never sets that view's text
        // itself.
        mWithdrawRvAdapter.setCanTxTv(canWithdrawTv);
        withdraw_rv.setAdapter(mWithdrawRvAdapter);

        videoCoinNumberTv.setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (Constants.sUserInfoBean.isWx_bind()) {
                int select_index = mWithdrawRvAdapter.getSelect_index();
                // Any index outside 0 to size minus one shows the choose-amount toast and sends no
                // request; with six entries, only 0 through 5 pass.
                if (select_index >= 0 && select_index < mWithdrawListEntity.getInfo().size()) {

                    // The amount is taken from the selected list entry; success closes the dialog,
                    // and failure leaves it open with nothing done here.
                    NetWorkUtil.withdraw(mWithdrawListEntity.getInfo().get(select_index).getAmount(), new NetWorkCallBack() {
                        @Override
                        public void success() {
                            dismiss();
                        }

                        @Override
                        public void fail() {

                        }
                    });
                } else {
                    ToastUtils.showToast("请选择提现金额");
                }
            } else {
                // getActivity() supplies the fragment manager, so the login dialog is opened only
                // while an activity is attached.
                if(checkActivityNotNull()) {
                    WxLoginDialog.getNewInstance().show(getActivity().getSupportFragmentManager());
                }
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Keeps both balance views in step with the shared user info after a refresh event. While the
     * list is still loading the views are not set yet, and initView fills them when it arrives.
     */
    @Override
    public void eventBusCall(MessageEvent messageEvent) {
        if (messageEvent.getCode() == MessageEvent.EventCode.Refresh_UserInfo && cash_number_tv != null) {
            cash_number_tv.setText(String.format(getString(R.string.tx_cash), Constants.sUserInfoBean.getScore()/10000f));
            hb_number_tv.setText(String.valueOf(Constants.sUserInfoBean.getScore()));
        }
    }
}
