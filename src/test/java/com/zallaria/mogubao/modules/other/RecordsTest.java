/*
 * Covers the record screens: BorrowRecordActivity splitting orders into borrow and repayment tabs,
 * PayMoneyActivity opening a bill, and BankChangeActivity showing a masked card number and a bank
 * icon. BorrowRecordActivity reloads when resumed, so a single ActivityController is paused and
 * resumed after each login switch rather than a new screen being launched. rows() reaches each
 * tab's list through the fragment manager.
 */
package com.zallaria.mogubao.modules.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallaria.mogubao.AppTest;
import com.zallaria.mogubao.R;
import com.zallaria.mogubao.modules.certified.activity.BankActivity;
import com.zallaria.mogubao.modules.loan.activity.BillInfoActivity;
import com.zallaria.mogubao.modules.other.view.activity.BankChangeActivity;
import com.zallaria.mogubao.modules.other.view.activity.BorrowRecordActivity;
import com.zallaria.mogubao.modules.other.view.activity.LoginActivity;
import com.zallaria.mogubao.modules.other.view.activity.PayMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RecordsTest extends AppTest {

    /**
     * This relies on the fragment list being in tab order and on each fragment's root view being
     * the ListView.
     */
    private static ListAdapter rows(BorrowRecordActivity records, int tab) {
        Fragment fragment = records.getSupportFragmentManager().getFragments().get(tab);
        return ((ListView) fragment.getView()).getAdapter();
    }

    @Test
    public void borrowRecordSplitsTheOrdersByStatus() throws Exception {
        login("seed-zhima");
        ActivityController<BorrowRecordActivity> controller = Robolectric.buildActivity(BorrowRecordActivity.class).setup();
        BorrowRecordActivity records = controller.get();
        // An account with no orders shows the empty icon and hides the pager.
        waitFor(() -> records.findViewById(R.id.iv_not_icon).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, records.findViewById(R.id.vp_news_message).getVisibility());

        login("seed-verified");
        // Pausing and resuming the same instance makes it reload under the new login.
        controller.pause().resume();
        waitFor(() -> records.getSupportFragmentManager().getFragments().size() == 2);
        TabLayout tabs = records.findViewById(R.id.tab_indicators);
        assertEquals("借款记录", tabs.getTabAt(0).getText().toString());
        assertEquals("还款记录", tabs.getTabAt(1).getText().toString());
        // The first tab holds the unpaid orders, including the rejected one, and the second tab
        // holds the repaid one.
        waitFor(() -> rows(records, 0).getCount() == 2);
        assertEquals("2026-10-01  ¥3000  审核未通过", rows(records, 0).getItem(0));
        assertEquals("2026-11-15  ¥2000  待还款", rows(records, 0).getItem(1));
        assertEquals(1, rows(records, 1).getCount());
        assertEquals("2026-09-01  ¥1000  已还款", rows(records, 1).getItem(0));
        assertEquals(View.VISIBLE, records.findViewById(R.id.vp_news_message).getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.iv_not_icon).getVisibility());

        login("seed-qq");
        controller.pause().resume();
        // The qq seed has a single borrow record, which replaces the earlier rows.
        waitFor(() -> rows(records, 0).getCount() == 1);
    }

    @Test
    public void repayTabAsksALoggedOutUserToLogIn() {
        BorrowRecordActivity records = launch(BorrowRecordActivity.class);
        ViewPager pager = records.findViewById(R.id.vp_news_message);
        // While logged out, moving to the repay tab is undone, so the pager returns to 0 and a
        // prompt dialog offers the login.
        pager.setCurrentItem(1);
        idle();
        assertEquals(0, pager.getCurrentItem());
        View dialog = records.getSupportFragmentManager().findFragmentByTag("promptDialog").getView();
        assertEquals("暂未登录，请先登录", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        dialog.findViewById(R.id.btn_determine).performClick();
        assertOpens(LoginActivity.class, next(records));
    }

    @Test
    public void payMoneyOpensTheBillOfAnOrder() throws Exception {
        login("seed-verified");
        PayMoneyActivity pay = launch(PayMoneyActivity.class);
        ListView list = pay.findViewById(R.id.lv_pay_money);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The third row is order 1003, the same id that the home screen's repayment entry opens.
        list.performItemClick(null, 2, 2);
        Intent bill = next(pay);
        assertOpens(BillInfoActivity.class, bill);
        assertEquals("1003", bill.getStringExtra("id"));
    }

    @Test
    public void bankCardShowsTheMaskedNumberAndTheIcon() throws Exception {
        login("seed-verified");
        BankChangeActivity bank = launch(BankChangeActivity.class);
        waitFor(() -> !text(bank, R.id.tv_bank_info).isEmpty());
        // For 16 digits, the first four and the last three stay visible and the nine digits at
        // indices 4 to 12 become stars. Two blank lines separate the bank name from the number.
        assertEquals("招商银行\n\n6225*********678", text(bank, R.id.tv_bank_info));
        ImageView icon = bank.findViewById(R.id.iv_bank_icon);
        // The icon arrives asynchronously, so the test waits until the bitmap set from the reply
        // is 32 pixels wide.
        waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 32);

        click(bank, R.id.tv_toolbar_right);
        Intent change = next(bank);
        assertOpens(BankActivity.class, change);
        // The lookup defaults to true, so the assertion also fails if the certified extra is
        // missing.
        assertFalse(change.getBooleanExtra("certified", true));
    }

    @Test
    public void cardNumbersAreMaskedFromIndex4To12() {
        BankChangeActivity bank = launch(BankChangeActivity.class);
        // With the icon argument left empty, only the text is checked. A seven-digit number yields
        // 1234 followed by three stars, and so does a six-digit one.
        bank.setBankInfo("", "银行", "1234567");
        assertEquals("银行\n\n1234***", text(bank, R.id.tv_bank_info));
        bank.setBankInfo("", "银行", "123456");
        assertEquals("银行\n\n1234***", text(bank, R.id.tv_bank_info));
    }
}
