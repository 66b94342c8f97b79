/*
 * Shows a centered prompt that sends the user to grant permissions through the activity held in
 * Constants.MainActivity. onCreate clears canShowAd so this dialog is not paired with an ad. The
 * button closes the dialog and then takes one of two routes. When MainActivity.isNever is set, it
 * opens the permission screen through XXPermissions for Constants.Permissions. Otherwise it reruns
 * MainActivity.checkAllPermission.
 */
package com.rentebex.puzzle.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.hjq.permissions.XXPermissions;
import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MessageEvent;
import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.fragments.BaseDialogFragment;

public class GetPermissionDialog extends BaseDialogFragment {

    public static GetPermissionDialog getInstance() {
        return new GetPermissionDialog();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canShowAd = false;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_get_permission, null);
        mDialog = new Dialog(getActivity(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);//设置布局位置
        // The enter and exit animations come from the dialog_anim style instead of the window
        // default.
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.btn).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            MyApplication.sendUMEvent("Permission_Dialog_Click");
            // The dialog is closed before either permission route starts, so the prompt is gone
            // when the permission screen or request appears.
            mDialog.dismiss();
            if(Constants.MainActivity.isNever){
                XXPermissions.startPermissionActivity(Constants.MainActivity, Constants.Permissions);
            }else{
                Constants.MainActivity.checkAllPermission();
            }
        });


    }
}
