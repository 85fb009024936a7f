/*
 * Builds the account page. Each onResume calls refresh, which asks the presenter for the page
 * data, and setMineData shows either the logged-in profile and credit amount or a login prompt,
 * depending on SPUtils.isLogin. A single onClick handles the rows and buttons and sends guests to
 * LoginActivity for most account features. It also receives the confirm buttons of the logout and
 * call-service dialogs, since this activity is passed as their listener. judgmentAmountState,
 * verifyState and showError act on results passed in from outside the activity, while detail,
 * servicePhone and code are shared between them, the click handler and openPhone.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.data.AmountPageDetail;
import com.zallaria.mogubao.data.MineDetail;
import com.zallaria.mogubao.modules.certified.activity.BankActivity;
import com.zallaria.mogubao.modules.certified.activity.FeedbackActivity;
import com.zallaria.mogubao.modules.certified.activity.LinkmanActivity;
import com.zallaria.mogubao.modules.certified.activity.LivingActivity;
import com.zallaria.mogubao.modules.certified.activity.OperatorActivity;
import com.zallaria.mogubao.modules.certified.activity.QqActivity;
import com.zallaria.mogubao.modules.certified.activity.ZhimaActivity;
import com.zallaria.mogubao.modules.loan.activity.BillActivity;
import com.zallaria.mogubao.modules.loan.activity.MentioningActivity;
import com.zallaria.mogubao.modules.other.presenter.MinePresenterCopy;
import com.zallaria.mogubao.utils.SPUtils;
import com.zallaria.mogubao.widget.MyPromptDialog;
import com.zallaria.mogubao.widget.PromptDialog;
import com.zallaria.mogubao.widget.ViewItem;

import crossoverone.statuslib.StatusUtil;

@UiAnnotation(layout = R.layout.fragment_mine_copy, showBack = true, transparentStatus = true)
public class MineActivity extends BaseActivity<MinePresenterCopy> implements View.OnClickListener {


    private TextView tv_name;

    private TextView tv_use;
    private Button btn_mentioning;
    private TextView tv_info;
    /**
     * Last non-null page data; the help and about rows and openPhone read it, so before the first
     * load they do nothing or fall back.
     */
    private MineDetail detail;
    private ViewItem vi_about;
    private ViewItem vi_service;
    private LinearLayout ll_persopn_info;
    /**
     * Logout prompt for tv_name, created once with this activity as its listener.
     */
    private PromptDialog dialog;
    /**
     * Phone from the last showError call; openPhone uses it only while detail is still null.
     */
    private String servicePhone;
    /**
     * Kept so the btn_determine branch can dismiss the logout confirmation.
     */
    private PromptDialog hintDialog;
    private MyPromptDialog myHintDialog;

    /**
     * Set to 1 by showError and put back to 0 when that dialog's confirm button is pressed; it
     * picks the branch taken in btn_my_determine.
     */
    private int code = 0;
    private String msgs = "";

    @Override
    protected void init() {
        tv_name = findViewById(R.id.tv_name);
        tv_use = findViewById(R.id.tv_use);
        tv_info = findViewById(R.id.tv_info);
        btn_mentioning = findViewById(R.id.btn_mentioning);
        ll_persopn_info = findViewById(R.id.ll_persopn_info);
        tv_name.setOnClickListener(this);
        btn_mentioning.setOnClickListener(this);
        findViewById(R.id.tv_repayment).setOnClickListener(this);
        findViewById(R.id.tv_extension).setOnClickListener(this);
        findViewById(R.id.vi_bill).setOnClickListener(this);
        findViewById(R.id.vi_problem).setOnClickListener(this);
        findViewById(R.id.vi_feedback).setOnClickListener(this);
        findViewById(R.id.tv_order).setOnClickListener(this);
        findViewById(R.id.iv_mine_back).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        vi_about = findViewById(R.id.vi_about);
        vi_about.setOnClickListener(this);
        vi_about.setRightText("V 1.0");
        vi_service = findViewById(R.id.vi_service);
        vi_service.setOnClickListener(this);
    }

    @Override
    protected void setStatus() {
        //修改状态栏颜色
        StatusUtil.setUseStatusBarColor(this, Color.parseColor("#00000000"), Color.WHITE);
        StatusUtil.setSystemStatus(this, true, true);
    }

    @Override
    public void onResume() {
        // Refreshing on each resume means that returning from login, logout or any opened screen
        // redraws the page with the current login state.
        refresh();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void refresh() {
        mPresenter.requestMine();
    }

    public void setMineData(MineDetail mineDetail) {
        // A null result leaves the views and the stored detail as they were.
        if (mineDetail == null) {
            return;
        }
        detail = mineDetail;
        if (SPUtils.isLogin()) {
            ll_persopn_info.setVisibility(View.VISIBLE);
            tv_use.setText(mineDetail.getPhoneNum());
            tv_name.setVisibility(View.GONE);
            // A stored detailStatus of "6" shows the usable amount; any other value, including the
            // "0" default when the key is missing, shows the credit amount.
            if (SPUtils.getString("detailStatus", "0").equals("6")) {
                tv_info.setText("信用额度:  ¥" + detail.getUseAmt());
            } else {
                tv_info.setText("信用额度:  ¥" + detail.getCreditAmt());
            }
        } else {
            tv_name.setVisibility(View.VISIBLE);
            ll_persopn_info.setVisibility(View.GONE);
            tv_name.setText("登录/注册");
            tv_use.setText("");
            tv_info.setText("");
        }
        // The service number is shown in both login states.
        vi_service.setRightText(detail.getServicePhone());
    }

    public void judgmentAmountState(AmountPageDetail amountPageDetail) {
        // Type "0" opens the loan screen and any other type is shown as a dialog. For example,
        // type "2" sets the content to the message and the number 2, while a non-numeric type
        // makes Integer.parseInt throw NumberFormatException.
        switch (amountPageDetail.getErrorInfo().getType()) {
            case "0":
                toActivity(MentioningActivity.class);
                break;
            default:
                // Looked up by tag so a dialog already in the fragment manager is reused instead
                // of a second one being created.
                PromptDialog promptDialog = (PromptDialog) getSupportFragmentManager().findFragmentByTag("amountDialog");
                if (promptDialog == null) {
                    promptDialog = new PromptDialog();
                }
                promptDialog.setContent(amountPageDetail.getErrorInfo().getMsg(), Integer.parseInt(amountPageDetail.getErrorInfo().getType()));
                promptDialog.show(getSupportFragmentManager(), "amountDialog");
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Confirm button of the logout dialog from showHintDialog. Clearing the stored user
            // info before refresh makes the page render in guest mode.
            case R.id.btn_determine:
                SPUtils.clearUserInfo();
                hintDialog.dismiss();
                refresh();
                break;
            case R.id.tv_logout:
                if (SPUtils.isLogin()) {
                    // Nothing happens for a guest, since there is no session to end.
                    showHintDialog(R.string.text_logout, "确定", this, 1);
                }
                break;
            case R.id.btn_mentioning:
                mPresenter.requestAmountPage();
                break;
            case R.id.tv_repayment:
                // The same pattern as the other rows: logged-in users reach the feature and guests
                // reach LoginActivity.
                toActivity(SPUtils.isLogin() ? PayMoneyActivity.class : LoginActivity.class);
                break;
            case R.id.tv_name:
                if (SPUtils.isLogin()) {
                    if (dialog == null) {
                        dialog = new PromptDialog();
                        dialog.setListener(this);
                    }
                    dialog.show(getSupportFragmentManager(), "outDialog");
                } else {
                    toActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_extension:
                toActivity(SPUtils.isLogin() ? BorrowRecordActivity.class : LoginActivity.class);
                break;
            case R.id.iv_mine_back:
                finish();
                break;
            case R.id.tv_order:
                toActivity(SPUtils.isLogin() ? BillActivity.class : LoginActivity.class);
                break;
            case R.id.vi_problem:
            case R.id.vi_about:
                // Both rows share one branch and choose the title and address by view id; before
                // the first data load the tap is ignored.
                if (detail != null) {
                    Intent intent = new Intent(this, CommonWebActivity.class);
                    intent.putExtra("title", view.getId() == R.id.vi_problem ? "常见问题" : "关于我们");
                    intent.putExtra("url", view.getId() == R.id.vi_problem ? detail.getCommonQuestionH5() : detail.getAboutUsH5());
                    startActivity(intent);
                }
                break;
            case R.id.vi_bill:
                if (SPUtils.isLogin()) {
                    // Only an empty stored creditStatus shows the apply-first toast. A missing key
                    // yields "false", which is not empty, so the status request is made.
                    if (SPUtils.getString("creditStatus", "false").equals("")) {
                        Toast.makeText(this, "请在首页完成额度申请", Toast.LENGTH_SHORT).show();
                    } else {
                        // Asks the presenter for the verification status; verifyState below maps
                        // such a status to a screen.
                        mPresenter.requestVerifyStatus();
                    }
                } else {
                    toActivity(LoginActivity.class);
                }
                break;
            case R.id.vi_feedback:
                toActivity(SPUtils.isLogin() ? FeedbackActivity.class : LoginActivity.class);
                break;
            case R.id.btn_my_determine:
                // A pending error dialog (code 1 from showError) is cleared by resetting code
                // before dialing; the service-row dialog is dismissed after dialing instead.
                if (code == 1) {
                    code = 0;
                    openPhone();
                    refresh();
                } else {
                    openPhone();
                    myHintDialog.dismiss();
                    refresh();
                }
                break;
            case R.id.vi_service:
                // Asks for confirmation first; the dial happens only in the btn_my_determine
                // branch.
                showMyHintDialog(R.string.text_open_phone, "确定", this, 1);
                break;
        }
    }

    /**
     * Prefers the number from the loaded detail. Only when no detail has arrived does it use
     * servicePhone, and with neither it does nothing.
     */
    private void openPhone() {
        if (detail == null) {
            if (servicePhone != null && !servicePhone.isEmpty()) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user places the call.
                Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
                myIntentDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntentDial);
            }
        } else {
            Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.getServicePhone()));
            myIntentDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntentDial);
        }
    }

    public void toActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Maps the verification step code to its screen, e.g. "2" opens BankActivity and "6" opens
     * QqActivity.
     */
    public void verifyState(String verifyState) {
        Intent intent = new Intent();
        // States with no case, such as "5", open nothing.
        switch (verifyState) {
            case "0":
                intent.setClass(this, LivingActivity.class);
                break;
            case "1":
                intent.setClass(this, ZhimaActivity.class);
                break;
            case "2":
                intent.setClass(this, BankActivity.class);
                break;
            case "3":
                intent.setClass(this, LinkmanActivity.class);
                break;
            case "4":
                intent.setClass(this, OperatorActivity.class);
                break;
            case "6":
                intent.setClass(this, QqActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Reusing the dialog found under the tag gives it the new text instead of adding a second
     * copy, and one still showing is not shown again; the two helpers use separate tags so their
     * dialogs never replace each other.
     */
    private void showMyHintDialog(int str, String bt, View.OnClickListener listener, int style) {
        myHintDialog = (MyPromptDialog) getSupportFragmentManager().findFragmentByTag("myHintDialog");
        if (myHintDialog == null) {
            myHintDialog = new MyPromptDialog();
        }
        myHintDialog.setParams(getResources().getString(str), bt, listener, null, style, true);
        if (!myHintDialog.isAdded()) {
            myHintDialog.show(getSupportFragmentManager(), "myHintDialog");
        }
    }

    /**
     * Reuses any dialog under the "mimeHintDialog" tag, refreshes its text, button label and
     * listener, then shows it; hintDialog keeps the reference for dismissal in onClick.
     */
    private void showHintDialog(int str, String bt, View.OnClickListener listener, int style) {
        hintDialog = (PromptDialog) getSupportFragmentManager().findFragmentByTag("mimeHintDialog");
        if (hintDialog == null) {
            hintDialog = new PromptDialog();
        }
        hintDialog.setParams(getResources().getString(str), bt, listener, null, style, true);
        hintDialog.show(getSupportFragmentManager(), "mimeHintDialog");
    }

    @Override
    public void showError(String msg, int code, String phone) {
        // Stored for every error code, so openPhone has a number even if the page data never
        // loaded. Only code 1 shows the contact dialog; other codes show nothing here.
        servicePhone = phone;
        if (code == 1) {
            this.code = code;
            // Kept as the text of the last code-1 error.
            msgs = msg;
            showMyHintDialog(R.string.text_mine_error, "联系客服", this, 0);
        }
    }
}
