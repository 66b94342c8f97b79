/*
 * Tests the trial-game task. The dialog button enqueues a download and stays disabled until a
 * package-added broadcast marks the game as installed and reports it to the server. The next click
 * launches the game, and coming back after more than 300 seconds opens the withdraw dialog, while
 * 300 seconds or fewer shows a failure toast.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.rentebex.puzzle.dialogs.*;
import org.junit.Test;

public class DownloadTrialTest extends AppCase {
    static final String TRIAL = "com.example.trialgame";

    private View openDialog() {
        startApp();
        clickMain(R.id.download_btn);
        return view(dialog(DownloadSuperGetRedBagDialog.class), R.id.getRedBagIv);
    }

    @Test
    public void downloadInstallThenOpenTheApp() {
        View btn = openDialog();
        click(btn);
        // A single request in DownloadManager means the first click enqueued the game download.
        assertEquals(1, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertFalse(btn.isEnabled());

        installApp(TRIAL, System.currentTimeMillis());
        // The package: data of the broadcast names the installed package, which must reach the
        // server as package_name.
        activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + TRIAL)));
        waitFor(() -> requests().stream().anyMatch(r -> r.startsWith("/Api/ApiTryout/downloadComplate?") && r.contains("package_name=" + TRIAL)));
        assertTrue(Constants.sDownloadEntity.isHadInstall());
        assertTrue(btn.isEnabled());

        click(btn);
        assertEquals(TRIAL + ".MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Moves the looper clock 301 seconds forward, and SystemClock's elapsed time moves with
        // it, so the visit measures just over the limit.
        idleFor(301);
        // Pausing and resuming makes an activity of this app resume, which ends the timed visit.
        controller.pause().resume();
        idle();
        assertTrue(shown(WithdrawDialog.class));
    }

    @Test
    public void playingThreeHundredSecondsOrLessFails() {
        // Installed before the dialog opens, so the first click finds the game already present and
        // the second click launches it.
        installApp(TRIAL, System.currentTimeMillis());
        View btn = openDialog();
        click(btn);
        assertTrue(Constants.sDownloadEntity.isHadInstall());
        click(btn);
        // Exactly 300 seconds is the failing edge; 301 in the test above succeeds.
        idleFor(300);
        controller.pause().resume();
        idle();
        assertEquals("试玩时间不足，任务失败", getTextOfLatestToast());
        assertFalse(shown(WithdrawDialog.class) || shown(DownloadSuperGetRedBagDialog.class));
    }
}
