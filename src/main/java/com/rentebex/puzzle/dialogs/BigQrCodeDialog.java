/*
 * Shows a centered dialog holding a QR code image of the invite link stored in
 * Constants.sInviteInfoEntity. onCreateDialog builds the dialog window and then calls initView,
 * which renders the code 280 dp wide through ZXingUtils. A tap outside closes it. Ads are turned
 * off for this dialog in onCreate, and event bus messages are ignored.
 */
package com.rentebex.puzzle.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.fragments.BaseDialogFragment;
import com.rentebex.puzzle.utils.DpiUtils;
import com.rentebex.puzzle.utils.ZXingUtils;

import java.util.Objects;

public class BigQrCodeDialog extends BaseDialogFragment {

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which runs before onCreateDialog builds the dialog.
        canShowAd = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireNonNull fails at once if the fragment is not attached to an activity.
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.BigQRCodeDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_big_qr_code, null);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        initView();
        return mDialog;
    }

    private void initView() {
        ImageView qrCodeIv = contentView.findViewById(R.id.big_qr_code_iv);
        // sInviteInfoEntity and its data must already be loaded, or this throws a
        // NullPointerException; the bitmap side is 280 dp converted to pixels.
        Bitmap bitmap = ZXingUtils.createQRCode(Constants.sInviteInfoEntity.getData().getLink(), DpiUtils.dipTopx(280));
        qrCodeIv.setImageBitmap(bitmap);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
