/*
 * Lets the user choose the alert sound for one prayer slot, whose index arrives as the "pos"
 * extra, and stores that choice in preferences as a Gson-serialized PrayTimeEntity keyed by the
 * slot index. Sounds are previewed through MediaPlayController. Rows whose sound file is not on
 * disk are downloaded through ContentDownloader, either at once for premium users or, for other
 * users, after a rewarded ad is accepted in a dialog. Download progress lives in downloadStates, a
 * map shared with MediaSettingAdapter, and every change to it is followed by notifyDataSetChanged
 * so the rows redraw. The ad flags (adLoaded, adWaiting, adShowing, adFailCount) tie the ad
 * listener callbacks to showAd, and onDestroy hands a loaded ad back to InterstitialAdManager so
 * it can be reused.
 */
package com.elbedor.muslim.PrayTime.PrayTimeMedia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.PrayTimeEntity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.sup.Baton;
import com.elbedor.muslim.Net.sup.FBRecordEvent;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.Constants;
import com.elbedor.muslim.Utils.ConstantsConfig;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.admanager.tradplusad.InterstitialAdManager;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdConfig;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdListener;
import com.elbedor.muslim.billing.PremiumActivity;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.mediaplay.MediaPlayController;
import com.elbedor.muslim.view.DialogHelper;
import com.elbedor.muslim.view.ToastHelper;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.mobileads.TradPlusInterstitialExt;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements DialogHelper.ButtonListener so the dialog opened by onSoundChosen reports the user's
 * answer to onButtonClick.
 */
public class MediaSettingActivity extends BaseActivity implements Constants, DialogHelper.ButtonListener {
    /**
     * The pattern "0.0" keeps one decimal digit, so 12.345 is formatted as "12.3".
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.0");
    /**
     * soundNames, soundFiles and soundKeys are parallel arrays indexed by list row: row i has
     * label soundNames[i], file name soundFiles[i] and preference key soundKeys[i].
     */
    private String[] soundNames = MuslimApplication.getAppContext().getResources().getStringArray(R.array.settings_prayer_sound_name);
    private String[] soundFiles = MuslimApplication.getAppContext().getResources().getStringArray(R.array.settings_prayer_sound_file);
    private PrayTimeEntity prayEntity;
    /**
     * The prayer slot being edited, read from the "pos" extra in onCreate; its string form is the
     * preference key for the saved PrayTimeEntity.
     */
    private int position = -1;
    /**
     * Each entry is the preference key that holds a row's downloaded file path; saveSound compares
     * against entries 0 and 1 to recognise the mute row and the default row.
     */
    private String[] soundKeys = KEY_SOUND_PATH;
    /**
     * The row waiting for a download; onSoundChosen sets it, and startDownload and onTradRewarded
     * read it.
     */
    private int pendingIndex = 0;
    private MediaSettingAdapter adapter;
    /**
     * Maps a row index to its download state; the adapter keeps the same map, so entries added or
     * removed here show up on the next redraw.
     */
    private HashMap<Integer, DownloadState> downloadStates;


    public InterstitialAdManager adManager;
    public TradPlusInterstitialExt interstitial;
    /**
     * True while a ready ad is held; onDestroy uses it to decide whether the interstitial is
     * handed back to the manager.
     */
    private boolean adLoaded = false;
    /**
     * Reset to 0 after a successful load, after a false load status, and once the count passes
     * ConstantsConfig.AD_SOURCE_COUNT.
     */
    private int adFailCount = 0; // 广告拉取失败次数
    /**
     * True when the user asked for an ad that was not ready; onTradLoaded then shows the ad
     * immediately, and the 3-second timeout in showAd clears the flag.
     */
    private boolean adWaiting = false;
    private ProgressDialog progressDialog;
    /**
     * Set when an ad is shown and cleared when it is dismissed; the showAd timeout checks it to
     * decide whether to show the no-ad toast.
     */
    private boolean adShowing = false;

    /**
     * Holds a row's progress percent and the file name that onSuccess appends to
     * ContentDownloader.soundDir.
     */
    public class DownloadState {
        int progress;
        String path;

        /**
         * Percent is current / total * 100, so total 2000 and current 300 give 15.0 and progress
         * becomes 15; values below 5 leave progress as it is, which keeps the starting value of 5
         * set by startDownload.
         */
        private void updateProgress(long total, long current) {
            String stepString;
            float percent = ((float) current * 1.0f / (float) total) * 100;
            stepString = DECIMAL_FORMAT.format(percent) + "%";
            int percenti = (int) percent;
            if (percenti >= 5) {
                progress = percenti;
            }
        }

        private void setProgress(int progress) {
            this.progress = progress;
        }

        private DownloadState(String path) {
            this.path = path;
        }
    }

    /**
     * Bound to one row index when created, so its callbacks update that row even if pendingIndex
     * changes while the download runs.
     */
    private class DownloadListener extends Listener<Void> {
        private int position = 0;

        public DownloadListener(int position) {
            this.position = position;
        }

        @Override
        public void onError(NetroidError error) {
            // Removes the entry from the map so the adapter returns the row to its idle state.
            downloadStates.remove(position);
            adapter.notifyDataSetChanged();
            // The storage check decides which message the user sees: a plain download failure or a
            // low-storage warning.
            if (AppUtils.hasEnoughStorage(1)) {
                ToastHelper.showShortRes(R.string.settings_download_failure);
            } else {
                ToastHelper.showShortRes(R.string.settings_low_storage);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onProgressChange(long fileSize, long downloadedSize) {
            super.onProgressChange(fileSize, downloadedSize);
            // Relies on startDownload having put this row's entry before the download started.
            downloadStates.get(position).updateProgress(fileSize, downloadedSize);
            AppLog.debug("onProgressChange:" + fileSize + ":-:" + downloadedSize);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFinish() {

        }

        /**
         * Stores the full file path under the row's key, so later onSoundChosen and the adapter
         * find the file; it does not call saveSound, so the row is not selected until the user
         * taps it again.
         */
        @Override
        public void onSuccess(Void response) {
            PreferenceUitl sp = PreferenceUitl.getInstance(MediaSettingActivity.this);
            sp.putString(soundKeys[position], ContentDownloader.soundDir + downloadStates.get(position).path);
            adapter.notifyDataSetChanged();
            AppLog.debug("onSuccess:");
        }

    }

    /**
     * Makes the given row the chosen sound for the prayer slot in the field position: sets
     * soundLocation, derives soundPath ("mute", "default", or soundDir plus the row's file name),
     * stores the entity as JSON under the slot key, and redraws the list with the new selection.
     */
    private void saveSound(int location) {
        PreferenceUitl sp = PreferenceUitl.getInstance(context);
        sp.remove(String.valueOf(position));
        prayEntity.soundLocation = location;
        if (soundKeys[location].equals(KEY_SOUND_PATH[0])) {
            prayEntity.soundPath = "mute";
        } else if (soundKeys[location].equals(KEY_SOUND_PATH[1])) {
            prayEntity.soundPath = "default";
        } else {
            prayEntity.soundPath = ContentDownloader.soundDir + soundFiles[location];
        }
        sp.putString(String.valueOf(position), new Gson().toJson(prayEntity));
        adapter.setSelectedLocation(location);
        adapter.notifyDataSetChanged();

        // Logs the change with the next prayer name, the premium flag and the entity name.
        Map<String, String> param = new HashMap<String, String>();
        param.put("pary_type", AppUtils.getNextPrayerName(this));
        param.put("ispre", AppPreferences.isPremium() + "");
        param.put("xly_name", prayEntity.name);
        FBRecordEvent.record(this, analytics, "index_chanage_xly", param);
    }

    /**
     * The condition parses as (path non-empty and file exists) or row 2 or row 3, so rows 2 and 3
     * are played and saved with no file check; any other row without a file is downloaded directly
     * for premium users or offered through the ad dialog.
     */
    private void onSoundChosen(int location) {
        pendingIndex = location;
        PreferenceUitl sp = PreferenceUitl.getInstance(this);
        String path = sp.getStringOrDefault(soundKeys[location], "");
        if (!"".equals(path) && new File(path).exists() || location == 2 || location == 3) {
            playPreview(location);
            saveSound(location);
        } else {
            if (AppPreferences.isPremium()) {
                startDownload();
            } else {
                DialogHelper.showTextDialog(MediaSettingActivity.this, soundNames[location], this);
            }
        }
    }

    /**
     * Builds the slot's entity from stored JSON, or from defaults when the string is empty: slot 0
     * uses row 2 with "Adhan_Fajr", slot 1 uses mute, slots 2 to 5 use row 3 with "Adhan_Madina",
     * and any other slot uses row 1 with "default". The name is taken from
     * AppPreferences.copyStringArray at the slot index.
     */
    public static PrayTimeEntity loadEntity(Resources res, String entityString, int position) {
        PrayTimeEntity prayEntity = null;
        if ("".equals(entityString)) {
            prayEntity = new PrayTimeEntity();
            prayEntity.name = AppPreferences.copyStringArray(res)[position];
            switch (position) {
                case 0:
                    prayEntity.soundLocation = 2;
                    prayEntity.soundPath = "Adhan_Fajr";
                    break;
                case 1:
                    prayEntity.soundLocation = 0;
                    prayEntity.soundPath = "mute";
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    prayEntity.soundLocation = 3;
                    prayEntity.soundPath = "Adhan_Madina";
                    break;
                default:
                    prayEntity.soundLocation = 1;
                    prayEntity.soundPath = "default";
                    break;
            }
        } else {
            prayEntity = new Gson().fromJson(entityString, PrayTimeEntity.class);
        }
        return prayEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_setting_activity);
        setTitle(R.string.settings_tab_sound_title);
        setBackButton();

        // Binds the playback service before any row can be tapped, because both preview and the
        // notification sound play through this controller.
        MediaPlayController.getInstance(MuslimApplication.getAppContext()).bindService();
        // Expects the launching intent to carry extras containing "pos"; getInt returns 0 when the
        // key is absent.
        position = getIntent().getExtras().getInt("pos");
        SharedPreferences prefs = getSharedPreferences("PREFERENCE_HIMUSILIN", 0);
        String entityString = prefs.getString(Integer.toString(position), "");

        prayEntity = loadEntity(context.getResources(), entityString, position);

        ListView soundList = (ListView) findViewById(R.id.sound_list);
        // The map must exist before the adapter is built, because the adapter keeps this same
        // reference.
        downloadStates = new HashMap<Integer, DownloadState>();
        adapter = new MediaSettingAdapter(this, soundNames, downloadStates, prayEntity, position);
        soundList.setAdapter(adapter);
        soundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Row 0 (mute) saves the choice and stops any preview that is still
                        // playing.
                        saveSound(position);
                        stopPreview();
                        break;
                    case 1:
                        // Row 1 saves the choice, then plays the system default notification sound
                        // as its preview.
                        saveSound(position);
                        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        MediaPlayController.getInstance(MuslimApplication.getAppContext()).playUri(soundUri);
                        break;
                    default:
                        onSoundChosen(position);
                        break;
                }
            }
        });

        Map<String, String> param = new HashMap<String, String>();
        param.put("pary_type", AppUtils.getNextPrayerName(this));
        param.put("ispre", AppPreferences.isPremium() + "");
        param.put("xly_name", prayEntity.name);
        FBRecordEvent.record(this, analytics, "index_xly_click", param);

        // Ads are set up only for non-premium users, so adManager and interstitial stay null for
        // premium users, and the lifecycle methods check for null.
        if (!AppPreferences.isPremium()) {
            initAd();
        }
    }

    //加载广告
    private void initAd() {
        // Builds a rewarded-video config whose listener drives the ad flags, registers it with the
        // shared manager, and keeps the interstitial returned by loadPrimaryInterstitial for
        // showAd.
        TradPlusAdConfig.Builder config = new TradPlusAdConfig.Builder();
        config.setActivity(MediaSettingActivity.this);
        config.setAdType(TradPlusAdConfig.AdType.AD_REWARDVIDEO);
        config.setChannel(getPackageName());
        config.setAdunitid("E4D10CD5BA906150F1558669B7586295");
        config.setListener(new TradPlusAdListener() {

            /**
             *正在请求调用
             */
            @Override
            public void onTradCanLoad() {
                AppLog.info("TradPlusAdConfig onTradCanLoad");
            }

            /**
             *  广告被点击调用
             * @param adView
             */
            @Override
            public void onTradClicked(Object adView) {
                AppLog.info("TradPlusAdConfig onTradClicked");
                Baton.addXLYXZAD("adClick", MediaSettingActivity.this);
                Map<String, String> param = new HashMap<String, String>();
                param.put("ad_result", "adClick");
                FBRecordEvent.record(MediaSettingActivity.this, analytics, "index_xly_ad_click", param);
            }

            /**
             * 广告被折叠时调用
             * @param adView
             */
            @Override
            public void onTradCollapsed(Object adView) {
                AppLog.info("TradPlusAdConfig onTradCollapsed");
            }

            // Clears the showing and loaded flags, then starts loading the next ad at once so one
            // may be ready for the next download request.
            @Override
            public void onTradDismissed(Object adView) {
                adShowing = false;
                AppLog.info("TradPlusAdConfig onTradDismissed");
                adLoaded = false;
                Baton.addXLYXZAD("showingEnd", MediaSettingActivity.this);
                Baton.addXLYXZAD("request", MediaSettingActivity.this);
                interstitial.load();
            }

            /**
             *当广告打开全屏的view时调用
             * @param adView
             */
            @Override
            public void onTradExpanded(Object adView) {
                AppLog.info("TradPlusAdConfig onTradExpanded");
            }

            /**
             * 广告加载失败时调用
             * @param adView
             * @param errorCode
             */
            @Override
            public void onTradFailed(Object adView, TradPlusErrorCode errorCode) {
                // Failures whose ad has an empty channel name are ignored; the others are counted,
                // and the failure that pushes the count past AD_SOURCE_COUNT dismisses the waiting
                // dialog and resets the count.
                AppLog.info("TradPlusAdConfig onTradFailed" + errorCode.getErrormessage());
                TradPlusInterstitial adView1 = (TradPlusInterstitial) adView;
                String channel = adView1.getChannelName();
                String adunitid = adView1.getAdUnitId();
                if (TextUtils.isEmpty(channel)) {
                    return;
                }
                AppLog.info("TradPlusAdConfig onTradFailed:" + channel + ":" + adunitid);
                adFailCount++;
                if (adFailCount > ConstantsConfig.AD_SOURCE_COUNT) {
                    if (!MediaSettingActivity.this.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    adFailCount = 0;
                }
            }

            @Override
            public void onTradLoadStatus(boolean isloaded, String info) {
                AppLog.info("TradPlusAdConfig onTradLoadStatus:" + isloaded + ":" + info);
                if (!isloaded) {
                    if (!MediaSettingActivity.this.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    adFailCount = 0;
                    return;
                }
                Baton.addXLYXZAD("loaded", MediaSettingActivity.this);
                Map<String, String> param = new HashMap<>();
                param.put("ad_preload_result", "loaded");
                FBRecordEvent.record(MediaSettingActivity.this, analytics, "index_xly_preload_resutls", param);
                adLoaded = true;
                // hand the loaded ad back to the manager only when this screen is closing
                if (!MediaSettingActivity.this.isFinishing() || adManager == null || interstitial == null) {
                    return;
                }
                AppLog.debug("TradPlusAdConfig:onTradLoadStatus--成功");
                adManager.setPrimaryInterstitial(interstitial);
            }

            /**
             * 广告被加载完成时调用
             * @param adView
             */
            @Override
            public void onTradLoaded(Object adView) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                adFailCount = 0;
                AppLog.info("TradPlusAdConfig onTradLoaded");
                TradPlusInterstitial adView1 = (TradPlusInterstitial) adView;
                AppLog.info("TradPlusAdConfig onTradLoaded:" + adView1.getChannelName() + ":" + adView1.getAdUnitId());

                if (adWaiting) {
                    adWaiting = false;
                    adShowing = true;
                    showAd();
                } else {
                    adLoaded = true;
                }

            }

            /**
             * 激励广告领取接口
             * @param adView
             */
            @Override
            public void onTradRewarded(Object adView, String name, int cardAmount) {
                AppLog.info("TradPlusAdConfig onTradRewarded");
                // Rows 0 and 1 need no file, so the reward starts a download only for the other
                // rows.
                if (pendingIndex != 0 && pendingIndex != 1) {
                    startDownload();
                }
                Baton.addXLYXZAD("rewarded", MediaSettingActivity.this);
                Map<String, String> param = new HashMap<String, String>();
                param.put("ad_result", "rewarded");
                FBRecordEvent.record(MediaSettingActivity.this, analytics, "index_xly_show_ad_reward", param);
            }

            @Override
            public void onTradShown(Object adView) {
                adShowing = true;
                AppLog.info("TradPlusAdConfig onTradShown");
                Baton.addXLYXZAD("showing", MediaSettingActivity.this);
                Map<String, String> param = new HashMap<String, String>();
                param.put("pary_type", AppUtils.getNextPrayerName(MediaSettingActivity.this));
                param.put("ispre", AppPreferences.isPremium() + "");
                param.put("xly_name", prayEntity.name);
                FBRecordEvent.record(MediaSettingActivity.this, analytics, "index_xly_show_ad", param);
            }
        });
        adManager = InterstitialAdManager.getInstance();
        adManager.setConfig(config.build());
        // An interstitial left by an earlier instance of this screen counts as already loaded;
        // without one, a new request is logged.
        if (adManager.getPrimaryInterstitial() == null) {
            Baton.addXLYXZAD("request", this);
        } else {
            adLoaded = true;
        }
        interstitial = adManager.loadPrimaryInterstitial();
    }


    private void playPreview(int location) {
        MediaPlayController.getInstance(MuslimApplication.getAppContext()).playPath(ContentDownloader.soundDir + soundFiles[location]);
    }

    /**
     * Shows the ad at once if it is ready. Otherwise it shows a reusable progress dialog, sets
     * adWaiting and starts a load, so onTradLoaded can show the ad when it arrives. The 3-second
     * timeout is posted on the main handler.
     */
    private void showAd() {
        if (interstitial.isReady()) {
            Map<String, String> val = new HashMap<String, String>();
            val.put("ad_space_id", "muslim_mediasetting_ad006");
            val.put("butClickState", "0:可以播放");
            FBRecordEvent.record(MediaSettingActivity.this, analytics, "butClickState", val);
            interstitial.show();
        } else {
            Map<String, String> val = new HashMap<String, String>();
            val.put("ad_space_id", "muslim_mediasetting_ad006");
            val.put("butClickState", "1:没有准备好的广告:2:" + InterstitialAdManager.primaryAdmobError);
            FBRecordEvent.record(MediaSettingActivity.this, analytics, "butClickState", val);
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(getString(R.string.wallpaper_preview_loading));
            }
            progressDialog.show();
            Baton.addXLYXZAD("request", this);
            adWaiting = true;
            interstitial.load();
            AppLog.debug("TradPlusAdConfig:开始时间：" + System.currentTimeMillis());
            MuslimApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLog.debug("TradPlusAdConfig3s时间到1：showStart" + adShowing);
                    AppLog.debug("TradPlusAdConfig3s时间到1：nowShow" + adWaiting);
                    // If the dialog is still up after 3 seconds, adWaiting is cleared so a late
                    // load is kept rather than shown; the toast depends only on whether an ad
                    // became visible.
                    if (!MediaSettingActivity.this.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                        adWaiting = false;
                        progressDialog.dismiss();
                        AppLog.debug("TradPlusAdConfig3s时间到2：" + adWaiting);
                    }
                    if (!adShowing) {
                        Map<String, String> val = new HashMap<String, String>();
                        val.put("ad_space_id", "muslim_mediasetting_ad006");
                        val.put("butClickState", "1:没有准备好的广告:3:请求超时");
                        FBRecordEvent.record(MediaSettingActivity.this, analytics, "butClickState", val);
                        ToastHelper.showRes(R.string.ads_no_date, Toast.LENGTH_LONG);
                    }
                    AppLog.debug("TradPlusAdConfig:结束时间：" + System.currentTimeMillis());
                }
            }, 3 * 1000);
        }
    }

    private void stopPreview() {
        MediaPlayController.getInstance(MuslimApplication.getAppContext()).stopPlayback();
    }

    /**
     * Returns before creating any state when there is no network. Otherwise the row starts at 5
     * percent so its bar is visible before the first progress callback, and the listener is bound
     * to the current pendingIndex.
     */
    private void startDownload() {
        if (!AppUtils.isNetworkAvailable(context)) {
            ToastHelper.showShortRes(R.string.settings_no_network_prompt);
            return;
        }
        downloadStates.put(pendingIndex, new DownloadState(soundFiles[pendingIndex]));
        downloadStates.get(pendingIndex).setProgress(5);
        adapter.notifyDataSetChanged();

        ContentDownloader.getInstance().download(1, soundFiles[pendingIndex], new DownloadListener(pendingIndex));
    }

    @Override
    public void onButtonClick(int type, String content) {
        if (type == 1) {//watch ad
            Map<String, String> param = new HashMap<String, String>();
            param.put("pary_type", AppUtils.getNextPrayerName(this));
            param.put("ispre", AppPreferences.isPremium() + "");
            param.put("xly_name", prayEntity.name);
            FBRecordEvent.record(MediaSettingActivity.this, analytics, "index_xly_show_ad_click", param);

            PreferenceUitl sp = PreferenceUitl.getInstance(this);
            // Ads are offered only when ConstantsConfig.adAllow is true and the stored
            // "pary_time_hide_ad" value is not "no_ad_time"; a missing value counts as
            // "show_ad_time".
            String notifyTime = sp.getStringOrDefault("pary_time_hide_ad", "show_ad_time");
            if (ConstantsConfig.adAllow && !notifyTime.equals("no_ad_time")) {
                Baton.addXLYXZAD("okClick", this);
                showAd();
            } else {
                AppLog.debug("no allow ad.");
                Map<String, String> val = new HashMap<String, String>();
                val.put("ad_space_id", "muslim_mediasetting_ad006");
                val.put("butClickState", "4:禁告期间");
                FBRecordEvent.record(MediaSettingActivity.this, analytics, "butClickState", val);
                ToastHelper.showRes(R.string.ads_hide_tip, Toast.LENGTH_LONG);

            }
        } else if (type == 0) {//cancel
            Map<String, String> param = new HashMap<String, String>();
            param.put("pary_type", AppUtils.getNextPrayerName(this));
            param.put("ispre", AppPreferences.isPremium() + "");
            param.put("xly_name", prayEntity.name);
            FBRecordEvent.record(MediaSettingActivity.this, analytics, "index_xly_cancle_ad_click", param);
        } else if (type == 2) {//VIP
            startActivity(new Intent(this, PremiumActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        if (adManager != null) {
            if (adLoaded) {
                adManager.setPrimaryInterstitial(interstitial);
            } else {
                adManager.setPrimaryInterstitial(null);
            }
        }

        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview so no sound keeps playing after the screen leaves the foreground, then
        // forwards the pause to the ad.
        stopPreview();
        if (interstitial != null) {
            interstitial.onPause();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the ad, matching the pause forwarded in onPause.
        if (interstitial != null) {
            interstitial.onResume();
        }
    }
}
