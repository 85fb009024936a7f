/*
 * Fetches one message for MessageActivity. requestMessageInfo sends msgId and type under
 * messageInfo, and the reply's data is mapped into MessageInfoDetail and passed to setMessage.
 */
package com.zallaria.mogubao.modules.other.presenter;

import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.data.MessageInfoDetail;
import com.zallaria.mogubao.engine.RetrofitFactory;
import com.zallaria.mogubao.modules.other.view.activity.MessageActivity;
import com.zallaria.mogubao.utils.JsonUtils;

import java.util.Map;

public class MessagePresenter extends BasePresenter<MessageActivity> {

    public MessagePresenter(MessageActivity messageActivity) {
        super(messageActivity);
    }

    public void requestMessageInfo(String msgId, String type) {
        Map<String, Object> map = JsonUtils.newMap();
        map.put("msgId", msgId);
        map.put("type", type);
        RetrofitFactory.getInstance().post("messageInfo", JsonUtils.toRequestJson("messageInfo", map), this);
    }

    @Override
    public void handlerSuccess(String json, String api) {
        // Only messageInfo is handled; other api names fall through with no effect.
        switch (api) {
            case "messageInfo":
                mView.setMessage(JsonUtils.getInstance().fromJson(json, MessageInfoDetail.class));
                break;
        }
    }
}
