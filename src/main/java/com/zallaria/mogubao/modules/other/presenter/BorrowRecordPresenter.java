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
        RetrofitFactory.a().a("getUserOrderList", this);
    }

    public void requestOrderInfo(String orderId) {
        Map<String, Object> map = JsonUtils.a();
        map.put("orderId", orderId);
        RetrofitFactory.a().a("orderInfo", JsonUtils.a("orderInfo", map), this);
    }

    @Override
    public void handlerSuccess(String json, String api) {
        switch (api) {
            case "getUserOrderList":
                mView.setData(JsonUtils.b().a(json, BillAllDetail.class));
                break;
            case "orderInfo":
                mView.setOrderInfo(JsonUtils.b().a(json, OrderDetail.class));
                break;
        }
    }
}
