/*
 * Launch screen. init asks the presenter for the backend's settings, and once setDetail is called
 * the screen opens HomeActivityCopy and finishes itself, so it is not left on the back stack.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import android.content.Intent;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.data.SplashDetail;
import com.zallaria.mogubao.modules.other.presenter.SplashPresenter;

/**
 * 启动页: asks the backend for its settings, then opens the home screen.
 */
@UiAnnotation(layout = R.layout.activity_splash)
public class SplashActivity extends BaseActivity<SplashPresenter> {

    @Override
    protected void init() {
        mPresenter.requestQueryUrl();
    }

    public void setDetail(SplashDetail splashDetail) {
        startActivity(new Intent(this, HomeActivityCopy.class));
        finish();
    }
}
