/*
 * Fetches the user's order list for PayMoneyActivity by posting getUserOrderList without a body.
 * The reply is parsed into BillAllDetail and passed to the view with a first-page flag taken from
 * page.
 */
package com.zallaria.mogubao.modules.other.presenter;

import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.data.BillAllDetail;
import com.zallaria.mogubao.engine.RetrofitFactory;
import com.zallaria.mogubao.modules.other.view.activity.PayMoneyActivity;
import com.zallaria.mogubao.utils.JsonUtils;

public class PayMoneyPresenter extends BasePresenter<PayMoneyActivity> {

    public PayMoneyPresenter(PayMoneyActivity payMoneyActivity) {
        super(payMoneyActivity);
    }

    public void requestBillAll() {
        RetrofitFactory.getInstance().post("getUserOrderList", this);
    }

    @Override
    public void handlerSuccess(String json, String api) {
        switch (api) {
            // Replies named addInformationVisitCount are accepted and produce no action.
            case "addInformationVisitCount":
                break;
            case "getUserOrderList":
                BillAllDetail billAllDetail = JsonUtils.getInstance().fromJson(json, BillAllDetail.class);
                mView.setData(billAllDetail, page == 1);
                break;
        }
    }

    private int page = 1;
    private int size = 10;
}
