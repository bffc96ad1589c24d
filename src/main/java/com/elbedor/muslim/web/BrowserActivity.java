/*
 * Loads one page named by the intent extras into a configured WebView, with a progress bar fed by
 * the WebChromeClient; the WebView is torn down in onDestroy.
 */
package com.elbedor.muslim.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.R;

/**
 * Shows the page of the "url" extra in a WebView under the "title" extra. Links open in the same
 * WebView, and Back steps through its history first.
 */
public class BrowserActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        setTitle(getIntent().getStringExtra("title"));
        setBackButton();

        progressBar = findViewById(R.id.browser_progress);
        webView = findViewById(R.id.browser_webview);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on, and wide viewport with overview mode lays the page
        // out at its own width, then zooms out to fit the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Setting a plain WebViewClient is what keeps link loads inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again as soon as the next load reports less.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });

        String url = getIntent().getStringExtra("url");
        // Without a url extra nothing loads and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no history left, Back falls through to the inherited handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
