/*
 * Loan request screen. On init it fills the amount field from the saved minAmt, shows the saved
 * days, and asks the presenter for the usable amount. The loan button passes the field's current
 * text and the days to the presenter's pre-submit request. submitOrder then routes on the returned
 * detail status. It goes either to the contract page, carrying the amount, days and order number,
 * or to the verification screen for that status. days is read once in init and reused both for the
 * request and for the contract extras.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.data.PreOrderDetail;
import com.zallaria.mogubao.modules.certified.activity.BankActivity;
import com.zallaria.mogubao.modules.certified.activity.LinkmanActivity;
import com.zallaria.mogubao.modules.certified.activity.LivingActivity;
import com.zallaria.mogubao.modules.certified.activity.OperatorActivity;
import com.zallaria.mogubao.modules.certified.activity.ZhimaActivity;
import com.zallaria.mogubao.modules.other.presenter.MyLoanPresenter;
import com.zallaria.mogubao.utils.JsonUtils;
import com.zallaria.mogubao.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要借款: the amount (from the saved minAmt) and the saved days go to preSubmitOrder.
 */
@UiAnnotation(layout = R.layout.activity_my_loan, title = R.string.title_my_loan, showBack = true, showStatusBar = true)
public class MyLoanActivity extends BaseActivity<MyLoanPresenter> {
    /** The verification screens of steps "0" to "4". */
    private static final Class[] VERIFY_STEPS = {LivingActivity.class, ZhimaActivity.class, BankActivity.class,
            LinkmanActivity.class, OperatorActivity.class};

    private EditText et_amount;
    private TextView tv_use_amt;
    /**
     * Read once in init, so a saved value changed later only shows after the screen is created
     * again.
     */
    private String days;

    @Override
    protected void init() {
        et_amount = findViewById(R.id.et_amount);
        tv_use_amt = findViewById(R.id.tv_use_amt);
        days = SPUtils.getString("days", "");
        et_amount.setText(SPUtils.getString("minAmt", ""));
        ((TextView) findViewById(R.id.tv_days)).setText("借款期限: " + days + "天");
        // The field is read at click time, so an amount the user typed replaces the saved minAmt.
        findViewById(R.id.btn_loan).setOnClickListener(v -> mPresenter.requestPreSubmitOrder(et_amount.getText().toString(), days));
        mPresenter.requestUseAmt("open");
    }

    public void submitData(String json, String type) {
        try {
            // Only the useAmt key is read. A missing key or malformed JSON leaves the label as it
            // was, and the exception is only printed.
            tv_use_amt.setText("可用额度: ¥" + new JSONObject(json).getString("useAmt"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Status "5" opens the contract; "0" to "4" the verification step still to do. */
    public void submitOrder(String json) {
        PreOrderDetail detail = JsonUtils.getInstance().fromJson(json, PreOrderDetail.class);
        if (detail == null) {
            return;
        }
        // The status is saved before routing, whatever its value.
        SPUtils.putString("detailStatus", detail.getDetailStatus());
        if ("5".equals(detail.getDetailStatus())) {
            // putExtras(getIntent()) forwards every extra this screen was started with, and the
            // three below are added on top, replacing any with the same key.
            Intent intent = new Intent(this, ContractWebActivity.class).putExtras(getIntent());
            intent.putExtra("applyAmt", et_amount.getText().toString());
            intent.putExtra("days", days);
            intent.putExtra("orderNo", detail.getOrderNo());
            startActivity(intent);
        } else {
            // The status string is parsed as an index into VERIFY_STEPS, e.g. "2" opens
            // BankActivity.
            startActivity(new Intent(this, VERIFY_STEPS[Integer.parseInt(detail.getDetailStatus())]));
        }
    }

    public void submitOrderSuccess() {
        finish();
    }
}
