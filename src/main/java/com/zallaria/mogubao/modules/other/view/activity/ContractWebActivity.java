/*
 * Shows a fixed signing page built from Constant.baseUrl plus "h5/loan_service2.html". When a
 * navigation reaches an address containing "fangk", it hands the loan details it received as
 * extras to AmountCalculationActivity. init finds the views, configures the WebView and loads the
 * page. The view client keeps navigation inside the WebView and checks each page start for the
 * marker, while a Chrome client moves the progress bar. Back closes the screen at once, and
 * onDestroy releases the WebView.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.common.Constant;

@UiAnnotation(layout = R.layout.activity_web)
public class ContractWebActivity extends BaseActivity {
    public static final String TITLE = "签约界面";
    private WebView wv;
    private ProgressBar pb_load;
    private LinearLayout ll_web;

    @Override
    protected void init() {
        //view
        pb_load = findViewById(R.id.pb_load);
        wv = findViewById(R.id.wv_web);
        ll_web = findViewById(R.id.ll_web);

        //初始化webview
        initWebView(wv);
        //加载网页
        String url = Constant.baseUrl + "h5/loan_service2.html";
        wv.loadUrl(url);
        wv.reload();
    }

    private void initWebView(WebView wv) {
        //监听webview
        WebSettings settings = wv.getSettings();
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pb_load.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pb_load.setVisibility(View.GONE);
                super.onPageFinished(view, url);


            }
        });
        //设置进度条
        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. At 100 the bar hides; below that it shows with max
                // 100, so 65 draws a bar 65% full.
                if (newProgress == 100) {
                    pb_load.setVisibility(View.GONE);
                } else {
                    pb_load.setVisibility(View.VISIBLE);
                    pb_load.setMax(100);
                    pb_load.setProgress(newProgress);
                }
            }
        });
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the address here keeps every followed link inside
                // this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("h5-url", "url--" + url);

                // This is a substring test on the full address, so the marker anywhere in the path
                // or query counts. stopLoading halts the page before the hand-off, and finish
                // removes this screen so Back cannot return to the signing page.
                if (url.contains("fangk")) {
                    wv.stopLoading();
                    Intent intent = new Intent(ContractWebActivity.this, AmountCalculationActivity.class);
                    intent.putExtra("content", "正在完成，放款审批");
                    // The loan values are read from this activity's own Intent and forwarded
                    // unchanged. Any value the caller did not set arrives as null in
                    // AmountCalculationActivity.
                    intent.putExtra("applyAmt", getIntent().getStringExtra("applyAmt"));
                    intent.putExtra("days", getIntent().getStringExtra("days"));
                    intent.putExtra("orderNo", getIntent().getStringExtra("orderNo"));

                    intent.putExtra("dayInterestRate", getIntent().getStringExtra("dayInterestRate"));
                    intent.putExtra("platformFee", getIntent().getStringExtra("platformFee"));
                    intent.putExtra("poundageFee", getIntent().getStringExtra("poundageFee"));

                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书有误时取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });
        //启用JavaScript
        settings.setJavaScriptEnabled(true);
        //不启用缓存
        settings.setAppCacheEnabled(false);
        //不使用缓存：
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //渲染的优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //启用DOM存储
        settings.setDomStorageEnabled(true);
        //将网页缩放到适合webview的大小
        settings.setLoadWithOverviewMode(true);
        //排版适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly rather than stepping back through the WebView's page
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllViews and then destroy release the WebView once the activity is gone. wv is
        // assigned in init, so this depends on init having run.
        wv.removeAllViews();
        wv.destroy();
    }
}
