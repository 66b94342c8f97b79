/*
 * Shows a full-screen, non-cancellable grid of free red-bag entries from Constants.sBPBeanList,
 * five per row, with a close button. Tapping an entry whose countdown is zero opens
 * SuperGetRedBagDialog. Its callbacks claim the bag through NetWorkUtil.getRedBag, open the
 * withdraw dialog, or fall back to GetRedBagDialog, and a successful claim shows
 * GetRedBagSuccessDialog with the returned score. A Refresh_BP event redraws the grid, so changes
 * to the shared list show without rebuilding the dialog. Entries still counting down only get a
 * toast.
 */
package com.rentebex.puzzle.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sheldonchen.itemdecorations.decorations.GridLayoutDivider;
import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.adapters.BpRvAdapter;
import com.rentebex.puzzle.entitys.RedBagType;
import com.rentebex.puzzle.fragments.BaseDialogFragment;
import com.rentebex.puzzle.interfaces.DialogGetRedBagCallBack;
import com.rentebex.puzzle.interfaces.DialogSuperRedBagListener;
import com.rentebex.puzzle.network.NetWorkUtil;
import com.rentebex.puzzle.utils.DpiUtils;
import com.rentebex.puzzle.utils.LogUtil;
import com.rentebex.puzzle.utils.ToastUtils;

import java.util.Objects;

/**
 * 白嫖红包弹窗
 */
public class BpDialog extends BaseDialogFragment {

    /**
     * Null until initView runs, so the event handler checks it before use.
     */
    private BpRvAdapter mBpRvAdapter;

    /**
     * Returns a fresh dialog on each call; nothing is cached.
     */
    public static BpDialog getInstance() {
        return new BpDialog();
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case Refresh_BP:
                // Events that arrive before initView are ignored; afterwards the rows are rebound
                // from the adapter's data.
                if (mBpRvAdapter != null) {
                    mBpRvAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bp, null);

        mDialog = new Dialog(getActivity(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Back press, outside touches and cancel are all turned off here, so the close icon's
        // dismiss call is the way this code closes the dialog.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // The window is sized to the full screen width and height reported by DpiUtils.
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);

        // The native_fl container is handed to the base class before the views are set up.
        setNativeFl(contentView.findViewById(R.id.native_fl));

        initView();

        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });

        RecyclerView recyclerView = contentView.findViewById(R.id.bp_rv);
        // Five columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));

        // 10 dp white gaps between cells and at the sides, with no divider under the last row.
        new GridLayoutDivider.Builder()
                .drawBottomEdgeDivider(false)
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setDividerThickness(DpiUtils.dipTopx(10f))
                .setSideDividerThickness(DpiUtils.dipTopx(10f))
                .apply(recyclerView);

        mBpRvAdapter = new BpRvAdapter(getActivity(), Constants.sBPBeanList);
        recyclerView.setAdapter(mBpRvAdapter);

        mBpRvAdapter.setOnItemClickListener((view, position, entity) -> {
            MyApplication.playWav(R.raw.click);

            // A countdown of zero means the entry can be claimed now; any other value only shows
            // the toast below.
            if (entity.getCountdown() == 0) {
                // The follow-up dialogs need the activity's fragment manager, so nothing opens
                // without an attached activity.
                if (checkActivityNotNull()) {
                    SuperGetRedBagDialog dialog = SuperGetRedBagDialog.getNewInstance();
                    dialog.show(getActivity().getSupportFragmentManager());

                    dialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                        @Override
                        public void getAward(boolean isDouble) {
                            // Claims the bag with superGet false and the isDouble choice from the
                            // super dialog.
                            LogUtil.i("领取白嫖红包");

                            //领取红包
                            NetWorkUtil.getRedBag(RedBagType.FREE,
                                    String.valueOf(entity.getRed_id()),
                                    isDouble,
                                    false,
                                    (isSuccess, score) -> {
                                        // The activity is checked again before showing the result;
                                        // a failed claim shows nothing here.
                                        if (isSuccess && checkActivityNotNull()) {
                                            //领取成功
                                            GetRedBagSuccessDialog successDialog = GetRedBagSuccessDialog.getNewInstance();
                                            successDialog.setSuperGet(false);
                                            successDialog.setScore(score);
                                            successDialog.show(getActivity().getSupportFragmentManager());
                                        }
                                    });
                        }

                        @Override
                        public void withdraw() {
                            if (checkActivityNotNull()) {
                                //显示提现dialog
                                WithdrawDialog withdrawDialog = WithdrawDialog.getNewInstance();
                                // Opens the withdraw dialog only while the activity is still
                                // attached.
                                withdrawDialog.show(getActivity().getSupportFragmentManager());
                            }
                        }

                        // Only asks the server to refresh this entry's status; no claim is made on
                        // this path.
                        @Override
                        public void showVideo() {
                            //刷新服务器数据
                            NetWorkUtil.refreshBPStatus(String.valueOf(entity.getRed_id()));
                        }

                        // Closing the super dialog needs no extra action here.
                        @Override
                        public void close() {

                        }

                        // Falls back to the ordinary GetRedBagDialog with its video option turned
                        // on.
                        @Override
                        public void cantSuperDouble() {
                            //显示正常的倍数翻倍
                            GetRedBagDialog dialog = GetRedBagDialog.getNewInstance();
                            dialog.setShowVideo(true);
                            dialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                                @Override
                                public void close() {

                                }

                                // The entry's status is refreshed first, then the bag is claimed
                                // with both flags from the ordinary dialog; isSuperGet is also
                                // passed on to the success dialog.
                                @Override
                                public void nextAction(boolean isDouble, boolean isSuperGet) {
                                    //刷新服务器数据
                                    NetWorkUtil.refreshBPStatus(String.valueOf(entity.getRed_id()));

                                    //领取红包
                                    NetWorkUtil.getRedBag(RedBagType.FREE,
                                            String.valueOf(entity.getRed_id()),
                                            isDouble,
                                            isSuperGet,
                                            (isSuccess, score) -> {
                                                if (isSuccess && checkActivityNotNull()) {
                                                    //显示领取成功dialog
                                                    GetRedBagSuccessDialog successDialog = GetRedBagSuccessDialog.getNewInstance();
                                                    successDialog.setSuperGet(isSuperGet);
                                                    successDialog.setScore(score);
                                                    successDialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
                                                }
                                            });
                                }

                                @Override
                                public void showSuccess() {

                                }

                            });
                            // Shown only after its callback is set, so every action the user takes
                            // there reaches this handler.
                            dialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
                        }
                    });
                }
            } else {
                // Entries still counting down cannot be claimed and only show this message.
                ToastUtils.showToast("未到领取时间");
            }
        });
    }
}
