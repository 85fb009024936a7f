/*
 * Loan confirmation screen with one button that routes the user by login state and saved credit
 * status, passing on the three fee values it received. A logged-out user goes to LoginActivity.
 * With "creditStatus" saved as "true" the button opens MyLoanActivity; otherwise it opens
 * QuotaActivity for a result, and a reply with result code 2 closes this screen. submitOrder
 * parses a PreOrderDetail and, from its detailStatus, either opens the matching verification
 * screen through verifyState or, at "5", moves on to AmountCalculationActivity.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.data.PreOrderDetail;
import com.zallaria.mogubao.modules.certified.activity.BankActivity;
import com.zallaria.mogubao.modules.certified.activity.LinkmanActivity;
import com.zallaria.mogubao.modules.certified.activity.LivingActivity;
import com.zallaria.mogubao.modules.certified.activity.OperatorActivity;
import com.zallaria.mogubao.modules.certified.activity.ZhimaActivity;
import com.zallaria.mogubao.modules.other.presenter.LoanConfirmPresenter;
import com.zallaria.mogubao.utils.JsonUtils;
import com.zallaria.mogubao.utils.SPUtils;

@UiAnnotation(layout = R.layout.activity_loan_confirm, showStatusBar = true, title = R.string.title_confirm, showBack = true)
public class LoanConfirmActivity extends BaseActivity<LoanConfirmPresenter> {

    private Button bt_confirm_perfect;
    private PreOrderDetail detail;

    @Override
    protected void init() {
        bt_confirm_perfect = findViewById(R.id.bt_confirm_perfect);
        bt_confirm_perfect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.isLogin()) {
                    // The default "false" applies when nothing was saved, so a user with no stored
                    // status is sent to QuotaActivity.
                    if ("true".equals(SPUtils.getString("creditStatus", "false"))) {
                        Intent intents = new Intent(LoanConfirmActivity.this, MyLoanActivity.class);

                        intents.putExtra("dayInterestRate", getIntent().getStringExtra("dayInterestRate"));
                        intents.putExtra("platformFee", getIntent().getStringExtra("platformFee"));
                        intents.putExtra("poundageFee", getIntent().getStringExtra("poundageFee"));

                        startActivity(intents);
                    } else {
                        Intent intents = new Intent(LoanConfirmActivity.this, QuotaActivity.class);

                        intents.putExtra("dayInterestRate", getIntent().getStringExtra("dayInterestRate"));
                        intents.putExtra("platformFee", getIntent().getStringExtra("platformFee"));
                        intents.putExtra("poundageFee", getIntent().getStringExtra("poundageFee"));

                        // Request code 1 is the one onActivityResult checks before it closes this
                        // screen.
                        startActivityForResult(intents, 1);
                    }
                } else {
                    startActivity(new Intent(LoanConfirmActivity.this, LoginActivity.class));
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 on request 1 closes the screen. Any other result, including a cancel,
        // keeps it open.
        if (resultCode == 2 && requestCode == 1) {
            finish();
        }
    }

    /**
     * Maps "0" to "4" onto the verification screens. A missing flag, or one outside that range,
     * opens nothing.
     */
    private void verifyState(String flag) {
        Intent intent = new Intent();
        // String.valueOf turns a null flag into "null", so the switch reaches default instead of
        // throwing a NullPointerException.
        switch (String.valueOf(flag)) {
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
            default:
                return;
        }
        startActivity(intent);
    }

    public void submitOrder(String o) {
        // A reply that fromJson cannot turn into a PreOrderDetail ends here with no navigation.
        detail = JsonUtils.getInstance().fromJson(o, PreOrderDetail.class);
        if (detail == null) {
            return;
        }
        // Any status other than "5", including null, goes through verifyState. For example, "2"
        // opens BankActivity, while "7" or null opens nothing.
        if (!"5".equals(detail.getDetailStatus())) {
            verifyState(detail.getDetailStatus());
        } else {
            Intent intent = new Intent(this, AmountCalculationActivity.class);
            intent.putExtra("content", "正在完成，放款审批");
            startActivity(intent);
            // finish removes this screen after the hand-off, so Back does not return to the
            // confirmation.
            finish();
        }
    }
}
