/*
 * Package helpers: download and install the update APK through DownloadManager and a FileProvider
 * URI, find the user app installed most recently, check whether a package exists and launch it.
 * checkApkIsExist and downloadApk use the same file name, puzzle_<version>.apk, in the app's
 * external Downloads folder, so a finished download is found on the next check and installed
 * directly.
 */
package com.rentebex.puzzle.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.rentebex.puzzle.Constants;
import com.rentebex.puzzle.MyApplication;

import java.io.File;

public class AppUtils {
    /**
     * Must match the authority of the FileProvider declared for the app, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.rentebex.puzzle.fileprovider";

    //更新包已下载就安装，没有就去下载
    public static void checkApkIsExist(Activity activity) {
        if (Constants.sUpdateBean == null) {
            return;
        }
        // The name depends only on app_version, so version "2.1" gives puzzle_2.1.apk.
        String fileName = "puzzle_" + Constants.sUpdateBean.getApp_version() + ".apk";
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        // A file left from an earlier download is installed without downloading again.
        if (apk.exists()) {
            installApk(activity, apk);
        } else {
            downloadApk(activity, Constants.sUpdateBean.getDownload_url(), fileName);
        }
    }

    //用系统下载器下载到 应用外部存储/Download，下载完成后安装
    public static void downloadApk(Context context, String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id identifies this download in the completion broadcast.
        long downloadId = manager.enqueue(request);
        ToastUtils.showToast("开始下载新版本");

        // The receiver is registered on the application context, so it outlives the activity that
        // started the download.
        Context app = MyApplication.getContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Completion broadcasts for other downloads are ignored; -1 is returned when the
                // intent holds no id.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // Unregistering on the first matching broadcast makes it fire once per download;
                // the install then starts from the application context.
                app.unregisterReceiver(this);
                installApk(app, new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName));
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    private static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK is passed as a content URI because file URIs cannot be shared with the installer
        // on newer Android versions.
        intent.setDataAndType(FileProvider.getUriForFile(context, AUTHORITY, apk), "application/vnd.android.package-archive");
        // Read permission lets the installer open the URI, and NEW_TASK is required when starting
        // from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //用户最近安装的应用（非系统应用，不含本应用），没有时返回null
    public static PackageInfo getNewApp() {
        Context context = MyApplication.getContext();
        PackageInfo newest = null;
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // Skips packages without application info, system apps and this app itself.
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            // Keeps the largest firstInstallTime, so of 1000 and 2000 the package with 2000 wins;
            // on a tie the one seen first stays.
            if (newest == null || info.firstInstallTime > newest.firstInstallTime) {
                newest = info;
            }
        }
        return newest;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Any package that resolves counts as installed, and NameNotFoundException means it is
            // not.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Activity activity, String packageName) {
        // Null both when the package is missing and when it has no launchable activity; both cases
        // show the same toast.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.showToast("应用未安装");
            return;
        }
        activity.startActivity(intent);
    }
}
