/*
 * Shows one story chapter read from a raw text resource and, for non-premium users, offers a
 * full-screen ad every few chapters. Each chapter shown through showChapter raises a read counter
 * kept in preferences. When that counter lands on a multiple of adInterval, showAdIfAllowed checks
 * the global and prayer-time ad switches before calling showInterstitial. The listener built in
 * initAd and showInterstitial share the flags adReady, pendingShow and adShowing. A show that
 * finds no loaded ad requests one, waits up to three seconds behind a progress dialog, and shows
 * the ad if it arrives in time; on destroy a loaded ad is handed to the shared
 * InterstitialAdManager for the next instance.
 */
package com.elbedor.muslim.more;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.sup.Baton;
import com.elbedor.muslim.Net.sup.FBRecordEvent;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.ConstantsConfig;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.admanager.tradplusad.InterstitialAdManager;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdConfig;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdListener;
import com.elbedor.muslim.view.StoryItemScrollView;
import com.elbedor.muslim.view.ToastHelper;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.mobileads.TradPlusInterstitialExt;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class StoryItemActivity extends BaseActivity implements View.OnClickListener {
    private StoryItemScrollView scrollView;
    /**
     * Zero-based chapter index: the raw resource for index n is named story(n+1), and later titles
     * come from ConstantsConfig.hisnullist at the same index.
     */
    private int chapterIndex = -1;
    private String title = "";
    private TextView storyText;
    /**
     * Chapters shown so far, loaded from preferences and written back on every change, so the ad
     * rhythm carries across visits.
     */
    private int readCount = 0;
    /**
     * An ad is offered when readCount is a multiple of this; with 3, the 3rd, 6th and 9th chapter
     * shown trigger it.
     */
    private int adInterval = 3;
    /**
     * True once an ad is known to be loaded and not yet shown; onDestroy uses it to decide whether
     * the manager keeps the ad.
     */
    private boolean adReady;
    /**
     * Set when a show was asked for before any ad had loaded; onTradLoaded then shows at once
     * unless the three-second timeout has already cleared it.
     */
    private boolean pendingShow;
    public TradPlusInterstitialExt interstitialAd;
    public InterstitialAdManager adManager;
    /**
     * Counts failed ad sources in the current load; once it passes ConstantsConfig.AD_SOURCE_COUNT
     * the load is treated as lost.
     */
    private int adFailCount = 0;
    private LinearLayout bottomBar;
    private ProgressDialog loadingDialog;
    /**
     * True from the moment a show starts until the ad is dismissed; the timeout in
     * showInterstitial reads it to decide on its toast.
     */
    private boolean adShowing = false;

    private void initAd() {
        TradPlusAdConfig.Builder config = new TradPlusAdConfig.Builder();
        config.setActivity(this);
        config.setAdType(TradPlusAdConfig.AdType.AD_INTERSTITIAL);
        config.setChannel(getPackageName());
        config.setAdunitid("YOUR_TRADPLUS_AD_UNIT_ID");
        config.setListener(new TradPlusAdListener() {
            @Override
            public void onTradLoaded(Object instance) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                adFailCount = 0;
                AppLog.log("TradPlusAdConfig onTradLoaded");
                TradPlusInterstitial interstitial = (TradPlusInterstitial) instance;
                AppLog.log("TradPlusAdConfig onTradLoaded:" + interstitial.getChannelName() + ":" + interstitial.getAdUnitId());
                // A show was requested while loading, so the ad is shown now; adShowing is set
                // first so the pending timeout does not report a timeout.
                if (pendingShow) {
                    pendingShow = false;
                    adShowing = true;
                    showInterstitial();
                } else {
                    adReady = true;
                }
            }

            @Override
            public void onTradLoadStatus(boolean isload, String ecpm) {
                AppLog.log("TradPlusAdConfig onTradLoadStatus:" + isload + ":" + ecpm);
                // A failed load closes any waiting dialog and resets the source failure count,
                // while adReady keeps its earlier value.
                if (!isload) {
                    if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adFailCount = 0;
                } else {
                    Baton.addXZGSAD("loaded", StoryItemActivity.this);
                    Map<String, String> loadMap = new HashMap<>();
                    loadMap.put("ad_preload_result", "loaded");
                    FBRecordEvent.record(StoryItemActivity.this, analytics, "me_xzdgs_preload_resutls", loadMap);

                    adReady = true;
                }
            }

            @Override
            public void onTradCanLoad() {

                AppLog.log("TradPlusAdConfig onTradCanLoad");
            }

            @Override
            public void onTradFailed(Object s, TradPlusErrorCode adSourceId) {
                AppLog.log("TradPlusAdConfig onTradFailed" + adSourceId.getErrormessage());
                TradPlusInterstitial interstitial = (TradPlusInterstitial)  s;
                String name = interstitial.getChannelName();
                String id = interstitial.getAdUnitId();
                // Failures without a channel name are only logged and not counted.
                if (!TextUtils.isEmpty(name)) {
                    AppLog.log("TradPlusAdConfig onTradFailed:" + name + ":" + id);
                    adFailCount++;
                    // Once more sources have failed than AD_SOURCE_COUNT, the dialog closes and
                    // the chapter counter steps back one, so the next chapter lands on the
                    // multiple again: with readCount 6 and adInterval 3 it drops to 5, and the
                    // next chapter makes it 6 and offers the ad again.
                    if (adFailCount > ConstantsConfig.AD_SOURCE_COUNT) {
                        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        adFailCount = 0;
                        readCount--;
                        AppPreferences.setStoryCount(StoryItemActivity.this, readCount);
                    }
                }
            }

            @Override
            public void onTradRewarded(Object s, String reward, int rewardNum) {
                AppLog.log("TradPlusAdConfig onTradRewarded");
                Baton.addXZGSAD("rewarded", StoryItemActivity.this);

                Map<String, String> maps = new HashMap<>();
                maps.put("ad_result", "rewarded");
                FBRecordEvent.record(StoryItemActivity.this, analytics, "me_xzdgs__show_ad_reward", maps);
            }

            @Override
            public void onTradExpanded(Object s) {
                AppLog.log("TradPlusAdConfig onTradExpanded");
            }

            @Override
            public void onTradCollapsed(Object s) {
                AppLog.log("TradPlusAdConfig onTradCollapsed");
            }

            @Override
            public void onTradShown(Object s) {
                adShowing = true;
                AppLog.log("TradPlusAdConfig onTradShown");
                Baton.addXZGSAD("showing", StoryItemActivity.this);
                Map<String, String> maps = new HashMap<>();
                maps.put("pary_type", AppUtils.getNextPrayerName(StoryItemActivity.this));
                maps.put("ispre", "" + AppPreferences.isPremium());
                maps.put("chapter_id", "" + (chapterIndex));
                maps.put("nz_id", "" + (AppPreferences.getTasbihBgPosition()));
                FBRecordEvent.record(StoryItemActivity.this, analytics, "me_xzdgs_show_ad", maps);
            }

            @Override
            public void onTradDismissed(Object s) {
                // The shown ad is spent, so adReady is cleared and a new load starts right away
                // for the next interval; onTradLoaded or onTradLoadStatus sets adReady again.
                adShowing = false;
                AppLog.log("TradPlusAdConfig onTradDismissed");
                adReady = false;
                Baton.addXZGSAD("showingEnd", StoryItemActivity.this);
                Baton.addXZGSAD("request", StoryItemActivity.this);
                interstitialAd.load();
            }

            @Override
            public void onTradClicked(Object s) {
                AppLog.log("TradPlusAdConfig onTradClicked");
                Baton.addXZGSAD("adClick", StoryItemActivity.this);
                Map<String, String> loadMap = new HashMap<>();
                loadMap.put("ad_result", "adClick");
                FBRecordEvent.record(StoryItemActivity.this, analytics, "me_xzdgs__ad_click", loadMap);
            }
        });
        adManager = InterstitialAdManager.getInstance();
        adManager.setConfig(config.build());

        // A non-null secondary interstitial is one an earlier instance kept in onDestroy because
        // it was loaded, so this instance starts as ready.
        if (adManager.getSecondaryInterstitial() == null) {
            Baton.addXZGSAD("request", StoryItemActivity.this);
        } else {
            adReady = true;
        }
        interstitialAd = adManager.loadSecondaryInterstitial();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_item);

        // initAd must run before showChapter, because the first chapter may fall on an ad interval
        // and showInterstitial uses interstitialAd. Premium users get neither the ad object nor an
        // ad offer.
        if (!AppPreferences.isPremium()) {
            initAd();
        }
        // The first chapter's title comes from the launching intent; later titles come from
        // hisnullist when the user moves between chapters.
        chapterIndex = this.getIntent().getIntExtra("position", 0);
        title = this.getIntent().getStringExtra("title");
        scrollView = (StoryItemScrollView) findViewById(R.id.scrollView);
        bottomBar = findViewById(R.id.bottom_bar);
        storyText = findViewById(R.id.text_view);
        setBackButton();
        readCount = AppPreferences.getStoryCount(this);
        showChapter();
        findViewById(R.id.button_previous).setOnClickListener(this);
        findViewById(R.id.button_next).setOnClickListener(this);
        scrollView.setScrollListener(new StoryItemScrollView.ScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset: a growing t means reading further down, which
                // hides the bottom bar, and scrolling back up shows it; equal offsets change
                // nothing.
                if (oldt < t) {//向下滑动
                    if (bottomBar.getVisibility() != View.GONE) bottomBar.setVisibility(View.GONE);
                } else if (oldt > t) {//向上滑动
                    if (bottomBar.getVisibility() != View.VISIBLE)
                        bottomBar.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void showChapter() {
        // Every chapter shown counts, including the one opened first: a stored count of 2 becomes
        // 3 on opening, 3 % 3 == 0, so the ad is offered before the text is set.
        readCount++;
        AppPreferences.setStoryCount(this, readCount);
        // An interstitial is offered every adInterval chapters read
        if (!AppPreferences.isPremium() && readCount % adInterval == 0) {
            showAdIfAllowed();
        }
        setTitle(title);
        // Chapter index 0 maps to the raw resource named story1, and index 4 maps to story5.
        int rawResId = AppUtils.getRawResourceId(context, "story" + (chapterIndex + 1));
        InputStream inputStream = getResources().openRawResource(rawResId);
        String chapterContent = AppUtils.readStream(inputStream);
        storyText.setText(chapterContent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_previous:
                // Index 0 is the first chapter, so going back stops there with a toast.
                if (chapterIndex > 0) {
                    chapterIndex--;
                    title = ConstantsConfig.hisnullist[chapterIndex];
                    showChapter();
                } else {
                    ToastHelper.showRes(R.string.frist_chapter, Toast.LENGTH_LONG);
                }
                break;
            case R.id.button_next:
                // The last valid index is hisnullist.length - 1. The click event logs the index of
                // the chapter being moved to, before chapterIndex is incremented.
                if (chapterIndex < ConstantsConfig.hisnullist.length - 1) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("pary_type", AppUtils.getNextPrayerName(StoryItemActivity.this));
                    maps.put("ispre", "" + AppPreferences.isPremium());
                    maps.put("chapter_id", "" + (chapterIndex + 1));
                    maps.put("nz_id", "" + (AppPreferences.getTasbihBgPosition()));
                    FBRecordEvent.record(this, analytics, "me_xzdgs_next_click", maps);
                    chapterIndex++;
                    title = ConstantsConfig.hisnullist[chapterIndex];
                    showChapter();
                } else {
                    ToastHelper.showRes(R.string.last_chapter, Toast.LENGTH_LONG);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // adManager is non-null only when initAd ran, that is, for non-premium users. A loaded but
        // unshown ad is handed to the manager for the next instance; otherwise the manager's slot
        // is cleared, so the next instance requests a fresh ad.
        if (adManager != null) {
            AppLog.debug(interstitialAd.getTradPlusInterstitialStauts());
            if (adReady) {
                adManager.setSecondaryInterstitial(interstitialAd);
            } else {
                adManager.setSecondaryInterstitial(null);
            }
        }
        // Dismissing here keeps the dialog's window from outliving the destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Shows at once when the ad reports ready. Otherwise it records the miss, shows a loading
     * dialog, sets pendingShow and starts a load, then gives that load three seconds on the main
     * handler.
     */
    private void showInterstitial() {
        if (this.interstitialAd.isReady()) {
            Map<String, String> maps = new HashMap<>();
            maps.put("ad_space_id", "muslim_storyitem_ad008");
            maps.put("butClickState", "0:可以播放");
            FBRecordEvent.record(StoryItemActivity.this, analytics, "butClickState", maps);
            this.interstitialAd.show();
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("ad_space_id", "muslim_storyitem_ad008");
        maps.put("butClickState", "1:没有准备好的广告:2:" + InterstitialAdManager.primaryAdmobError);
        FBRecordEvent.record(this, analytics, "butClickState", maps);
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage(getString(R.string.data_loading));
        }
        loadingDialog.show();
        Baton.addXZGSAD("request", StoryItemActivity.this);
        pendingShow = true;

        interstitialAd.load();
        AppLog.debug("TradPlusAdConfig:开始时间：" + System.currentTimeMillis());
        // After 3000 ms the dialog is closed, and the timeout toast appears only if adShowing is
        // false at that moment.
        MuslimApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLog.debug("TradPlusAdConfig3s时间到1：showStart" + adShowing);
                AppLog.debug("TradPlusAdConfig3s时间到1：nowShow" + pendingShow);
                // Clearing pendingShow on timeout, also when a failed load already closed the
                // dialog, stops a late-loading ad from appearing unprompted; it is kept as ready
                // instead.
                pendingShow = false;
                if (!isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        AppLog.debug("TradPlusAdConfig3s时间到2：" + pendingShow);
                    }
                }
                if (adShowing == false) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("ad_space_id", "muslim_storyitem_ad008");
                    maps.put("butClickState", "1:没有准备好的广告:3:请求超时");
                    FBRecordEvent.record(StoryItemActivity.this, analytics, "butClickState", maps);

                    ToastHelper.showRes(R.string.request_timeout, Toast.LENGTH_LONG);
                }
                AppLog.debug("TradPlusAdConfig:结束时间：" + System.currentTimeMillis());
            }

        }, 3000);
    }

    public void showAdIfAllowed() {
        // The stored value defaults to show_ad_time when missing, so only an explicit no_ad_time,
        // or ConstantsConfig.adAllow being off, suppresses the ad.
        String shozaiString = PreferenceUitl.getInstance(this).getStringOrDefault("pary_time_hide_ad", "show_ad_time");
        if (ConstantsConfig.adAllow && !shozaiString.equals("no_ad_time")) {
            Baton.addXZGSAD("okClick", StoryItemActivity.this);
            showInterstitial();
        } else {
            Map<String, String> maps = new HashMap<>();
            maps.put("ad_space_id", "muslim_storyitem_ad008");
            maps.put("butClickState", "4:祷告期间");
            FBRecordEvent.record(this, analytics, "butClickState", maps);
            AppLog.debug("no allow ad.");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // interstitialAd is null for premium users, who skip initAd; for everyone else the
        // activity's pause and resume are forwarded to the ad.
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
    }
}
