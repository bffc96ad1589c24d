/*
 * Loads and shows a full-screen app-open ad each time the whole process comes to the foreground.
 * The constructor registers the instance for per-activity callbacks, which track the most recently
 * started activity as the ad's host, and as a process lifecycle observer whose ON_START handler
 * calls showAdIfAvailable. A loaded ad is cached with its load time and counts as usable for four
 * hours. Showing consumes the ad, and its dismissal starts the next load. The static showingAd
 * flag blocks a second show while one is on screen.
 */
package com.elbedor.muslim.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.admanager.tradplusad.InterstitialAdManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * AppOpenManager
 * 开机打开的广告管理
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Cached ad; null until a load succeeds, and reset to null once a shown ad is dismissed.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final MuslimApplication application;
    /**
     * Host for show(); set on each activity start and cleared on any activity destroy, so it can
     * be null.
     */
    private Activity currentActivity;
    /**
     * Wall-clock milliseconds when the cached ad arrived; 0 before any load, so the age is then
     * measured from the epoch.
     */
    private long loadTime = 0;
    /**
     * Static, so every instance shares it; it is set when the ad content appears and cleared on
     * dismissal.
     */
    private static boolean showingAd = false;

    /**
     * Adding the observer while the process is already started delivers ON_START at once, so
     * construction alone can trigger a show attempt.
     */
    public AppOpenManager(MuslimApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * 获取广告请求
     *
     * @return –返回一个请求广告的AdRequest对象。
     */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * 检查广告是否在指定时间内加载。
     *
     * @param numHours-检查广告是否在此时间内加载(以小时为单位)
     * @return----返回告是否在{@code numHours}内加载。
     */
    private boolean wasLoadedWithin(long numHours) {
        //获取当前时间跟广告加载时间的时间差异
        long dateDifference = (new Date()).getTime() - this.loadTime;
        //计算数字小时后的毫秒数
        long numMilliSecondsPerHour = 3600000;  //获取小时的毫秒数时间是：3600000
        // Strict comparison: for numHours = 4 the limit is 4 × 3600000 = 14,400,000 ms, so an ad
        // aged 3h59m passes and one aged exactly 4h fails.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }


    public void loadAd() {
        //广告已可用时不重复加载
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            // Both failure overloads leave appOpenAd and loadTime unchanged, so the next show
            // attempt falls through to loadAd again.
            @Override
            public void onAppOpenAdFailedToLoad(int errorCode) {
                super.onAppOpenAdFailedToLoad(errorCode);
            }

            @Override
            public void onAppOpenAdLoaded(@NonNull AppOpenAd appOpenAd) {
                super.onAppOpenAdLoaded(appOpenAd);
                // Storing the ad and its timestamp together starts the four-hour window that
                // isAdAvailable checks.
                AppOpenManager.this.appOpenAd = appOpenAd;
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }

            @Override
            public void onAppOpenAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAppOpenAdFailedToLoad(loadAdError);
                Log.e("AdsLog", "onAppOpenAdFailedToLoad : " + loadAdError.toString());
            }
        };
        AdRequest request = createAdRequest();
        // The load uses the application context in portrait orientation, so it does not depend on
        // currentActivity being set.
        AppOpenAd.load(this.application, "ca-app-pub-0000000000000000/0000000000", request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    /**
     * 检查广告是否可用
     */
    public boolean isAdAvailable() {
        //应用程序打开广告不能在4小时后显示
        return this.appOpenAd != null && wasLoadedWithin(4);
    }

    /**
     * 显示广告：为广告添加监听机制
     */
    public void showAdIfAvailable() {
        // When the only block is showingAd, the else branch still calls loadAd, which returns at
        // once because a fresh ad is cached.
        if (!showingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The consumed ad must be cleared before loadAd; otherwise loadAd
                            // would still see it as available and return without requesting a new
                            // one.
                            AppOpenManager.this.appOpenAd = null;
                            AppOpenManager.showingAd = false;
                            AppOpenManager.this.loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // Only logs, leaving appOpenAd and showingAd as they were, so the same
                            // cached ad is tried again at the next foreground while it is under
                            // four hours old.
                            Log.e("AdsLog", "onAdFailedToShowFullScreenContent : " + adError.toString());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The flag is raised only once content actually appears, not when
                            // show() is called.
                            AppOpenManager.showingAd = true;
                        }
                    };
            this.appOpenAd.show(this.currentActivity, fullScreenCallback);
        } else {
            Log.e("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }

    //----------当生命周期事件发生时，ActivityLifecycleCallbacks接口方法调用
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        this.currentActivity = null;
    }

    //---------------OnLifecycleEvent (Lifecycle.Event.ON_START) 在应用程序开始时调用此方法
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // While an interstitial is showing, nothing is shown and no load is started either.
        if (!InterstitialAdManager.getInstance().isAdShowing()) {
            // Fires when the process as a whole enters the foreground, not on every activity
            // start.
            showAdIfAvailable();
        }
        Log.d("AppOpenManager", "onStart");
    }


}
