/*
 * Submits an order for AmountCalculationActivity. requestSubmitOrder packs the amount, days and
 * order number as strings into the submitOrder request, and a success reply calls
 * submitOrderSuccess without reading its data.
 */
package com.zallaria.mogubao.modules.other.presenter;

import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.engine.RetrofitFactory;
import com.zallaria.mogubao.modules.other.view.activity.AmountCalculationActivity;
import com.zallaria.mogubao.utils.JsonUtils;

import java.util.Map;

public class AmountCaPresenter extends BasePresenter<AmountCalculationActivity> {

    public AmountCaPresenter(AmountCalculationActivity amountCalculationActivity) {
        super(amountCalculationActivity);
    }

    public void requestSubmitOrder(String applyAmt, String days, String orderNo) {
        Map<String, Object> map = JsonUtils.newMap();
        map.put("applyAmt", applyAmt);
        map.put("days", days);
        map.put("orderNo", orderNo);
        RetrofitFactory.getInstance().post("submitOrder", JsonUtils.toRequestJson("submitOrder", map), this);
    }

    @Override
    public void handlerSuccess(String json, String api) {
        // Only submitOrder is handled here; error replies go to the inherited handlerError
        // instead.
        switch (api) {
            case "submitOrder":
                mView.submitOrderSuccess();
                break;
        }
    }
}
