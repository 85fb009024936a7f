/*
 * Checks the start screen and how an error reply reaches the user. The splash screen stores the
 * service phone in Constant, finishes and opens HomeActivityCopy, and with no login the home
 * screen shows the 20000 quota and the check-quota label.
 */
package com.zallaria.mogubao.modules.other;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zallaria.mogubao.AppTest;
import com.zallaria.mogubao.R;
import com.zallaria.mogubao.common.Constant;
import com.zallaria.mogubao.modules.other.view.activity.HomeActivityCopy;
import com.zallaria.mogubao.modules.other.view.activity.PayMoneyActivity;
import com.zallaria.mogubao.modules.other.view.activity.SplashActivity;

import org.junit.Test;

public class SplashActivityTest extends AppTest {

    @Test
    public void startOpensHomeWithTheLoggedOutQuota() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        waitFor(splash::isFinishing);
        // The static service phone is already set from the reply by the time the splash screen
        // finishes.
        assertEquals("400-800-1234", Constant.servicePhone);
        Intent home = next(splash);
        assertOpens(HomeActivityCopy.class, home);
        HomeActivityCopy activity = launch(HomeActivityCopy.class, home);
        waitFor(() -> !text(activity, R.id.tv_quota).isEmpty());
        assertEquals("¥20000", text(activity, R.id.tv_quota));
        assertEquals("查看我的额度", text(activity, R.id.check_Quota));
    }

    @Test
    public void replyWithAnErrorCodeIsShownByTheView() throws Exception {
        login("no-such-token");
        // The unknown token makes the backend answer with an error code, and the view shows the
        // reply's message as a toast during the launch.
        assertEquals("请先登录", toastAfter(() -> launch(PayMoneyActivity.class)));
    }
}
