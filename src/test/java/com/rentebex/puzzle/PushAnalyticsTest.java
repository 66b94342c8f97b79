/*
 * Checks that push registration starts only after the user agrees in the consent dialog, logging a
 * device token and one line for each of three vendor register tags. It also checks that clicking
 * the permission dialog after both permissions are refused logs an analytics event.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLog.getLogsForTag;

import android.content.pm.PackageManager;
import com.rentebex.puzzle.dialogs.*;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PushAnalyticsTest extends AppCase {
    @Test
    public void pushStartsOnConsentAndEventsAreLogged() {
        // Built directly instead of through launch(), so the Agreed flag is unset and the consent
        // dialog shows.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        // No push log exists before consent, so registration has not started yet.
        assertTrue(getLogsForTag("PushHelper").isEmpty());
        click(dialog(YszcDialog.class), R.id.agree);
        assertTrue(getLogsForTag("PushHelper").get(0).msg.matches("deviceToken --> \\w+"));
        for (String tag : new String[]{"HuaWeiRegister", "OppoRegister", "MiPushRegistar"}) {
            assertEquals(1, getLogsForTag(tag).size());
        }

        click(dialog(FcmDialog.class), R.id.know);
        // Request code 100 with both permissions denied makes the app show its permission dialog.
        activity.onRequestPermissionsResult(100, Constants.Permissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        click(dialog(GetPermissionDialog.class), R.id.btn);
        assertEquals("onEvent: Permission_Dialog_Click", getLogsForTag("MobclickAgent").get(0).msg);
    }
}
