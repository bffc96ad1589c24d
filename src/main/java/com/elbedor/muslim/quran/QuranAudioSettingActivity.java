/*
 * Shows the Quran audio readers in a grid and hands the chosen name back to the calling screen as
 * an activity result. The first two readers, readers already unlocked through UnlockHelper and
 * every reader for premium users can be picked at once. Any other reader opens a dialog whose
 * buttons either play a TradPlus rewarded ad or open the premium screen. A granted reward unlocks
 * that reader and returns it. The ad object lives in the InterstitialAdManager singleton: it is
 * taken in onCreate and handed back in onDestroy, and the flags selectedPosition, rewardGranted,
 * waitingForAd, adShowing and adLoaded tie the click handler, the ad callbacks and the adapter
 * together.
 */
package com.elbedor.muslim.quran;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.sup.Baton;
import com.elbedor.muslim.Net.sup.FBRecordEvent;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.ConstantsConfig;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.Utils.UnlockHelper;
import com.elbedor.muslim.admanager.tradplusad.InterstitialAdManager;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdConfig;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdListener;
import com.elbedor.muslim.billing.PremiumActivity;
import com.elbedor.muslim.view.DialogHelper;
import com.elbedor.muslim.view.ToastHelper;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.mobileads.TradPlusInterstitialExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own grid click listener and as the dialog's button listener, so onItemClick and
 * onButtonClick share the selection state kept in the fields below.
 */
public class QuranAudioSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, DialogHelper.ButtonListener {
    /**
     * Rebuilt in onCreate from the quran_readers string array; the grid position of a reader is
     * its index here, and UnlockHelper is keyed by that same index.
     */
    private ArrayList<String> readerNames;
    /**
     * Name of the reader that gets the check mark. It starts as the stored current reader and
     * changes only in returnSelection.
     */
    private String selectedReader = "";
    private GridView gridView;
    private ReaderAdapter readerAdapter;

    /**
     * Reads the reader at selectedPosition, so selectedPosition must already hold the clicked
     * index. It redraws the grid to move the check mark and sets RESULT_OK (-1) with the name
     * under "reader". The activity itself stays open.
     */
    private void returnSelection() {
        selectedReader = this.readerNames.get(selectedPosition);
        readerAdapter.notifyDataSetChanged();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("reader", selectedReader);
        setResult(-1, resultIntent);
    }

    /**
     * Draws one cell per reader. A cell's check mark and lock overlay are worked out again on
     * every getView call from selectedReader, the unlock store, the premium flag and
     * rewardGranted.
     */
    final class ReaderAdapter extends BaseAdapter {
        private ReaderAdapter() {
        }

        @Override
        public final int getCount() {
            if (QuranAudioSettingActivity.this.readerNames != null) {
                return QuranAudioSettingActivity.this.readerNames.size();
            }
            return -1;
        }

        @Override
        public Object getItem(int position) {
            return readerNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled cells reuse the ViewHolder kept in their tag, so each visibility is set on both
         * branches to clear state left by the cell's earlier reader.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            String reader = QuranAudioSettingActivity.this.readerNames.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_baidu_reader, null);
                viewHolder.iconView = (ImageView) view.findViewById(R.id.imgReader);
                viewHolder.titleView = (TextView) view.findViewById(R.id.titleReader);
                viewHolder.checkView = (ImageView) view.findViewById(R.id.imgCheck);
                viewHolder.lockLayout = (RelativeLayout) view.findViewById(R.id.lockReader);
                viewHolder.lockView = (ImageView) view.findViewById(R.id.imgLock);
                view.setTag(viewHolder);
            } else {
                view=convertView;
                viewHolder = (ViewHolder) convertView.getTag();
                view.setTag(viewHolder);
            }
            // The drawable name comes from the reader name with spaces turned into underscores and
            // lower-cased, so "Reader One" looks up the drawable reader_one in this package.
            viewHolder.iconView.setImageResource(getResources().getIdentifier(reader.replace(" ", "_").toLowerCase(), "drawable", getPackageName()));
            viewHolder.titleView.setText(reader);
            // Matched by name, not by position, so the mark follows selectedReader even after the
            // grid is rebuilt.
            if (selectedReader.equals(reader)) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkView.setVisibility(View.GONE);
            }

            boolean b = UnlockHelper.isQuranReaderAvailable(QuranAudioSettingActivity.this, position);
            AppLog.info("PropUtils3:" + b + "position:" + position);
            // the first two readers are always free
            if (0 == position ||1 == position || b || AppPreferences.isPremium()) {
                viewHolder.lockView.setVisibility(View.GONE);
                viewHolder.lockLayout.setVisibility(View.GONE);
            } else {
                viewHolder.lockView.setVisibility(View.GONE);
                viewHolder.lockLayout.setVisibility(View.VISIBLE);
            }

            // Hides the lock on the reader just rewarded in this session, even if the unlock store
            // read above has not yet reported it as available.
            if(position == selectedPosition && rewardGranted){
                viewHolder.lockView.setVisibility(View.GONE);
                viewHolder.lockLayout.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Holds the cell's child views so a recycled cell skips the findViewById lookups.
         */
        private class ViewHolder {
            private ImageView iconView;
            private TextView titleView;
            private ImageView checkView;
            private ImageView lockView;
            private RelativeLayout lockLayout;
        }
    }

    /**
     * Shared with the singleton: loadPrimaryInterstitial in initAd supplies the ad object, and
     * onDestroy returns it.
     */
    public InterstitialAdManager adManager;
    public TradPlusInterstitialExt interstitialAd;
    /**
     * True once an ad is loaded and not yet dismissed. onDestroy uses it to decide whether the ad
     * object is returned to the manager or cleared.
     */
    private boolean adLoaded = false;
    private int selectedPosition = 0;
    /**
     * Set only by onTradRewarded and cleared on every grid click, so the unlocked look in getView
     * applies only to the reader that earned the reward.
     */
    private boolean rewardGranted = false;
    private ProgressDialog loadingDialog;
    /**
     * Counts load failures from named ad sources; when it passes ConstantsConfig.AD_SOURCE_COUNT,
     * the loading dialog is closed.
     */
    private int failedSourceCount = 0;
    /**
     * Set when the user asks for an ad that is not ready yet, so that onTradLoaded shows the ad as
     * soon as it arrives. The 3-second timeout clears it.
     */
    private boolean waitingForAd = false;
    /**
     * Read by the timeout to decide whether the user gets the "ads not ready" toast.
     */
    private boolean adShowing = false;

    /**
     * Called only for non-premium users. It wires the rewarded-video callbacks into the manager's
     * config before loadPrimaryInterstitial, so an ad already held by the manager is reused
     * instead of a new request being logged.
     */
    private void initAd() {
        TradPlusAdConfig.Builder builder = new TradPlusAdConfig.Builder();
        builder.setActivity(this);
        builder.setAdType(TradPlusAdConfig.AdType.AD_REWARDVIDEO);
        builder.setChannel(getPackageName());
        builder.setAdunitid("YOUR_TRADPLUS_AD_UNIT_ID");
        builder.setListener(new TradPlusAdListener() {
            @Override
            public void onTradCanLoad() {
                AppLog.debug("TradPlusAdConfig onTradCanLoad");
            }

            @Override
            public void onTradClicked(Object object) {
                AppLog.debug("TradPlusAdConfig onTradClicked");
                Baton.addGLJLDAD("adClick", QuranAudioSettingActivity.this);
            }

            @Override
            public void onTradCollapsed(Object object) {
                AppLog.debug("TradPlusAdConfig onTradCollapsed");
            }

            // Once an ad is closed it cannot be shown again, so the flags are reset and the next
            // ad is loaded at once, ready for the next locked reader.
            @Override
            public void onTradDismissed(Object object) {
                adShowing = false;
                AppLog.debug("TradPlusAdConfig onTradDismissed");
                adLoaded = false;
                Baton.addGLJLDAD("showingEnd", QuranAudioSettingActivity.this);
                Baton.addGLJLDAD("request", QuranAudioSettingActivity.this);
                interstitialAd.load();
            }

            @Override
            public void onTradExpanded(Object object) {
                AppLog.debug("TradPlusAdConfig onTradExpanded");
            }

            // Only failures that carry a channel name are counted. For example, with a limit of 3,
            // the fourth such failure closes the loading dialog and the counter starts again from
            // zero.
            @Override
            public void onTradFailed(Object object, TradPlusErrorCode tradPlusErrorCode) {
                AppLog.debug("TradPlusAdConfig onTradFailed" + tradPlusErrorCode.getErrormessage());
                TradPlusInterstitial tradPlusInterstitial = (TradPlusInterstitial) object;
                String channelName = tradPlusInterstitial.getChannelName();
                String adUnitId = tradPlusInterstitial.getAdUnitId();
                if (!TextUtils.isEmpty(channelName)) {
                    AppLog.debug("TradPlusAdConfig onTradFailed:" + channelName + ":" + adUnitId);
                    failedSourceCount++;
                    if (failedSourceCount > ConstantsConfig.AD_SOURCE_COUNT) {
                        if (!isFinishing()) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                        failedSourceCount = 0;
                    }
                }
            }

            // A false status closes the loading dialog straight away. On success the ad is handed
            // to the manager here only while the activity is finishing, since onDestroy may
            // already have passed it on.
            @Override
            public void onTradLoadStatus(boolean b, String s) {
                AppLog.debug("TradPlusAdConfig onTradLoadStatus:" + b + ":" + s);
                if (!b) {
                    if (!isFinishing()) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    failedSourceCount=0;
                } else {
                    Baton.addGLJLDAD("loaded", QuranAudioSettingActivity.this);
                    adLoaded = true;
                    if (isFinishing() && adManager != null && interstitialAd != null) {
                        AppLog.info("TradPlusAdConfig:onTradLoadStatus--成功");
                        adManager.setPrimaryInterstitial(interstitialAd);
                    }
                }
            }

            // The loading dialog closes whether or not the user is waiting. If they are, the ad is
            // shown at once, and adShowing is set early so the pending timeout does not report a
            // failure.
            @Override
            public void onTradLoaded(Object object) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                failedSourceCount=0;
                AppLog.debug("TradPlusAdConfig onTradLoaded");
                TradPlusInterstitial tradPlusInterstitial = (TradPlusInterstitial) object;
                AppLog.debug("TradPlusAdConfig onTradLoaded:" + tradPlusInterstitial.getChannelName() + ":" + tradPlusInterstitial.getAdUnitId());
                if (waitingForAd) {
                    waitingForAd = false;
                    adShowing = true;
                    showRewardAd();
                } else {
                    adLoaded = true;
                }
            }

            // The first two readers never need unlocking, so a reward for them only logs the
            // event. For any other position the reader is stored as unlocked, and returnSelection
            // both redraws the grid without the lock and returns the reader.
            @Override
            public void onTradRewarded(Object object, String s, int i) {
                AppLog.debug("TradPlusAdConfig onTradRewarded");
                if (selectedPosition != 0 && selectedPosition != 1) {
                    UnlockHelper.unlockQuranReader(QuranAudioSettingActivity.this, selectedPosition);
                    rewardGranted = true;
                    returnSelection();
                    AppLog.info("PropUtils1:" + UnlockHelper.isQuranReaderAvailable(QuranAudioSettingActivity.this, selectedPosition) + "position:" + selectedPosition);
                }
                Baton.addGLJLDAD("rewarded", QuranAudioSettingActivity.this);
            }

            @Override
            public void onTradShown(Object object) {
                adShowing = true;
                AppLog.debug("TradPlusAdConfig onTradShown");
                Baton.addGLJLDAD("showing", QuranAudioSettingActivity.this);
            }
        });
        // getInstance returns a singleton, so the config built above replaces the listener left by
        // any earlier instance of this screen.
        adManager = InterstitialAdManager.getInstance();
        adManager.setConfig(builder.build());
        // A primary ad already held by the manager was kept by an earlier screen as loaded, so
        // adLoaded is set and no new request is logged.
        if (adManager.getPrimaryInterstitial() == null) {
            Baton.addGLJLDAD("request", this);
        } else {
            adLoaded = true;
        }
        interstitialAd = adManager.loadPrimaryInterstitial();
    }

    /**
     * Shows the ad if it is ready. Otherwise it shows a loading dialog, starts a load with
     * waitingForAd set so onTradLoaded can show it, and starts a 3-second timeout.
     */
    private void showRewardAd() {
        if (interstitialAd.isReady()) {
            Map<String, String> params = new HashMap<>();
            params.put("ad_space_id", "muslim_quranaudio_ad005");
            params.put("butClickState", "0:可以播放");
            FBRecordEvent.record(this, analytics, "butClickState", params);
            interstitialAd.show();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("ad_space_id", "muslim_quranaudio_ad005");
            params.put("butClickState", "1:没有准备好的广告:2:" + InterstitialAdManager.primaryAdmobError);
            FBRecordEvent.record(this, analytics, "butClickState", params);
            // The dialog is created once and reused on later requests.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(context);
                loadingDialog.setMessage(getString(R.string.activity_flashlight_ad_loading));
            }
            loadingDialog.show();
            Baton.addGLJLDAD("request", QuranAudioSettingActivity.this);
            waitingForAd = true;
            interstitialAd.load();
            AppLog.info("TradPlusAdConfig:开始时间：" + System.currentTimeMillis());
            // The timeout runs on the application's main handler even if the activity has been
            // closed, which is why it checks isFinishing before touching the dialog.
            MuslimApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLog.info("TradPlusAdConfig3s时间到1：showStart" + adShowing);
                    AppLog.info("TradPlusAdConfig3s时间到1：nowShow" + waitingForAd);
                    if (!isFinishing()) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            waitingForAd = false;
                            loadingDialog.dismiss();
                            AppLog.info("TradPlusAdConfig3s时间到2：" + waitingForAd);
                        }
                    }
                    // adShowing is false only if neither onTradLoaded nor onTradShown ran within
                    // the 3 seconds, and then the user is told no ad is available.
                    if (!adShowing) {
                        Map<String, String> params = new HashMap<>();
                        params.put("ad_space_id", "muslim_quranaudio_ad005");
                        params.put("butClickState", "1:没有准备好的广告:3:请求超时");
                        FBRecordEvent.record(QuranAudioSettingActivity.this, analytics, "butClickState", params);
                        ToastHelper.showRes(R.string.ads_not_ready, Toast.LENGTH_LONG);
                    }
                    AppLog.info("TradPlusAdConfig:结束时间：" + System.currentTimeMillis());
                }
            }, 3 * 1000);
        }
    }

    /**
     * Button id 1 starts the rewarded ad and id 2 opens PremiumActivity. Id 0 does nothing, so the
     * reader stays locked and unselected.
     */
    @Override
    public void onButtonClick(int id, String result) {
        switch (id) {
            case 0:
                break;
            case 1:
                // Ads are played only when ConstantsConfig.adAllow is set and the stored hide-ad
                // flag is not "no_ad_time". A missing flag counts as "show_ad_time".
                String type = PreferenceUitl.getInstance(this).getStringOrDefault("pary_time_hide_ad", "show_ad_time");
                if (ConstantsConfig.adAllow && !type.equals("no_ad_time")) {
                    Baton.addGLJLDAD("okClick", QuranAudioSettingActivity.this);
                    showRewardAd();
                } else {
                    AppLog.info("no allow ad.");
                    Map<String, String> params = new HashMap<>();
                    params.put("ad_space_id", "muslim_quranaudio_ad005");
                    params.put("butClickState", "4:祷告期间");
                    FBRecordEvent.record(this, analytics, "butClickState", params);
                    ToastHelper.showRes(R.string.ads_not_ready_new, Toast.LENGTH_LONG);
                }
                break;
            case 2:
                startActivity(new Intent(this, PremiumActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran_reader_setting);

        // The list is cleared before it is filled, so running this again does not add the readers
        // twice.
        if (readerNames == null) {
            readerNames = new ArrayList<String>();
        }
        readerNames.clear();
        String[] readers = getResources().getStringArray(R.array.quran_readers);
        for (String s : readers) {
            readerNames.add(s);
        }

        // Sets the check mark before the adapter first draws, so the grid opens with the reader
        // already in use marked.
        selectedReader = AppPreferences.getCurrentReader();

        gridView = (GridView) findViewById(R.id.gridReader);
        readerAdapter = new ReaderAdapter();
        gridView.setAdapter(readerAdapter);
        gridView.setOnItemClickListener(this);

        setBackButton();
        setTitle(R.string.quran_settings_reader);
        // Premium users never need an ad, so the ad fields stay null for them, and onDestroy,
        // onPause and onResume check for that.
        if (!AppPreferences.isPremium()) {
            initAd();
        }
    }

    /**
     * Only a loaded ad is handed back to the singleton for the next screen to use. Otherwise the
     * manager's slot is cleared so that next screen requests a fresh ad.
     */
    @Override
    protected void onDestroy() {
        if (adManager != null) {
            AppLog.info(interstitialAd.getTradPlusInterstitialStauts());
            if (adLoaded) {
                adManager.setPrimaryInterstitial(interstitialAd);
            } else {
                adManager.setPrimaryInterstitial(null);
            }
        }
        super.onDestroy();
    }

    /**
     * Stores the clicked position first, because returnSelection and the reward callback both read
     * selectedPosition instead of taking a parameter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.selectedPosition = position;
        // Cleared so that a reward earned for one reader does not hide the lock on another.
        this.rewardGranted = false;
        boolean b = UnlockHelper.isQuranReaderAvailable(QuranAudioSettingActivity.this, position);
        AppLog.info("PropUtils2:" + b + "position:" + position);
        // Uses the same free-reader test as getView, so a cell drawn without a lock always opens
        // directly, and a locked one always opens the unlock dialog titled with the reader's name.
        if (0 == position ||1 == position || b || AppPreferences.isPremium()) {
            returnSelection();
        } else {
            DialogHelper.showTextDialog(QuranAudioSettingActivity.this, readerNames.get(position), QuranAudioSettingActivity.this);
        }
    }

    /**
     * Passes the pause on to the ad SDK; interstitialAd is null for premium users because initAd
     * never ran.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (interstitialAd != null) interstitialAd.onPause();
    }

    /**
     * Passes the resume on to the ad SDK under the same null check as onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (interstitialAd != null) interstitialAd.onResume();

    }
}
