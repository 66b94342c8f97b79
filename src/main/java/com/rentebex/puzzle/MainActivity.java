/*
 * Main screen that drives startup and routes the home buttons to dialogs. onCreate registers a
 * connectivity receiver, then shows the privacy dialog when the "Agreed" preference is false, then
 * the anti-addiction dialog, whose dismissal runs the permission check. startLoad is reached when
 * all permissions are already held and also after any permission result; only then is
 * isLoadStarted set, so reconnects reload start data. Button clicks are refused with a toast until
 * four loaded beans in Constants are non-null. The trial-app path downloads an APK, waits for its
 * install broadcast, then reports completion.
 */
package com.rentebex.puzzle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.rentebex.puzzle.broadcast.NetworkStateReceiver;
import com.rentebex.puzzle.dialogs.BigQrCodeDialog;
import com.rentebex.puzzle.dialogs.DownloadSuperGetRedBagDialog;
import com.rentebex.puzzle.dialogs.FcmDialog;
import com.rentebex.puzzle.dialogs.GetCashDialog;
import com.rentebex.puzzle.dialogs.GetPermissionDialog;
import com.rentebex.puzzle.dialogs.GetRedBagSuccessDialog;
import com.rentebex.puzzle.dialogs.TaskDialog;
import com.rentebex.puzzle.dialogs.TryoutWithdrawDialog;
import com.rentebex.puzzle.dialogs.WithdrawDialog;
import com.rentebex.puzzle.dialogs.WithdrawListDialog;
import com.rentebex.puzzle.dialogs.YszcDialog;
import com.rentebex.puzzle.entitys.RedBagType;
import com.rentebex.puzzle.fragments.BackHandledFragment;
import com.rentebex.puzzle.interfaces.BackHandledInterface;
import com.rentebex.puzzle.interfaces.DialogSuperRedBagListener;
import com.rentebex.puzzle.interfaces.NetChangeListener;
import com.rentebex.puzzle.network.NetWorkUtil;
import com.rentebex.puzzle.uiMgr.GameManager;
import com.rentebex.puzzle.utils.AppUtils;
import com.rentebex.puzzle.utils.SharedPreferencesUtil;
import com.rentebex.puzzle.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动流程：隐私政策 -> 防沉迷提示 -> 权限 -> 加载数据
 */
public class MainActivity extends AppCompatActivity implements BackHandledInterface, View.OnClickListener {
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Set by onRequestPermissionsResult when a denied permission has its rationale suppressed,
     * which Android reports after deny and don't ask again; reset to false on every result.
     */
    public boolean isNever = false;
    /**
     * False until startLoad runs; it keeps the reconnect callback from loading data before the
     * privacy, anti-addiction and permission steps are done.
     */
    private boolean isLoadStarted = false;
    /**
     * Fragment given first chance at back presses; set through setSelectedFragment.
     */
    private BackHandledFragment mBackHandledFragment;
    private NetworkStateReceiver mNetworkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Publishes this instance for static access; onDestroy clears it only if it still points
        // here, so a newer instance is not wiped.
        Constants.MainActivity = this;
        // Each id here is routed to onClick; an id absent from the layout makes findViewById
        // return null and setOnClickListener throw.
        int[] buttons = {R.id.task_btn, R.id.zp_btn, R.id.bp_btn, R.id.withdraw_btn, R.id.tryout_btn,
                R.id.cash_btn, R.id.download_btn, R.id.invite_btn};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }

        mNetworkStateReceiver = new NetworkStateReceiver();
        mNetworkStateReceiver.setListener(new NetChangeListener() {
            @Override
            public void onConnect() {
                // A reconnect before startLoad has run does nothing.
                if (isLoadStarted) {
                    NetWorkUtil.loadStartData();
                }
            }

            @Override
            public void onDisConnect() {
                ToastUtils.showToast("网络已断开，请检查网络");
            }
        });
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mNetworkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Users who already agreed skip the privacy dialog; first-time users get push initialised
        // only after dismissing it, matching the same check in MyApplication.onCreate.
        if (SharedPreferencesUtil.getBoolean("Agreed")) {
            showFcm();
        } else {
            YszcDialog yszcDialog = YszcDialog.getNewInstance();
            yszcDialog.show(getSupportFragmentManager());
            yszcDialog.setOnDialogDismissListener(() -> {
                MyApplication.initPush();
                showFcm();
            });
        }
    }

    private void showFcm() {
        FcmDialog fcmDialog = FcmDialog.getNewInstance();
        fcmDialog.show(getSupportFragmentManager());
        // The permission check starts only when the anti-addiction dialog is dismissed.
        fcmDialog.setOnDialogDismissListener(this::checkAllPermission);
    }

    /**
     * Example: with phone state granted and storage denied, only WRITE_EXTERNAL_STORAGE is
     * requested and loading waits for onRequestPermissionsResult; with both granted, loading
     * starts at once.
     */
    public void checkAllPermission() {
        List<String> denied = new ArrayList<>();
        for (String permission : Constants.Permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            startLoad();
        } else {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allGranted = true;
        isNever = false;
        // Example: results [GRANTED, DENIED] with no rationale for the second give allGranted
        // false and isNever true.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                // 拒绝且不再询问
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    isNever = true;
                }
            }
        }
        // The permission dialog appears on any denial, but startLoad below runs either way, so
        // loading does not depend on the grant outcome.
        if (!allGranted) {
            GetPermissionDialog.getInstance().show(getSupportFragmentManager());
        }
        startLoad();
    }

    /**
     * The flag is set before loading so a connectivity change during the first load triggers
     * another load.
     */
    private void startLoad() {
        isLoadStarted = true;
        NetWorkUtil.loadStartData();
    }

    @Override
    public void onClick(View v) {
        // The click sound plays even when the data guard below refuses the click.
        MyApplication.playWav(R.raw.click);
        FragmentManager manager = getSupportFragmentManager();
        // 数据还没加载完时不打开弹窗
        if (Constants.sUserInfoBean == null || Constants.sRedBagListBean == null
                || Constants.sInviteInfoEntity == null || Constants.sDownloadEntity == null) {
            ToastUtils.showToast("数据加载中，请稍后");
            return;
        }
        int id = v.getId();
        if (id == R.id.task_btn) {
            TaskDialog.getInstance().show(manager);
        } else if (id == R.id.zp_btn) {
            GameManager.getInstance().showZp();
        } else if (id == R.id.bp_btn) {
            GameManager.getInstance().showBp();
        } else if (id == R.id.withdraw_btn) {
            WithdrawListDialog.getNewInstance().show(manager);
        } else if (id == R.id.tryout_btn) {
            TryoutWithdrawDialog.getNewInstance().show(manager);
        } else if (id == R.id.cash_btn) {
            GetCashDialog getCashDialog = GetCashDialog.getNewInstance();
            // The score is read from the user bean at click time.
            getCashDialog.setScore(Constants.sUserInfoBean.getScore());
            getCashDialog.show(manager);
        } else if (id == R.id.download_btn) {
            showDownloadRedBag(manager);
        } else if (id == R.id.invite_btn) {
            new BigQrCodeDialog().show(manager);
        }
    }

    /**
     * 试玩红包：下载安装试玩应用，或看视频领取
     */
    private void showDownloadRedBag(FragmentManager manager) {
        // A fresh dialog per click; the listener captures this instance and the manager, so
        // download and award callbacks act on it.
        DownloadSuperGetRedBagDialog dialog = DownloadSuperGetRedBagDialog.getNewInstance();
        dialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
            @Override
            public void withdraw() {
                WithdrawDialog.getNewInstance().show(manager);
            }

            @Override
            public void cantSuperDouble() {

            }

            @Override
            public void getAward(boolean isDouble) {
                // Claims a FREE red bag keyed by the trial package name; the success dialog shows
                // only when the request succeeded and the activity is not finishing.
                NetWorkUtil.getRedBag(RedBagType.FREE, Constants.sDownloadEntity.getPackage_name(), isDouble, false, (isSuccess, score) -> {
                    if (isSuccess && !isFinishing()) {
                        GetRedBagSuccessDialog successDialog = GetRedBagSuccessDialog.getNewInstance();
                        successDialog.setSuperGet(false);
                        successDialog.setScore(score);
                        successDialog.show(manager);
                    }
                });
            }

            @Override
            public void showVideo() {
                // The video action is routed to the trial-app install check and download.
                downloadTrialApp(dialog);
            }

            @Override
            public void close() {

            }
        });
        dialog.show(manager);
    }

    /**
     * If the trial package is already installed, completion is reported at once; otherwise the
     * dialog button is disabled until the install broadcast for that package arrives.
     */
    private void downloadTrialApp(DownloadSuperGetRedBagDialog dialog) {
        String packageName = Constants.sDownloadEntity.getPackage_name();
        if (AppUtils.isInstalled(this, packageName)) {
            onTrialInstalled(dialog);
            return;
        }
        dialog.setBtnEnable(false);
        AppUtils.downloadApk(this, Constants.sDownloadEntity.getDownload_url(), packageName + ".apk");
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // PACKAGE_ADDED intents carry package: URIs, so without this scheme the filter matches
        // nothing.
        filter.addDataScheme("package");
        getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Installs of other packages are ignored; getSchemeSpecificPart yields the bare
                // package name.
                if (intent.getData() != null && packageName.equals(intent.getData().getSchemeSpecificPart())) {
                    // Unregistering on the first match makes the receiver act at most once.
                    context.unregisterReceiver(this);
                    dialog.setBtnEnable(true);
                    onTrialInstalled(dialog);
                }
            }
        }, filter);
    }

    /**
     * Reports completion to the server, then switches the dialog to its installed state.
     */
    private void onTrialInstalled(DownloadSuperGetRedBagDialog dialog) {
        NetWorkUtil.sendDownloadComplete();
        dialog.refreshHadInstalledView();
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        mBackHandledFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // The selected fragment consumes the press when its onBackPressed returns true; otherwise
        // default handling runs.
        if (mBackHandledFragment == null || !mBackHandledFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mNetworkStateReceiver);
        if (Constants.MainActivity == this) {
            Constants.MainActivity = null;
        }
    }
}
