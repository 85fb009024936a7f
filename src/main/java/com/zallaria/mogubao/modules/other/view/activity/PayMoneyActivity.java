/*
 * Repayment screen listing the user's orders. init requests all bills, and setData fills the list
 * with one row per order showing apply time, amount and status text. Tapping a row opens
 * BillInfoActivity with that order's id under the "id" extra.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.data.BillAllDetail;
import com.zallaria.mogubao.modules.loan.activity.BillInfoActivity;
import com.zallaria.mogubao.modules.other.presenter.PayMoneyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要还款: the user's orders; one opens its bill.
 */
@UiAnnotation(layout = R.layout.activity_pay_money, title = R.string.title_pay_money, showBack = true, showStatusBar = true)
public class PayMoneyActivity extends BaseActivity<PayMoneyPresenter> {
    /**
     * Index-aligned with the adapter rows, so a clicked position maps straight to its order.
     */
    private final List<BillAllDetail.OrderListBean> orders = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void init() {
        ListView lv_pay_money = findViewById(R.id.lv_pay_money);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lv_pay_money.setAdapter(adapter);
        lv_pay_money.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, BillInfoActivity.class);
            intent.putExtra("id", orders.get(position).getOrderId());
            startActivity(intent);
        });
        mPresenter.requestBillAll();
    }

    public void setData(BillAllDetail billAllDetail, boolean first) {
        // first clears both collections; otherwise orders are appended in the order the reply
        // lists them.
        if (first) {
            orders.clear();
            adapter.clear();
        }
        for (BillAllDetail.OrderListBean order : billAllDetail.getOrderList()) {
            orders.add(order);
            adapter.add(order.getOrderApplyTime() + "  ¥" + order.getOrderApplyAmt() + "  " + order.getOrderStatusInfo());
        }
    }
}
