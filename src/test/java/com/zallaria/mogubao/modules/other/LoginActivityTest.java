/*
 * Exercises LoginActivity's input checks, its code request and countdown, the login that stores
 * the session, and the user agreement page. type() sets both fields directly, so each check is
 * driven only by the field contents. backend.codes records the code issued per phone number, which
 * lets a test read the correct code and also build a wrong one.
 */
package com.zallaria.mogubao.modules.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zallaria.mogubao.AppTest;
import com.zallaria.mogubao.R;
import com.zallaria.mogubao.modules.other.view.activity.CommonWebActivity;
import com.zallaria.mogubao.modules.other.view.activity.HomeActivityCopy;
import com.zallaria.mogubao.modules.other.view.activity.LoginActivity;
import com.zallaria.mogubao.utils.SPUtils;

import org.junit.Test;

import java.net.URL;
import java.util.Scanner;

public class LoginActivityTest extends AppTest {

    private static void type(LoginActivity login, String phone, String code) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
    }

    @Test
    public void codeRequestChecksThePhoneThenCountsDown() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        assertEquals("手机号不能为空", toastAfter(() -> click(login, R.id.tv_code)));
        // The ten-digit number starting with 2 fails the format check, while the eleven-digit
        // number below passes.
        type(login, "2380000000", "");
        assertEquals("请输入正确的手机号", toastAfter(() -> click(login, R.id.tv_code)));
        type(login, "13912345678", "");
        click(login, R.id.tv_code);
        waitFor(() -> !login.findViewById(R.id.tv_code).isEnabled());
        // After a valid request the button is disabled and counts down, starting at 60 seconds.
        assertEquals("60 s", text(login, R.id.tv_code));
        assertTrue(backend.codes.containsKey("13912345678"));
    }

    @Test
    public void loginChecksInOrderThenSavesTheToken() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // The checks run in a fixed order: empty phone, empty code, phone format, agreement box,
        // then the code itself. Each step below fixes only the earlier problem so that the next
        // message shows.
        assertEquals("手机号不能为空", toastAfter(() -> click(login, R.id.btn_login)));
        type(login, "1391234567", "");
        assertEquals("验证码不能为空", toastAfter(() -> click(login, R.id.btn_login)));
        type(login, "1391234567", "123456");
        assertEquals("请输入正确的手机号", toastAfter(() -> click(login, R.id.btn_login)));
        type(login, "13912345678", "");
        click(login, R.id.tv_code);
        waitFor(() -> backend.codes.containsKey("13912345678"));
        String code = backend.codes.get("13912345678");
        // This builds a code that is sure to differ from the issued one: 111111 if the issued code
        // is 000000, and 000000 otherwise.
        type(login, "13912345678", code.equals("000000") ? "111111" : "000000");
        assertEquals("请先阅读用户协议！", toastAfter(() -> click(login, R.id.btn_login)));
        ((CheckBox) login.findViewById(R.id.login_agree_agreement)).setChecked(true);
        // With the box now checked, the wrong code reaches the backend and is rejected, and no
        // login is stored.
        assertEquals("验证码错误", toastAfter(() -> click(login, R.id.btn_login)));
        assertFalse(SPUtils.isLogin());

        type(login, "13912345678", code);
        click(login, R.id.btn_login);
        // On success the screen finishes after storing the login and the phone number.
        waitFor(login::isFinishing);
        assertTrue(SPUtils.isLogin());
        assertEquals("13912345678", SPUtils.getString("phone", ""));
        HomeActivityCopy home = launch(HomeActivityCopy.class);
        waitFor(() -> !text(home, R.id.check_Quota).isEmpty());
        // A newly registered account sees the apply label on the home screen.
        assertEquals("申请额度", text(home, R.id.check_Quota));
    }

    @Test
    public void agreementOpensTheServedPage() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_xieyi);
        Intent intent = next(login);
        assertOpens(CommonWebActivity.class, intent);
        String url = backend.url() + "h5/user_agreement.html";
        assertEquals(url, intent.getStringExtra(CommonWebActivity.URL));
        CommonWebActivity web = launch(CommonWebActivity.class, intent);
        assertEquals("用户协议", text(web, R.id.tv_toolbar_title));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
        // The test also reads the page over HTTP, confirming that the served file contains the
        // agreement title and not only that the WebView was pointed at it.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
    }
}
