/*
 * Loads the message list for NewsActivity and also sends the preSubmitOrder request. Both are JSON
 * bodies built by toRequestJson and posted under their API names. handlerSuccess matches the reply
 * name: the message reply is parsed into MyMessageDetail, while the preSubmitOrder reply goes to
 * the view as raw JSON.
 */
package com.zallaria.mogubao.modules.other.presenter;

import android.util.Log;

import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.data.MyMessageDetail;
import com.zallaria.mogubao.engine.RetrofitFactory;
import com.zallaria.mogubao.modules.other.view.activity.NewsActivity;
import com.zallaria.mogubao.utils.JsonUtils;

import java.util.Map;

public class NewsPresenterCopy extends BasePresenter<NewsActivity> {

    public NewsPresenterCopy(NewsActivity newsActivity) {
        super(newsActivity);
    }

    /**
     * The message query sends an empty parameter map, so neither page nor size is part of the
     * request.
     */
    public void requestAllInformation() {
        String json = JsonUtils.toRequestJson("qryInformationDetailNew", JsonUtils.newMap());
        RetrofitFactory.getInstance().post("qryInformationDetailNew", json, this);// 查询所有消息接口
    }

    public void requestPreSubmitOrder(String applyAmt, String days) {
        Map<String, Object> map = JsonUtils.newMap();
        map.put("applyAmt", applyAmt);
        map.put("days", days);
        String json = JsonUtils.toRequestJson("preSubmitOrder", map);
        RetrofitFactory.getInstance().post("preSubmitOrder", json, this);
    }

    @Override
    public void handlerSuccess(String json, String api) {
        Log.e("json--" + api, "" + json);
        switch (api) {
            case "preSubmitOrder":
                mView.submitOrder(json);
                break;
            case "qryInformationDetailNew":
                MyMessageDetail messageDetail = JsonUtils.getInstance().fromJson(json, MyMessageDetail.class);
                // The flag page == 1 tells the view whether the data belongs to the first page.
                mView.setAllData(messageDetail, page == 1);
                break;
        }
    }

    private int page = 1;
    private int size = 10;
}
