/*
 * Drives HomeActivityCopy against the test backend under different seed logins and checks the
 * labels it fills in, where each entry routes the user, and the double-back exit. Each step first
 * calls login with a seed token and then relaunches the screen through home(), which waits until
 * the main button has a label so the reply has been applied before anything is asserted. The login
 * and the SPUtils values set in one step carry over into the next launch, so the order of steps
 * within a test matters.
 */
package com.zallaria.mogubao.modules.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.zallaria.mogubao.AppTest;
import com.zallaria.mogubao.R;
import com.zallaria.mogubao.modules.loan.activity.BillInfoActivity;
import com.zallaria.mogubao.modules.other.view.activity.HomeActivityCopy;
import com.zallaria.mogubao.modules.other.view.activity.LoanConfirmActivity;
import com.zallaria.mogubao.modules.other.view.activity.LoginActivity;
import com.zallaria.mogubao.modules.other.view.activity.MineActivity;
import com.zallaria.mogubao.modules.other.view.activity.MyLoanActivity;
import com.zallaria.mogubao.modules.other.view.activity.NewsActivity;
import com.zallaria.mogubao.utils.SPUtils;

import org.junit.Test;

public class HomeActivityCopyTest extends AppTest {

    /**
     * Launches a fresh home screen and blocks until check_Quota has text. An empty label means the
     * first reply has not been applied yet, and entriesWaitForTheFirstReply shows that clicks made
     * before then start nothing.
     */
    private HomeActivityCopy home() throws InterruptedException {
        HomeActivityCopy home = launch(HomeActivityCopy.class);
        waitFor(() -> !text(home, R.id.check_Quota).isEmpty());
        return home;
    }

    @Test
    public void entriesWaitForTheFirstReply() {
        login("seed-verified");
        // With the backend lock held, all three entries are clicked before the screen knows the
        // account state.
        synchronized (backend) { // holds the backend's replies back
            HomeActivityCopy home = launch(HomeActivityCopy.class);
            for (int entry : new int[]{R.id.check_Quota, R.id.tv_immediate_repayment, R.id.rl_info}) {
                click(home, entry);
            }
            // Nothing may be started, because without a reply the screen has no state to route by.
            assertNull(next(home));
        }
    }

    @Test
    public void showsEachStateOfTheAccount() throws Exception {
        login("seed-verified");
        HomeActivityCopy home = home();
        assertEquals("立即借款", text(home, R.id.check_Quota));
        assertEquals("¥8000", text(home, R.id.tv_quota));
        assertEquals("您的有效额度将于2027-01-31失效", text(home, R.id.tv_desc));
        assertEquals("2100.00", text(home, R.id.tv_amount_returned));
        assertEquals("借款利率下调", text(home, R.id.tv_info_news));
        // The reply also stores days and minAmt in SPUtils. LoanFlowTest seeds the same two keys
        // by hand for screens launched without the home screen.
        assertEquals("14", SPUtils.getString("days", ""));
        assertEquals("500", SPUtils.getString("minAmt", ""));

        login("seed-operator");
        home = home();
        assertEquals("申请额度", text(home, R.id.check_Quota));
        assertEquals("¥20000", text(home, R.id.tv_quota));
        assertEquals("0.00", text(home, R.id.tv_amount_returned));
        // For the operator seed the expiry line is hidden rather than left empty.
        assertEquals(View.GONE, home.findViewById(R.id.tv_desc).getVisibility());

        // The login is unchanged, yet a stored detailStatus of 6 lowers the shown quota on the
        // next launch, so the figure depends on that stored key as well as on the reply.
        SPUtils.putString("detailStatus", "6");
        home = home();
        assertEquals("申请额度", text(home, R.id.check_Quota));
        assertEquals("¥5000", text(home, R.id.tv_quota));
    }

    @Test
    public void mainButtonLogsInBorrowsOrApplies() throws Exception {
        // No login has been made yet, so the main button routes to LoginActivity.
        HomeActivityCopy home = home();
        click(home, R.id.check_Quota);
        assertOpens(LoginActivity.class, next(home));

        login("seed-verified");
        home = home();
        click(home, R.id.check_Quota);
        Intent intent = waitNext(home);
        assertOpens(MyLoanActivity.class, intent);
        // The daily rate travels as a string extra, the same form that LoanFlowTest.fees() builds.
        assertEquals("0.05", intent.getStringExtra("dayInterestRate"));

        login("seed-operator");
        home = home();
        click(home, R.id.check_Quota);
        intent = next(home);
        assertOpens(LoanConfirmActivity.class, intent);
        assertEquals("30", intent.getStringExtra("platformFee"));
        assertEquals("20", intent.getStringExtra("poundageFee"));
    }

    @Test
    public void repaymentNewsAndPersonalCentre() throws Exception {
        HomeActivityCopy home = home();
        click(home, R.id.tv_immediate_repayment);
        assertOpens(LoginActivity.class, next(home));
        click(home, R.id.rl_info);
        assertOpens(LoginActivity.class, next(home));
        click(home, R.id.personal_center);
        assertOpens(MineActivity.class, next(home));

        login("seed-operator");
        HomeActivityCopy noOrder = home();
        // The operator seed has no order to repay, so the repayment entry only shows a toast. The
        // lambda captures noOrder because home is reassigned below and so is not effectively
        // final.
        assertEquals("暂无订单可以还款", toastAfter(() -> click(noOrder, R.id.tv_immediate_repayment)));

        login("seed-verified");
        home = home();
        click(home, R.id.tv_immediate_repayment);
        Intent intent = next(home);
        assertOpens(BillInfoActivity.class, intent);
        // The bill id is the verified seed's order 1003, the same id that the third row of
        // PayMoneyActivity opens in RecordsTest.
        assertEquals("1003", intent.getStringExtra("id"));
        assertEquals("immediate", intent.getStringExtra("flag"));
        click(home, R.id.rl_info);
        assertOpens(NewsActivity.class, next(home));
    }

    @Test
    public void backTwiceQuickly() throws Exception {
        HomeActivityCopy home = home();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns with a toast and leaves the activity running. The second
        // press comes straight after it, inside the short window, and finishes the screen.
        assertEquals("再按一次退出蘑菇宝", toastAfter(() -> home.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
