/*
 * Walks the loan path through confirmation, quota, amount calculation, contract signing and the
 * news list, launching each activity on its own with the extras the previous screen would pass.
 * fees() supplies the three fee extras, and the assertions check both which screen starts and that
 * those extras survive each hand-off. Results flow back through startActivityForResult: the
 * calculation screen sets code 3, and QuotaActivity turns that into its own code 2 and finishes.
 */
package com.zallaria.mogubao.modules.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.zallaria.mogubao.AppTest;
import com.zallaria.mogubao.R;
import com.zallaria.mogubao.modules.certified.activity.ZhimaActivity;
import com.zallaria.mogubao.modules.other.view.activity.AmountCalculationActivity;
import com.zallaria.mogubao.modules.other.view.activity.ContractWebActivity;
import com.zallaria.mogubao.modules.other.view.activity.LoanConfirmActivity;
import com.zallaria.mogubao.modules.other.view.activity.LoginActivity;
import com.zallaria.mogubao.modules.other.view.activity.MessageActivity;
import com.zallaria.mogubao.modules.other.view.activity.MyLoanActivity;
import com.zallaria.mogubao.modules.other.view.activity.NewsActivity;
import com.zallaria.mogubao.modules.other.view.activity.PayMoneyActivity;
import com.zallaria.mogubao.modules.other.view.activity.QuotaActivity;
import com.zallaria.mogubao.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoanFlowTest extends AppTest {

    /**
     * These are string extras, not numbers, and they are used as the starting extras for every
     * launch in this class that needs fee data.
     */
    private static Intent fees() {
        return new Intent().putExtra("dayInterestRate", "0.05").putExtra("platformFee", "30").putExtra("poundageFee", "20");
    }

    @Test
    public void loanConfirmRoutesByLoginAndCredit() throws Exception {
        LoanConfirmActivity confirm = launch(LoanConfirmActivity.class, fees());
        // No one is logged in yet, so confirming opens LoginActivity.
        click(confirm, R.id.bt_confirm_perfect);
        assertOpens(LoginActivity.class, next(confirm));
        login("seed-verified");
        // creditStatus is read from SPUtils at click time, so changing it between clicks on the
        // same screen changes the route. With true, the next screen still carries platformFee;
        // with false, the click goes to QuotaActivity.
        SPUtils.putString("creditStatus", "true");
        click(confirm, R.id.bt_confirm_perfect);
        assertEquals("30", next(confirm).getStringExtra("platformFee"));
        SPUtils.putString("creditStatus", "false");
        click(confirm, R.id.bt_confirm_perfect);
        Intent quota = next(confirm);
        assertOpens(QuotaActivity.class, quota);
        assertEquals("20", quota.getStringExtra("poundageFee"));

        // submitOrder takes a raw reply body. Text that is not JSON, an object without
        // detailStatus, and the status 9 all start nothing.
        confirm.submitOrder("not json");
        confirm.submitOrder("{}");
        confirm.submitOrder("{\"detailStatus\":\"9\"}");
        assertNull(next(confirm));
        // Status 1 sends the user to ZhimaActivity.
        confirm.submitOrder("{\"detailStatus\":\"1\"}");
        assertOpens(ZhimaActivity.class, next(confirm));
        // Status 5 opens a screen that carries a progress message and also finishes the
        // confirmation screen.
        confirm.submitOrder("{\"detailStatus\":\"5\"}");
        assertEquals("正在完成，放款审批", next(confirm).getStringExtra("content"));
        assertTrue(confirm.isFinishing());
        // A result code of 2 that arrives after the screen is already finishing leaves it
        // finishing and raises no exception.
        shadowOf(confirm).receiveResult(quota, 2, null);
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void quotaShowsTheComputedQuotaAndClosesAfterTheCalculation() throws Exception {
        login("seed-zhima");
        QuotaActivity quota = launch(QuotaActivity.class, fees());
        // Both labels are filled from replies, so the test waits for both before asserting.
        waitFor(() -> !text(quota, R.id.tv_quota).isEmpty() && !text(quota, R.id.tv_section).isEmpty());
        assertEquals("¥2000", text(quota, R.id.tv_quota));
        // The range runs up to the shown quota of 2000.
        assertEquals("可借范围: ¥500 - ¥2000", text(quota, R.id.tv_section));
        click(quota, R.id.btn_quota);
        // btn_quota starts its screen for a result, so the intent is read with
        // getNextStartedActivityForResult rather than with next.
        Intent calculation = shadowOf(quota).getNextStartedActivityForResult().intent;
        assertOpens(AmountCalculationActivity.class, calculation);
        // Code 3 from the calculation screen makes QuotaActivity set result 2 and finish.
        shadowOf(quota).receiveResult(calculation, 3, null);
        assertEquals(2, shadowOf(quota).getResultCode());
        assertTrue(quota.isFinishing());
    }

    @Test
    public void calculationWithoutAnOrderOpensNews() throws Exception {
        AmountCalculationActivity calculation = launch(AmountCalculationActivity.class, fees());
        // Without order extras the screen shows the plain calculating text. With the extras that
        // ContractWebActivity passes, it shows the approval text instead, as in
        // myLoanSignsTheContractAndSubmitsTheOrder.
        assertEquals("额度计算...", text(calculation, R.id.tv_show));
        // The hand-off to NewsActivity is delayed, so the test awaits it. The fee extras are
        // forwarded, and result code 3 is left for the caller.
        Intent news = waitNext(calculation);
        assertOpens(NewsActivity.class, news);
        assertEquals("0.05", news.getStringExtra("dayInterestRate"));
        assertEquals(3, shadowOf(calculation).getResultCode());

        // This instance is destroyed right after setup. After a 3 s wait and a drain of the main
        // looper it must have started nothing, so the delayed hand-off does not fire once the
        // activity is gone.
        AmountCalculationActivity left = Robolectric.buildActivity(AmountCalculationActivity.class).setup().destroy().get();
        Thread.sleep(3000);
        idle();
        assertNull(next(left));
    }

    @Test
    public void myLoanSignsTheContractAndSubmitsTheOrder() throws Exception {
        // The zhima seed is not fully verified, so the loan button leads to ZhimaActivity and
        // stores detailStatus 1.
        login("seed-zhima");
        SPUtils.putString("minAmt", "500");
        MyLoanActivity notVerified = launch(MyLoanActivity.class);
        click(notVerified, R.id.btn_loan);
        assertOpens(ZhimaActivity.class, waitNext(notVerified));
        assertEquals("1", SPUtils.getString("detailStatus", ""));

        login("seed-verified");
        // days is read from SPUtils and later reappears as an extra of the submit intent.
        SPUtils.putString("days", "14");
        MyLoanActivity loan = launch(MyLoanActivity.class, fees());
        waitFor(() -> !text(loan, R.id.tv_use_amt).isEmpty());
        assertEquals("可用额度: ¥6000", text(loan, R.id.tv_use_amt));
        click(loan, R.id.btn_loan);
        Intent contract = waitNext(loan);
        assertOpens(ContractWebActivity.class, contract);
        // The order number returned for the loan is passed to the contract screen. The new order
        // then shows up as a fourth row in PayMoneyActivity below, after the seed's three.
        assertEquals("1004", contract.getStringExtra("orderNo"));

        ContractWebActivity web = launch(ContractWebActivity.class, contract);
        WebView webView = web.findViewById(R.id.wv_web);
        // The contract page is loaded from the test backend.
        assertEquals(backend.url() + "h5/loan_service2.html", shadowOf(webView).getLastLoadedUrl());
        // Starting a load of fangk.html is the signal the screen reacts to: it finishes and starts
        // the next screen with the order data.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, backend.url() + "h5/fangk.html", null);
        assertTrue(web.isFinishing());
        Intent submit = next(web);
        // applyAmt is the stored minAmt of 500. days and poundageFee come through from SPUtils and
        // the launch extras.
        assertEquals("500", submit.getStringExtra("applyAmt"));
        assertEquals("14", submit.getStringExtra("days"));
        assertEquals("20", submit.getStringExtra("poundageFee"));

        AmountCalculationActivity calculation = launch(AmountCalculationActivity.class, submit);
        // With the submit extras the calculation screen shows the approval text with trailing
        // dots, unlike the message that LoanConfirmActivity passes for status 5.
        assertEquals("正在完成，放款审批...", text(calculation, R.id.tv_show));
        assertOpens(NewsActivity.class, waitNext(calculation));
        PayMoneyActivity orders = launch(PayMoneyActivity.class);
        ListView list = orders.findViewById(R.id.lv_pay_money);
        // The list holds the seed's three orders plus the one just submitted, and the new order is
        // the last row, showing 500 under review.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertTrue(list.getAdapter().getItem(3).toString().endsWith("¥500  审核中"));
    }

    @Test
    public void newsListsTheMessagesAndOpensThem() throws Exception {
        login("seed-verified");
        SPUtils.putString("minAmt", "500");
        SPUtils.putString("days", "14");
        // The fee extras are needed because btn_borrow below forwards them to MyLoanActivity.
        NewsActivity news = launch(NewsActivity.class, fees());
        ListView list = news.findViewById(R.id.lv_news);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Clicking row 0 starts MessageActivity with the message id under MSG_ID. MessageActivity
        // then loads the title, date and body from that id.
        list.performItemClick(null, 0, 0);
        Intent intent = next(news);
        assertEquals("2", intent.getStringExtra(MessageActivity.MSG_ID));
        MessageActivity message = launch(MessageActivity.class, intent);
        waitFor(() -> !text(message, R.id.tv_message_name).isEmpty());
        assertEquals("借款利率下调", text(message, R.id.tv_message_name));
        assertEquals("2026-12-01", text(message, R.id.tv_message_date));
        assertEquals("即日起日利率下调至0.05%。", text(message, R.id.tv_message_context));

        click(news, R.id.btn_borrow);
        Intent loan = waitNext(news);
        assertOpens(MyLoanActivity.class, loan);
        assertEquals("30", loan.getStringExtra("platformFee"));
        // Unlike the contract screen, the news screen stays open after handing off to
        // MyLoanActivity.
        assertFalse(news.isFinishing());
    }
}
