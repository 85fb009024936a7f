/*
 * Shows the user's bound bank card and lets them change it. Card info is requested from the
 * presenter on each onResume. It is also requested after the toolbar right text opens BankActivity
 * with certified set to false. setBankInfo loads the bank icon and shows the bank name above a
 * masked card number.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.engine.ImageLoadUtils;
import com.zallaria.mogubao.modules.certified.activity.BankActivity;
import com.zallaria.mogubao.modules.other.presenter.BankChangePresenter;

@UiAnnotation(layout = R.layout.activity_change_bank, showStatusBar = true, title = R.string.title_bank, showBack = true, rightText = R.string.right_bank_name)
public class BankChangeActivity extends BaseActivity<BankChangePresenter> implements View.OnClickListener {

    private TextView tv_bank_info;
    private ImageView iv_bank_icon;

    @Override
    protected void init() {
        tv_bank_info = findViewById(R.id.tv_bank_info);
        iv_bank_icon = findViewById(R.id.iv_bank_icon);

        findViewById(R.id.tv_toolbar_right).setOnClickListener(this); // 更换银行卡
    }

    // =====================================================================================
    // 生命周期方法
    // =====================================================================================

    @Override protected void onResume() {
        super.onResume();
        // Runs on every return to this page, including coming back from BankActivity, so the card
        // shown follows any change made there.
        mPresenter.requestGetBank();
    }

    // =====================================================================================
    // 跳转更换银行卡
    // =====================================================================================

    @Override public void onClick(View view) {
        // The toolbar right text is the only view registered with this listener, so the clicked
        // view is not checked.
        Intent intent = new Intent(this, BankActivity.class);
        intent.putExtra("certified", false);
        startActivity(intent);
        mPresenter.requestGetBank();
    }

    // =====================================================================================
    // 数据设置
    // =====================================================================================

    public void setBankInfo(String imgUrl, String bankName, String cardNo) {
        ImageLoadUtils.load(imgUrl, iv_bank_icon, R.drawable.my_logo);

        // 号码脱敏
        if (TextUtils.isEmpty(cardNo) || cardNo.length() <= 6) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < cardNo.length(); i++) {
            char temp = cardNo.charAt(i);
            // Characters at indexes 4 through 12 are masked. For example, 1234567890123456 becomes
            // 1234*********456, and a 10-digit number keeps only its first four digits.
            if (i >= 4 && i <= 12) {
                builder.append('*');
            } else {
                builder.append(temp);
            }
        }
        tv_bank_info.setText(bankName + "\n\n" + builder.toString());
    }
}
