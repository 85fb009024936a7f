package com.zallaria.mogubao.modules.other.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zallaria.mogubao.data.BillAllDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists orders: apply time, amount and status text. Orders given before the view exists show
 * once it does.
 */
public class RecordMessageFragment<T extends BillAllDetail.OrderListBean> extends Fragment {
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        return listView;
    }

    /** first replaces the rows, otherwise the orders are appended; type is 0 for loans, 1 for repayments. */
    public void setMessageData(List<T> list, boolean first, int type) {
        if (first) {
            rows.clear();
        }
        for (T order : list) {
            rows.add(order.getOrderApplyTime() + "  ¥" + order.getOrderApplyAmt() + "  " + order.getOrderStatusInfo());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
