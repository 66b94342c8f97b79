/*
 * Walks the start-up sequence: consent dialog, play-time notice, permission request, then the
 * token and data loads, with the update dialog at the end. It also checks that a second start
 * skips consent. When permissions are refused, a dialog appears that either asks again or opens
 * the app's settings page, depending on whether the system would still show a rationale. Finally
 * it checks that the update button downloads the new package and starts the installer once the
 * download completes.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.Settings;
import android.widget.TextView;

import com.rentebex.puzzle.dialogs.FcmDialog;
import com.rentebex.puzzle.dialogs.GetPermissionDialog;
import com.rentebex.puzzle.dialogs.UpdateDialog;
import com.rentebex.puzzle.dialogs.YszcDialog;
import com.rentebex.puzzle.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartUpTest extends AppCase {

    private void agreeAndConfirmNotice() {
        // Built without the Agreed flag, so YszcDialog shows first and FcmDialog follows the
        // agreement.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        click(dialog(YszcDialog.class), R.id.agree);
        click(dialog(FcmDialog.class), R.id.know);
    }

    @Test
    public void freshStartRunsConsentNoticePermissionsThenLoads() {
        agreeAndConfirmNotice();
        // Agreeing stores the flag that later starts read to skip consent.
        assertTrue(SharedPreferencesUtil.getBoolean("Agreed"));
        // After the notice, the app requests exactly Constants.Permissions, in the same order.
        assertArrayEquals(Constants.Permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Both permissions granted under request code 100 lets start-up go on to the network
        // loads.
        activity.onRequestPermissionsResult(100, Constants.Permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> shown(UpdateDialog.class));
        assertFalse(shown(GetPermissionDialog.class));
        // The token is fetched first. A later request then carries the returned token, which
        // starts with tk_.
        assertTrue(requests().get(0).startsWith("/Api/ApiToken"));
        assertTrue(requested("/Api/ApiInfo?") && requests().stream().anyMatch(r -> r.contains("token=tk_")));
        waitFor(() -> Constants.sUserInfoBean != null && Constants.sInviteInfoEntity != null && !Constants.sBPBeanList.isEmpty());
        // Values from the served data: a score of 25000, and 100 for the lp entry of the red-bag
        // list.
        assertEquals(25000, Constants.sUserInfoBean.getScore());
        assertEquals(100, (int) Constants.sRedBagListBean.getList().getLp().get_$1());
        assertEquals("最新版本：1.1.0", ((TextView) view(dialog(UpdateDialog.class), R.id.newVersionTv)).getText().toString());

        // a second start skips the consent
        controller.pause().stop().destroy();
        // The sandbox and preference file are the same, so Agreed stays true and only the notice
        // shows.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        assertFalse(shown(YszcDialog.class));
        assertTrue(shown(FcmDialog.class));
    }

    @Test
    public void refusedPermissionsShowPermissionDialog() {
        agreeAndConfirmNotice();
        // The first permission is refused and the second granted.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        // refused but may be asked again: the dialog asks again
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Constants.Permissions[0], true);
        // With a rationale still allowed, the refusal keeps isNever false.
        activity.onRequestPermissionsResult(100, Constants.Permissions, denied);
        idle();
        assertFalse(activity.isNever);
        // Granting the second permission before the click means the dialog asks again only for the
        // first, which is still missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.Permissions[1]);
        click(dialog(GetPermissionDialog.class), R.id.btn);
        assertArrayEquals(new String[]{Constants.Permissions[0]}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // refused for good: the dialog opens the app's permission settings
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Constants.Permissions[0], false);
        // With no rationale left, the same refusal counts as permanent.
        activity.onRequestPermissionsResult(100, Constants.Permissions, denied);
        idle();
        // isNever turns true once the system would no longer show a rationale for a refused
        // permission.
        assertTrue(activity.isNever);
        click(dialog(GetPermissionDialog.class), R.id.btn);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's own package URI.
        assertEquals("package:com.rentebex.puzzle", settings.getDataString());
    }

    @Test
    public void updateButtonDownloadsThenInstalls() {
        startApp();
        click(dialog(UpdateDialog.class), R.id.updateTv);
        assertFalse(shown(UpdateDialog.class));
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download is enqueued by the update button.
        assertEquals(1, shadowOf(manager).getRequestCount());
        Cursor download = manager.query(new DownloadManager.Query());
        download.moveToFirst();
        // The APK URL comes from the served update info.
        assertEquals("http://127.0.0.1:8080/puzzle.apk", download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        // Completing the download with the id DownloadManager assigned is what triggers the
        // install step.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID))));
        idle();
        // The installer intent is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The local file name carries the new version 1.1.0 from the update info.
        assertTrue(install.getDataString().endsWith("puzzle_1.1.0.apk"));
    }
}
