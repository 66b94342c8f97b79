/*
 * Exercises the turntable dialog against fixture replies for the rlp spin request. A failed spin
 * shows the server message. A prize result opens a claim dialog whose claim posts the result as
 * the id. Results 5 and 6 add spins and double the next reward. Start is refused with no request
 * once no spins remain or the count is missing. spin() is the shared step that clicks start, waits
 * for the count label, then idles.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.rentebex.puzzle.dialogs.*;
import com.rentebex.puzzle.entitys.RedBagListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class TurntableTest extends AppCase {

    TurntableDialog open() {
        startApp();
        clickMain(R.id.zp_btn);
        return dialog(TurntableDialog.class);
    }

    /**
     * left is compared as text against the label suffix, so callers pass the digits as a string;
     * the idle after the wait gives the spin time to finish before the next step.
     */
    void spin(TurntableDialog t, String left) {
        click(t, R.id.start);
        waitFor(() -> text(t, R.id.times_tv).equals("剩余次数：" + left));
        idleFor(5);
    }

    @Test
    public void spinOpensPrizeAndClaimsIt() throws Exception {
        TurntableDialog t = open();
        assertEquals("剩余次数：10", text(t, R.id.times_tv));
        // A code of 0 makes the spin fail and its msg appears as a toast.
        writeData("Api_ApiEnvelope_rlp.json", "{\"code\":0,\"msg\":\"抽奖失败\"}");
        click(t, R.id.start);
        waitFor(() -> "抽奖失败".equals(ShadowToast.getTextOfLatestToast()));
        writeData("Api_ApiEnvelope_rlp.json", "{\"code\":1,\"data\":{\"result\":3}}");
        click(t, R.id.start);
        spin(t, "9");
        assertTrue(requested("/Api/ApiEnvelope/rlp?"));
        requests().clear();
        click(dialog(SuperGetRedBagDialog.class), R.id.ptGetLl);
        waitFor(() -> shown(GetRedBagSuccessDialog.class));
        assertTrue(asked("/Api/ApiEnvelope", "type=lp", "id=3"));
        assertEquals("+300红包币", text(dialog(GetRedBagSuccessDialog.class), R.id.score_tv));
        assertEquals("剩余次数：9", text(t, R.id.times_tv));
    }

    @Test
    public void extraSpinsDoubleToastAndNoSpinsLeft() throws Exception {
        // Starting with one spin, the label first drops to 0 and then reads 5, so result 5 adds
        // five spins once the spin completes.
        editData("Api_ApiInfo.json", "\"lp_count\":10", "\"lp_count\":1");
        writeData("Api_ApiEnvelope_rlp.json", "{\"code\":1,\"data\":{\"result\":5}}");
        TurntableDialog t = open();
        spin(t, "0");
        assertEquals("剩余次数：5", text(t, R.id.times_tv));
        writeData("Api_ApiEnvelope_rlp.json", "{\"code\":1,\"data\":{\"result\":6}}");
        // Result 6 spins the count down from 4 to 0; the last spin leaves the double-reward toast
        // and opens no prize dialog.
        for (int left = 4; left >= 0; left--) {
            spin(t, "" + left);
        }
        assertEquals("恭喜抽中：下次奖励翻倍", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(SuperGetRedBagDialog.class));
        requests().clear();
        // At zero spins the click toasts at once, and even after idling no rlp request is made.
        click(t, R.id.start);
        assertEquals("抽奖次数已用完", ShadowToast.getTextOfLatestToast());
        idleFor(5);
        assertFalse(requested("/Api/ApiEnvelope/rlp"));
    }

    @Test
    public void missingListOrSpinCountStartsNoSpin() throws Exception {
        // An empty list and a missing lp_count make the turntable button refuse to open the dialog
        // with a data-error toast.
        writeData("Api_ApiEnvelope_redList.json", "{\"code\":1,\"data\":{}}");
        editData("Api_ApiInfo.json", "\"lp_count\":10,", "");
        startApp();
        clickMain(R.id.zp_btn);
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(TurntableDialog.class));
        // Setting a list object with no entries lets the dialog open, but with lp_count still
        // missing start reports no spins left.
        Constants.sRedBagListBean = new Gson().fromJson("{\"list\":{}}", RedBagListBean.class);
        clickMain(R.id.zp_btn);
        requests().clear();
        click(dialog(TurntableDialog.class), R.id.start);
        assertEquals("抽奖次数已用完", ShadowToast.getTextOfLatestToast());
        idleFor(5);
        assertFalse(requested("/Api/ApiEnvelope/rlp"));
    }
}
