/*
 * Checks the super red-bag dialog when an app is installed before its button is tapped. The first
 * tap keeps the dialog open and switches its button and tip images. The second tap launches the
 * installed app and replaces the dialog with the withdraw dialog.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.rentebex.puzzle.dialogs.*;
import org.junit.Test;

public class SuperRedBagTest extends AppCase {
    /**
     * Reads the drawable resource id that Robolectric recorded for the image, so the assertions
     * compare resource ids rather than bitmaps.
     */
    static int res(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void appInstalledDuringVideoIsOpenedForWithdraw() {
        startApp();
        clickMain(R.id.bp_btn);
        RecyclerView rv = view(dialog(BpDialog.class), R.id.bp_rv);
        click(rv.getChildAt(0));
        SuperGetRedBagDialog d = dialog(SuperGetRedBagDialog.class);
        ImageView btn = view(d, R.id.getRedBagIv);
        installApp("com.example.newapp", Long.MAX_VALUE / 2);
        click(btn);
        assertTrue(shown(SuperGetRedBagDialog.class));
        assertEquals(R.mipmap.btn_tx03, res(btn));
        assertEquals(R.mipmap.hbwz_tip2, res(view(d, R.id.tips_bg)));

        // The same button, now showing the new image, opens the installed package's MainActivity
        // instead of claiming a red bag.
        click(btn);
        assertEquals("com.example.newapp.MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(WithdrawDialog.class));
        assertFalse(shown(SuperGetRedBagDialog.class));
    }
}
