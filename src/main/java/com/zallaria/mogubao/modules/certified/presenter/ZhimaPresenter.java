/*
 * Drives one verification step for ZhimaActivity. requestUrl fetches an address for doVerify,
 * requestVerifyStatus checks whether the step is already past, and requestBind sends a task id. A
 * successful bind, or a status beyond step 1, calls jumpActivity.
 */
package com.zallaria.mogubao.modules.certified.presenter;

import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.data.VerifyDetail;
import com.zallaria.mogubao.engine.RetrofitFactory;
import com.zallaria.mogubao.modules.certified.activity.ZhimaActivity;
import com.zallaria.mogubao.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ZhimaPresenter extends BasePresenter<ZhimaActivity> {

    public ZhimaPresenter(ZhimaActivity zhimaActivity) {
        super(zhimaActivity);
    }

    public void requestUrl() {
        RetrofitFactory.getInstance().post("zhimaUrl", this);
    }

    public void requestVerifyStatus() {
        RetrofitFactory.getInstance().post("getUserVerifyStatus", this);
    }

    public void requestBind(String taskId) {
        Map<String, Object> map = JsonUtils.newMap();
        map.put("taskId", taskId);
        RetrofitFactory.getInstance().post("zhimaBind", JsonUtils.toRequestJson("zhimaBind", map), this);
    }

    @Override
    public void handlerSuccess(String json, String api) {
        switch (api) {
            case "zhimaUrl":
                try {
                    // optString gives "" when url is missing, and data that is not a JSON object,
                    // including the "" sent for absent data, also ends in doVerify(""), so the
                    // view always gets a string.
                    mView.doVerify(new JSONObject(json).optString("url"));
                } catch (JSONException e) {
                    mView.doVerify("");
                }
                break;
            case "getUserVerifyStatus":
                // Steps run 0 (living), 1 (Zhima), 2 (bank) on to 5 (all done): past 1, Zhima is done.
                VerifyDetail verifyDetail = JsonUtils.getInstance().fromJson(json, VerifyDetail.class);
                // For example, "3" jumps and "1" stays; a null or non-numeric value throws
                // NumberFormatException here.
                if (Integer.parseInt(verifyDetail.getVerifyStatus()) > 1) {
                    mView.jumpActivity();
                }
                break;
            case "zhimaBind":
                // The bind reply's data is not read; success alone moves on.
                mView.jumpActivity();
                break;
        }
    }
}
