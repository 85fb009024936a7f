/*
 * Fetches the user's bank card with getBank and passes its image address, bank name and card
 * number to BankChangeActivity.setBankInfo.
 */
package com.zallaria.mogubao.modules.other.presenter;

import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.engine.RetrofitFactory;
import com.zallaria.mogubao.modules.other.view.activity.BankChangeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BankChangePresenter extends BasePresenter<BankChangeActivity> {

    public BankChangePresenter(BankChangeActivity bankChangeActivity) {
        super(bankChangeActivity);
    }

    public void requestGetBank() {
        RetrofitFactory.getInstance().post("getBank", this);
    }

    @Override
    public void handlerSuccess(String json, String api) {
        switch (api) {
            case "getBank":
                try {
                    // optString turns missing keys into "". Only data that is not a JSON object,
                    // including the "" sent for absent data, reaches the toast.
                    JSONObject bank = new JSONObject(json);
                    mView.setBankInfo(bank.optString("imgUrl"), bank.optString("bankName"), bank.optString("cardNo"));
                } catch (JSONException e) {
                    mView.toast("银行卡信息有误");
                }
                break;
        }
    }
}
