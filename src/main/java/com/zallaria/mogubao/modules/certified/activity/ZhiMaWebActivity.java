/*
 * Loads the URL from the "ZhiMaUrl" extra in a WebView and steers the flow by URLs the page starts
 * loading. A URL containing "next" stops the load and moves on to BankActivity. A URL containing
 * "backbe" steps back in WebView history, or returns to ZhimaActivity when there is none. A
 * progress bar follows load progress through the chrome client. The back key follows the same
 * history-or-return rule as "backbe".
 */
package com.zallaria.mogubao.modules.certified.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;

@UiAnnotation(layout = R.layout.activity_web_zhima)
public class ZhiMaWebActivity extends BaseActivity {
    /**
     * Set once in init from the extra and loaded exactly as given.
     */
    private String zhiMaUrl;
    private WebView wv;
    private ProgressBar pb_load;

    @Override
    protected void init() {
        zhiMaUrl = getIntent().getStringExtra("ZhiMaUrl");
        pb_load = findViewById(R.id.zm_pb_load);
        wv = findViewById(R.id.zm_wv_web);
        // Clients and settings are applied before loadUrl, so the first page already uses them.
        initWebView(wv);
        wv.loadUrl(zhiMaUrl);
    }

    private void initWebView(final WebView wv) {
        final WebSettings settings = wv.getSettings();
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

        // Below 100 the bar is shown with the current percent; at 100 it is hidden.
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    pb_load.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    pb_load.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    pb_load.setMax(100);//设置进度最大值
                    pb_load.setProgress(newProgress);//设置进度值
                }
            }
        });
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, so no other app is asked to open it.
                view.loadUrl(url);
                return true; // 如果为false,则WebView处理url ,为true,则当前的应用处理url
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                Log.e("h5-url", "url--" + url);
                // Both markers are plain substring checks anywhere in the URL, so a path or query
                // containing "next" also triggers the jump. "next" is tested first, so a URL with
                // both markers goes to BankActivity.
                if(url.contains("next")){
                    // Halts loading of the marker URL before this activity hands over or navigates
                    // back.
                    wv.stopLoading();
                    //跳转到银行卡
                    Intent intent = new Intent(ZhiMaWebActivity.this, BankActivity.class);
                    startActivity(intent);
                    ZhiMaWebActivity.this.finish();
                }else if(url.contains("backbe")){
                    wv.stopLoading();
                    // With history, the previous page is restored and this activity stays open.
                    // Without history, the flow restarts at ZhimaActivity.
                    if (wv.canGoBack()) {//有返回键
                        wv.goBack();
                    } else {
                        //没有返回键，回到芝麻认证页
                        Intent intent = new Intent(ZhiMaWebActivity.this, ZhimaActivity.class);
                        startActivity(intent);
                        ZhiMaWebActivity.this.finish();
                    }

                }
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load, so the page is not shown.
                handler.cancel();
            }
        });
        // setMixedContentMode and setAcceptThirdPartyCookies exist only from API 21, hence the
        // version checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//适配android5.0
            settings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(wv, true);
        }

        settings.setJavaScriptEnabled(true);// 如果访问的页面中有JavaScript，则webview必须设置支持JavaScript
        settings.setAppCacheEnabled(false);//是否使用缓存
        // LOAD_NO_CACHE ignores cached copies and fetches each page from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDisplayZoomControls(false);//隐藏缩放控件

        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowFileAccess(true); // 允许访问文件
        // 增加可以对WebView的缩放设置选项
        settings.setBuiltInZoomControls(false);// 不显示缩放按钮
        settings.setSupportZoom(false); // 不支持缩放
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

        settings.setLoadWithOverviewMode(true);
        // Wide viewport plus overview mode scale the page to the WebView width; zoom is turned off
        // by the surrounding settings.
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When history exists, the event is consumed after goBack. Otherwise ZhimaActivity is
        // started, this one finishes, and the event still falls through to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击的是返回键
            if (wv.canGoBack()) {//有返回键
                wv.goBack();//返回上个页面
                return true;
            } else {
                //没有返回键
                startActivity(new Intent(this, ZhimaActivity.class));
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
