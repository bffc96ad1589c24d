/*
 * Sets up the process and holds shared services. onCreate publishes the instance and application
 * context in static fields, starts the ad SDKs, records the screen size, prepares the score
 * document helper, creates a main-thread Handler and sets the network base URLs. Other code
 * reaches these through static getters, a lazily built thread pool, and ExoPlayer data source
 * factories built with the stored user agent. The static block only registers pull-to-refresh
 * header and footer builders. Those builders run later and read strings through getInstance, so
 * they rely on onCreate having set instance first.
 */
package com.elbedor.muslim;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.Net.sup.ScoreJarDoc;
import com.elbedor.muslim.Utils.ConstantsConfig;
import com.elbedor.muslim.mediaplay.LocalService;
import com.elbedor.muslim.widget.AppOpenManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.MobileAds;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.tradplus.ads.mobileads.TradPlus;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MuslimApplication extends Application {
    /**
     * Public and mutable; onCreate reads it to choose the logging setup for the ad SDK.
     */
    public static boolean isDebug = true;
    private static MuslimApplication instance;
    public String userAgent;


    public LocalService localService = null;

    private static Context appContext;

    public Handler mainHandler;

    /**
     * Volatile so that the double-checked creation in getThreadPool hands other threads a fully
     * built executor.
     */
    private static volatile ThreadPoolExecutor threadPool;

    public static Context getAppContext() {
        return appContext;
    }

    public static ThreadPoolExecutor getThreadPool() {
        if (threadPool == null) {
            synchronized (MuslimApplication.class) {
                if (threadPool == null) {
                    // The pool has 1 core thread, a queue of 20 and at most 20 threads. New tasks
                    // queue once the core thread is busy, and extra threads start only when the
                    // queue is full. If no task finishes, tasks 2 to 21 wait, tasks 22 to 40 each
                    // start a thread, and task 41 is rejected by the default abort policy with
                    // RejectedExecutionException.
                    threadPool = new ThreadPoolExecutor(
                            1,
                            20,
                            1L, TimeUnit.SECONDS,
                            new LinkedBlockingDeque<Runnable>(20));
                }
            }
        }
        return threadPool;
    }


    /**
     * Null until onCreate runs.
     */
    public static MuslimApplication getInstance() {
        return instance;
    }

    public static void initScoreDoc(Context context) {
        ScoreJarDoc.helper(context);
    }

    public boolean isEnabled() {
        return false;
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //指定为经典Header

            ClassicsHeader.REFRESH_HEADER_PULLING = getInstance().getApplicationContext().getResources().getString(R.string.refresh_pull_down_to_refresh);
            // These label fields are static and shared by every ClassicsHeader, so each build
            // rewrites them from the current resources before a header is constructed.
            ClassicsHeader.REFRESH_HEADER_LOADING = getInstance().getApplicationContext().getResources().getString(R.string.refresh_pull_up_to_load);
            ClassicsHeader.REFRESH_HEADER_REFRESHING = getInstance().getApplicationContext().getResources().getString(R.string.refresh_header_refreshing);
            ClassicsHeader.REFRESH_HEADER_RELEASE = getInstance().getApplicationContext().getResources().getString(R.string.refresh_release_to_refresh);
            ClassicsHeader.REFRESH_HEADER_FINISH = getInstance().getApplicationContext().getResources().getString(R.string.refresh_header_finish);
            ClassicsHeader.REFRESH_HEADER_FAILED = getInstance().getApplicationContext().getResources().getString(R.string.refresh_header_failed);


            ClassicsHeader c = new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);

            // Hides the last-update time and clears the default arrow bitmap before setting the
            // app's own arrow drawable.
            c.setEnableLastTime(false).setArrowBitmap(null)
                    .setArrowResource(R.drawable.refresh_001);



            return c;
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            ClassicsFooter.REFRESH_FOOTER_PULLING = getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_pull_up_to_load);
            // As with the header, the shared static footer labels are reset from resources on
            // every footer build.
            ClassicsFooter.REFRESH_FOOTER_RELEASE = getInstance().getApplicationContext().getResources().getString(R.string.refresh_pull_up_releasing);
            ClassicsFooter.REFRESH_FOOTER_LOADING = getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_refreshing);
            ClassicsFooter.REFRESH_FOOTER_REFRESHING = getInstance().getApplicationContext().getResources().getString(R.string.refresh_release_footer_to_load);
            ClassicsFooter.REFRESH_FOOTER_NOTHING = getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_nomore);
            ClassicsFooter.REFRESH_FOOTER_FAILED = getInstance().getApplicationContext().getResources().getString(R.string.refresh_footer_failed);
            ClassicsFooter.REFRESH_FOOTER_FINISH = getInstance().getApplicationContext().getResources().getString(R.string.refresh_pull_up_to_load_net_error);
            return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
        });
    }

    public void initScreenSize() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the default display's metrics in pixels. This class calls it only from onCreate,
        // so ConstantsConfig keeps the size seen at process start.
        WindowManager wm = (WindowManager) instance.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        ConstantsConfig.width = displayMetrics.widthPixels;
        ConstantsConfig.height = displayMetrics.heightPixels;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // instance and appContext are set first because initScoreDoc below reads getAppContext,
        // and other classes reach the application through these static getters.
        instance = this;
        appContext = this.getApplicationContext();
        // Must be set before buildHttpDataSourceFactory is called, since that factory is built
        // with this user agent.
        userAgent = Util.getUserAgent(this, "Panduan Muslim");

        TradPlus.invoker().initSDK(this);

        MobileAds.initialize(this);
        // Constructed for its side effects; the reference is not kept.
        new AppOpenManager(this);

        initScreenSize();
        initScoreDoc(getAppContext());
        // Created here, so getMainHandler returns null to any caller that runs before onCreate.
        mainHandler = new Handler(Looper.getMainLooper());

        if(isDebug){
            NetUtils.BASEURL_ZK="http://service-api.example";

            NetUtils.BASE_URL = "http://app-api.example/index.php/API/";

            //开启看日志
            TradPlus.setIsCNLanguageLog(true);
        }else{
            NetUtils.BASEURL_ZK="http://service-api.example";
            NetUtils.BASE_URL = "http://app-api.example/index.php/API/";
        }
    }

    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // DefaultDataSourceFactory serves local sources itself and passes http and https reads to
        // the factory below; both report transfers to the same bandwidth meter.
        return new DefaultDataSourceFactory(
                this, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }


    public Handler getMainHandler() {
        return mainHandler;
    }
}
