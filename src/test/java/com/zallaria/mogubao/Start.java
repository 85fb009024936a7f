package com.zallaria.mogubao;

import android.content.Intent;

import com.zallaria.mogubao.modules.other.view.activity.HomeActivityCopy;
import com.zallaria.mogubao.modules.other.view.activity.SplashActivity;

import org.junit.Test;

/**
 * Starts the app: the backend stand-in on a free port of 127.0.0.1, SplashActivity launched, and
 * what the home screen shows once it is in front. Run with: mvn -q test -Dtest=Start
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + backend.url());
        SplashActivity splash = launch(SplashActivity.class);
        waitFor(splash::isFinishing);
        Intent intent = next(splash);
        HomeActivityCopy home = launch(HomeActivityCopy.class, intent);
        waitFor(() -> !text(home, R.id.tv_quota).isEmpty());
        System.out.println("in front: " + intent.getComponent().getShortClassName());
        System.out.println("quota:    " + text(home, R.id.tv_quota));
        System.out.println("button:   " + text(home, R.id.check_Quota));
        System.out.println("to repay: " + text(home, R.id.tv_amount_returned));
    }
}
