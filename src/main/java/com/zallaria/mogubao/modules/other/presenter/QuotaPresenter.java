/*
 * Queries the loan quota and the quota range for QuotaActivity, each as an empty-parameter JSON
 * request posted under its API name. handlerSuccess logs the reply and, by name, hands the raw
 * JSON text to the matching view setter without parsing it here. Replies under other names are
 * ignored.
 */
package com.zallaria.mogubao.modules.other.presenter;

import android.util.Log;

import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.engine.RetrofitFactory;
import com.zallaria.mogubao.modules.other.view.activity.QuotaActivity;
import com.zallaria.mogubao.utils.JsonUtils;

public class QuotaPresenter extends BasePresenter<QuotaActivity> {

    public QuotaPresenter(QuotaActivity quotaActivity) {
        super(quotaActivity);
    }

    public void requestQuotaAmount() {
        String json = JsonUtils.toRequestJson("submitInformationDetailNew", JsonUtils.newMap());
        RetrofitFactory.getInstance().post("submitInformationDetailNew", json, this);//查询借款额度接口
    }

    public void requestLimitInterval() {
        String json = JsonUtils.toRequestJson("limitInterval", JsonUtils.newMap());
        RetrofitFactory.getInstance().post("limitInterval", json, this);//查询借款额度区间接口
    }

    @Override
    public void handlerSuccess(String json, String api) {
        Log.e("json--" + api, "" + json);
        switch (api) {
            case "submitInformationDetailNew":
                mView.setQuotaData(json);
                break;
            case "limitInterval":
                mView.setQuotaSection(json);
                break;
        }
    }
}
