/*
 * Shows the bead picker as a four-column grid and returns the chosen bead's resource name and
 * index to the caller as the activity result. Beads 0 and 1, beads already unlocked, and every
 * bead for premium users are returned at once. Any other bead opens a three-option dialog whose
 * answer comes back through onButtonClick; there, the middle option plays a rewarded ad, and the
 * reward unlocks the bead and finishes the screen. For non-premium users, initAd takes the ad from
 * the shared InterstitialAdManager. The listener callbacks, showAd and its 3-second timeout then
 * coordinate through the adLoaded, waitingForAd and adShowing flags, and onDestroy hands a loaded
 * ad back to the manager.
 */
package com.elbedor.muslim.tasbih;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.BeadEntity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.sup.Baton;
import com.elbedor.muslim.Net.sup.FBRecordEvent;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.ConstantsConfig;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.Utils.UnlockHelper;
import com.elbedor.muslim.admanager.tradplusad.InterstitialAdManager;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdConfig;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdListener;
import com.elbedor.muslim.billing.PremiumActivity;
import com.elbedor.muslim.view.DialogHelper;
import com.elbedor.muslim.view.ToastHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.mobileads.TradPlusInterstitialExt;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class TasbihSelectActivity extends BaseActivity implements DialogHelper.ButtonListener {

    private RecyclerView recyclerView;
    private BeadAdapter beadAdapter;
    /**
     * Index of the last tapped bead; the reward callback unlocks this index, finishWithSelection
     * returns it, and the analytics events report it, so it is set before any dialog or ad starts.
     */
    private int selectedPosition = 0;
    private ProgressDialog progressDialog;

    /**
     * True while interstitialAd holds a loaded ad that has not yet been dismissed; onDestroy uses
     * it to choose between handing the ad back to the manager and clearing the manager's ad.
     */
    private boolean adLoaded = false;
    public InterstitialAdManager adManager;
    public TradPlusInterstitialExt interstitialAd;

    /**
     * Counts load failures that report a channel name; it returns to 0 on a successful load, on a
     * failed load status, or once it passes ConstantsConfig.AD_SOURCE_COUNT.
     */
    private int adFailCount = 0;// 广告拉取错误
    /**
     * Set by showAd when it starts a load because no ad was ready, so that onTradLoaded shows the
     * ad as soon as it arrives instead of only caching it.
     */
    private boolean waitingForAd = false;
    /**
     * True from the moment an ad is shown, or is about to be shown from onTradLoaded, until it is
     * dismissed; the 3-second timeout reads it to decide whether to tell the user no ad was
     * available.
     */
    private boolean adShowing = false;

    /**
     * Returns the bead at selectedPosition with RESULT_OK (-1) and the extras select_bead_name and
     * select_bead_position, after a 300 ms pause.
     */
    private void finishWithSelection() {

        // The bead is read before the delay, so a change to selectedPosition during the pause does
        // not change which bead is returned.
        final BeadEntity bead = beadAdapter.getItem(selectedPosition);

        // defer runs the sleep only when the chain is subscribed, and subscribeOn(io) moves it to
        // a background thread, so the UI thread is not blocked for the 300 ms.
        Observable<String> observable = Observable.defer(new Callable<ObservableSource<? extends String>>() {
            @Override
            public ObservableSource<? extends String> call() throws Exception {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
                return Observable.just("finish");
            }
        });
        CompositeDisposable compositeSubscription = new CompositeDisposable();
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override
            public void onComplete() {
                // The result is set only if the activity is not already finishing, so a back press
                // during the pause leaves the caller without a selection and avoids a second
                // finish.
                if (!isFinishing()) {
                    Intent intent = new Intent();
                    intent.putExtra("select_bead_name", bead.getResName());
                    intent.putExtra("select_bead_position", bead.getPosition());
                    setResult(-1, intent);
                    finish();
                }
            }

            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(Throwable e) {
            }

        };
        // observeOn(mainThread) delivers onComplete on the UI thread, where setResult and finish
        // then run.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        compositeSubscription.add(observer);


    }

    /**
     * Configures the shared InterstitialAdManager with this activity and this listener, then takes
     * the manager's primary ad into interstitialAd. It is called only from onCreate, and only for
     * non-premium users.
     */
    private void initAd() {
        TradPlusAdConfig.Builder builder = new TradPlusAdConfig.Builder();
        builder.setActivity(this);
        builder.setAdType(TradPlusAdConfig.AdType.AD_REWARDVIDEO);
        builder.setChannel(getPackageName());
        builder.setAdunitid("YOUR_TRADPLUS_AD_UNIT_ID");
        TradPlusAdListener listener = new TradPlusAdListener() {
            @Override
            public void onTradCanLoad() {

                AppLog.info("TradPlusAdConfig onTradCanLoad");
            }

            @Override
            public void onTradFailed(Object o, TradPlusErrorCode tradPlusErrorCode) {
                // Any failure ends the wait, so the progress dialog is closed before the failure
                // is inspected or counted.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                AppLog.info("TradPlusAdConfig onTradFailed" + tradPlusErrorCode.getErrormessage());
                // The callback object is cast to TradPlusInterstitial to read which channel and ad
                // unit failed, for logging.
                TradPlusInterstitial tradPlusInterstitial = (TradPlusInterstitial) o;
                String channelName = tradPlusInterstitial.getChannelName();
                String adUnitId = tradPlusInterstitial.getAdUnitId();
                // Only failures that name a channel are counted; with AD_SOURCE_COUNT of 3, for
                // example, the fourth such failure closes the dialog if it is still showing and
                // resets the count to 0.
                if (!TextUtils.isEmpty(channelName)) {
                    AppLog.info("TradPlusAdConfig onTradFailed:" + channelName + ":" + adUnitId);

                    adFailCount++;
                    if (adFailCount > ConstantsConfig.AD_SOURCE_COUNT) {
                        if (!isFinishing()) {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                        adFailCount = 0;
                    }

                }

            }

            @Override
            public void onTradExpanded(Object o) {
                AppLog.info("TradPlusAdConfig onTradExpanded");
            }

            @Override
            public void onTradDismissed(Object o) {
                // Dismissal clears both flags and starts a fresh load into the same
                // interstitialAd, so a later tap can find a ready ad.
                adShowing = false;
                AppLog.info("TradPlusAdConfig onTradDismissed");
                adLoaded = false;//重置初始化加载数据
                Baton.addNZXZAD("showingEnd", TasbihSelectActivity.this);
                Baton.addNZXZAD("request", TasbihSelectActivity.this);
                interstitialAd.load();

            }

            @Override
            public void onTradCollapsed(Object o) {
                AppLog.info("TradPlusAdConfig onTradCollapsed");
            }

            @Override
            public void onTradRewarded(Object o, String rewardName, int rewardAmount) {
                AppLog.info("TradPlusAdConfig onTradRewarded");
                // Beads 0 and 1 are free, so a reward on them unlocks nothing and the screen stays
                // open; any other index is unlocked and returned through finishWithSelection.
                if (selectedPosition == 0 || selectedPosition == 1) {//不解锁
                } else {
                    UnlockHelper.unlockTasbih(TasbihSelectActivity.this, selectedPosition);
                    finishWithSelection();
                }
                Baton.addNZXZAD("rewarded", TasbihSelectActivity.this);
                Map<String, String> map = new HashMap<>();
                map.put("ad_result", "adClick");
                FBRecordEvent.record(TasbihSelectActivity.this, analytics, "index_nz_show_ad_reward", map);
            }

            @Override
            public void onTradShown(Object o) {
                adShowing = true;
                AppLog.info("TradPlusAdConfig onTradShown");
                Baton.addNZXZAD("showing", TasbihSelectActivity.this);
                Map map1 = new HashMap();
                map1.put("pary_type", AppUtils.getNextPrayerName(TasbihSelectActivity.this));
                map1.put("ispre", AppPreferences.isPremium() + "");
                map1.put("bp_id", selectedPosition + "");
                FBRecordEvent.record(TasbihSelectActivity.this, analytics, "index_nz_show_ad", map1);
            }

            @Override
            public void onTradClicked(Object o) {
                AppLog.info("TradPlusAdConfig onTradClicked");
                Baton.addNZXZAD("adClick", TasbihSelectActivity.this);
                Map<String, String> map = new HashMap<>();
                map.put("ad_result", "adClick");
                FBRecordEvent.record(TasbihSelectActivity.this, analytics, "index_nz_ad_click", map);
            }

            @Override
            public void onTradLoaded(Object o) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                adFailCount = 0;
                AppLog.info("TradPlusAdConfig onTradLoaded");

                TradPlusInterstitial tradPlusInterstitial = (TradPlusInterstitial) o;
                AppLog.info("TradPlusAdConfig onTradLoaded:" + tradPlusInterstitial.getChannelName() + ":" + tradPlusInterstitial.getAdUnitId());
                // When showAd is waiting for this load, the ad is shown at once, and adShowing is
                // set first so the 3-second timeout does not report a missing ad; otherwise the ad
                // is only marked as loaded for a later tap.
                if (waitingForAd) {
                    waitingForAd = false;
                    adShowing = true;
                    showAd();
                } else {
                    adLoaded = true;
                }
            }

            @Override
            public void onTradLoadStatus(boolean isLoaded, String adOrPosId) {

                AppLog.info("TradPlusAdConfig onTradLoadStatus:" + isLoaded + ":" + adOrPosId);
                // A failed status closes the wait dialog and resets adFailCount without changing
                // adLoaded.
                if (!isLoaded) {
                    if (!isFinishing()) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                    adFailCount = 0;

                } else {

                    Baton.addNZXZAD("loaded", TasbihSelectActivity.this);

                    Map<String, String> map = new HashMap<>();
                    map.put("ad_preload_result", "loaded");
                    FBRecordEvent.record(TasbihSelectActivity.this, analytics, "index_nz_preload_resutls", map);

                    adLoaded = true;
                    // If the screen is already closing when the ad arrives, the ad is passed to
                    // the manager right away so the next screen can use it.
                    if (isFinishing()) {
                        if (adManager != null && interstitialAd != null) {
                            AppLog.debug("TradPlusAdConfig:onTradLoadStatus--成功");
                            adManager.setPrimaryInterstitial(interstitialAd);
                        }
                    }

                }
            }
        };
        builder.setListener(listener);

        adManager = InterstitialAdManager.getInstance();
        adManager.setConfig(builder.build());

        // A non-null primary ad means an earlier screen left a loaded ad in the manager, so it
        // counts as loaded; otherwise a request event is recorded before loading.
        if (adManager.getPrimaryInterstitial() == null) {

            Baton.addNZXZAD("request", this);

        } else {

            adLoaded = true;
        }
        // From here on, interstitialAd is the object that showAd, the lifecycle forwards and
        // onDestroy act on.
        interstitialAd = adManager.loadPrimaryInterstitial();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbih_select);

        // Ads are set up only for non-premium users; for premium users adManager and
        // interstitialAd are left null here.
        if (!AppPreferences.isPremium()) {
            initAd();
        }

        setTitle(R.string.select_tasbih);
        setBackButton();
        setupBeads();
    }

    private void setupBeads() {
        recyclerView = (RecyclerView) findViewById(R.id.beadRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        beadAdapter = new BeadAdapter();
        recyclerView.setAdapter(beadAdapter);

        List<BeadEntity> list = new ArrayList<>();
        // One entity per name in TasbihActivity.beadNames, storing its index as position so it
        // matches the adapter position used for unlocking and for the result.
        for (int i = 0; i < TasbihActivity.beadNames.length; ++i) {
            BeadEntity beadEntity = new BeadEntity();
            beadEntity.setPosition(i);
            beadEntity.setResName(TasbihActivity.beadNames[i]);
            list.add(beadEntity);
        }
        beadAdapter.addData(list);

        beadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before branching, because both the direct return and the reward path
                // after the dialog read it.
                selectedPosition = position;
                if (UnlockHelper.isTasbihAvailable(TasbihSelectActivity.this, selectedPosition)
                        || position == 0 || position == 1 || AppPreferences.isPremium()) {
                    finishWithSelection();
                } else {
                    // A locked bead for a non-premium user: the dialog reports the chosen button
                    // to onButtonClick on this activity.
                    DialogHelper.showThreeOptionDialog(TasbihSelectActivity.this, "", getString(R.string.unlock_tips), TasbihSelectActivity.this);
                }
            }
        });

    }

    /**
     * Grid adapter that draws each bead and shows a premium badge on beads that are locked for
     * non-premium users.
     */
    public class BeadAdapter extends BaseQuickAdapter<BeadEntity, BaseViewHolder> {

        public BeadAdapter() {
            super(R.layout.fragment_bead_select_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, BeadEntity item) {
            // Uses the same free and locked rule as the click handler, so beads 0 and 1 never show
            // the badge.
            if (item.getPosition() == 0 || item.getPosition() == 1) {
                helper.getView(R.id.bs_premium_icon).setVisibility(View.GONE);
            } else if (!UnlockHelper.isTasbihAvailable(mContext, item.getPosition()) && !AppPreferences.isPremium()) {
                helper.getView(R.id.bs_premium_icon).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.bs_premium_icon).setVisibility(View.GONE);
            }
            // The drawable is found by the lowercased resource name; for example, "Bead5" looks up
            // "bead5".
            helper.setImageResource(R.id.beadImageView, AppUtils.getDrawableId(TasbihSelectActivity.this.context, item.getResName().toLowerCase()));
        }
    }

    /**
     * Index 0 cancels and is only recorded, index 1 plays the ad unless ads are blocked, and index
     * 2 opens PremiumActivity without choosing a bead.
     */
    @Override
    public void onButtonClick(int index, String flag) {
        if (index == 0) {//取消播放广告
            Map map = new HashMap();
            map.put("pary_type", AppUtils.getNextPrayerName(TasbihSelectActivity.this));
            map.put("ispre", AppPreferences.isPremium() + "");
            map.put("nz_id", selectedPosition + "");
            FBRecordEvent.record(this, analytics, "index_nz_cancle_ad_click", map);
        } else if (index == 1) {//播放广告

            Map map = new HashMap();
            map.put("pary_type", AppUtils.getNextPrayerName(TasbihSelectActivity.this));
            map.put("ispre", AppPreferences.isPremium() + "");
            map.put("bp_id", selectedPosition + "");
            FBRecordEvent.record(this, analytics, "index_nz_show_ad_click", map);

            PreferenceUitl preferenceUitl = PreferenceUitl.getInstance(this);
            // A missing preference defaults to "show_ad_time", which allows ads; only "no_ad_time"
            // or ConstantsConfig.adAllow being false blocks them.
            String hideAdMode = preferenceUitl.getStringOrDefault("pary_time_hide_ad", "show_ad_time");
            // A blocked play is only recorded with its reason and nothing is shown, so the bead
            // stays locked and the screen stays open.
            if (!ConstantsConfig.adAllow || hideAdMode.equals("no_ad_time")) {

                String result = "4:祷告期间";
                AppLog.debug("no allow ad.");
                Map<String, String> map1 = new HashMap<>();
                map1.put("ad_space_id", "muslim_tasbihselect_ad002");
                map1.put("butClickState", result);
                FBRecordEvent.record(this, analytics, "butClickState", map1);
                return;
            }
            Baton.addNZXZAD("okClick", this);

            showAd();

        } else if (index == 2) {//高级版
            startActivity(new Intent(this, PremiumActivity.class));
        }
    }

    /**
     * Hands a loaded ad back to the shared manager for the next screen, or clears the manager's ad
     * when none is loaded. The dialog is dismissed before super so its window does not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (adManager != null) {
            if (adLoaded) {
                AppLog.debug("TradPlusAdConfig:onDestroy--成功");
                adManager.setPrimaryInterstitial(interstitialAd);
            } else {
                AppLog.debug("TradPlusAdConfig:onDestroy--失败");
                adManager.setPrimaryInterstitial(null);
            }
        } else {
            AppLog.debug("TradPlusAdConfig:onDestroy--失败");
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause and resume calls are forwarded to the ad only when initAd created it.
        if (interstitialAd != null)
            interstitialAd.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (interstitialAd != null)
            interstitialAd.onResume();
    }

    /**
     * Shows the ad at once when it is ready. Otherwise it shows a wait dialog, sets waitingForAd
     * and starts a load so that onTradLoaded can show the ad, and schedules a check that gives up
     * after 3000 ms.
     */
    private void showAd() {
        if (interstitialAd.isReady()) {

            String r = "0:可以播放";
            Map<String, String> map = new HashMap<>();
            map.put("ad_space_id", "muslim_tasbihselect_ad002");
            map.put("butClickState", r);
            FBRecordEvent.record(this, analytics, "butClickState", map);


            interstitialAd.show();
        } else {
            String r = "1:没有准备好的广告:2:" + InterstitialAdManager.primaryAdmobError;
            Map<String, String> map = new HashMap<>();
            map.put("ad_space_id", "muslim_tasbihselect_ad002");
            map.put("butClickState", r);
            FBRecordEvent.record(this, analytics, "butClickState", map);


            // The dialog is created on first need and reused on later calls.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(getString(R.string.please_wait));
            }

            progressDialog.show();

            Baton.addNZXZAD("request", this);

            waitingForAd = true;
            interstitialAd.load();


            AppLog.debug("TradPlusAdConfig:开始时间：" + System.currentTimeMillis());
            //3S不响应
            MuslimApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This check runs 3000 ms after the load starts, whether the load succeeded,
                    // failed or is still pending.
                    AppLog.debug("TradPlusAdConfig3s时间到1：" + "showStart" + adShowing);

                    AppLog.debug("TradPlusAdConfig3s时间到1：" + "nowShow" + waitingForAd);
                    // Clearing waitingForAd, also when a failed load already closed the dialog,
                    // stops a late load from popping an ad after the user was released.
                    waitingForAd = false;
                    // The dialog is dismissed only while the activity is not finishing, and only
                    // if a failed load has not already closed it.
                    if (!isFinishing()) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            AppLog.debug("TradPlusAdConfig3s时间到2：" + waitingForAd);

                        }
                    }


                    // If no ad has started within the 3 seconds, the timeout is recorded and a
                    // no_ad toast is shown; an ad that loads later is still kept, through
                    // adLoaded.
                    if (!adShowing) {
                        String result = "1:没有准备好的广告:3:请求超时";
                        Map<String, String> map1 = new HashMap<>();
                        map1.put("ad_space_id", "muslim_tasbihselect_ad002");
                        map1.put("butClickState", result);
                        FBRecordEvent.record(TasbihSelectActivity.this, analytics, "butClickState", map1);

                        ToastHelper.showRes(R.string.no_ad, Toast.LENGTH_LONG);
                    }


                    AppLog.debug("TradPlusAdConfig:结束时间：" + System.currentTimeMillis());
                }
            }, 3000);

        }
    }
}
