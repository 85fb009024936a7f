/*
 * Robolectric tests of the certification screens against the backend that AppTest starts, with
 * seeded login tokens choosing the account's state. They cover the Zhima screen's button, page and
 * routing, and the Moxie bind result. They also cover URL-based routing of the Zhima and common
 * web pages and the result screen's countdown back home. Replies arrive on the main looper, so the
 * tests wait with waitFor or waitNext before asserting on them.
 */
package com.zallaria.mogubao.modules.certified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zallaria.mogubao.AppTest;
import com.zallaria.mogubao.R;
import com.zallaria.mogubao.data.MoxieDetail;
import com.zallaria.mogubao.modules.certified.activity.BankActivity;
import com.zallaria.mogubao.modules.certified.activity.QqActivity;
import com.zallaria.mogubao.modules.certified.activity.ResultActivity;
import com.zallaria.mogubao.modules.certified.activity.ZhiMaWebActivity;
import com.zallaria.mogubao.modules.certified.activity.ZhimaActivity;
import com.zallaria.mogubao.modules.other.view.activity.CommonWebActivity;
import com.zallaria.mogubao.modules.other.view.activity.HomeActivityCopy;
import com.zallaria.mogubao.utils.JsonUtils;

import org.junit.Test;

import java.time.Duration;

public class CertifiedTest extends AppTest {

    @Test
    public void zhimaOpensItsPageAndMovesOnOnceDone() throws Exception {
        // With seed-zhima the screen stays open, showing 下一步 and the bottom image.
        login("seed-zhima");
        ZhimaActivity zhima = launch(ZhimaActivity.class);
        assertEquals("下一步", text(zhima, R.id.btn_next));
        assertEquals(View.VISIBLE, zhima.findViewById(R.id.iv_bottom).getVisibility());
        click(zhima, R.id.btn_next);
        // The page URL is the backend's base URL plus h5/zhima.html, and the Zhima screen finishes
        // as it opens the page.
        Intent web = waitNext(zhima);
        assertOpens(ZhiMaWebActivity.class, web);
        assertEquals(backend.url() + "h5/zhima.html", web.getStringExtra("ZhiMaUrl"));
        assertTrue(zhima.isFinishing());
        // An empty argument to doVerify makes a fresh screen toast 系统繁忙,稍后重试. toastAfter resets
        // toasts first, so an older toast cannot satisfy the wait.
        assertEquals("系统繁忙,稍后重试", toastAfter(() -> launch(ZhimaActivity.class).doVerify("")));

        // certified=false switches to change mode: the button reads 更改, the bottom image is
        // hidden, and jumpActivity only finishes without starting anything.
        ZhimaActivity change = launch(ZhimaActivity.class, new Intent().putExtra("certified", false));
        assertEquals("更改", text(change, R.id.btn_next));
        assertEquals(View.GONE, change.findViewById(R.id.iv_bottom).getVisibility());
        change.jumpActivity();
        assertTrue(change.isFinishing());
        assertNull(next(change));

        // seed-verified has passed this step, so launching ZhimaActivity alone forwards to
        // BankActivity and finishes.
        login("seed-verified");
        ZhimaActivity done = launch(ZhimaActivity.class);
        assertOpens(BankActivity.class, waitNext(done));
        assertTrue(done.isFinishing());
    }

    @Test
    public void moxieImportBindsOrFails() throws Exception {
        login("seed-zhima");
        ZhimaActivity zhima = launch(ZhimaActivity.class);
        // An empty mx_apikey makes openMoXie toast 绑定失败 and keeps the screen open.
        String noKey = "{\"mx_userId\":\"13800000003\",\"mx_apikey\":\"\"}";
        assertEquals("绑定失败", toastAfter(() -> zhima.openMoXie(JsonUtils.getInstance().fromJson(noKey, MoxieDetail.class))));
        assertFalse(zhima.isFinishing());

        // A non-empty key moves on to BankActivity. A later launch also forwards at once, so the
        // bind is recorded for the account.
        zhima.openMoXie(JsonUtils.getInstance().fromJson("{\"mx_userId\":\"13800000003\",\"mx_apikey\":\"key\"}", MoxieDetail.class));
        assertOpens(BankActivity.class, waitNext(zhima));
        assertTrue(zhima.isFinishing());
        ZhimaActivity again = launch(ZhimaActivity.class);
        assertOpens(BankActivity.class, waitNext(again));
    }

    @Test
    public void zhimaPageGoesOnOrBack() {
        String url = backend.url() + "h5/zhima.html";
        ZhiMaWebActivity page = launch(ZhiMaWebActivity.class, new Intent().putExtra("ZhiMaUrl", url));
        WebView webView = page.findViewById(R.id.zm_wv_web);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Navigation is simulated by calling the WebViewClient's onPageStarted directly; the
        // h5/next.html URL routes forward to BankActivity.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, backend.url() + "h5/next.html", null);
        assertOpens(BankActivity.class, next(page));
        assertTrue(page.isFinishing());

        ZhiMaWebActivity back = launch(ZhiMaWebActivity.class, new Intent().putExtra("ZhiMaUrl", url));
        WebView backView = back.findViewById(R.id.zm_wv_web);
        // The h5/backbe.html URL routes back to ZhimaActivity instead.
        shadowOf(backView).getWebViewClient().onPageStarted(backView, backend.url() + "h5/backbe.html", null);
        assertOpens(ZhimaActivity.class, next(back));
        assertTrue(back.isFinishing());
    }

    @Test
    public void commonPageShowsItsTitleAndHandsOnToQq() {
        // The TITLE and URL extras set the toolbar title and the page to load.
        Intent intent = new Intent().putExtra(CommonWebActivity.TITLE, "常见问题").putExtra(CommonWebActivity.URL, backend.url() + "h5/common_question.html");
        CommonWebActivity page = launch(CommonWebActivity.class, intent);
        assertEquals("常见问题", text(page, R.id.tv_toolbar_title));
        WebView webView = page.findViewById(R.id.wv_web);
        assertEquals(backend.url() + "h5/common_question.html", shadowOf(webView).getLastLoadedUrl());
        // The h5/nextqq.html URL hands over to QqActivity and closes the page.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, backend.url() + "h5/nextqq.html", null);
        assertOpens(QqActivity.class, next(page));
        assertTrue(page.isFinishing());
    }

    @Test
    public void resultCountsDownToHome() throws Exception {
        // Without an ACTIVITY_TYPE extra the screen shows the review text and a home button.
        ResultActivity audit = launch(ResultActivity.class);
        assertEquals("您的借款申请已提交，正在审核中", text(audit, R.id.tv_context));
        click(audit, R.id.btn_to_home);
        assertOpens(HomeActivityCopy.class, next(audit));

        login("seed-operator");
        // ACTIVITY_TYPE 1 hides the home button and shows a countdown hint instead.
        ResultActivity info = launch(ResultActivity.class, new Intent().putExtra(ResultActivity.ACTIVITY_TYPE, 1));
        assertEquals(View.GONE, info.findViewById(R.id.btn_to_home).getVisibility());
        waitFor(() -> !text(info, R.id.tv_hint).isEmpty());
        // The pattern accepts 3 down to 1, since the countdown may already have ticked by the time
        // the hint is read.
        assertTrue(text(info, R.id.tv_hint).matches("[1-3]秒后自动返回首页"));
        Spanned hint = (Spanned) ((TextView) info.findViewById(R.id.tv_hint)).getText();
        ClickableSpan link = hint.getSpans(0, hint.length(), ClickableSpan.class)[0];
        // Index 5 is just past the five-character prefix such as "3秒后自动", so the link covers 返回首页.
        assertEquals(5, hint.getSpanStart(link));
        // Colour and size spans are CharacterStyles too, so a count of 1 means the clickable span
        // stands alone.
        assertEquals(1, hint.getSpans(0, hint.length(), CharacterStyle.class).length);
        // Back is consumed during the countdown: onKeyDown returns true and the screen stays.
        assertTrue(info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(info.isFinishing());
        // Moving the looper clock on 3 s lets the countdown run out, which opens home and finishes
        // the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertOpens(HomeActivityCopy.class, next(info));
        assertTrue(info.isFinishing());
    }
}
