/*
 * Loads the page named by the "url" extra into a WebView. The page title is mirrored into the
 * title bar and the loading progress into a progress bar, which is hidden once loading reaches
 * 100. onCreate finds the views before initWebView runs, because initWebView writes to them from
 * the client callbacks and loads mUrl, which initParams has just read. The WebView and both
 * clients are also registered with Baidu StatService.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.valravel.updatelibrary.util.LogUtil;
import com.obrevo.guest.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;//显示网页的控件
    private String mUrl;//跳转网页用的url
    private TextView mTVBack;
    private TextView mTVTitle;
    private ProgressBar mProgress;//进度条


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        mWebView = (WebView) findViewById(R.id.act_web_view);
        mTVBack = (TextView) findViewById(R.id.act_web_view_tv_back);
        mTVTitle = (TextView) findViewById(R.id.act_web_view_tv_title);
        mProgress = (ProgressBar) findViewById(R.id.act_web_view_progress);

        initParams();
        initWebView();
        initListener();
    }

    private void initListener() {
        mTVBack.setOnClickListener(this);
    }


    private void initParams() {
        Intent intent = getIntent();
        // Null when the extra is absent, and that value is passed unchanged to loadUrl.
        mUrl = intent.getStringExtra("url");
    }

    private void initWebView() {
        WebSettings ws = mWebView.getSettings();
        // JavaScript, DOM storage and geolocation are turned on for the loaded page.
        ws.setJavaScriptEnabled(true);
        // Together with the wide viewport, this zooms the page out so it fits the screen width.
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        mWebView.setScrollbarFadingEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setDomStorageEnabled(true);

        ws.setGeolocationEnabled(true);

        // 5.0以上开启混合模式加载
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure content; the version check
            // is needed because this setter only exists from API 21.
            ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

       // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
       // a browser. It is held in a variable because the same instance is also passed to
       // StatService.
       final  WebViewClient client  = new WebViewClient();
        mWebView.setWebViewClient(client);

       final  WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTVTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The animated setProgress overload only exists from API 24, so older versions use
                // the plain setter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mProgress.setProgress(newProgress, true);
                } else {
                    mProgress.setProgress(newProgress);
                }
                // Nothing in this class makes the bar visible again, so later navigations show no
                // progress.
                if (newProgress >= 100) {
                    mProgress.setVisibility(View.GONE);
                }
            }
        };

        mWebView.setWebChromeClient(webChromeClient);
        // StatService receives the same chrome client and WebViewClient instances that are
        // installed on the view.
        StatService.trackWebView(this, mWebView,  webChromeClient);
        StatService.bindJSInterface(this, mWebView,client);
        mWebView.loadUrl(mUrl);
        LogUtil.e(mUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_web_view_tv_back:
                finish();
                break;
        }
    }
}
