/*
 * Covers the withdraw paths. An unbound account gets the WeChat login dialog on top of either
 * withdraw dialog. A bound account's super and trial withdrawals send their request and toast. The
 * withdraw list withdraws the chosen amount, rejects a missing choice and closes when its list
 * fails to load. bound() edits the fixture before startApp(), so it must run first in tests that
 * need a bound account. A new Constants.sUserInfoBean reference marks the refresh that follows
 * each withdrawal.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.rentebex.puzzle.dialogs.*;
import org.junit.Test;

public class WithdrawTest extends AppCase {
    /**
     * The fixture is edited before startApp(), so the first user-info fetch already reports
     * wx_bind true.
     */
    private void bound() throws Exception {
        editData("Api_ApiInfo.json", "\"wx_bind\":false", "\"wx_bind\":true");
        startApp();
    }

    /**
     * Shows the withdraw dialog directly rather than through a main-screen button, then taps its
     * open button.
     */
    private void openSuper() {
        WithdrawDialog.getNewInstance().show(activity.getSupportFragmentManager());
        idle();
        click(dialog(WithdrawDialog.class), R.id.open);
    }

    @Test
    public void unboundAccountIsSentToWeChatLogin() {
        startApp();
        openSuper();
        // Both dialogs stay shown, so the login dialog opens on top of the withdraw dialog rather
        // than replacing it.
        assertTrue(shown(WxLoginDialog.class) && shown(WithdrawDialog.class));
        clickMain(R.id.tryout_btn);
        click(dialog(TryoutWithdrawDialog.class), R.id.open);
        assertTrue(shown(WxLoginDialog.class) && shown(TryoutWithdrawDialog.class));
    }

    @Test
    public void superWithdraw() throws Exception {
        bound();
        Object user = Constants.sUserInfoBean;
        openSuper();
        assertFalse(shown(WithdrawDialog.class));
        // The reference was captured before the click, so this wait ends only when a new user-info
        // object arrives after the withdrawal.
        waitFor(() -> Constants.sUserInfoBean != user);
        assertTrue(requested("/Api/ApiEnvelope/su?"));
        assertEquals("提现成功", getTextOfLatestToast());
    }

    @Test
    public void trialWithdraw() throws Exception {
        bound();
        Object user = Constants.sUserInfoBean;
        clickMain(R.id.tryout_btn);
        click(dialog(TryoutWithdrawDialog.class), R.id.open);
        assertFalse(shown(TryoutWithdrawDialog.class));
        waitFor(() -> Constants.sUserInfoBean != user);
        assertTrue(requested("/Api/ApiWithDraw/tryout?"));
        assertEquals("体验提现成功，请在微信查收", getTextOfLatestToast());
    }

    private WithdrawListDialog openList() throws Exception {
        bound();
        clickMain(R.id.withdraw_btn);
        WithdrawListDialog d = dialog(WithdrawListDialog.class);
        // The list loads asynchronously; waiting for all six rows makes sure row 3 exists before
        // it is clicked.
        waitFor(() -> ((RecyclerView) view(d, R.id.withdraw_rv)).getChildCount() == 6);
        return d;
    }

    @Test
    public void withdrawListWithdrawsTheChosenAmount() throws Exception {
        WithdrawListDialog d = openList();
        // The fourth row is the 10 yuan option in this fixture, as the label check shows.
        click(((RecyclerView) view(d, R.id.withdraw_rv)).getChildAt(3));
        assertEquals("可提现10元", ((TextView) view(d, R.id.can_withdraw_tv)).getText().toString());
        Object user = Constants.sUserInfoBean;
        click(d, R.id.video_coin_number_tv);
        waitFor(() -> Constants.sUserInfoBean != user);
        assertFalse(shown(WithdrawListDialog.class));
        // The regex needs amount=10 followed by & or the end, so amount=100 would not match.
        assertTrue(requests().stream().anyMatch(r -> r.matches("/Api/ApiWithDraw/amount\\?.*amount=10(&.*)?")));
        assertEquals("提现申请已提交", getTextOfLatestToast());
    }

    @Test
    public void withdrawListRejectsNoChoiceAndClosesOnFailedLoad() throws Exception {
        WithdrawListDialog d = openList();
        click(d, R.id.video_coin_number_tv);
        assertEquals("请选择提现金额", getTextOfLatestToast());
        assertTrue(shown(WithdrawListDialog.class));
        click(d, R.id.closeIv);

        // A lone brace is not valid JSON, so the list load fails and the dialog closes itself with
        // a toast.
        writeData("Api_ApiWithDraw_getList.json", "{");
        clickMain(R.id.withdraw_btn);
        waitFor(() -> !shown(WithdrawListDialog.class));
        assertEquals("提现列表获取失败", getTextOfLatestToast());
    }
}
