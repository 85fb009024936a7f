/*
 * Shows the user's orders in two tabs, loans and repayments, each backed by a
 * RecordMessageFragment in a ViewPager. Each onResume asks the presenter for all orders. setData
 * sorts the reply by status into the two lists; for statuses 5, 6 and 7 it requests the order
 * detail instead of adding the order. Each detail reply reaches setOrderInfo, which appends a
 * built entry to the loan list and refreshes the loan tab. A user who is not logged in and selects
 * the repayment tab gets a login prompt and is sent back to the loan tab.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.data.BillAllDetail;
import com.zallaria.mogubao.data.OrderDetail;
import com.zallaria.mogubao.modules.other.presenter.BorrowRecordPresenter;
import com.zallaria.mogubao.modules.other.view.adapter.NewsPagerAdapter;
import com.zallaria.mogubao.modules.other.view.fragment.RecordMessageFragment;
import com.zallaria.mogubao.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

@UiAnnotation(layout = R.layout.activity_borrow_record, showStatusBar = true, title = R.string.title_borrow_record, showBack = true, transparentStatus = true)
public class BorrowRecordActivity extends BaseActivity<BorrowRecordPresenter> {

    private ImageView iv_not_icon;
    private TabLayout tab_indicators;
    private ViewPager vp_news_message;

    private int oldPosition;
    private int size;
    private RecordMessageFragment<BillAllDetail.OrderListBean> loanFragment;
    private RecordMessageFragment<BillAllDetail.OrderListBean> repayFragment;
    List<BillAllDetail.OrderListBean> loanOrderList;
    List<BillAllDetail.OrderListBean> repayOrderList;
    /**
     * Becomes true once an order detail reply has been added to the current lists; setData
     * clears it when it rebuilds them.
     */
    private Boolean orderInfoAdded = false;
    private NewsPagerAdapter pagerAdapter;

    @Override
    protected void init() {
        tab_indicators = findViewById(R.id.tab_indicators);
        vp_news_message = findViewById(R.id.vp_news_message);
        iv_not_icon = findViewById(R.id.iv_not_icon);

        // 添加Fragment的页面
        List<Fragment> fragments = new ArrayList<>();
        loanFragment = new RecordMessageFragment<>();
        repayFragment = new RecordMessageFragment<>();
        // The fragment order must match titles: index 0 is the loan tab and index 1 the repayment
        // tab, which onPageSelected relies on.
        fragments.add(loanFragment);
        fragments.add(repayFragment);

        // 添加标题
        String[] titles = new String[]{"借款记录", "还款记录"};
        pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager(), titles);
        pagerAdapter.setFragments(fragments);

        // 设置页面适配器
        vp_news_message.setAdapter(pagerAdapter);

        tab_indicators.setupWithViewPager(vp_news_message);// 绑定关系
        addTabListener();
    }

    /**
     * 监听未登录情况的提示
     */
    private void addTabListener() {
        vp_news_message.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 用于判断是否登录，如果登录则可以查看还款记录，否则提示立即登录页面
                if (position == 1 && !SPUtils.isLogin()) {
                    // The prompt's button opens LoginActivity; the pager switches back to the loan
                    // tab without animation whether or not the user goes on to log in.
                    showPromptDialog("暂未登录，请先登录", "去登录", view -> {
                        BorrowRecordActivity.this.startActivity(new Intent(BorrowRecordActivity.this, LoginActivity.class));
                        dialog.dismiss();
                    }, true);

                    vp_news_message.setCurrentItem(0, false); // 切回第一页
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void refresh() {
        mPresenter.requestBillAll();//获取我的账单所有信息接口
    }

    @Override
    public void onResume() {
        // refresh runs before super.onResume, so the order list is requested on the first show and
        // on every return to this page.
        refresh();
        super.onResume();
    }

    public void setData(BillAllDetail billAllDetail) {
        // A null or empty order list shows the empty icon and hides the pager; the earlier lists
        // and fragment data are left as they were.
        if (billAllDetail.getOrderList() != null && billAllDetail.getOrderList().size() > 0) {
            List<BillAllDetail.OrderListBean> orderListBeans = billAllDetail.getOrderList();
            // Both lists are rebuilt on each reply so orders from an earlier reply are not added
            // twice.
            loanOrderList = new ArrayList();
            repayOrderList = new ArrayList();
            orderInfoAdded = false;
            for (int i = 0; i < orderListBeans.size(); i++) {
                BillAllDetail.OrderListBean orderListBean = orderListBeans.get(i);
                Log.e("orders", orderListBeans.get(i).getOrderStatus());
                String status = orderListBean.getOrderStatus();
                // Example with orders of status 8, 2 and 6: the 8 goes to repayments, the 2 goes
                // straight into loans, and the 6 triggers a detail request and joins loans later
                // through setOrderInfo.
                if (status.equals("8") || status.equals("9")) {  // 归入还款记录
                    repayOrderList.add(orderListBean);
                } else {
                    if (status.equals("6") || status.equals("7")) {  // 查询详情后加入借款记录
                        mPresenter.requestOrderInfo(orderListBean.getOrderId());
                    } else {
                        if (status.equals("5")) {  // 查询详情后加入借款记录
                            mPresenter.requestOrderInfo(orderListBean.getOrderId());
                        } else {
                            loanOrderList.add(orderListBean);
                        }
                    }
                }
            }
            // The loan tab is filled here unless setOrderInfo has run since the flag was cleared,
            // in which case setOrderInfo has already filled it.
            if (!orderInfoAdded) {
                loanFragment.setMessageData(loanOrderList, true, 0);
            }
            repayFragment.setMessageData(repayOrderList, true, 1);
            iv_not_icon.setVisibility(View.GONE);
            vp_news_message.setVisibility(View.VISIBLE);
        } else {
            iv_not_icon.setVisibility(View.VISIBLE);
            vp_news_message.setVisibility(View.GONE);
        }
    }

    /**
     * Appends to the loan list that setData built, so setData must have created that list first;
     * each call refreshes the loan tab with the whole list.
     */
    public void setOrderInfo(OrderDetail detail) {
        // Only the apply time, amount, status info and status are copied from the detail into the
        // new entry.
        BillAllDetail.OrderListBean order = new BillAllDetail.OrderListBean();
        order.setOrderApplyTime(detail.getOrderDetail().getApplyTime());
        order.setOrderApplyAmt(detail.getOrderDetail().getApplyAmt());
        order.setOrderStatusInfo(detail.getOrderDetail().getStatusInfo());
        order.setOrderStatus(detail.getOrderDetail().getStatus());
        loanOrderList.add(order);
        orderInfoAdded = true;
        loanFragment.setMessageData(loanOrderList, true, 0);
    }

}
