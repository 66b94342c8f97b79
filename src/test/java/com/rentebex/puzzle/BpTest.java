/*
 * Tests the bp dialog, the list of red bags opened from the main screen. A ready bag is claimed
 * with its server id and the reward is shown. A bag still counting down is refused until its
 * one-minute countdown reaches zero. A claim that finishes after the list has closed shows no
 * success dialog.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rentebex.puzzle.dialogs.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BpTest extends AppCase {

    BpDialog open() {
        startApp();
        clickMain(R.id.bp_btn);
        return dialog(BpDialog.class);
    }

    @Test
    public void readyBagIsClaimedAfterTellingServer() throws Exception {
        // Changes the bag id the server reports from 2 to 7, so the claim requests can be checked
        // for the id taken from the reply.
        editData("Api_ApiEnvelope_getFreeStatus.json", "\"red_id\":2,", "\"red_id\":7,");
        BpDialog d = open();
        // Row 1's button opens the super claim dialog here, because that bag is ready in the
        // served data.
        click(cell(d, R.id.bp_rv, 1, R.id.countdown_tv));
        // Cleared here, so the requests that follow come only from the claim. Waiting for
        // getFreeStatus again then shows the list was reloaded after the claim.
        requests().clear();
        click(dialog(SuperGetRedBagDialog.class), R.id.getRedBagIv);
        waitFor(() -> shown(GetRedBagSuccessDialog.class) && requested("/Api/ApiEnvelope/getFreeStatus?"));
        // The two claim calls carry the same id 7, once as red_id and once as id alongside
        // type=free.
        assertTrue(asked("/Api/ApiEnvelope/rfree", "red_id=7"));
        assertTrue(asked("/Api/ApiEnvelope", "type=free", "id=7"));
        assertEquals("+300红包币", text(dialog(GetRedBagSuccessDialog.class), R.id.score_tv));
    }

    @Test
    public void countingBagOpensOnlyAtZero() {
        BpDialog d = open();
        // Row 2 starts at one minute. idleFor(60) advances the looper clock exactly that far,
        // which turns its label into the claim text.
        assertEquals("01:00", cell(d, R.id.bp_rv, 2, R.id.countdown_tv).getText().toString());
        click(cell(d, R.id.bp_rv, 2, R.id.countdown_tv));
        assertEquals("未到领取时间", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(SuperGetRedBagDialog.class));
        idleFor(60);
        assertEquals("领取", cell(d, R.id.bp_rv, 2, R.id.countdown_tv).getText().toString());
        click(cell(d, R.id.bp_rv, 2, R.id.countdown_tv));
        dialog(SuperGetRedBagDialog.class);
    }

    @Test
    public void claimEndingAfterCloseShowsNothing() throws Exception {
        // With withdraw_su_able off, row 1 opens the plain GetRedBagDialog instead of the super
        // one.
        editData("Api_ApiInfo.json", "\"withdraw_su_able\":true", "\"withdraw_su_able\":false");
        BpDialog d = open();
        click(cell(d, R.id.bp_rv, 1, R.id.countdown_tv));
        GetRedBagDialog plain = dialog(GetRedBagDialog.class);
        d.dismiss();
        idle();
        // The user info object is replaced when the claim's follow-up load lands, so a new
        // reference marks the claim as finished.
        Object user = Constants.sUserInfoBean;
        click(plain, R.id.getRedBagRl);
        waitFor(() -> Constants.sUserInfoBean != user);
        assertFalse(shown(GetRedBagSuccessDialog.class));
    }
}
