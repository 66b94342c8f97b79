/*
 * Drives the task dialog from the main screen against edited server fixture data. It checks the
 * list sizes and red-point badges of both tabs, and that each unfinished task's action opens its
 * matching dialog. It checks that a claim posts the right endpoint and parameters and then
 * refreshes user info, and that the dialog does not open when the mission config key is gone.
 * claimed() must follow the claim click, because it waits for the success dialog that click
 * produces.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rentebex.puzzle.dialogs.*;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class TaskDialogTest extends AppCase {

    /**
     * Opens the task dialog from the main screen and returns it; callers use it to reopen the
     * dialog after a task action has closed it.
     */
    TaskDialog open() {
        clickMain(R.id.task_btn);
        return dialog(TaskDialog.class);
    }

    /**
     * Callers clear the request log just before the claim click, so the ApiInfo check proves a
     * user-info refresh after the claim, not the fetch made at startup.
     */
    void claimed(String path, String... params) {
        waitFor(() -> shown(GetRedBagSuccessDialog.class));
        assertTrue(asked(path, params));
        assertTrue(requested("/Api/ApiInfo?"));
    }

    @Test
    public void listsTasksAndGoesToEach() throws Exception {
        // Changes a type-1 task's status from 2 to 0 and the daily red-point count from 1 to 2, so
        // the badges below read 1 and 2.
        editData("Api_ApiInfo.json", "\"type\":1,\"status\":2", "\"type\":1,\"status\":0");
        editData("Api_ApiInfo.json", "daily\":{\"redPointCount\":1", "daily\":{\"redPointCount\":2");
        startApp();
        TaskDialog d = open();
        RecyclerView rv = view(d, R.id.task_rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("1", text(d, R.id.task_1_red_point_tv));
        assertEquals("2", text(d, R.id.task_2_red_point_tv));
        // The default tab lists 4 tasks and the daily tab lists 3 in this fixture.
        click(d, R.id.daily_task);
        assertEquals(3, rv.getAdapter().getItemCount());
        click(d, R.id.closeIv);
        // Rows 1 to 3 map in order to these dialogs; row 0 is the level task, which opens the
        // red-bag dialogs tested below.
        List<Class<? extends DialogFragment>> opens = Arrays.asList(TurntableDialog.class, BpDialog.class, WxLoginDialog.class);
        for (int row = 1; row < 4; row++) {
            d = open();
            TextView go = cell(d, R.id.task_rv, row, R.id.action_tv);
            assertEquals("去完成", go.getText().toString());
            click(go);
            // Each action closes the task dialog, which is why open() runs again on every pass.
            assertFalse(shown(TaskDialog.class));
            dialog(opens.get(row - 1));
        }
    }

    @Test
    public void claimsLevelTaskThroughSuperDialog() {
        startApp();
        TaskDialog d = open();
        click(cell(d, R.id.task_rv, 0, R.id.action_tv));
        // Clearing here leaves only the requests made by the claim for claimed() to inspect.
        requests().clear();
        click(dialog(SuperGetRedBagDialog.class), R.id.getRedBagIv);
        claimed("/Api/ApiEnvelope", "type=mission", "id=1");
        assertEquals("+300红包币", text(dialog(GetRedBagSuccessDialog.class), R.id.score_tv));
    }

    @Test
    public void plainDialogClaimsWhenSuperDoubleUsedUpAndForDailyTasks() throws Exception {
        // With withdraw_su_able false the level task opens the plain red-bag dialog instead of the
        // super one.
        editData("Api_ApiInfo.json", "\"withdraw_su_able\":true", "\"withdraw_su_able\":false");
        startApp();
        TaskDialog d = open();
        click(cell(d, R.id.task_rv, 0, R.id.action_tv));
        assertFalse(shown(SuperGetRedBagDialog.class));
        requests().clear();
        click(dialog(GetRedBagDialog.class), R.id.getRedBagRl);
        claimed("/Api/ApiEnvelope", "type=mission", "id=1");
        assertEquals("+300红包币", text(dialog(GetRedBagSuccessDialog.class), R.id.score_tv));
        click(dialog(GetRedBagSuccessDialog.class), R.id.ok_btn);

        // Dismissing the success dialog leaves the task dialog d open, so its daily tab can be
        // used without reopening it.
        click(d, R.id.daily_task);
        click(cell(d, R.id.task_rv, 0, R.id.action_tv));
        requests().clear();
        click(dialog(GetRedBagDialog.class), R.id.getRedBagRl);
        // Daily tasks claim through setMission with an index instead of type and id, and pay 200
        // rather than 300 in this fixture.
        claimed("/Api/ApiMission/setMission", "index=1");
        assertEquals("+200红包币", text(dialog(GetRedBagSuccessDialog.class), R.id.score_tv));
    }

    @Test
    public void closesWithoutMissionConfig() throws Exception {
        // Renaming the key removes mission_config from user info, and the task button then leaves
        // no task dialog shown.
        editData("Api_ApiInfo.json", "\"mission_config\"", "\"missions\"");
        startApp();
        clickMain(R.id.task_btn);
        assertFalse(shown(TaskDialog.class));
    }
}
