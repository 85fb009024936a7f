/*
 * Runs the phone-and-code login screen. init binds the views and listeners, and onClick checks the
 * input before handing off to the presenter: only the phone for a code request, and the phone,
 * code and agreement box for login. Login first requests location permission. startTimer disables
 * the code button and starts a 60-second DownTimer that shows the remaining seconds and re-enables
 * the button when it ends. onDestroy cancels that timer, and the agreement link opens a web page
 * through jumpWeb.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.common.Constant;
import com.zallaria.mogubao.modules.other.presenter.LoginPresenter;

@UiAnnotation(layout = R.layout.activity_login_copy, title = R.string.title_login, showBack = true, showStatusBar = true)
public class LoginActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener {
    /**
     * 手机号
     */
    private EditText et_phone;

    /**
     * 验证码
     */
    private EditText et_code;

    /**
     * 验证码按钮
     */
    private TextView tv_code;

    /**
     * 提交按钮
     */
    private Button btn_login;

    /**
     * Must be checked before a login request is sent; the code request does not look at it.
     */
    private CheckBox login_agree_agreement;

    /**
     * Tapping it opens the user agreement page through jumpWeb.
     */
    private TextView tv_xieyi;

    /**
     * Created on the first startTimer call and reused after that; onDestroy cancels it so no tick
     * touches the views after the screen is gone.
     */
    private DownTimer timer;

    /**
     * Both location permissions are requested together right before each login request.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private RxPermissions rxPermissions;

    @Override
    protected void init() {
        final String userUri = Constant.baseUrl + "h5/user_agreement.html";
        login_agree_agreement = findViewById(R.id.login_agree_agreement);
        tv_xieyi = findViewById(R.id.tv_xieyi);
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(getString(R.string.title_right_protocol), userUri);
            }
        });
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_code = findViewById(R.id.tv_code);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        rxPermissions = new RxPermissions(this);
    }

    /**
     * Passes the title and address to CommonWebActivity as the "title" and "url" extras.
     */
    public void jumpWeb(String title, String uri) {
        Intent intent = new Intent(LoginActivity.this, CommonWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", uri);
        startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        // Read once before the switch, so both branches check the same text.
        String phone = et_phone.getText().toString();
        switch (view.getId()) {
            case R.id.tv_code:
                if (TextUtils.isEmpty(phone)) {
                    toast("手机号不能为空");
                    return;
                }
                // Accepts exactly 11 digits starting with 1; a leading 2, ten digits or twelve
                // digits all fail.
                if (!phone.matches("^1[0-9]{10}$")) {
                    toast("请输入正确的手机号");
                    return;
                }
                mPresenter.requestCode(phone);
                break;
            // The checks run in this order: empty phone, empty code, phone format, agreement box.
            // The first one that fails decides the single toast shown.
            case R.id.btn_login:
                if (TextUtils.isEmpty(phone)) {
                    toast("手机号不能为空");
                    return;
                }
                String code = et_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    toast("验证码不能为空");
                    return;
                }

                if (!phone.matches("^1[0-9]{10}$")) {
                    toast("请输入正确的手机号");
                    return;
                }

                if (!login_agree_agreement.isChecked()) {
                    toast("请先阅读用户协议！");
                    return;
                }

                // The login call runs inside the subscriber, so it waits until the permission
                // result is emitted; the lambda calls requestLogin whatever that result is.
                rxPermissions.request(permissions).subscribe(granted -> mPresenter.requestLogin(phone, code));
                break;
        }
    }

    public void startTimer() {
        if (timer == null) {
            // 60 seconds counted in 1-second steps, so about 60 ticks.
            timer = new DownTimer(60 * 1000, 1000);
        }
        timer.start();
        // Disabled here and re-enabled only in DownTimer.onFinish, which blocks new code requests
        // during the countdown.
        tv_code.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    class DownTimer extends CountDownTimer {

        public DownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, e.g. 59,400 ms shows "59 s".
            tv_code.setText(millisUntilFinished / 1000 + " s");
        }

        @Override
        public void onFinish() {
            tv_code.setText("重新获取验证码");
            tv_code.setTextColor(getResources().getColor(R.color.color_status_theme));
            tv_code.setEnabled(true);
        }
    }
}
