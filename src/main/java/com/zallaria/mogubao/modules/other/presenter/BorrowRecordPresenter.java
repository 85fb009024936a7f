/*
 * Backs BorrowRecordActivity with two requests: getUserOrderList for the whole order list and
 * orderInfo for one order by id. Each reply's data is mapped by JsonUtils into BillAllDetail or
 * OrderDetail and handed to setData or setOrderInfo.
 */
package com.zallaria.mogubao.modules.other.presenter;

import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.data.BillAllDetail;
import com.zallaria.mogubao.data.OrderDetail;
import com.zallaria.mogubao.engine.RetrofitFactory;
import com.zallaria.mogubao.modules.other.view.activity.BorrowRecordActivity;
import com.zallaria.mogubao.utils.JsonUtils;

import java.util.Map;

public class BorrowRecordPresenter extends BasePresenter<BorrowRecordActivity> {

    public BorrowRecordPresenter(BorrowRecordActivity borrowRecordActivity) {
        super(borrowRecordActivity);
    }

    public void requestBillAll() {
        RetrofitFactory.getInstance().post("getUserOrderList", this);
    }

    public void requestOrderInfo(String orderId) {
        Map<String, Object> map = JsonUtils.newMap();
        map.put("orderId", orderId);
        RetrofitFactory.getInstance().post("orderInfo", JsonUtils.toRequestJson("orderInfo", map), this);
    }

    @Override
    public void handlerSuccess(String json, String api) {
        // The two requests may complete in either order; each reply is routed by its api name, so
        // neither lands in the other's setter.
        switch (api) {
            case "getUserOrderList":
                mView.setData(JsonUtils.getInstance().fromJson(json, BillAllDetail.class));
                break;
            case "orderInfo":
                mView.setOrderInfo(JsonUtils.getInstance().fromJson(json, OrderDetail.class));
                break;
        }
    }
}
