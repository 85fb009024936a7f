/*
 * Checks the personal centre for logged-out and logged-in users: the account line, logout, which
 * entries need a login, the bill entry that routes to the next missing verification step, raising
 * the quota, and the service call. mine() relaunches the screen and waits for either label,
 * because a logged-out screen fills tv_name and a logged-in one fills tv_use. Confirmation dialogs
 * are DialogFragments found by tag, and confirm() reads one and presses a button on it after
 * draining the main looper.
 */
package com.zallaria.mogubao.modules.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaria.mogubao.AppTest;
import com.zallaria.mogubao.R;
import com.zallaria.mogubao.common.Constant;
import com.zallaria.mogubao.modules.certified.activity.FeedbackActivity;
import com.zallaria.mogubao.modules.certified.activity.OperatorActivity;
import com.zallaria.mogubao.modules.certified.activity.QqActivity;
import com.zallaria.mogubao.modules.certified.activity.ZhimaActivity;
import com.zallaria.mogubao.modules.loan.activity.BillActivity;
import com.zallaria.mogubao.modules.loan.activity.MentioningActivity;
import com.zallaria.mogubao.modules.other.view.activity.BorrowRecordActivity;
import com.zallaria.mogubao.modules.other.view.activity.CommonWebActivity;
import com.zallaria.mogubao.modules.other.view.activity.LoginActivity;
import com.zallaria.mogubao.modules.other.view.activity.MineActivity;
import com.zallaria.mogubao.modules.other.view.activity.MineInfoActivity;
import com.zallaria.mogubao.modules.other.view.activity.PayMoneyActivity;
import com.zallaria.mogubao.utils.SPUtils;

import org.junit.Test;

public class MineActivityTest extends AppTest {

    private MineActivity mine() throws InterruptedException {
        MineActivity mine = launch(MineActivity.class);
        // Either label is enough to wait on, since only one of them is filled, depending on the
        // login state.
        waitFor(() -> !text(mine, R.id.tv_name).isEmpty() || !text(mine, R.id.tv_use).isEmpty());
        return mine;
    }

    /** The dialog shown under tag: its text, then a click on its button. */
    private static String confirm(MineActivity mine, String tag, int button) {
        // The first idle lets a pending fragment transaction attach the dialog's view. The second
        // idle runs the work posted by the click before the caller asserts.
        idle();
        View view = ((DialogFragment) mine.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        String text = ((TextView) view.findViewById(R.id.tv_dialog_content)).getText().toString();
        view.findViewById(button).performClick();
        idle();
        return text;
    }

    @Test
    public void showsTheAccountOrTheLoginEntry() throws Exception {
        MineActivity mine = mine();
        assertEquals("登录/注册", text(mine, R.id.tv_name));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_persopn_info).getVisibility());
        // The phone number sits in the second child of vi_service, not in a view with its own id.
        TextView service = (TextView) ((ViewGroup) mine.findViewById(R.id.vi_service)).getChildAt(1);
        assertEquals("400-800-1234", service.getText().toString());

        login("seed-verified");
        mine = mine();
        assertEquals("13800000001", text(mine, R.id.tv_use));
        assertEquals("信用额度:  ¥8000", text(mine, R.id.tv_info));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_name).getVisibility());
        // As on the home screen, detailStatus 6 lowers the shown quota from 8000 to 6000.
        SPUtils.putString("detailStatus", "6");
        mine = mine();
        assertEquals("信用额度:  ¥6000", text(mine, R.id.tv_info));
    }

    @Test
    public void logoutClearsTheUser() throws Exception {
        login("seed-verified");
        MineActivity mine = mine();
        click(mine, R.id.tv_logout);
        assertEquals("确定要退出登录吗？", confirm(mine, "mimeHintDialog", R.id.btn_determine));
        assertFalse(SPUtils.isLogin());
        // The login label comes back only after the screen refreshes, so the test waits for it.
        waitFor(() -> "登录/注册".equals(text(mine, R.id.tv_name)));
    }

    @Test
    public void entriesNeedALogin() throws Exception {
        int[] entries = {R.id.tv_repayment, R.id.tv_extension, R.id.tv_order, R.id.vi_feedback, R.id.vi_bill};
        // targets is one entry shorter than entries. vi_bill is the fifth entry and routes by
        // verification state instead, so the loop that runs after login stops before it.
        Class<?>[] targets = {PayMoneyActivity.class, BorrowRecordActivity.class, BillActivity.class, FeedbackActivity.class};
        MineActivity mine = mine();
        for (int entry : entries) {
            click(mine, entry);
            assertOpens(LoginActivity.class, next(mine));
        }
        login("seed-verified");
        mine = mine();
        for (int i = 0; i < targets.length; i++) {
            click(mine, entries[i]);
            assertOpens(targets[i], next(mine));
        }
        // The about entry needs no login and opens the served page with a title.
        click(mine, R.id.vi_about);
        Intent about = next(mine);
        assertOpens(CommonWebActivity.class, about);
        assertEquals("关于我们", about.getStringExtra("title"));
        assertEquals(backend.url() + "h5/about_us.html", about.getStringExtra("url"));
        // The back icon finishes the screen.
        click(mine, R.id.iv_mine_back);
        assertTrue(mine.isFinishing());
    }

    @Test
    public void billEntryRoutesToTheNextVerificationStep() throws Exception {
        // The seeds are paired by index with the screen each should reach. The same mine instance
        // is reused across logins, so the bill entry reads the current login at click time.
        String[] tokens = {"seed-zhima", "seed-operator", "seed-qq", "seed-verified"};
        Class<?>[] steps = {ZhimaActivity.class, OperatorActivity.class, QqActivity.class, MineInfoActivity.class};
        MineActivity mine = mine();
        for (int i = 0; i < tokens.length; i++) {
            login(tokens[i]);
            click(mine, R.id.vi_bill);
            assertOpens(steps[i], waitNext(mine));
        }
        // verifyState with state 5 starts no screen.
        mine.verifyState("5");
        assertNull(next(mine));
        // An empty creditStatus blocks the bill entry with a toast telling the user to finish the
        // quota application on the home screen.
        SPUtils.putString("creditStatus", "");
        assertEquals("请在首页完成额度申请", toastAfter(() -> click(mine, R.id.vi_bill)));
    }

    @Test
    public void raiseQuotaOpensOrExplains() throws Exception {
        login("seed-verified");
        MineActivity mine = mine();
        click(mine, R.id.btn_mentioning);
        assertOpens(MentioningActivity.class, waitNext(mine));

        login("seed-zhima");
        MineActivity notVerified = mine();
        click(notVerified, R.id.btn_mentioning);
        // The dialog appears only after a reply, so the test waits for its fragment before reading
        // it.
        waitFor(() -> notVerified.getSupportFragmentManager().findFragmentByTag("amountDialog") != null);
        assertEquals("请先完成全部认证", confirm(notVerified, "amountDialog", R.id.btn_determine));
    }

    @Test
    public void serviceDialsThePhoneAndALockedAccountIsSentToIt() throws Exception {
        MineActivity mine = mine();
        click(mine, R.id.vi_service);
        assertEquals("是否拨打客服电话？", confirm(mine, "myHintDialog", R.id.btn_my_determine));
        // Confirming leads to an intent whose data is the tel: URI of the service number.
        assertEquals("tel:400-800-1234", next(mine).getDataString());

        // servicePhone is a static field. The locked-account dialog dials whatever it holds at
        // that moment, here a different number.
        Constant.servicePhone = "400-800-5678";
        login("seed-locked");
        // The screen is launched directly instead of through mine(), because for a locked account
        // the test waits on the dialog rather than on the labels.
        MineActivity locked = launch(MineActivity.class);
        waitFor(() -> locked.getSupportFragmentManager().findFragmentByTag("myHintDialog") != null);
        assertEquals("账户异常，请联系客服", confirm(locked, "myHintDialog", R.id.btn_my_determine));
        Intent dial = next(locked);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-5678", dial.getDataString());
        // Calling showError again while the dialog is up only has to complete without an
        // exception.
        locked.showError("账户已冻结", 1, Constant.servicePhone);
        idle();
    }
}
