/*
 * Shows a simulated progress animation on ArrowDownloadButton. When progress reaches 100, it
 * either submits a loan order through the presenter or moves on to NewsActivity. init reads the
 * label and optional order values from the Intent and starts the animation, and each Timer tick
 * posted to the UI thread raises progress by one. The fields applyAmt, progress and timer link
 * init, the tick and onDestroy. submitOrderSuccess repeats the navigation of the branch without
 * order data.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import android.content.Intent;
import android.widget.TextView;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.modules.other.presenter.AmountCaPresenter;
import com.zallaria.mogubao.widget.ArrowDownloadButton;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 额度计算页面
 */
@UiAnnotation(layout = R.layout.activity_amount_calculation, showStatusBar = true)
public class AmountCalculationActivity extends BaseActivity<AmountCaPresenter> {

    TextView tv_show;
    ArrowDownloadButton button;
    String applyAmt, days, orderNo;
    /**
     * The parity of count makes toggleAnimation() alternate between starting and resetting.
     */
    int count = 0;
    int progress = 0;
    Timer timer;

    @Override
    protected void init() {
        tv_show = findViewById(R.id.tv_show);
        Intent intent = getIntent();
        // Order values are read only when a content extra is present; without it applyAmt stays
        // null, and the finished animation opens NewsActivity directly.
        if (intent.getStringExtra("content") != null) {
            tv_show.setText(intent.getStringExtra("content") + "...");
            applyAmt = intent.getStringExtra("applyAmt");
            days = intent.getStringExtra("days");
            orderNo = intent.getStringExtra("orderNo");
        } else {
            tv_show.setText("额度计算...");
        }
        button = findViewById(R.id.arrow_download_button);
        toggleAnimation();
    }

    public void toggleAnimation() {
        if (count % 2 == 0) {
            //开始下载动画
            button.startAnimating();

            //模拟下载进度过程
            timer = new Timer();
            // The first tick comes after 800 ms and the next ones every 20 ms, so progress reaches
            // 100 after 800 + 99 × 20 = 2780 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the progress change and any
                    // navigation are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress += 1;

                            button.setProgress(progress);
                            if (progress == 100) {
                                // Cancelled at 100 so progress stops there and the submit or
                                // navigation happens once.
                                timer.cancel();
                                if (applyAmt != null) {
                                    mPresenter.requestSubmitOrder(applyAmt, days, orderNo);
                                } else {
                                    Intent intent = new Intent(AmountCalculationActivity.this, NewsActivity.class);
                                    intent.putExtra("dayInterestRate", getIntent().getStringExtra("dayInterestRate"));
                                    intent.putExtra("platformFee", getIntent().getStringExtra("platformFee"));
                                    intent.putExtra("poundageFee", getIntent().getStringExtra("poundageFee"));
                                    startActivity(intent);
                                    // Result code 3 is what the caller that started this page for
                                    // a result receives.
                                    setResult(3);
                                    finish();
                                }
                            }
                        }
                    });
                }
            }, 800, 20);
        } else {
            //恢复初始化状态
            button.reset();
        }
        count++;
    }

    @Override
    protected void onDestroy() {
        // The timer would otherwise keep ticking and submit or leave the page after it has closed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Passes the same three fee extras from this page's Intent on to NewsActivity, sets result 3
     * and closes, like the branch without order data in toggleAnimation.
     */
    public void submitOrderSuccess() {
        Intent intent = new Intent(AmountCalculationActivity.this, NewsActivity.class);
        intent.putExtra("dayInterestRate", getIntent().getStringExtra("dayInterestRate"));
        intent.putExtra("platformFee", getIntent().getStringExtra("platformFee"));
        intent.putExtra("poundageFee", getIntent().getStringExtra("poundageFee"));
        startActivity(intent);
        setResult(3);
        finish();
    }
}
