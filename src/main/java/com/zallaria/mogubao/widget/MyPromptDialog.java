package com.zallaria.mogubao.widget;

import com.zallaria.mogubao.R;

/**
 * A PromptDialog whose confirm button is btn_my_determine.
 */
public class MyPromptDialog extends PromptDialog {
    public MyPromptDialog() {
        layoutId = R.layout.dialog_my_prompt;
        confirmId = R.id.btn_my_determine;
    }
}
