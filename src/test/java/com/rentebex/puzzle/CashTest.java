/*
 * Checks that the cash dialog shows the served score and tip, and that claiming closes it and
 * passes the same 25000 score on to the success dialog.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.*;

import com.rentebex.puzzle.dialogs.*;

import org.junit.Test;

public class CashTest extends AppCase {

    @Test
    public void cashDialogHandsScoreToSuccessDialog() {
        startApp();
        clickMain(R.id.cash_btn);
        GetCashDialog d = dialog(GetCashDialog.class);
        assertEquals("25000", text(d, R.id.tv2));
        assertEquals("您有3000个红包币≈0.0元", text(d, R.id.tipsTv));
        click(d, R.id.getRedBagIv);
        assertFalse(shown(GetCashDialog.class));
        assertEquals("+25000红包币", text(dialog(GetRedBagSuccessDialog.class), R.id.score_tv));
    }
}
