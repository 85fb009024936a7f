/*
 * Shows a web page whose address and title arrive as Intent extras. init reads the extras, finds
 * the views and configures the WebView through initWebView before it calls loadUrl, so every
 * client and setting is in place before the first request goes out. A Chrome client drives the
 * progress bar from 0 to 100. The view client keeps link navigation inside this WebView, and when
 * a page address contains "nextqq" it stops loading and replaces this screen with QqActivity.
 */
package com.zallaria.mogubao.modules.other.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.modules.certified.activity.QqActivity;

/**
 * 显示网页
 */
@UiAnnotation(layout = R.layout.activity_web_common, showBack = true)
public class CommonWebActivity extends BaseActivity {
    /**
     * Extra key for the address that init loads.
     */
    public static final String URL = "url";

    /**
     * Extra key for the screen title that init passes to setTitle.
     */
    public static final String TITLE = "title";
    private WebView wv;
    private ProgressBar pb_load;

    @Override
    protected void init() {
        //标题
        Intent intent = getIntent();
        // getStringExtra returns null for either key when the caller did not put it in the Intent.
        String url = intent.getStringExtra(URL);
        String title = intent.getStringExtra(TITLE);
        setTitle(title);

        //view
        pb_load = findViewById(R.id.pb_load);
        wv = findViewById(R.id.wv_web);

        //初始化webview
        initWebView(wv);

        //加载网页
        wv.loadUrl(url);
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

            // newProgress runs from 0 to 100. At 100 the bar hides; any other value shows it with
            // max 100, so 40 draws a bar 40% full.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    pb_load.setVisibility(View.GONE);
                } else {
                    pb_load.setVisibility(View.VISIBLE);
                    pb_load.setMax(100);
                    pb_load.setProgress(newProgress);
                }
            }
        });
        // shouldOverrideUrlLoading loads each followed link in this same view and returns true, so
        // the WebView handles the navigation itself.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("h5-url", "url--" + url);

                // The match is a plain substring test on the whole address, so the marker anywhere
                // in the path or query triggers it. stopLoading runs before QqActivity starts, and
                // finish removes this screen so Back does not return to it.
                if (url.contains("nextqq")) {
                    wv.stopLoading();
                    Intent intent = new Intent(CommonWebActivity.this, QqActivity.class);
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
        //隐藏缩放按钮
        settings.setDisplayZoomControls(false);
        //启用DOM存储
        settings.setDomStorageEnabled(true);
        //允许访问本地文件
        settings.setAllowFileAccess(true);
        //内置的缩放控件。设置为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(false);
        //不支持缩放
        settings.setSupportZoom(false);
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        // Overview mode together with the wide viewport set below scales the page so its width
        // fits the screen.
        settings.setLoadWithOverviewMode(true);
        //将图片调整到适合webview的大小（网页自适应）
        settings.setUseWideViewPort(true);
        //排版适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }
}
