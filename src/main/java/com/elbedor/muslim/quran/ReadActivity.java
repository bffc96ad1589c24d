/*
 * Shows one sura of the Quran as a scrolling list of verse rows. The reader can move between
 * suras, change the font size, and act on a highlighted verse by copying, bookmarking, playing or
 * sharing it. For non-premium users an interstitial ad is tried whenever the saved open count
 * reaches a multiple of adInterval. onCreate reads the target sura and aya from the intent, may
 * replace them with the audio service's current chapter and position, and then calls loadChapter,
 * which fills verses, updates the titles and drives the ad counter. The adapter reads
 * highlightPosition, isAudioWaiting, isJuz and juzList on every bind, so a change to them shows
 * only after a notify or setNewData call. A receiver registered between onResume and onPause keeps
 * the highlighted row in step with playback, and the ad callbacks coordinate through the
 * isAdLoaded, showAdWhenLoaded and isAdShowing flags.
 */
package com.elbedor.muslim.quran;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Database.QuranDataHelper;
import com.elbedor.muslim.Entity.Chapter;
import com.elbedor.muslim.Entity.Juz;
import com.elbedor.muslim.Entity.Quran;
import com.elbedor.muslim.Messages.AyaShareActivity;
import com.elbedor.muslim.Messages.Messages;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.sup.Baton;
import com.elbedor.muslim.Net.sup.FBRecordEvent;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.AudioFileNames;
import com.elbedor.muslim.Utils.ConstantsConfig;
import com.elbedor.muslim.Utils.FontManager;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.Utils.UnlockHelper;
import com.elbedor.muslim.admanager.tradplusad.InterstitialAdManager;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdConfig;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdListener;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.mediaplay.SendAction;
import com.elbedor.muslim.quran.tajweed.model.TajweedMatch;
import com.elbedor.muslim.quran.tajweed.model.TajweedRule;
import com.elbedor.muslim.view.ToastHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.mobileads.TradPlusInterstitialExt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the click listener for the bar buttons; onClick dispatches on the view id.
 */
public class ReadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows shown by the adapter. For suras other than 1 and 9, index 0 holds a synthetic row with
     * aya 0, so aya n sits at index n. loadChapter replaces the whole list, and the same list is
     * passed to the audio service's playChapter, so indexes here must match the service's
     * position.
     */
    private List<Quran> verses = new ArrayList<>();
    /**
     * Juz boundaries looked up for the current sura; the adapter uses them only when isJuz is set.
     */
    private List<Juz> juzList;
    private int suraNumber;
    private ReadListViewAdapter adapter;
    private ImageView fontIncreaseButton, fontDecreaseButton;
    private LinearLayoutManager layoutManager;
    private ImageView textSettingsButton;
    private View navBar;
    private LinearLayout bottomBar;
    private String chapterTransliteration;
    private ObservableRecyclerView recyclerView;
    /**
     * Juz looked up for the current sura number; its id feeds the "after" label on the sura's last
     * row.
     */
    private Juz currentJuz;
    /**
     * Adapter index to scroll to once the chapter is loaded; 0 means stay at the top, because
     * onCreate scrolls only when it is non-zero.
     */
    private int scrollPosition;
    private boolean isJuz;
    private TextView arabicTitleView;
    private TextView titleView;
    /**
     * Adapter index of the expanded row that shows the action buttons, or -1 when no row is
     * expanded; convert compares it with getAdapterPosition.
     */
    private int highlightPosition;
    private ImageView readerButton;
    /**
     * Set by a WAITING broadcast and cleared by UPDATE; while it is true, the row the service is
     * on shows the loading view instead of the play button.
     */
    private boolean isAudioWaiting;
    /**
     * -1 means the intent asked for no particular aya.
     */
    private int ayaNumber = -1;
    public InterstitialAdManager adManager;
    public TradPlusInterstitialExt interstitialAd;
    private ImageView tajweedButton;
    /**
     * Saved through setGljZjCount. It goes up by one on each chapter load and down by one when an
     * ad gives up after repeated failures.
     */
    private int openCount = 0;
    /**
     * An ad is attempted when openCount is a multiple of this value.
     */
    private int adInterval = 3;

    private ProgressDialog loadingDialog;


    /**
     * True while a loaded ad has not yet been shown; onDestroy uses it to decide whether to hand
     * interstitialAd back to the manager.
     */
    private boolean isAdLoaded = false;
    /**
     * Failure callbacks counted since the last successful load or give-up, compared against
     * ConstantsConfig.AD_SOURCE_COUNT.
     */
    private int adFailCount = 0;
    /**
     * Set when a show is requested before an ad is ready, so that onTradLoaded shows it at once.
     * That callback clears it, and so does the 3-second timeout in showInterstitialAd.
     */
    private boolean showAdWhenLoaded = false;
    /**
     * True from the start of a show until dismissal; the timeout checks it to decide whether to
     * report the request as failed.
     */
    private boolean isAdShowing = false;

    /**
     * Builds the interstitial config with this activity as host and as listener owner, then takes
     * the manager's secondary interstitial. If the manager still holds one that an earlier
     * instance left in onDestroy, it counts as already loaded; otherwise a request event is
     * logged. onCreate calls this only for non-premium users, so for premium users interstitialAd
     * stays null.
     */
    private void setupInterstitialAd() {
        TradPlusAdConfig.Builder mBuilder = new TradPlusAdConfig.Builder();
        mBuilder.setActivity(this);
        //插屏
        mBuilder.setAdType(TradPlusAdConfig.AdType.AD_INTERSTITIAL);
        mBuilder.setChannel(getPackageName());
        mBuilder.setAdunitid("YOUR_TRADPLUS_AD_UNIT_ID");
        //设置监听
        mBuilder.setListener(new TradPlusAdListener() {
            @Override
            public void onTradLoadStatus(boolean isLoaded, String errorMessage) {
                AppLog.debug("TradPlusAdConfig onTradLoadStatus:" + isLoaded + ":" + errorMessage);
                // A failed load status closes any waiting dialog and resets the failure counter,
                // but leaves openCount alone.
                if (!isLoaded) {
                    if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adFailCount = 0;
                } else {
                    Baton.addGLJYDAD("loaded", ReadActivity.this);
                    Map<String, String> items = new HashMap<>();
                    items.put("ad_preload_result", "loaded");
                    FBRecordEvent.record(ReadActivity.this, analytics, "index_glj_preload_resutls", items);
                    isAdLoaded = true;
                }
            }

            @Override
            public void onTradLoaded(Object ad) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                adFailCount = 0;
                AppLog.debug("TradPlusAdConfig onTradLoaded");
                TradPlusInterstitial mCurrentAd = (TradPlusInterstitial) ad;
                AppLog.debug("TradPlusAdConfig onTradLoaded:" + mCurrentAd.getChannelName() + ":" + mCurrentAd.getAdUnitId());
                // A pending show request from showInterstitialAd is served here. isAdShowing is
                // set before showing so the 3-second timeout does not report a failure.
                if (showAdWhenLoaded) {
                    showAdWhenLoaded = false;
                    isAdShowing = true;
                    showInterstitialAd();
                } else {
                    isAdLoaded = true;
                }
            }

            @Override
            public void onTradShown(Object ad) {
                isAdShowing = true;
                AppLog.debug("TradPlusAdConfig onTradShown");
                Baton.addGLJYDAD("showing", ReadActivity.this);
                Map<String, String> paramBundle = new HashMap<>();
                paramBundle.put("pary_type", AppUtils.getNextPrayerName(ReadActivity.this));
                paramBundle.put("ispre", "" + AppPreferences.isPremium());
                paramBundle.put("bp_id", AppPreferences.getTasbihBgPosition() + "");
                paramBundle.put("chapter_id", suraNumber + "");
                FBRecordEvent.record(ReadActivity.this, analytics, "index_glj_show_ad", paramBundle);
            }

            @Override
            public void onTradDismissed(Object ad) {
                // Once dismissed, the ad has been used, so the flags are reset and a new load
                // starts at once; this lets the next interval hit find a ready ad.
                isAdShowing = false;
                AppLog.debug("TradPlusAdConfig onTradDismissed");
                isAdLoaded = false;
                Baton.addGLJYDAD("showingEnd", ReadActivity.this);
                Baton.addGLJYDAD("request", ReadActivity.this);
                interstitialAd.load();
            }

            @Override
            public void onTradFailed(Object ad, TradPlusErrorCode errorCode) {
                AppLog.debug("TradPlusAdConfig onTradFailed" + errorCode.getErrormessage());
                TradPlusInterstitial mCurrentAd = (TradPlusInterstitial) ad;
                String channel = mCurrentAd.getChannelName();
                String adUnitId = mCurrentAd.getAdUnitId();
                // Only failures that report a channel are counted. When the count passes
                // AD_SOURCE_COUNT the attempt is dropped: the dialog closes and openCount steps
                // back and is saved, so the next chapter load lands on the interval again. For
                // example, with interval 3 a count of 6 drops to 5, the next load brings it back
                // to 6, and the ad is retried.
                if (!TextUtils.isEmpty(channel)) {
                    AppLog.debug("TradPlusAdConfig onTradFailed:" + channel + ":" + adUnitId);
                    adFailCount++;
                    if (adFailCount > ConstantsConfig.AD_SOURCE_COUNT) {
                        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        adFailCount = 0;
                        openCount--;
                        AppPreferences.setGljZjCount(ReadActivity.this, openCount);
                    }
                }
            }

            @Override
            public void onTradCanLoad() {
                AppLog.debug("TradPlusAdConfig onTradCanLoad");
            }

            @Override
            public void onTradCollapsed(Object ad) {
                AppLog.debug("TradPlusAdConfig onTradCollapsed");
            }

            @Override
            public void onTradClicked(Object ad) {
                AppLog.debug("TradPlusAdConfig onTradClicked");
                Baton.addGLJYDAD("adClick", ReadActivity.this);
                Map<String, String> paramBundle = new HashMap<>();
                paramBundle.put("ad_result", "adClick");
                FBRecordEvent.record(ReadActivity.this, analytics, "index_glj_ad_click", paramBundle);
            }

            @Override
            public void onTradExpanded(Object ad) {
                AppLog.debug("TradPlusAdConfig onTradExpanded");
            }

            @Override
            public void onTradRewarded(Object ad, String name, int number) {
                AppLog.debug("TradPlusAdConfig onTradRewarded");
                Baton.addGLJYDAD("rewarded", ReadActivity.this);
                Map<String, String> paramBundle = new HashMap<>();
                paramBundle.put("ad_result", "adClick");
                FBRecordEvent.record(ReadActivity.this, analytics, "index_glj_show_ad_reward", paramBundle);
            }
        });

        // The manager is a shared instance, so its secondary interstitial outlives this activity
        // and can be reused by the next one.
        adManager = InterstitialAdManager.getInstance();
        adManager.setConfig(mBuilder.build());
        if (adManager.getSecondaryInterstitial() == null) {
            Baton.addGLJYDAD("request", this);
        } else {
            isAdLoaded = true;
        }
        interstitialAd = adManager.loadSecondaryInterstitial();
    }

    /**
     * Switches the screen to sura number. It bumps and saves openCount, may start an ad, shows the
     * bars, sets the titles and icons, and reloads the verses and juz data. It always finishes by
     * scrolling to index 0, so any other scroll target must be applied after the call, as onCreate
     * does.
     */
    private void loadChapter(int number) {
        openCount++;
        AppPreferences.setGljZjCount(this, openCount);
        if (!AppPreferences.isPremium()) {
            // Example: a saved count of 5 becomes 6 here, and 6 % 3 == 0, so an ad is attempted;
            // counts 7 and 8 skip it.
            if (openCount % adInterval == 0) {
                showAdIfAllowed();
            }
        }
        navBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        // Set before the verse lookup because the adapter, the play handler and the ad events all
        // read suraNumber.
        suraNumber = number;
        Chapter chapter = QuranDataHelper.getInstance().getChapter(number);
        arabicTitleView.setText(chapter.getName_arabic());
        chapterTransliteration = chapter.getName_transliteration();
        titleView.setText(chapter.getSura() + ". " + chapterTransliteration);
        FontManager.getInstance(context);
        titleView.setTypeface(FontManager.loadFont("ARIALTRANS_0.TTF"));
        verses = QuranDataHelper.getInstance().getVerses(number);
        // Suras 1 and 9 get no leading row. Every other sura gets an aya-0 row at index 0, which
        // the adapter draws as the opening line, and this shifts aya n to index n.
        if (number != 1 && number != 9) {
            Quran item = new Quran();
            item.setSura(number);
            item.setAya(0);
            verses.add(0, item);
        }
        // Both icons are looked up by drawable name at runtime. The reader name is lowercased with
        // spaces turned into underscores, so a reader "Abc Def" maps to the drawable abc_def.
        textSettingsButton.setImageResource(getResources().getIdentifier(AppPreferences.getCountryIcon(), "drawable", getPackageName()));
        readerButton.setImageResource(getResources().getIdentifier(AppPreferences.getCurrentReader().replace(" ", "_").toLowerCase(), "drawable", getPackageName()));
        juzList = QuranDataHelper.getInstance().getJuzListBySura(number);
        currentJuz = QuranDataHelper.getInstance().getLastJuzUpTo(number);
        // The adapter is refreshed only with a non-empty list, so an empty lookup leaves the
        // previous rows on screen.
        if (adapter != null && verses != null && verses.size() > 0) {
            adapter.setNewData(verses);
        }
        recyclerView.scrollToPosition(0);
    }

    /**
     * Both the back key and the top bar end the activity here.
     */
    private void exitReader() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            String newReader = data.getStringExtra("reader");
            if (!newReader.equals(AppPreferences.getCurrentReader())) {
                AppPreferences.setCurrentReader(newReader);
                // update the service reader
                if (MuslimApplication.getInstance().localService.isPlaying()) {
                    SendAction.sendServiceControl(SendAction.ServiceControl.PAUSE);
                    SendAction.sendServiceControl(SendAction.ServiceControl.PLAYNEW);
                }
                readerButton.setImageResource(getResources().getIdentifier(AppPreferences.getCurrentReader().replace(" ", "_").toLowerCase(), "drawable", getPackageName()));
            }
        } else if (requestCode == 1144) {
            Intent refreshIntent = new Intent();
            refreshIntent.setAction("com.elbedor.muslim.refreshvod");
            context.sendBroadcast(refreshIntent);
        }
    }

    @Override
    public void onBackPressed() {
        exitReader();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_audio_settings:
                Intent intent = new Intent(this, QuranAudioSettingActivity.class);
                startActivityForResult(intent, 1000);
                break;
            case R.id.read_top:
                exitReader();
                break;
            case R.id.read_previous:
                // Previous and next stay within the helper's min and max sura; at either end the
                // tap does nothing.
                if (suraNumber > QuranDataHelper.getInstance().getMinSura()) {
                    loadChapter(suraNumber - 1);
                }
                break;
            case R.id.read_next:
                if (suraNumber < QuranDataHelper.getInstance().getMaxSura()) {
                    Map<String, String> paramBundle = new HashMap<>();
                    paramBundle.put("pary_type", AppUtils.getNextPrayerName(this));
                    paramBundle.put("ispre", "" + AppPreferences.isPremium());
                    paramBundle.put("nz_id", AppPreferences.getTasbihBgPosition() + "");
                    paramBundle.put("chapter_id", suraNumber + 1 + "");
                    FBRecordEvent.record(this, analytics, "index_glj_next_click", paramBundle);
                    loadChapter(suraNumber + 1);
                }
                break;
            case R.id.font_name:
                Intent textIntent = new Intent(this, QuranTextSettingActivity.class);
                startActivityForResult(textIntent, 1144);
                break;
            // Font size moves in steps of 2. It grows only while below 30 and shrinks only while
            // above 18, so a tap at 28 gives 30 and further taps change nothing. convert reads the
            // size on every bind, so a full redraw applies it.
            case R.id.font_increase:
                int currentFontSize = AppPreferences.getQuranFontSize();
                if (currentFontSize < 30) {
                    currentFontSize += 2;
                    AppPreferences.setQuranFontSize(currentFontSize);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.font_decrease:
                currentFontSize = AppPreferences.getQuranFontSize();
                if (currentFontSize > 18) {
                    currentFontSize -= 2;
                    AppPreferences.setQuranFontSize(currentFontSize);
                    adapter.notifyDataSetChanged();
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tajweed:
                Intent tajweed = new Intent(this, TajweedActivity.class);
                startActivity(tajweed);
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran_read);
        if (!AppPreferences.isPremium()) {
            setupInterstitialAd();
        }
        UnlockHelper.ensureReaderSelection(this);
        // The sura defaults to 0 when the extra is missing.
        suraNumber = getIntent().getIntExtra("EXTRA_SURA", 0);
        if (getIntent().hasExtra("EXTRA_AYA")) {
            ayaNumber = getIntent().getIntExtra("EXTRA_AYA", -1);
        }
        // The position extra is an adapter index used for both scroll and highlight, unless an aya
        // extra or the audio service overrides it below.
        scrollPosition = getIntent().getIntExtra("scollPosition", 0);
        highlightPosition = scrollPosition;
        isJuz = getIntent().getBooleanExtra("isjuz", false);
        // suras 1 and 9 have no header row, so their aya n sits at position n - 1
        if (ayaNumber != -1 && suraNumber != 1 && suraNumber != 9) {
            // Example: aya 5 of sura 2 sits behind the leading row at index 5, while aya 5 of sura
            // 1 sits at index 4.
            scrollPosition = ayaNumber;
            highlightPosition = ayaNumber;
        } else if (ayaNumber != -1) {
            scrollPosition = ayaNumber - 1;
            highlightPosition = ayaNumber - 1;
        }

        // top bar
        navBar = findViewById(R.id.read_top_bar);
        arabicTitleView = (TextView) findViewById(R.id.quran_read_title_arabic);
        titleView = (TextView) findViewById(R.id.quran_read_title);
        layoutManager = new LinearLayoutManager(context);
        recyclerView = (ObservableRecyclerView) findViewById(R.id.scroll);
        recyclerView.setLayoutManager(layoutManager);
        textSettingsButton = (ImageView) findViewById(R.id.font_name);
        tajweedButton = (ImageView) findViewById(R.id.tajweed);
        tajweedButton.setOnClickListener(this);
        readerButton = (ImageView) findViewById(R.id.open_audio_settings);
        textSettingsButton.setOnClickListener(this);
        readerButton.setOnClickListener(this);
        findViewById(R.id.read_next).setOnClickListener(this);
        findViewById(R.id.read_previous).setOnClickListener(this);
        findViewById(R.id.read_top).setOnClickListener(this);
        // The adapter starts with the empty initial list; loadChapter fills it later.
        adapter = new ReadListViewAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the expanded row collapses it, and tapping another row moves the
                // highlight there. If the tapped row is the last visible one, scrolling to it
                // brings its newly shown buttons on screen.
                if (highlightPosition == position) {
                    highlightPosition = -1;
                } else {
                    highlightPosition = position;
                }
                adapter.notifyDataSetChanged();
                if (highlightPosition != -1) {
                    if (layoutManager.findLastVisibleItemPosition() == position) {
                        recyclerView.scrollToPosition(position);
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks reach here only for views registered with addOnClickListener in
                // convert, which happens for the highlighted row's buttons and for read_plus_next
                // on the sura's last row in juz mode.
                final Quran quran = (Quran) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.button_copy:
                        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                        // The copied text is the Arabic text and the getText_zh text, joined by a
                        // newline.
                        clipboardManager.setText(quran.getText() + "\n" + quran.getText_zh());
                        ToastHelper.showShortRes(R.string.toast_copy);
                        break;
                    case R.id.button_bookmark:
                        // Toggles the bookmark, then redraws so the highlighted row's bookmark
                        // background shows the new state.
                        if (QuranDataHelper.getInstance().isBookmarked(quran.getSura(), quran.getAya())) {
                            QuranDataHelper.getInstance().deleteBookmark(quran.getSura(), quran.getAya());
                        } else {
                            QuranDataHelper.getInstance().addBookmark(quran.getSura(), quran.getAya());
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.linear_button_play:
                        String file;
                        // This condition holds exactly when aya is 0, because a sura cannot be
                        // both 1 and 9; the leading row then maps to the shared first-verse audio
                        // file.
                        if ((quran.getSura() == 1 || quran.getAya() == 0) && (quran.getSura() == 9 || quran.getAya() == 0)) {
                            file = ContentDownloader.quranDir + AudioFileNames.getFirstVerseFileName();
                        } else {
                            file = ContentDownloader.quranDir
                                    + AudioFileNames.getFileName(quran);
                        }
                        File exist = new File(file);
                        // With the file on disk, a tap on the row the service is playing in this
                        // sura pauses it, and a tap on any other row starts the chapter from that
                        // position.
                        if (exist.exists()) {
                            if (MuslimApplication.getInstance().localService.isPlaying()
                                    && suraNumber == MuslimApplication.getInstance().localService.chapterNumber
                                    && position == MuslimApplication.getInstance().localService.position) {
                                SendAction.sendServiceControl(SendAction.ServiceControl.PAUSE);
                            } else {
                                MuslimApplication.getInstance().localService.playChapter(false, verses, position, suraNumber);
                            }
                        } else {
                            // Without a local file, playback needs the network. If the service
                            // already has a player on this same row, the tap toggles pause and
                            // continue; otherwise the chapter starts from this row.
                            if (!AppUtils.isNetworkAvailable(context)) {
                                ToastHelper.showShortRes(R.string.toast_no_connection);
                                return;
                            } else if (MuslimApplication.getInstance().localService.mediaPlayer != null
                                    && suraNumber == MuslimApplication.getInstance().localService.chapterNumber
                                    && position == MuslimApplication.getInstance().localService.position) {
                                SendAction.sendServiceControl(SendAction.ServiceControl.PAUSE_CONTINE);
                            } else {
                                MuslimApplication.getInstance().localService.playChapter(false, verses, position, suraNumber);
                            }
                        }
                        break;
                    case R.id.button_share:
                        Messages message = new Messages();
                        message.messageArabic = quran.getText();
                        message.messagePhonetic = quran.getText_zh();
                        message.isQruan = true;
                        message.aya = quran.getAya();
                        message.sura = quran.getSura();
                        // Example header of the shared text: "Al-Quran:" then the transliterated
                        // name, then "(2:255)", followed by the Arabic, English and getText_zh
                        // texts, each on its own line.
                        message.setShareContent("Al-Quran:" + chapterTransliteration + "(" + quran.getSura() + ":" + quran.getAya() + ")\n"
                                + quran.getText() + "\n"
                                + quran.getText_en() + "\n"
                                + quran.getText_zh() + "\n");
                        Intent intent = new Intent(context, AyaShareActivity.class);
                        intent.putExtra("MESSAGES", message);
                        intent.putExtra("TEXT_ONLY", true);
                        startActivity(intent);
                        break;
                    case R.id.read_plus_next:
                        // The next-chapter button at the end of a juz-mode sura loads the
                        // following sura, as long as one exists.
                        if (suraNumber < QuranDataHelper.getInstance().getMaxSura()) {
                            loadChapter(suraNumber + 1);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setNewData(verses);
        bottomBar = (LinearLayout) findViewById(R.id.read_bottom_bar);
        fontIncreaseButton = (ImageView) findViewById(R.id.font_increase);
        fontIncreaseButton.setOnClickListener(this);
        fontDecreaseButton = (ImageView) findViewById(R.id.font_decrease);
        fontDecreaseButton.setOnClickListener(this);
        // An upward gesture hides both bars and a downward one shows them again; loadChapter also
        // forces them visible.
        recyclerView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                if (scrollState == ScrollState.UP) {
                    if (navBar.getVisibility() != View.GONE) {
                        navBar.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                    }
                } else if (scrollState == ScrollState.DOWN) {
                    if (navBar.getVisibility() != View.VISIBLE) {
                        navBar.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

            }
        });

        boolean fromNotification = getIntent().getBooleanExtra("NOTIFICATIONJUMP", false);
        boolean fromBookmark = getIntent().getBooleanExtra("BOOKMARKJUMP", false);

        // The audio service's state can replace the intent's target. From a notification, the
        // service's chapter and position win whenever a player exists, even over the intent's
        // sura. From a bookmark, the service's position is used only while it is playing the same
        // sura. Otherwise its position is used whenever its chapter matches, playing or not, which
        // also overrides any aya from the intent.
        if (MuslimApplication.getInstance().localService != null) {
            if (fromNotification) {
                if (MuslimApplication.getInstance().localService.mediaPlayer != null) {
                    suraNumber = MuslimApplication.getInstance().localService.chapterNumber;
                    scrollPosition = MuslimApplication.getInstance().localService.position;
                    highlightPosition = scrollPosition;
                }
            } else {
                if (fromBookmark) {
                    if (MuslimApplication.getInstance().localService.isPlaying()) {
                        if (suraNumber == MuslimApplication.getInstance().localService.chapterNumber) {
                            scrollPosition = MuslimApplication.getInstance().localService.position;
                            highlightPosition = scrollPosition;
                        }
                    }
                } else {
                    if (suraNumber == MuslimApplication.getInstance().localService.chapterNumber) {
                        scrollPosition = MuslimApplication.getInstance().localService.position;
                        highlightPosition = scrollPosition;
                    }
                }
            }
        }

        // Read before loadChapter so that its increment continues from the saved count.
        openCount = AppPreferences.getGljZjCount(this);

        loadChapter(suraNumber);
        // loadChapter ends at the top, so the saved target is applied afterwards; a target of 0
        // needs no scroll.
        if (scrollPosition != 0) {
            recyclerView.scrollToPosition(scrollPosition);
        }
    }

    @Override
    protected void onDestroy() {
        if (adManager != null) {
            if (isAdLoaded) {
                adManager.setSecondaryInterstitial(interstitialAd);
            } else {
                adManager.setSecondaryInterstitial(null);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only stores the intent, so later getIntent calls return it; nothing here reloads the
        // chapter.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so playback broadcasts reach only a visible
        // screen. The saved position is the first visible index plus 1, so index 4 is stored as 5.
        unregisterReceiver(readReceiver);
        // save preferences
        AppPreferences.setCurrentSura(suraNumber);
        AppPreferences.setCurrentPosition(layoutManager.findFirstVisibleItemPosition() + 1);
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter mediaStateFilter = new IntentFilter();
        mediaStateFilter.addAction("com.elbedor.muslim.read.uiupdate");
        registerReceiver(readReceiver, mediaStateFilter);
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
    }

    /**
     * Binds one Quran row. Every bind reads the font size, tajweed and translation preferences,
     * plus the activity's highlight, audio and juz state, so a notifyDataSetChanged is enough to
     * apply a change to any of them.
     */
    public class ReadListViewAdapter extends BaseQuickAdapter<Quran, BaseViewHolder> {

        public ReadListViewAdapter() {
            super(R.layout.quran_read_verse_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Quran item) {
            helper.setTypeface(R.id.quran_read_arabic, FontManager.loadFont("IsepMisbah.ttf"));
            helper.setTypeface(R.id.quran_read_the_first, FontManager.loadFont("IsepMisbah.ttf"));
            ((TextView) helper.getView(R.id.quran_read_the_first)).setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize());
            ((TextView) helper.getView(R.id.quran_read_arabic)).setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize());
            ((TextView) helper.getView(R.id.quran_read_english)).setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize() * 0.7f);
            ((TextView) helper.getView(R.id.quran_read_zh)).setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize() * 0.7f);
            try {
                // For the aya-0 row, only the opening line is visible; the verse texts and the
                // bookmark, share and copy buttons are hidden.
                if ((item.getSura() == 1 || item.getAya() == 0) && (item.getSura() == 9 || item.getAya() == 0)) {
                    helper.setGone(R.id.quran_read_arabic, false);
                    helper.setGone(R.id.quran_read_english, false);
                    helper.setGone(R.id.quran_read_zh, false);
                    helper.setGone(R.id.quran_read_the_first, true);
                    helper.setGone(R.id.button_bookmark, false);

                    helper.setGone(R.id.button_share, false);
                    helper.setGone(R.id.button_copy, false);
                } else {
                    String text = item.getText();
                    // Every rule's matcher runs over the Arabic text and all matches are
                    // collected. For each match, replace copies the same characters back into
                    // place, so the text stays the same, and a colour span from the match type
                    // covers start to end. Overlapping matches get overlapping spans.
                    if (AppPreferences.isRuleEnabled()) {
                        List<TajweedRule> rules = TajweedRule.RULES;
                        List<TajweedMatch> matches = new ArrayList<>();
                        for (TajweedRule rule : rules) {
                            matches.addAll(rule.matcher.detect(text));
                        }
                        SpannableStringBuilder modifiedArabic = new SpannableStringBuilder(text);
                        for (TajweedMatch match : matches) {
                            modifiedArabic = modifiedArabic.replace(match.start, match.end, text, match.start, match.end);
                            modifiedArabic.setSpan(new ForegroundColorSpan(Color.parseColor(match.type.color)),
                                    match.start, match.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        helper.setText(R.id.quran_read_arabic, modifiedArabic);
                    } else {
                        helper.setText(R.id.quran_read_arabic, text);
                    }
                    // The English line appears only when the isAip preference is on, drawn with
                    // the transliteration font and prefixed with the aya number.
                    if (AppPreferences.isAip()) {
                        helper.setGone(R.id.quran_read_english, true);
                        helper.setTypeface(R.id.quran_read_english, FontManager.loadFont("ARIALTRANS_0.TTF"));
                        helper.setText(R.id.quran_read_english, Html.fromHtml(item.getAya() + ". " + item.getText_en()));

                    } else {
                        helper.setGone(R.id.quran_read_english, false);
                    }
                    // An empty getText_zh text leaves the line blank; otherwise it is prefixed
                    // with the aya number and parsed as HTML, for example "3. " followed by the
                    // text.
                    if (TextUtils.isEmpty(item.getText_zh())) {
                        helper.setText(R.id.quran_read_zh, "");

                    } else {
                        helper.setText(R.id.quran_read_zh, Html.fromHtml(item.getAya() + ". " + item.getText_zh()));
                    }
                    helper.setGone(R.id.quran_read_arabic, true);
                    helper.setGone(R.id.quran_read_zh, true);
                    helper.setGone(R.id.quran_read_the_first, false);
                    helper.setGone(R.id.button_bookmark, true);
                    helper.setGone(R.id.button_share, true);
                    helper.setGone(R.id.button_copy, true);
                }
                // Applies only in juz mode. For each boundary in juzList: a row that starts a juz
                // shows the "before" label with that juz id and ends the loop. Otherwise, if the
                // row is the sura's last verse and a later sura exists, it shows the next-chapter
                // button with the "after" label for currentJuz, and every other row hides both.
                // Without a break, the last boundary checked decides the outcome.
                if (isJuz) {
                    if (juzList.size() > 0) {
                        for (Juz juz : juzList) {
                            if (item.getSura() == juz.getSura() && item.getAya() == juz.getAya()) {
                                helper.setGone(R.id.read_previous_container, true);
                                helper.setGone(R.id.read_plus_next, false);
                                helper.setText(R.id.text_read_previous, getString(R.string.before) + " " + juz.getId());
                                break;
                            } else if (item.getSura() == verses.get(verses.size() - 1).getSura()
                                    && item.getAya() == verses.get(verses.size() - 1).getAya()
                                    && suraNumber < QuranDataHelper.getInstance().getMaxSura()) {
                                helper.setGone(R.id.read_previous_container, false);
                                helper.setGone(R.id.read_plus_next, true);
                                helper.setText(R.id.text_jus_index, getString(R.string.after, currentJuz.getId()));
                                helper.addOnClickListener(R.id.read_plus_next);
                            } else {
                                helper.setGone(R.id.read_previous_container, false);
                                helper.setGone(R.id.read_plus_next, false);
                            }
                        }
                    } else {
                        // 最后一个
                        if (item.getSura() == verses.get(verses.size() - 1).getSura() && item.getAya() == verses.get(verses.size() - 1).getAya()
                                && suraNumber < QuranDataHelper.getInstance().getMaxSura()) {
                            // With no boundaries in this sura, only the sura's last verse can show
                            // the next-chapter button, and only when a later sura exists.
                            helper.setGone(R.id.read_previous_container, false);
                            helper.setGone(R.id.read_plus_next, true);
                            helper.setText(R.id.text_jus_index, getString(R.string.after, currentJuz.getId()));
                            helper.addOnClickListener(R.id.read_plus_next);

                        } else {
                            helper.setGone(R.id.read_previous_container, false);
                            helper.setGone(R.id.read_plus_next, false);
                        }
                    }
                }
                // The highlighted row gets the selected background and the button strip, and only
                // its buttons are registered for child clicks.
                if (helper.getAdapterPosition() == highlightPosition) {
                    helper.setBackgroundColor(R.id.item_main, getResources().getColor(R.color.selected_item_background));
                    helper.setGone(R.id.buttons, true);
                    if (QuranDataHelper.getInstance().isBookmarked(item.getSura(), item.getAya())) {
                        helper.setBackgroundRes(R.id.button_bookmark, R.drawable.button_background_selected);
                    } else {
                        helper.setBackgroundRes(R.id.button_bookmark, R.drawable.button_background);
                    }
                    helper.addOnClickListener(R.id.button_bookmark);
                    // While audio is waiting, only the row matching both the service's chapter and
                    // its position swaps the play button for the loading view.
                    if (isAudioWaiting) {
                        if (suraNumber == MuslimApplication.getInstance().localService.chapterNumber
                                && helper.getAdapterPosition() == MuslimApplication.getInstance().localService.position) {
                            helper.setVisible(R.id.linear_load_play, true);
                            helper.setVisible(R.id.linear_button_play, false);
                        } else {
                            helper.setVisible(R.id.linear_load_play, false);
                            helper.setVisible(R.id.linear_button_play, true);
                        }
                    } else {
                        helper.setVisible(R.id.linear_load_play, false);
                        helper.setVisible(R.id.linear_button_play, true);
                    }
                    helper.addOnClickListener(R.id.linear_button_play);
                    helper.addOnClickListener(R.id.button_copy);
                    helper.addOnClickListener(R.id.button_share);

                    // If the audio service is not bound, a bind is started and the screen closes;
                    // failures anywhere in this bind lead to the same path in the catch below.
                    if (!AppUtils.isServiceBound()) {
                        AppUtils.bindLocalService(getApplicationContext());
                        finish();
                    }

                    // The pause icon appears only on the row the service is playing in this sura;
                    // every other row shows play.
                    if (AppUtils.isServiceBound() && MuslimApplication.getInstance().localService.isPlaying() && suraNumber == MuslimApplication.getInstance().localService.chapterNumber) {
                        if (MuslimApplication.getInstance().localService.position == helper.getAdapterPosition()) {
                            helper.setImageResource(R.id.linear_button_play, R.drawable.ic_action_pause);
                        } else {
                            helper.setImageResource(R.id.linear_button_play, R.drawable.ic_action_play);
                        }
                    } else {
                        helper.setImageResource(R.id.linear_button_play, R.drawable.ic_action_play);
                    }
                } else {
                    helper.setBackgroundColor(R.id.item_main, getResources().getColor(R.color.background));
                    helper.setGone(R.id.buttons, false);
                }

            } catch (Exception ex) {
                // Any exception while binding a row triggers a service rebind and closes the
                // screen.
                AppUtils.bindLocalService(getApplicationContext());
                finish();
            }
        }
    }

    /**
     * Handles playback updates from the audio service. UPDATE and WAITING differ only in how they
     * set isAudioWaiting; when the service's chapter is this one, both move the highlight and
     * scroll to its position and rebind the list. NEXTCHAPTER loads the service's chapter, which
     * also counts toward the ad interval.
     */
    private BroadcastReceiver readReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            if (i.getAction().equals("com.elbedor.muslim.read.uiupdate")) {
                Bundle b = i.getExtras();
                SendAction.ReadUpdate command = (SendAction.ReadUpdate) b.getSerializable("action");
                switch (command) {
                    case UPDATE:
                        isAudioWaiting = false;
                        if (suraNumber == MuslimApplication.getInstance().localService.chapterNumber) {
                            scrollPosition = MuslimApplication.getInstance().localService.position;
                            highlightPosition = scrollPosition;
                            adapter.setNewData(verses);
                            recyclerView.scrollToPosition(scrollPosition);
                        }
                        break;
                    case WAITING:
                        isAudioWaiting = true;
                        if (suraNumber == MuslimApplication.getInstance().localService.chapterNumber) {
                            scrollPosition = MuslimApplication.getInstance().localService.position;
                            highlightPosition = scrollPosition;
                            adapter.setNewData(verses);
                            recyclerView.scrollToPosition(scrollPosition);
                        }
                        break;
                    case NEXTCHAPTER:
                        // load new chapter
                        loadChapter(MuslimApplication.getInstance().localService.chapterNumber);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public void showAdIfAllowed() {
        // The ad goes ahead only when ConstantsConfig.adAllow is set and this preference,
        // defaulting to "show_ad_time", is not "no_ad_time"; otherwise only an event is recorded.
        String temp = PreferenceUitl.getInstance(this).getStringOrDefault(
                "pary_time_hide_ad", "show_ad_time");
        if (ConstantsConfig.adAllow && !temp.equals("no_ad_time")) {
            Baton.addGLJYDAD("okClick", this);
            showInterstitialAd();
        } else {
            Map<String, String> items = new HashMap<>();
            items.put("ad_space_id", "muslim_quranread_ad007");
            items.put("butClickState", "4:祷告期间");
            FBRecordEvent.record(ReadActivity.this, analytics, "butClickState", items);
            AppLog.info("no allow ad.");
        }
    }

    /**
     * Shows a ready ad at once. Otherwise it opens a loading dialog, sets showAdWhenLoaded and
     * starts a load, so that onTradLoaded can show the ad if it arrives while the flag is still
     * set.
     */
    private void showInterstitialAd() {

        /***准备好的广告直接播放，没有准备的，点击后加载广告并显示加载框3秒*/
        if (interstitialAd.isReady()) {
            Map<String, String> items = new HashMap<>();
            items.put("ad_space_id", "muslim_quranread_ad007");
            items.put("butClickState", "0:可以播放");
            FBRecordEvent.record(ReadActivity.this, analytics, "butClickState", items);
            interstitialAd.show();
        } else {
            Map<String, String> items = new HashMap<>();
            items.put("ad_space_id", "muslim_quranread_ad007");
            items.put("butClickState", "1:没有准备好的广告" + ":2:" + InterstitialAdManager.primaryAdmobError);
            FBRecordEvent.record(ReadActivity.this, analytics, "butClickState", items);
            // One dialog is created lazily and reused on later requests.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(context);
                loadingDialog.setMessage(getString(R.string.glj_zj));
            }
            loadingDialog.show();
            Baton.addGLJYDAD("request", ReadActivity.this);
            showAdWhenLoaded = true;
            interstitialAd.load();
            AppLog.info("TradPlusAdConfig:开始时间：" + System.currentTimeMillis());
            // After 3000 ms, a dialog that is still open is closed and showAdWhenLoaded is
            // cleared, so a late ad is kept as loaded rather than shown. If no ad is showing by
            // then, a timeout event is recorded and a failure toast appears.
            MuslimApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLog.info("TradPlusAdConfig3s时间到1：showStart" + isAdShowing);
                    AppLog.info("TradPlusAdConfig3s时间到1：nowShow" + showAdWhenLoaded);
                    if (!isFinishing()) {
                        if (loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                showAdWhenLoaded = false;
                                loadingDialog.dismiss();
                                AppLog.info("TradPlusAdConfig3s时间到2：" + showAdWhenLoaded);
                            }
                        }
                    }
                    if (!isAdShowing) {
                        Map<String, String> items = new HashMap<>();
                        items.put("ad_space_id", "muslim_quranread_ad007");
                        items.put("butClickState", "1:没有准备好的广告:3:请求超时");
                        FBRecordEvent.record(ReadActivity.this, analytics, "butClickState", items);
                        ToastHelper.showRes(R.string.load_ad_failed, Toast.LENGTH_LONG);
                    }
                    AppLog.info("TradPlusAdConfig:结束时间：" + System.currentTimeMillis());
                }
            }, 3000);
        }
    }
}
