/*
 * Home screen that shows the loan quota, the amount to repay and a news line taken from a
 * HomePageDetail reply. Each onResume calls refresh, which asks the presenter for the home page.
 * setHomeData stores the reply, saves several values through SPUtils and picks the button label
 * from login state, credit status and the saved "detailStatus". onClick reads that label and the
 * stored reply to decide whether to request a pre-order or open the confirm, bill, news,
 * personal-centre or login screen. Back is intercepted so the screen closes only on a second press
 * within 1350 ms.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.data.HomePageDetail;
import com.zallaria.mogubao.data.PreOrderDetail;
import com.zallaria.mogubao.modules.loan.activity.BillInfoActivity;
import com.zallaria.mogubao.modules.other.presenter.HomePresenterCopys;
import com.zallaria.mogubao.utils.SPUtils;
import com.zallaria.mogubao.widget.PromptDialog;

import crossoverone.statuslib.StatusUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 *
 */
@UiAnnotation(layout = R.layout.copy_fragment_home, showStatusBar = true, transparentStatus = true)
public class HomeActivityCopy extends BaseActivity<HomePresenterCopys> implements View.OnClickListener {


    /**
     * Time of the last Back press in ms. It starts at 0, so the first press always falls outside
     * the 1350 ms window and shows the toast.
     */
    private long lastTimeStamp = 0L;
    private TextView tv_quota;
    private Button check_Quota;
    private TextView tv_amount_returned;
    private TextView tv_info_news;
    private TextView tv_desc;

    private boolean isBlack = false;
    private PreOrderDetail detail;
    private PromptDialog hintDialog;
    /**
     * Latest home reply. It stays null until setHomeData runs, and onClick guards against that.
     */
    private HomePageDetail data;

    @Override
    protected void init() {
        tv_desc = findViewById(R.id.tv_desc);
        tv_quota = findViewById(R.id.tv_quota);
        tv_info_news = findViewById(R.id.tv_info_news);
        tv_amount_returned = findViewById(R.id.tv_amount_returned);

        check_Quota = findViewById(R.id.check_Quota);
        findViewById(R.id.check_Quota).setOnClickListener(this);
        findViewById(R.id.tv_immediate_repayment).setOnClickListener(this);
        findViewById(R.id.personal_center).setOnClickListener(this);
        findViewById(R.id.rl_info).setOnClickListener(this);

    }

    @Override
    protected void setStatus() {
        // Makes the status bar transparent, in line with transparentStatus in the annotation.
        StatusUtil.setUseStatusBarColor(this, Color.TRANSPARENT);
        StatusUtil.setSystemStatus(this, true, true);
    }

    /**
     * 设置标题top值
     */
    private void initTitle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int topPadding = StatusUtil.getStatusBarHeight(this);
            params.setMargins(0, topPadding, 0, 0);
            findViewById(R.id.srl).setLayoutParams(params);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting in onResume rather than init reloads the home data each time the user returns
        // from another screen, so the quota and button label follow changes made there.
        refresh();
    }

    /**
     * Shows useAmt from a JSON reply as the quota. data must be non-null. An empty string does
     * nothing, and a parse error or missing key only prints the stack trace and leaves the old
     * text.
     */
    public void submitData(String data) {
        if (!data.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                tv_quota.setText("¥" + jsonObject.getString("useAmt"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//屏蔽返回按钮
        // Only the ACTION_DOWN of Back is taken here. Returning true stops the default handling
        // from closing the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            exitApplication();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /*退出程序*/
    public void exitApplication() {
        long timeStamp = System.currentTimeMillis();
        // Presses at 0 ms and 1000 ms close the screen; presses at 0 ms and 2000 ms show the toast
        // again. lastTimeStamp is updated in both cases, so each press opens a new window.
        if ((timeStamp - lastTimeStamp) > 1350l) {
            toastLong(getString(R.string.text_app_out, getString(R.string.app_name)));
        } else {
            finish();
        }
        lastTimeStamp = timeStamp;
    }

    @Override
    protected void refresh() {
        mPresenter.requestHomePage();
    }


    /**
     * 首页的渲染页面
     */
    public void setHomeData(HomePageDetail data) {
        // The reply is stored before any branch runs, so onClick has it even when a branch below
        // returns early.
        this.data = data;

        if (SPUtils.isLogin()) {
            List<String> loanDay = data.getLoanDays();
            // Saves the last entry of loanDays as "days", so the list must hold at least one
            // entry.
            SPUtils.putString("days", loanDay.get(loanDay.size() - 1));
            SPUtils.putString("creditStatus", data.getAddCreditStatus());
            SPUtils.putString("loanQuotas", data.getLoanQuotas());

            SPUtils.putString("minAmt", data.getMinAmt());


            // Branches are tried in order: credit status "true"; then "false" with saved
            // detailStatus "6"; then any other status with "6"; then everything else. For example,
            // status "false" with detailStatus "6" shows loanQuotas and the "申请额度" label.
            if ("true".equals(data.getAddCreditStatus())) {
                check_Quota.setText("立即借款");
                tv_quota.setText("¥" + data.getLoanQuotas());

                // getAddCreditLastTime must be non-null here. An empty value hides the expiry
                // line.
                if (!data.getAddCreditLastTime().equals("")) {
                    tv_desc.setText("您的有效额度将于" + data.getAddCreditLastTime() + "失效");
                    tv_desc.setVisibility(View.VISIBLE);
                } else {
                    tv_desc.setVisibility(View.GONE);
                }

            } else if ("false".equals(data.getAddCreditStatus()) && SPUtils.getString("detailStatus", "0").equals("6")) {
                tv_quota.setText("¥" + data.getLoanQuotas());
                tv_desc.setVisibility(View.GONE);
                check_Quota.setText("申请额度");
                // This branch returns before the lines below, so the repay amount and news line
                // keep their previous text.
                return;
            } else if (SPUtils.getString("detailStatus", "0").equals("6")) {
                check_Quota.setText("立即借款");
                // This branch does not set the quota text from data; it asks the presenter with
                // requestUseAmt instead.
                mPresenter.requestUseAmt();

                if (!data.getAddCreditLastTime().equals("")) {
                    tv_desc.setText("您的有效额度将于" + data.getAddCreditLastTime() + "失效");
                    tv_desc.setVisibility(View.VISIBLE);
                } else {
                    tv_desc.setVisibility(View.GONE);
                }

            } else {

                check_Quota.setText("申请额度");

                tv_quota.setText("¥" + data.getMaxQuota());

                tv_desc.setVisibility(View.GONE);

            }


        } else {//未登录

            // A logged-out user with no maxQuota in the reply sees the fixed "¥20000".
            if (data.getMaxQuota() == null) {
                tv_quota.setText("¥20000");
            } else {
                tv_quota.setText("¥" + data.getMaxQuota());
            }

            tv_desc.setVisibility(View.GONE);
            check_Quota.setText("查看我的额度");

        }


        // A null repay amount shows as "0.00".
        if (data.getOrderRepayAmt() == null) {
            tv_amount_returned.setText("0.00");
        } else {
            tv_amount_returned.setText(data.getOrderRepayAmt());
        }

        // A null or empty info both hide the news line and clear its text.
        if (data.getInfo() != null && !data.getInfo().isEmpty()) {
            tv_info_news.setVisibility(View.VISIBLE);
            tv_info_news.setText(data.getInfo());
        } else {
            tv_info_news.setVisibility(View.GONE);
            tv_info_news.setText("");
        }
    }


    @Override
    public void onClick(View v) {
        // Until the first home reply, a logged-in user's entries other than the personal centre
        // have no data to act on, so their clicks are ignored.
        if (data == null && SPUtils.isLogin() && v.getId() != R.id.personal_center) {
            return;
        }
        switch (v.getId()) {
            case R.id.check_Quota:

                if (SPUtils.isLogin()) {//登录状态
                    //我要借款
                    if ("立即借款".equals(check_Quota.getText())) {
                        immediateRepayment();
                    } else if ("true".equals(data.getAddCreditStatus())) {
                        immediateRepayment();
                    } else if ("申请额度".equals(check_Quota.getText())) {

                        Intent intent = new Intent(this, LoanConfirmActivity.class);

                        intent.putExtra("dayInterestRate", data.getDayInterestRate());
                        intent.putExtra("platformFee", data.getPlatformFee());
                        intent.putExtra("poundageFee", data.getPoundageFee());

                        startActivity(intent);
                    }

                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;

            case R.id.tv_immediate_repayment:
                if (SPUtils.isLogin()) {
                    //我要去查询立即还款界面
                    if ("0".equals(data.getOrderId())) {
                        toast("暂无订单可以还款");
                        return;
                    }
                    if (TextUtils.isEmpty(data.getOrderId())) {
                        toast("暂无订单可以还款");
                        return;
                    }
                    Intent intent = new Intent(this, BillInfoActivity.class);
                    intent.putExtra("id", data.getOrderId());
                    intent.putExtra("flag", "immediate");
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;

            case R.id.personal_center:
                // The personal centre opens without a login check, which matches the exception in
                // the guard above.
                startActivity(new Intent(this, MineActivity.class));
                break;

            case R.id.rl_info://行业资讯

                if (SPUtils.isLogin()) {//登录状态
                    Intent intents = new Intent(this, NewsActivity.class);

                    Log.e("首页百分比", data.getDayInterestRate() + "");

                    intents.putExtra("dayInterestRate", data.getDayInterestRate());
                    intents.putExtra("platformFee", data.getPlatformFee());
                    intents.putExtra("poundageFee", data.getPoundageFee());

                    startActivity(intents);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
        }
    }

    public void immediateRepayment() {
        // The pre-order request always uses the fixed arguments "500" and "7".
        mPresenter.requestPreSubmitOrder("500", "7");
    }

    public void toActivity(Class target) {
        startActivity(new Intent(this, target));
    }

    /**
     * The argument o is not read. The three fee values come from the stored home reply, so data
     * must be set.
     */
    public void submitOrder(String o) {

        Intent intent = new Intent(this, MyLoanActivity.class);
        intent.putExtra("dayInterestRate", data.getDayInterestRate());
        intent.putExtra("platformFee", data.getPlatformFee());
        intent.putExtra("poundageFee", data.getPoundageFee());

        startActivity(intent);
    }


    /**
     * 显示弹窗提示
     *
     * @param titleId  标题
     * @param content  消息
     * @param listener 监听器
     * @param caseId   提示样式id
     */
    private void showHintDialog(int titleId, String content, View.OnClickListener listener, int caseId) {
        hintDialog = (PromptDialog) getSupportFragmentManager().findFragmentByTag("homeHintDialog");
        if (hintDialog == null) {
            hintDialog = new PromptDialog();
        }
        hintDialog.setParams(getResources().getString(titleId), content, listener, null, caseId, true);
        hintDialog.show(getSupportFragmentManager(), "homeHintDialog");
    }

}
