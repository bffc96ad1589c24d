/*
 * Shows one web page, taken from the "url" extra, in a WebView built in code, with a header
 * holding the title and subtitle extras and a share button that sends text made from them.
 * onCreate reads the extras and finds the views, then initWebView creates the WebView, connects
 * the progress bar and both clients, applies the settings and loads the URL. onNewIntent can later
 * point the same WebView at a new http or https data URI. The Back key steps through WebView
 * history before leaving, and onDestroy releases the WebView. The url, title and subtitle fields
 * must be set in onCreate before initWebView and onClick read them.
 */
package com.elbedor.muslim.video;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.R;

public class VideoActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private ViewGroup container;
    private String url;
    private String title;
    private String subtitle;

    private ImageView shareButton;
    private TextView subtitleView;
    private ProgressBar progressBar=null;


    /**
     * Only the new intent's data URI is used; its title, subtitle and url extras are not read, so
     * the header keeps the first values. URIs that are not http or https are ignored, and so is
     * any intent that arrives while webView is still null.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if(intent!=null) {
            if(webView!=null)
            {
                Uri uri=intent.getData();
                if(uri!=null && isWebUri(uri))
                {
                    webView.loadUrl(uri.toString());
                }
            }
        }
    }

    private static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Needs container to be found first, because the new WebView is added to it to fill the whole
     * area.
     */
    private void initWebView() {
        webView = new WebView(this);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The progress bar is fetched before the chrome client is set, so onProgressChanged has a
        // bar to update from the first load.
        initProgressBar();

        webView.setWebViewClient(new WebViewClient() {

            // These three overrides only call super, so page finish, SSL errors and request
            // interception all keep the default WebViewClient behavior.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            // Returning false lets the WebView load every non-market URL itself. Market links go
            // to the Play Store package in a new task, and this activity finishes so Back does not
            // return to the page. Without the store app the link is ignored and the page stays.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // market links are handed to the Play Store
                if (url.startsWith("market")) {
                    // The check is only a prefix test, so any URL starting with "market" is sent
                    // out of the WebView; setPackage limits the intent to that one app, and if it
                    // is absent startActivity throws ActivityNotFoundException.
                    Uri uri = Uri.parse(url);
                    Intent localIntent = new Intent(Intent.ACTION_VIEW, uri);
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    localIntent.setPackage("com.android.vending");
                    try {
                        startActivity(localIntent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // True is returned on both the success and the exception path, so the WebView
                    // never tries to load the market scheme itself.
                    return true;
                }
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // Left empty so the loaded page's own title never replaces the title taken from the
            // intent.
            @Override
            public void onReceivedTitle(WebView webView, String s) {
            }

            // newProgress runs from 0 to 100, which matches setMax(100) in initProgressBar. The
            // bar hides at exactly 100 and shows for any other value, so a later navigation makes
            // it visible again.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (progressBar != null) {
                    if(newProgress ==100){//进度条消失
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }else{
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The settings are applied before loadUrl at the end of this method, so the first page
        // load already uses them.
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setAllowFileAccess(true);
        //单列布局
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        //Webviewが拡大縮小ボタンを表示しないように指定
        mWebSettings.setDisplayZoomControls(false);
        // setUseWideViewPortとsetLoadWithOverviewModeを同時にtrueに設定し、ページを画面幅に合わせて表示する。
        mWebSettings.setUseWideViewPort(true);
        //ウィンドウを複数開くかどうか
        mWebSettings.setSupportMultipleWindows(false);
        //设置本地存储
        mWebSettings.setDomStorageEnabled(true);   // 开启 localStorage
        mWebSettings.setJavaScriptEnabled(true); //启用js
        mWebSettings.setGeolocationEnabled(true); //启用地理定位

        //设置数据库路径
        String databasePath = getDir("databases", Context.MODE_PRIVATE).getPath();
        mWebSettings.setDatabasePath(databasePath);
        String geolocationPath = getDir("geolocation", Context.MODE_PRIVATE).getPath();
        mWebSettings.setGeolocationDatabasePath(geolocationPath);

        //WebView支持插件

        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (url != null && isWebUri(Uri.parse(url))) {
            webView.loadUrl(url);
        }
    }

    /**
     * The bar comes from the activity layout, so setContentView must already have run.
     */
    private void initProgressBar(){
        progressBar=(ProgressBar)findViewById(R.id.progressBar1);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.webviewprogressbar));
    }

    /**
     * Registered only on the share button in onCreate. The shared text uses share_text with the
     * title when the subtitle is null or empty, otherwise share_text2 with the subtitle. The
     * channel list passes "" as subtitle, so its shares use the title; the sub-list passes the
     * video's title, so its shares use that.
     */
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.imageView3)
        {

            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
            share_intent.setType("text/plain");//设置分享内容的类型
            share_intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.label_share));//添加分享内容标题
            if(TextUtils.isEmpty(subtitle)) {
                share_intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, title));//添加分享内容
            }else{
                share_intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text2, subtitle));//添加分享内容
            }
            share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //创建分享的Dialog
            share_intent = Intent.createChooser(share_intent, context.getString(R.string.app_name));
            startActivity(share_intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The layout must be set before the findViewById calls that follow, and the extras are
        // read before initWebView because it loads url.
        setContentView(R.layout.activity_video);
        title = getIntent().getStringExtra("title");
        setTitle(title);
        container = findViewById(R.id.container);
        shareButton = findViewById(R.id.imageView3);
        shareButton.setOnClickListener(this);
        subtitleView=findViewById(R.id.textView51);
        subtitle= getIntent().getStringExtra("subtitle");
        subtitleView.setText(subtitle);
        url = getIntent().getStringExtra("url");
        // backButton is inherited; when present it finishes the activity at once, while the Back
        // key first walks the WebView history.
        if(backButton!=null)
        {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        try{
                // The window is flagged for hardware acceleration before initWebView creates the
                // WebView. A failure is only logged and setup goes on.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }catch (Exception e) {
            e.printStackTrace();
        }
        initWebView();
        afterCreate();
    }



    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // activity is still being torn down.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves to the previous page while the WebView has history; only when none is left
        // does the default handling run, which closes the activity. Other keys always go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
