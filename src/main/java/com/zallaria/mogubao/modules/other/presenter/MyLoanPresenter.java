/*
 * Sends loan order requests for MyLoanActivity. Each request method packs its arguments into a
 * map, wraps it with toRequestJson under the API name, and posts it under that same name.
 * handlerSuccess matches the name on each reply and tells the view to confirm the order, to report
 * a submitted order, or to show the usable amount. The type field carries a value from a
 * findUseAmt request to its reply.
 */
package com.zallaria.mogubao.modules.other.presenter;

import android.util.Log;

import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.engine.RetrofitFactory;
import com.zallaria.mogubao.modules.other.view.activity.MyLoanActivity;
import com.zallaria.mogubao.utils.JsonUtils;

import java.util.Map;

public class MyLoanPresenter extends BasePresenter<MyLoanActivity> {

    public MyLoanPresenter(MyLoanActivity myLoanActivity) {
        super(myLoanActivity);
    }

    /**
     * applyAmt, days and orderNo are sent as strings exactly as given by the caller.
     */
    public void requestSubmitOrder(String applyAmt, String days, String orderNo) {
        Map<String, Object> map = JsonUtils.newMap();
        map.put("applyAmt", applyAmt);
        map.put("days", days);
        map.put("orderNo", orderNo);
        String json = JsonUtils.toRequestJson("submitOrder", map);
        RetrofitFactory.getInstance().post("submitOrder", json, this);
    }

    /**
     * type is kept and handed back with the findUseAmt reply. A second call before the
     * reply arrives replaces it.
     */
    public void requestUseAmt(String type) {
        this.type = type;
        String json = JsonUtils.toRequestJson("findUseAmt", JsonUtils.newMap());
        RetrofitFactory.getInstance().post("findUseAmt", json, this);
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
            // preSubmitOrder and findUseAmt replies go to the view as raw JSON text without
            // parsing; for submitOrder only the arrival of the reply is reported.
            case "preSubmitOrder":
                mView.submitOrder(json);
                break;
            case "submitOrder":
                mView.submitOrderSuccess();
                break;
            case "findUseAmt":
                mView.submitData(json, type);
                break;
        }
    }

    /**
     * Starts empty, so a findUseAmt reply with no earlier requestUseAmt call on this instance
     * passes an empty type.
     */
    private String type = "";
}
