/*
 * Quota screen. init requests the quota amount and the borrowing range, and each reply fills its
 * own label, so either may arrive first. The button opens AmountCalculationActivity with request
 * code 1, forwarding this screen's extras. A result code of 3 from there makes this screen return
 * result 2 to its caller and finish.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import android.content.Intent;
import android.widget.TextView;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.modules.other.presenter.QuotaPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的额度: the quota and its range; the button calculates the loan.
 */
@UiAnnotation(layout = R.layout.activity_quota, title = R.string.title_quota, showBack = true, showStatusBar = true)
public class QuotaActivity extends BaseActivity<QuotaPresenter> {
    private TextView tv_quota;
    private TextView tv_section;

    @Override
    protected void init() {
        tv_quota = findViewById(R.id.tv_quota);
        tv_section = findViewById(R.id.tv_section);
        findViewById(R.id.btn_quota).setOnClickListener(v ->
                startActivityForResult(new Intent(this, AmountCalculationActivity.class).putExtras(getIntent()), 1));
        mPresenter.requestQuotaAmount();
        mPresenter.requestLimitInterval();
    }

    public void setQuotaData(String json) {
        try {
            tv_quota.setText("¥" + new JSONObject(json).getString("quota"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setQuotaSection(String json) {
        try {
            JSONObject section = new JSONObject(json);
            // e.g. minAmt "500" and maxAmt "3000" give "可借范围: ¥500 - ¥3000". If either key is
            // absent, the label keeps its previous text.
            tv_section.setText("可借范围: ¥" + section.getString("minAmt") + " - ¥" + section.getString("maxAmt"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Result 3: the calculation finished, so this screen and the one that opened it close. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode.
        if (resultCode == 3) {
            setResult(2);
            finish();
        }
    }
}
