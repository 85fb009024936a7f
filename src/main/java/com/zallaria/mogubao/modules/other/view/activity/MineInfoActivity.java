/*
 * Declares the personal-info screen through its UiAnnotation title, back button and status bar;
 * init adds nothing to what BaseActivity sets up.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;

/**
 * 个人信息
 */
@UiAnnotation(title = R.string.title_mine_info, showBack = true, showStatusBar = true)
public class MineInfoActivity extends BaseActivity {

    @Override
    protected void init() {
    }
}
