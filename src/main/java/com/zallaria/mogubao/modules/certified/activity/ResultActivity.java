/*
 * Shows the last certification screen in one of two modes, chosen by the "type" int extra. With 0
 * or no extra, it shows an audit message and a button to the home screen. Any other value shows an
 * info-result message, builds a three-second countdown and asks the presenter to report the end of
 * certification info. Once startTime runs, the countdown rewrites the hint every second with a
 * clickable return-home tail and opens home when it ends. The back key is swallowed in both modes.
 */
package com.zallaria.mogubao.modules.certified.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.modules.certified.presenter.ResultPresenter;
import com.zallaria.mogubao.modules.other.view.activity.HomeActivityCopy;
import com.zallaria.mogubao.utils.TextStyleUtils;

@UiAnnotation(layout = R.layout.activity_result, showStatusBar = true)
public class ResultActivity extends BaseActivity<ResultPresenter> {
    /**
     * Intent extra key. A value of 0 or a missing extra selects audit mode; any other value
     * selects result mode with the countdown.
     */
    public static final String ACTIVITY_TYPE = "type";
    private Button btn_to_home;
    private ImageView iv_result;
    private DownTimer downTimer;
    private TextView tv_hint;
    private TextView tv_context;

    /**
     * Appended to the whole seconds left. Its last four characters, "返回首页", are the part onTick
     * makes clickable.
     */
    private String secondsSuffix = "秒后自动返回首页";

    @Override
    protected void init() {
        tv_hint = findViewById(R.id.tv_hint);
        iv_result = findViewById(R.id.iv_result);
        tv_context = findViewById(R.id.tv_context);
        btn_to_home = findViewById(R.id.btn_to_home);
        if (getIntent().getIntExtra(ACTIVITY_TYPE, 0) == 0) {
            btn_to_home.setVisibility(View.VISIBLE);
            // Opens home but leaves this screen on the stack, unlike jumpHome.
            btn_to_home.setOnClickListener(view -> startActivity(new Intent(this, HomeActivityCopy.class)));
            tv_hint.setVisibility(View.GONE);
            tv_context.setText(R.string.text_audit_context);
            iv_result.setImageResource(R.drawable.ic_audit);
        } else {
            iv_result.setImageResource(R.drawable.ic_info_result);
            btn_to_home.setVisibility(View.GONE);
            tv_hint.setVisibility(View.VISIBLE);
            tv_context.setText(R.string.text_info_context);
            // 3000 ms in total with 1000 ms ticks. The timer is only created here, so downTimer
            // stays null in audit mode.
            downTimer = new DownTimer(3000, 1000);
            mPresenter.requestCertifiedInfoEnd();
        }
    }

    /**
     * Shared by the clickable span and onFinish. It finishes after starting home, so this screen
     * does not remain behind it.
     */
    private void jumpHome(){
        startActivity(new Intent(this, HomeActivityCopy.class));
        finish();
    }

    /**
     * Starts the countdown built in init. Nothing is shown or scheduled until this is called.
     */
    public void startTime() {
        downTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks and onFinish from opening home after this activity is
        // destroyed. The null check covers audit mode.
        if (downTimer != null) downTimer.cancel();
        downTimer = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so this screen is left only through the button, the link or the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class DownTimer extends CountDownTimer {
        public DownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the time left: 2400 ms gives "2秒后自动返回首页", 9 characters.
            String hint = (millisUntilFinished / 1000) + secondsSuffix;
            // The span runs from length minus 4 to length. For the 9-character hint above that is
            // indexes 5 to 9, exactly "返回首页".
            TextStyleUtils.setClickableText(hint, tv_hint, hint.length() - "返回首页".length(), hint.length(), 0, 0,
                    new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Paints the clickable part in the theme color instead of the default
                            // link color.
                            ds.setColor(tv_hint.getResources().getColor(R.color.color_theme));
                        }

                        @Override
                        public void onClick(View widget) {
                            jumpHome();
                        }
                    });
        }

        @Override
        public void onFinish() {
            jumpHome();
        }
    }

}
