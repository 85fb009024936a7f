/*
 * Message-centre screen with a list of message titles and publish times, filled by setAllData, and
 * a borrow button. Tapping a row opens MessageActivity with that message's id and type. The borrow
 * button sends the saved minAmt and days to the presenter's pre-submit request. submitOrder then
 * forwards to MyLoanActivity with this screen's extras.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.data.MyMessageDetail;
import com.zallaria.mogubao.modules.other.presenter.NewsPresenterCopy;
import com.zallaria.mogubao.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: the messages, and a way to borrow.
 */
@UiAnnotation(layout = R.layout.activity_news, title = R.string.title_news, showBack = true, showStatusBar = true)
public class NewsActivity extends BaseActivity<NewsPresenterCopy> {
    /**
     * Kept in step with the adapter's rows: row i shows messages.get(i), which the click handler
     * relies on to find the tapped message.
     */
    private final List<MyMessageDetail.MessagesBean> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void init() {
        ListView lv_news = findViewById(R.id.lv_news);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lv_news.setAdapter(adapter);
        lv_news.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, MessageActivity.class);
            intent.putExtra(MessageActivity.MSG_ID, messages.get(position).getMsgId());
            intent.putExtra(MessageActivity.MSG_TYPE, messages.get(position).getType());
            startActivity(intent);
        });
        findViewById(R.id.btn_borrow).setOnClickListener(v ->
                mPresenter.requestPreSubmitOrder(SPUtils.getString("minAmt", ""), SPUtils.getString("days", "")));
        mPresenter.requestAllInformation();
    }

    public void setAllData(MyMessageDetail messageDetail, boolean first) {
        // first empties both collections together so they stay aligned; otherwise the new messages
        // are appended after the existing ones.
        if (first) {
            messages.clear();
            adapter.clear();
        }
        for (MyMessageDetail.MessagesBean message : messageDetail.getMessages()) {
            messages.add(message);
            // Each row shows the title and the publish time on two lines.
            adapter.add(message.getTitle() + "\n" + message.getPublishTime());
        }
    }

    /** Opens MyLoanActivity with the fee extras this screen was given. */
    public void submitOrder(String json) {
        startActivity(new Intent(this, MyLoanActivity.class).putExtras(getIntent()));
    }
}
