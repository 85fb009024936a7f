/*
 * Titled screen with a back button and a status-bar spacer but no content layout; as a raw
 * BaseActivity subclass it gets no presenter.
 */
package com.zallaria.mogubao.modules.certified.activity;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;

/**
 * 联系人认证
 */
@UiAnnotation(title = R.string.title_linkman, showBack = true, showStatusBar = true)
public class LinkmanActivity extends BaseActivity {

    @Override
    protected void init() {
    }
}
