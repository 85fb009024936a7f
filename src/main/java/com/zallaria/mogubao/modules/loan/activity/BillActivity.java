/*
 * Titled screen with a back button and a status-bar spacer, no content layout; as a raw
 * BaseActivity subclass it gets no presenter.
 */
package com.zallaria.mogubao.modules.loan.activity;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;

/**
 * 我的订单
 */
@UiAnnotation(title = R.string.title_bill, showBack = true, showStatusBar = true)
public class BillActivity extends BaseActivity {

    @Override
    protected void init() {
    }
}
