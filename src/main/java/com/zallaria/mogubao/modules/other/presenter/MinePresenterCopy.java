/*
 * Requests the "mine" profile, the user verification status and the amount page for MineActivity.
 * Each request is posted with its API name and no body through RetrofitFactory. handlerSuccess
 * handles every reply by switching on that same name. Profile and amount replies are parsed and
 * passed straight to the view. The verification reply is reduced, through the shared state field,
 * either to a status code for the view or to opening MineInfoActivity.
 */
package com.zallaria.mogubao.modules.other.presenter;

import android.util.Log;

import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.data.AmountPageDetail;
import com.zallaria.mogubao.data.DataVerifyBean;
import com.zallaria.mogubao.data.MineDetail;
import com.zallaria.mogubao.data.VerifyDetail;
import com.zallaria.mogubao.engine.RetrofitFactory;
import com.zallaria.mogubao.modules.other.view.activity.MineActivity;
import com.zallaria.mogubao.modules.other.view.activity.MineInfoActivity;
import com.zallaria.mogubao.utils.JsonUtils;

import java.util.List;

public class MinePresenterCopy extends BasePresenter<MineActivity> {

    public MinePresenterCopy(MineActivity mineActivity) {
        super(mineActivity);
    }

    public void requestMine() {
        RetrofitFactory.getInstance().post("mine", this);
    }

    public void requestVerifyStatus() {
        RetrofitFactory.getInstance().post("getUserVerifyStatus", this);// 查询用户认证状态
    }

    public void requestAmountPage() {
        RetrofitFactory.getInstance().post("getAmountPage", this);
    }

    @Override
    public void handlerSuccess(String json, String api) {
        Log.e(api + "", json + "");
        // The case labels must match the API names passed to post above; a reply under any other
        // name falls through the switch with no effect.
        switch (api) {
            case "mine":
                MineDetail mineDetail = JsonUtils.getInstance().fromJson(json, MineDetail.class);
                mView.setMineData(mineDetail);
                break;
            case "getUserVerifyStatus":
                VerifyDetail verifyDetail = JsonUtils.getInstance().fromJson(json, VerifyDetail.class);
                List<DataVerifyBean> dataVerify = verifyDetail.getDataVerify();
                // Example of the scan below: a qq entry with status "0" leaves state at "6"; a qq
                // entry with status "1", or no qq entry at all, leaves "7".
                state = "7";
                if (dataVerify != null && dataVerify.size() > 0) {
                    for (int i=0; i<dataVerify.size(); i++) {
                        if (dataVerify.get(i).getTaskType().equals("qq") && !dataVerify.get(i).getStatus().equals("1")) {
                            state = "6";
                        }
                    }
                }
                // 状态为5时：QQ认证未完成则通知页面，否则跳转个人信息页面
                if (verifyDetail.getVerifyStatus().equals("5")) {
                    // With verify status "5" and state "6" the view gets "6" instead of the page
                    // change; any verify status other than "5" is passed to verifyState unchanged.
                    if (state.equals("6")) {
                        mView.verifyState("6");
                    } else {
                        verifyDetail.getIsDoneShow().equals("0");
                        mView.toActivity(MineInfoActivity.class);
                    }
                } else {
                    mView.verifyState(verifyDetail.getVerifyStatus());
                }
                break;
            case "getAmountPage":
                AmountPageDetail amountDetail = JsonUtils.getInstance().fromJson(json, AmountPageDetail.class);
                mView.judgmentAmountState(amountDetail);
                break;
        }
    }

    /**
     * Set back to "7" on each verify status reply; only its qq check sets "6".
     */
    String state = "7";
}
