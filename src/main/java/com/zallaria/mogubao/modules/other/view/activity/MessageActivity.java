/*
 * Shows one message's title, publish time and content. init binds the three text views, and every
 * onResume calls refresh, which reads the message id and type from the launching intent and asks
 * the presenter for them. setMessage writes a loaded detail into the views.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import android.content.Intent;
import android.widget.TextView;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.data.MessageInfoDetail;
import com.zallaria.mogubao.modules.other.presenter.MessagePresenter;

@UiAnnotation(layout = R.layout.activity_message, title = R.string.title_message, transparentStatus = true, showBack = true, showStatusBar = true)
public class MessageActivity extends BaseActivity<MessagePresenter> {

    private TextView tv_message_name;

    private TextView tv_message_date;

    private TextView tv_message_context;

    /**
     * Intent extra keys a caller must set when starting this screen; refresh reads both.
     */
    public static final String MSG_ID = "msgId";

    public static final String MSG_TYPE = "type";

    @Override
    protected void init() {
        tv_message_name = findViewById(R.id.tv_message_name);
        tv_message_date = findViewById(R.id.tv_message_date);
        tv_message_context = findViewById(R.id.tv_message_context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the message is requested again each time the screen returns to
        // the front.
        refresh();
    }

    @Override
    protected void refresh() {
        Intent intent = getIntent();
        // A missing extra comes back as null and is passed to the presenter as is.
        String msgId = intent.getStringExtra(MSG_ID);
        String type = intent.getStringExtra(MSG_TYPE);
        mPresenter.requestMessageInfo(msgId, type);
    }

    public void setMessage(MessageInfoDetail messageInfoDetail) {
        // Expects a detail whose getMsgInfo() is non-null.
        tv_message_context.setText(messageInfoDetail.getMsgInfo().getContent());
        tv_message_name.setText(messageInfoDetail.getMsgInfo().getTitle());
        tv_message_date.setText(messageInfoDetail.getMsgInfo().getPublishTime());
    }

}
