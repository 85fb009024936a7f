/*
 * Titled screen with a back button and a status-bar spacer but no content layout; as a raw
 * BaseActivity subclass it gets no presenter.
 */
package com.zallaria.mogubao.modules.loan.activity;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;

/**
 * 提升额度
 */
@UiAnnotation(title = R.string.title_mentioning, showBack = true, showStatusBar = true)
public class MentioningActivity extends BaseActivity {

    @Override
    protected void init() {
    }
}
