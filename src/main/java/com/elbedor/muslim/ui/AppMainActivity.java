/*
 * Runs the app's home screen: a pull-to-refresh page of daily cards (a Quran verse, a hadith, a
 * name of Allah, a Hisnul dua, a shareable message card and a random community prayer request), a
 * row of shortcut tiles, a side drawer and a three-page bottom pager. onCreate sets the layout and
 * calls initViews, which registers two broadcast receivers, starts billing setup, asks the
 * presenter for upgrade and startup data, binds the views and then fills the cards. The presenter
 * answers later through the PrayerListView callbacks such as showPrayers, showPrayerDetail,
 * showZsjData and fail. Screens that need location or storage access go through AppMainPermissions
 * first, and the pendingTab field records which screen to open once storage access arrives.
 * Billing results only update the premium flag in AppPreferences, and a static map limits how
 * often the same prayer request can be prayed for.
 */
package com.elbedor.muslim.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.BaseTitleActivity;
import com.elbedor.muslim.Base.LazyBaseFragment;
import com.elbedor.muslim.Database.HadistDataHelper;
import com.elbedor.muslim.Database.HisnulDataHelper;
import com.elbedor.muslim.Database.QuranDataHelper;
import com.elbedor.muslim.Entity.Chapter;
import com.elbedor.muslim.Entity.Hadist;
import com.elbedor.muslim.Entity.HadistBook;
import com.elbedor.muslim.Entity.HisnulChapter;
import com.elbedor.muslim.Entity.HisnulItem;
import com.elbedor.muslim.Entity.PrayerRequestEntity;
import com.elbedor.muslim.Entity.Quran;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Entity.ZSJEntity;
import com.elbedor.muslim.Messages.AyaBackground;
import com.elbedor.muslim.Messages.AyaShareActivity;
import com.elbedor.muslim.Messages.AyaShareEditActivity;
import com.elbedor.muslim.Messages.Messages;
import com.elbedor.muslim.Messages.MessagesActivity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.sup.FBRecordEvent;
import com.elbedor.muslim.PrayTime.PrayTimeActivity;
import com.elbedor.muslim.PrayTime.PrayTimeViewFragment;
import com.elbedor.muslim.PrayerRequest.PrayerRequestActivity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.FileUtils;
import com.elbedor.muslim.Utils.FontManager;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.admanager.tradplusad.InterstitialAdManager;
import com.elbedor.muslim.admanager.tradplusad.NativeListFactoryExecutor;
import com.elbedor.muslim.allahnames.AllahName;
import com.elbedor.muslim.allahnames.AllahNamesActivity;
import com.elbedor.muslim.billing.IabBroadcastReceiver;
import com.elbedor.muslim.billing.IabHelper;
import com.elbedor.muslim.billing.IabResult;
import com.elbedor.muslim.billing.Inventory;
import com.elbedor.muslim.billing.PremiumActivity;
import com.elbedor.muslim.billing.Purchase;
import com.elbedor.muslim.calendar.CalendarActivity;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.hadist.HadistBookActivity;
import com.elbedor.muslim.more.HisnulActivity;
import com.elbedor.muslim.more.MoreActivity;
import com.elbedor.muslim.nmainpage.AboutPrayFragment;
import com.elbedor.muslim.nmainpage.AmusementFragment;
import com.elbedor.muslim.nmainpage.MoreFragment;
import com.elbedor.muslim.quran.QuranActivity;
import com.elbedor.muslim.setting.FeedbackActivity;
import com.elbedor.muslim.ui.sup.AppMainAdapter;
import com.elbedor.muslim.ui.sup.AppMainPresenter;
import com.elbedor.muslim.ui.sup.MenuGridViewAdapter;
import com.elbedor.muslim.ui.sup.PrayerListView;
import com.elbedor.muslim.view.ChangeCityDialog;
import com.elbedor.muslim.view.RateDialog;
import com.elbedor.muslim.view.ToastHelper;
import com.elbedor.muslim.view.UpdateDialog;
import com.elbedor.muslim.video.VideoListActivity;
import com.duowan.mobile.netroid.Listener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

import permissions.dispatcher.PermissionRequest;

/**
 * Home activity tied to AppMainPresenter. Views are looked up once in setupPager and bindViews, so
 * every method that writes to a view field assumes initViews has already run.
 */
public class AppMainActivity extends BaseTitleActivity<AppMainPresenter> implements PrayerListView<ServiceResult> {

    private DrawerLayout drawerLayout;
    private LinearLayout menuLayout;
    /**
     * Maps each prayer-request id to the wall-clock time of this device's last successful pray for
     * it. Being static, it outlives a recreated activity but exists only in memory for the
     * process; showPrayerDetail writes it and showPrayDialog reads it for a one-minute cooldown.
     */
    public static Map<String, Long> lastPrayerTimes = new HashMap<>();
    private TextView taglineView;
    private RelativeLayout locationButtonRow;
    private RelativeLayout locationPrompt;
    private RelativeLayout locationSetRow;
    private TextView locationLabel;
    private LinearLayout quranContainer;
    private TextView dateLocalView;
    private TextView cityNameView;
    private TextView dateGregorianView;
    private TextView translationView;
    private TextView shareVerseView;
    private TextView arabicView;
    private TextView referenceView;
    private TextView chapterNameView;
    private TextView transliterationView;
    private TextView hadistTitleView;
    private TextView hadistArabicView;
    private TextView hadistTextView;
    private LinearLayout hadistCard;
    private TextView hadistRefView;
    private LinearLayout hadistContainer;
    private LinearLayout messagesContainer;
    private LinearLayout locationButton;
    private LinearLayout verseContainer;
    private ViewPager viewPager;
    private TextView allahNameArabic;
    private TextView allahNameView;
    private ImageView allahNameImage;
    private LinearLayout allahNamesContainer;
    private TextView allahNameMeaning;
    private TextView allahNameRef;
    private TextView shareButton;
    private ImageView menuButton;
    private LinearLayout dailyContainer;
    private TextView messagesButton;
    private AppMainAdapter pagerAdapter;
    /**
     * Pager pages in the order About, Amusement, More. refreshLocation2 casts index 0 to
     * AboutPrayFragment, so the order in which setupPager adds them has to stay.
     */
    private List<LazyBaseFragment> lazyFragments = new ArrayList<>();
    private TextView tabAbout;
    private TextView tabAmusement;
    private TextView tabMore;
    /**
     * The tab text view currently marked as selected; onPageSelected clears it before marking the
     * new one, so only one tab shows as selected.
     */
    private TextView selectedTab;

    private IntentFilter locationFilter;
    /**
     * Registered in initViews and unregistered in onDestroy, together with vodReceiver.
     */
    private ReceiverRefreshLocation locationReceiver;
    // VOD 数据刷新
    private IntentFilter vodFilter;
    private ReceiverRefreshVod vodReceiver;
    private RecyclerView shortcutGrid;
    private ChangeCityDialog cityDialog;
    private ImageView quranBackground;
    private RelativeLayout dateContainer;
    private TextView calendarTitleView;
    private TextView titleView;
    private TextView taglineView2;
    private ImageView rightArrow;
    private ImageView leftArrow;
    private ImageView backgroundImage;
    private ImageView calligraphyImage;
    private TextView phoneticView;
    private CardView dailyCard;
    private CardView prayerCard;
    private LinearLayout prayerContainer;
    private TextView prayerTextView;
    private TextView prayerTitleView;
    private TextView prayerButton;
    private ImageView alertIcon;
    private TextView prayerAction;
    private LinearLayout backgroundContainer;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView horizontalList;
    private LinearLayout hisnulContainer;
    private TextView hisnulArabic;
    private TextView hisnulTrans;
    private TextView hisnulTitle;
    private TextView hisnulRef;
    private TextView hisnulButton;
    private TextView subtitleView;
    private ImageView headerIcon;
    private TextView prayerCountView;
    /**
     * Last non-empty list delivered by the presenter. showRandomPrayer picks from it and hides the
     * prayer card while it is null or empty.
     */
    public List<PrayerRequestEntity.EntityEntity> prayerRequests;
    /**
     * Background card chosen by refreshDailyContent, 0 to 13. It selects drawable card_(index +
     * 1), the text and calligraphy colour, and the AyaBackground sent when the message card is
     * shared.
     */
    private int backgroundIndex;
    /**
     * Set by onNewIntent and cleared again on the next onResume.
     */
    private Intent lastIntent;
    /**
     * A value of -1, set by the city dialog's refresh callback on the guided first run, makes
     * showWriteExternal open neither screen.
     */
    private int pendingTab = 0;  // 0 for quran, 1 for prayer
    /**
     * Hidden at bind time for premium users and after a successful return from the premium screen.
     */
    private RelativeLayout premiumBanner;

    /**
     * Only asks the presenter for calendar data; refreshDailyContent calls it, so every
     * pull-to-refresh repeats the request.
     */
    private void loadAppData() {
        mPresenter.requestCalendar();
    }

    /**
     * Keeps one verse per day. The day number is epoch milliseconds divided by 86,400,000, so the
     * same verse comes back until the day rolls over at midnight UTC. A stored ref such as "2:255"
     * splits into surah 2 and ayah 255; the stored value must have this surah:ayah form or the
     * split and parse fail.
     */
    private void showDailyVerse() {
        if (AppPreferences.getDailyVerseDay() == TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())) {
            String verseRef = AppPreferences.getDailyVerseRef();
            String[] parts = verseRef.split(":");
            int surah = Integer.parseInt(parts[0]);
            int ayah = Integer.parseInt(parts[1]);
            showVerse(verseRef, surah, ayah);
        } else {
            // Draws a new verse. With n chapters, Math.random() * n truncated lies in 0..n-1, so
            // surahNum is 1..n and chapters.get(surahNum - 1) is that chapter; the ayah is drawn
            // the same way from 1..ayas_count. Example: n = 114 and a random value of 0.5 give 57
            // + 1 = surah 58.
            List<Chapter> chapters = QuranDataHelper.getInstance().getAllChapters();
            int surahNum = (int) (Math.random() * chapters.size()) + 1;
            Chapter chapter = chapters.get(surahNum - 1);
            int totalAyahs = chapter.getAyas_count();
            int ayahNum = (int) (Math.random() * totalAyahs) + 1;
            // Saved before display, so any later call on the same day, including the one from
            // ReceiverRefreshVod, shows this same verse.
            AppPreferences.setDailyVerse(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()), surahNum + ":" + ayahNum);
            showVerse(surahNum + ":" + ayahNum, surahNum, ayahNum);
        }
    }

    /**
     * 604,800,000 ms is 7 × 24 × 3,600,000. Math.abs makes the request also fire when the stored
     * time lies in the future, for example after the device clock has been set back.
     */
    private void refreshIfStale() {
        // Request the app config again once a week
        if (Math.abs(Calendar.getInstance().getTimeInMillis() - AppPreferences.getAppConfigTime()) > 604800000L) {
            mPresenter.requestAppConfig(AppPreferences.getQtyGetAppCfg(), null);
        }
    }

    /**
     * Looks up and wires the home-screen views. Most clickable views register this activity as
     * their listener, and processClick then routes them by view id. This has to run after
     * setContentView and before refreshDailyContent, showRandomHisnul or anything else that writes
     * to these fields.
     */
    private void bindViews() {
        menuButton = (ImageView) findViewById(R.id.menu_button);
        menuButton.setOnClickListener(this);
        locationButton = (LinearLayout) findViewById(R.id.calendar_button);
        locationButton.setOnClickListener(this);
        // now uses Joda's Islamic chronology with the 16-based leap-year pattern, so every date
        // field read from it below is a Hijri field.
        DateTime now = DateTime.now(IslamicChronology.getInstance(null, IslamicChronology.LEAP_YEAR_16_BASED));
        String hijriDay = PrayTimeViewFragment.weekdayName(getResources(), now.getDayOfWeek());
        dateLocalView = (TextView) findViewById(R.id.date_local_tv);
        // Weekday name in the default locale; when that name is Minggu, Ahad is shown instead.
        String englishDay = now.toString("EEEE", Locale.getDefault());
        if (englishDay.equals("Minggu")) {
            englishDay = "Ahad";
        }
        dateLocalView.setText(englishDay + "  " + hijriDay);
        dateGregorianView = (TextView) findViewById(R.id.date_gregorian_tv);
        // Applies the stored calendar offset in days, which processClick sets to 1 or 0 just
        // before it opens the calendar. Because adjusted stays in the Islamic chronology, the
        // dd/MM/YYYY text shows a Hijri day, month and year. The offset only shows up the next
        // time bindViews runs.
        DateTime adjusted = now.plusDays(AppPreferences.getCalendarOffset());
        dateGregorianView.setText(adjusted.toString("dd/MM/YYYY", Locale.ENGLISH));
        locationPrompt = (RelativeLayout) findViewById(R.id.location_first_rl);
        locationSetRow = (RelativeLayout) findViewById(R.id.location_set_rl);
        calendarTitleView = (TextView) findViewById(R.id.calendar_title_tv);
        calendarTitleView.setTextScaleX(1.2F);
        taglineView = (TextView) findViewById(R.id.title_tv);
        locationLabel = (TextView) findViewById(R.id.location_tv);
        locationLabel.setOnClickListener(this);
        locationButtonRow = (RelativeLayout) findViewById(R.id.location_button_rl);
        locationButtonRow.setOnClickListener(this);
        cityNameView = (TextView) findViewById(R.id.city_name_tv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(Color.argb(255, 9, 114, 51));
        // Pull-to-refresh redraws the daily cards, then stops the spinner after a fixed 1000 ms
        // rather than when the requests finish. The isFinishing and null checks keep the delayed
        // task off a closing activity.
        refreshLayout.setOnRefreshListener(() -> {
            refreshDailyContent();
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }, 1000);
        });
        dailyCard = (CardView) findViewById(R.id.todayword_rl);
        headerIcon = (ImageView) findViewById(R.id.icon_iv);
        subtitleView = (TextView) findViewById(R.id.voted_sub_title_tv);
        titleView = (TextView) findViewById(R.id.voted_title_tv);
        dateContainer = (RelativeLayout) findViewById(R.id.date_rl);
        dailyContainer = (LinearLayout) findViewById(R.id.todayword_ll);
        taglineView2 = (TextView) findViewById(R.id.item_title_tv);
        quranContainer = (LinearLayout) findViewById(R.id.random_aya_ll);
        quranContainer.setOnClickListener(this);
        transliterationView = (TextView) findViewById(R.id.sura_title_tv);
        referenceView = (TextView) findViewById(R.id.zh_hadith_name_tv);
        shareVerseView = (TextView) findViewById(R.id.item_share_tv);
        arabicView = (TextView) findViewById(R.id.arab_sec_content_tv);
        translationView = (TextView) findViewById(R.id.zh_hadith_text_tv);
        verseContainer = (LinearLayout) findViewById(R.id.item_content_ll);
        chapterNameView = (TextView) findViewById(R.id.item_subtitle_tv);
        hadistContainer = (LinearLayout) findViewById(R.id.random_hadith_ll);
        hadistContainer.setOnClickListener(this);
        hadistTitleView = (TextView) findViewById(R.id.daily_hadith_tv);
        hadistArabicView = (TextView) findViewById(R.id.arab_content_tv);
        hadistTextView = (TextView) findViewById(R.id.zh_content_tv);
        hadistCard = (LinearLayout) findViewById(R.id.item_content_ll2);
        hadistRefView = (TextView) findViewById(R.id.hadith_name_tv);
        messagesContainer = (LinearLayout) findViewById(R.id.random_card_ll);
        messagesContainer.setOnClickListener(this);
        backgroundContainer = (LinearLayout) findViewById(R.id.item_background_ll);
        backgroundImage = (ImageView) findViewById(R.id.back_iv);
        calligraphyImage = (ImageView) findViewById(R.id.calligraphy_iv);
        phoneticView = (TextView) findViewById(R.id.willies_watch_tv);
        messagesButton = (TextView) findViewById(R.id.currency_harmony_tv);
        shareButton = (TextView) findViewById(R.id.auspicious_clover_tv);
        messagesButton.setOnClickListener(this);
        prayerCard = (CardView) findViewById(R.id.prayer_lg_card);
        prayerContainer = (LinearLayout) findViewById(R.id.random_prayer_ll);
        prayerContainer.setOnClickListener(this);
        prayerTextView = (TextView) findViewById(R.id.zh_prayer_tv);
        prayerTitleView = (TextView) findViewById(R.id.title_prayer_tv);
        prayerCountView = (TextView) findViewById(R.id.prayer_number_tv);
        prayerButton = (TextView) findViewById(R.id.item_prayer_tv);
        prayerButton.setOnClickListener(this);
        prayerAction = (TextView) findViewById(R.id.item2_prayer_tv);
        allahNamesContainer = (LinearLayout) findViewById(R.id.random_names_ll);
        allahNamesContainer.setOnClickListener(this);
        quranBackground = (ImageView) findViewById(R.id.quran_background_iv);
        allahNameArabic = (TextView) findViewById(R.id.item_name_tv);
        allahNameView = (TextView) findViewById(R.id.favour_gift_tv);
        allahNameView.setOnClickListener(this);
        allahNameImage = (ImageView) findViewById(R.id.item_background_iv);
        allahNameMeaning = (TextView) findViewById(R.id.zh3_content_tv);
        allahNameRef = (TextView) findViewById(R.id.zh_name_tv);
        hisnulContainer = (LinearLayout) findViewById(R.id.random_hisn_ll);
        hisnulContainer.setOnClickListener(this);
        hisnulArabic = (TextView) findViewById(R.id.arab_title_tv);
        hisnulTrans = (TextView) findViewById(R.id.content_tv);
        hisnulTitle = (TextView) findViewById(R.id.zh_name_title_tv);
        hisnulRef = (TextView) findViewById(R.id.bodyPanel_desc2_tv);
        hisnulButton = (TextView) findViewById(R.id.random_hisn);
        shortcutGrid = (RecyclerView) findViewById(R.id.shortcut_grid_rv);
        // Five columns with vertical scrolling turned off, plus nested scrolling disabled, so this
        // grid lays out at full height inside the page instead of scrolling by itself.
        shortcutGrid.setLayoutManager(new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        shortcutGrid.setNestedScrollingEnabled(false);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
        findViewById(R.id.menu_more_tv).setOnClickListener(this);
        alertIcon = (ImageView) findViewById(R.id.alert_iv);
        premiumBanner = (RelativeLayout) findViewById(R.id.premium_banner_rl);
        premiumBanner.setVisibility(AppPreferences.isPremium() ? View.GONE : View.VISIBLE);
        findViewById(R.id.item_arrow_iv).setOnClickListener(this);
        leftArrow = (ImageView) findViewById(R.id.left_iv);
        leftArrow.setOnClickListener(this);
        rightArrow = (ImageView) findViewById(R.id.right_iv);
        rightArrow.setOnClickListener(this);
        horizontalList = (RecyclerView) findViewById(R.id.horizontal_list_rv);
        horizontalList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Four tiles fit the width; each tile's view id is its icon, so a tap goes to processClick.
        MenuGridViewAdapter menuAdapter = new MenuGridViewAdapter((width - rightArrow.getLayoutParams().width * 2) / 4);
        menuAdapter.setOnItemClickListener((adapter, view, position) -> processClick(view));
        horizontalList.setAdapter(menuAdapter);
        // Nine tiles. With four visible, the last full page starts at position 5, which
        // scrollToItem uses to hide the right arrow. The zchd tile opens the video list in
        // processClick.
        menuAdapter.setNewData(Arrays.asList(R.drawable.ic_quran, R.drawable.ic_timetable, R.drawable.ic_calendar,
                R.drawable.ic_message, R.drawable.ic_pray, R.drawable.ic_allah, R.drawable.ic_dua,
                R.drawable.ic_hadist, R.drawable.zchd));
    }

    /**
     * Builds the three lazy fragments, binds them to the ViewPager through AppMainAdapter and
     * keeps the selected state of the bottom tab views in step with the current page. It starts on
     * page 0 with the About tab selected.
     */
    private void setupPager() {
        this.viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        this.tabAbout = (TextView) this.findViewById(R.id.tab_item_about);
        this.tabAmusement = (TextView) this.findViewById(R.id.tab_item_amusement);
        this.tabMore = (TextView) this.findViewById(R.id.tab_item_more);
        this.tabAbout.setOnClickListener(this);
        this.tabAmusement.setOnClickListener(this);
        this.tabMore.setOnClickListener(this);
        this.lazyFragments.add(AboutPrayFragment.newInstance("0", "0"));
        this.lazyFragments.add(AmusementFragment.newInstance("1", "1"));
        this.lazyFragments.add(MoreFragment.newInstance("2", "2"));
        this.pagerAdapter = new AppMainAdapter(this.getSupportFragmentManager(), this.lazyFragments);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // The old tab is cleared first. A page index outside 0..2 would leave no tab
                // selected.
                if (AppMainActivity.this.selectedTab != null) {
                    AppMainActivity.this.selectedTab.setSelected(false);
                }

                switch (arg0) {
                    case 0:
                        AppMainActivity.this.tabAbout.setSelected(true);
                        AppMainActivity.this.selectedTab = AppMainActivity.this.tabAbout;
                        break;
                    case 1:
                        AppMainActivity.this.tabAmusement.setSelected(true);
                        AppMainActivity.this.selectedTab = AppMainActivity.this.tabAmusement;
                        break;
                    case 2:
                        AppMainActivity.this.tabMore.setSelected(true);
                        AppMainActivity.this.selectedTab = AppMainActivity.this.tabMore;
                }

            }
        });
        // The About tab is marked directly after this call instead of relying on the page
        // listener.
        this.viewPager.setCurrentItem(0, false);
        this.selectedTab = this.tabAbout;
        this.selectedTab.setSelected(true);
    }

    /**
     * Scrolls the shortcut row by one tile toward position and updates the arrows. The step is the
     * x offset of the second attached child, which equals one tile width when the row is aligned
     * on a tile. A position at or before the first visible item scrolls back by that step, a
     * position up to the last visible item scrolls forward, and a position past the last visible
     * item does not scroll.
     */
    private void scrollToItem(int position) {
        int firstVisible = ((LinearLayoutManager) horizontalList.getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisible = ((LinearLayoutManager) horizontalList.getLayoutManager()).findLastVisibleItemPosition();
        if (position <= firstVisible) {
            // getChildAt(1) needs at least two attached tiles; with fewer it returns null.
            int left = -horizontalList.getChildAt(1).getLeft();
            horizontalList.smoothScrollBy(left, 0);
        } else if (position <= lastVisible) {
            int left = horizontalList.getChildAt(1).getLeft();
            horizontalList.smoothScrollBy(left, 0);
        }

        // With nine items, 9 - 4 = 5 is the last start position that still fills four tiles, so
        // the right arrow hides there. Position 0 hides the left arrow, and any position in
        // between makes both visible.
        if (position == horizontalList.getLayoutManager().getItemCount() - 4) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        } else if (position == 0) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            if (leftArrow.getVisibility() == View.INVISIBLE) {
                leftArrow.setVisibility(View.VISIBLE);
            }

            if (rightArrow.getVisibility() == View.INVISIBLE) {
                rightArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Redraws the randomised daily content. showDailyVerse also redraws the name-of-Allah, hadith
     * and Quran-background cards through showVerse, then prayer requests and calendar data are
     * fetched again, and a random message card is drawn on a random background. Called from
     * initViews and from pull-to-refresh.
     */
    private void refreshDailyContent() {
        showDailyVerse();
        mPresenter.requestPrayerRequests();
        loadAppData();
        AppUtils.getMetaDataString(this, "UMENG_CHANNEL");
        // Math.random() * 14 truncated gives 0..13, which maps to card_1 through card_14.
        backgroundIndex = (int) (Math.random() * 14);
        // Posted so it runs after layout, when backgroundContainer has a measured height to copy
        // onto the image.
        backgroundContainer.post(new Runnable() {
            @Override
            public void run() {
                int height = backgroundContainer.getHeight();
                ViewGroup.LayoutParams params = backgroundImage.getLayoutParams();
                params.height = height;
                String cardName = "card_" + (backgroundIndex + 1);
                int drawableId = AppUtils.getDrawableId(AppMainActivity.this, cardName);
                // A zero id means card_N is not a bundled drawable. In that case the bundled
                // card_N_preview is shown at once, and card_N.jpg is fetched through
                // ContentDownloader in category 3 and decoded from ContentDownloader.cardDir when
                // it arrives, unless the activity is finishing by then. Example: index 6 gives
                // card_7, card_7_preview and card_7.jpg.
                if (drawableId == 0) {
                    backgroundImage.setImageResource(AppUtils.getDrawableId(AppMainActivity.this, cardName + "_preview"));
                    String jpgName = cardName + ".jpg";
                    ContentDownloader.getInstance().download(3, jpgName, new Listener<Void>() {
                        @Override
                        public void onSuccess(Void response) {
                            if (!isFinishing()) {
                                String bitmapPath = ContentDownloader.cardDir + jpgName;
                                Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
                                backgroundImage.setImageBitmap(bitmap);
                            }
                        }
                    });
                } else {
                    backgroundImage.setImageResource(drawableId);
                }
            }
        });
        // Random index 0..24, so MessagesActivity.loadMessages() must return at least 25 entries.
        int idx = (int) (Math.random() * 25);
        Messages message = MessagesActivity.loadMessages().get(idx);
        phoneticView.setText(message.messagePhonetic);
        // The phonetic text uses two-thirds of the size AyaShareEditActivity maps for this
        // message's position, and the calligraphy below is sized to two-thirds of the screen
        // width.
        phoneticView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AyaShareEditActivity.mapFontSize(message.messagePosition) / 3 * 2);
        calligraphyImage.setImageResource(AppUtils.getDrawableId(this, message.calligraphy.toLowerCase()));
        calligraphyImage.getLayoutParams().width = width * 2 / 3;
        // The same backgroundIndex selects the tint, so the text colour always matches the card
        // image drawn for it.
        String colorHex = AyaShareEditActivity.getColorString(backgroundIndex);
        phoneticView.setTextColor(Color.parseColor(colorHex));
        calligraphyImage.setColorFilter(Color.parseColor(colorHex));
        // A new listener is set on every refresh. The message is the one drawn in this call, but
        // backgroundIndex is read from the field at tap time, and the AyaBackground always names
        // the _preview drawable for that index.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppMainActivity.this, AyaShareEditActivity.class);
                intent.putExtra("MESSAGES", message);
                AyaBackground bg = new AyaBackground();
                bg.setBackgroundPosition(backgroundIndex);
                bg.setResName("card_" + (backgroundIndex + 1) + "_preview");
                intent.putExtra("AYA_BACKGROUND", bg);
                AppMainActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Refreshes the city row and the first pager page. It is called by the location receiver and
     * by the city dialog's refresh callback, and relies on page 0 being an AboutPrayFragment.
     */
    private void refreshLocation2() {
        this.updateCityDisplay();
        ((AboutPrayFragment) this.lazyFragments.get(0)).refreshLocation();
    }

    /**
     * Shows the set-city row with the stored name when there is one; otherwise it shows the prompt
     * row.
     */
    private void updateCityDisplay() {
        if (!TextUtils.isEmpty(AppPreferences.getCityNameNew())) {
            this.updateLocationRow(true);
            this.cityNameView.setText(AppPreferences.getCityNameNew());
        } else {
            this.updateLocationRow(false);
        }
    }

    /**
     * The chapter index is 1..132 (Math.random() * 132 truncated, plus 1). That chapter's name and
     * its first item fill the card, and the button opens HisnulActivity with that chapter. Each of
     * chapters 1 to 132 is expected to exist and to have a first item. initViews runs this once,
     * so pull-to-refresh does not redraw this card.
     */
    private void showRandomHisnul() {
        int totalChapters = 132;
        int chapterIndex = (int) (Math.random() * totalChapters) + 1;
        HisnulChapter chapter = HisnulDataHelper.getInstance().getChapter(chapterIndex);
        hisnulArabic.setText(AppUtils.getChapterName(chapter));
        HisnulItem item = HisnulDataHelper.getInstance().getFirstItemByChapter(chapterIndex);
        hisnulTrans.setText(item.getTrans());
        hisnulTitle.setText(AppUtils.getItemName(item));
        hisnulRef.setText(item.getRef());
        hisnulButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppMainActivity.this, HisnulActivity.class);
                intent.putExtra("chapter", chapter);
                AppMainActivity.this.startActivityForResult(intent, PreferenceUitl.requestCodeJ2008);
            }
        });
    }

    /**
     * Opens the system chooser to share the share_content string as plain text, with share as the
     * subject and the app name as the chooser title.
     */
    private void shareApp() {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.share));
        shareIntent.putExtra("android.intent.extra.TEXT", getString(R.string.share_content));
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
    }

    /**
     * Asks for confirmation before praying for one request. Confirming within 60,000 ms of this
     * device's last successful pray for the same id only shows already_pray. Example: a pray at
     * time t refuses a confirmation at t + 30 s and accepts one at t + 61 s. A missing or zero
     * entry never blocks. Otherwise the presenter submits with the signed-in user's uid, or with
     * "unknown" when nobody is signed in.
     */
    private void showPrayDialog(final PrayerRequestEntity.EntityEntity prayer) {
        new AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.pray_confirm), prayer.getHostname()))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (lastPrayerTimes.get(prayer.getId()) != null) {
                            long lastTime = lastPrayerTimes.get(prayer.getId());
                            if (lastTime != 0 && System.currentTimeMillis() - lastTime < 60 * 1000) {
                                ToastHelper.showShortRes(R.string.already_pray);
                                return;
                            }
                        }

                        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                        String uid = "unknown";
                        if (currentUser != null) {
                            uid = currentUser.getUid();
                        }
                        mPresenter.submitPrayerRequest(prayer, uid);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * Starts the phone-state permission request. Runs from onCreate and again at the end of
     * showWriteExternal.
     */
    private void checkPermissions() {
        AppMainPermissions.requestPhoneStatePermission(this);
    }

    private void showUpdateDialog(ZSJEntity.ZsjDataBean data) {
        UpdateDialog dialog = new UpdateDialog(this);
        dialog.bindData(data, new UpdateDialog.UpdateListener() {
            @Override
            public void onResult(int result, String message) {
                Map<String, String> eventParams = new HashMap<>();
                String prayerName = AppUtils.getNextPrayerName(mContext);
                eventParams.put("pary_type", prayerName);
                eventParams.put("ispre", "" + AppPreferences.isPremium());
                if (result == 0) {
                    Uri marketUri = Uri.parse("market://details?id=com.elbedor.muslim");
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PackageManager pm = getPackageManager();
                    ResolveInfo resolveInfo = pm.resolveActivity(marketIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveInfo != null) {
                        try {
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "index_version_update", eventParams);
                            startActivity(marketIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (result == 1) {
                    FBRecordEvent.record(mContext, mFirebaseAnalytics, "index_version_cancle", eventParams);
                }
            }
        });
        dialog.show();
    }

    /**
     * Adds a new ChangeCityDialog on each call. commitAllowingStateLoss lets the add go through
     * even after the activity state has been saved, and onPause dismisses the dialog the same way.
     * The refresh callback redraws the location views and, on the guided first run, sets
     * pendingTab to -1 and clears the guide flag.
     */
    private void showLocationDialog() {
        cityDialog = new ChangeCityDialog();
        cityDialog.setRefreshListener(new ChangeCityDialog.RefreshListener() {
            @Override
            public void refresh() {
                AppMainActivity.this.refreshLocation2();
                if (AppPreferences.isGuideLocation()) {
                    pendingTab = -1;
                    AppPreferences.setGuideLocation(false);
                }
            }
        });
        cityDialog.setActivity(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(cityDialog, AppMainActivity.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }

    private void showLocationPermissionCheck() {
        AppMainPermissions.requestLocationPermission(this);
    }

    private void showWriteExternalPermissionCheck() {
        AppMainPermissions.requestWriteExternalPermission(this);
    }

    /**
     * Action codes: 0 asks for location. 1 and 3 queue the Quran screen (pendingTab 0) or the
     * prayer-times screen (pendingTab 1) before asking for storage. 10 and 11 switch the pager to
     * page 1 or page 0. Any other code does nothing. Nothing in this class calls it.
     */
    public void onPermissionAction(int action) {
        if (action == 0) {
            showLocationPermissionCheck();
        } else if (action == 1) {
            pendingTab = 0;
            showWriteExternalPermissionCheck();
        } else if (action == 3) {
            pendingTab = 1;
            showWriteExternalPermissionCheck();
        } else if (action == 10) {
            viewPager.setCurrentItem(1, false);
        } else if (action == 11) {
            viewPager.setCurrentItem(0, false);
        }
    }

    @Override
    protected AppMainPresenter getPresenter() {
        return new AppMainPresenter(this);
    }

    /**
     * Uses the same draw as the new-day branch of showDailyVerse but saves nothing. fail uses it
     * as the fallback when request type 1 fails with code -10.
     */
    public void showRandomVerse() {
        List<Chapter> chapters = QuranDataHelper.getInstance().getAllChapters();
        int surahNum = (int) (Math.random() * chapters.size()) + 1;
        Chapter chapter = chapters.get(surahNum - 1);
        int ayahCount = chapter.getAyas_count();
        int ayahNum = (int) (Math.random() * ayahCount) + 1;
        showVerse(surahNum + ":" + ayahNum, surahNum, ayahNum);
    }

    public void updateLocationRow(boolean hasCity) {
        if (hasCity) {
            locationPrompt.setVisibility(View.GONE);
            locationSetRow.setVisibility(View.VISIBLE);
        } else {
            locationPrompt.setVisibility(View.VISIBLE);
            locationSetRow.setVisibility(View.GONE);
            // The prompt gets its click listener only when it is shown, and processClick sends it
            // to the location permission check.
            locationPrompt.setOnClickListener(this);
        }
    }

    /**
     * Not called from inside this class; it only logs the denied phone-state request, as the
     * never-ask variant below does.
     */
    void onPhoneStateDenied() {
        AppLog.log("OnPermissionDenied:READ_PHONE_STATE");
    }

    void onPhoneStateNeverAsk() {
        AppLog.log("OnNeverAskAgain:READ_PHONE_STATE");
    }

    /**
     * Shows one random entry from prayerRequests, with an index in 0..size-1, or hides the card
     * when the list is null or empty. The pray action is bound to that entry each time. onResume
     * also calls this, so returning to the screen can show a different request.
     */
    public void showRandomPrayer() {
        if (prayerRequests != null && prayerRequests.size() != 0) {
            prayerCard.setVisibility(View.VISIBLE);
            int idx = (int) (Math.random() * prayerRequests.size());
            final PrayerRequestEntity.EntityEntity prayer = prayerRequests.get(idx);
            prayerTextView.setText(prayer.getPrayercontent());
            prayerTitleView.setText(prayer.getTitle());
            prayerCountView.setText(String.format(MuslimApplication.getAppContext().getString(R.string.pray_number), prayer.getPrayqty()));
            prayerAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPrayDialog(prayer);
                }
            });
        } else {
            prayerCard.setVisibility(View.GONE);
        }
    }

    /**
     * When invoked, it logs and then starts the location permission check, so the location prompt
     * follows the phone-state one.
     */
    void onPhoneStateNeeded() {
        AppLog.log("NeedsPermission:READ_PHONE_STATE");
        showLocationPermissionCheck();
    }

    /**
     * Continues the permission request right away without showing any rationale.
     */
    void onPhoneStateRationale(PermissionRequest request) {
        AppLog.log("OnShowRationale:READ_PHONE_STATE");
        request.proceed();
    }

    /**
     * Success callback for a submitted pray. It records the current time in lastPrayerTimes for
     * the cooldown and raises the entry's count by one locally, for example from "12" to "13";
     * getPrayqty must hold a decimal integer or parseInt throws. It then calls showRandomPrayer,
     * which may put a different request on the card.
     */
    @Override
    public void showPrayerDetail(PrayerRequestEntity.EntityEntity prayer) {
        if (!isFinishing()) {
            lastPrayerTimes.put(prayer.getId(), System.currentTimeMillis());
            ToastHelper.showShortRes(R.string.pray_success);
            int qty = Integer.parseInt(prayer.getPrayqty());
            prayer.setPrayqty("" + (qty + 1));
            prayerCountView.setText(String.format(MuslimApplication.getAppContext().getString(R.string.pray_number), prayer.getPrayqty()));
            prayerCard.setVisibility(View.VISIBLE);
            showRandomPrayer();
        }
    }

    /**
     * Fills the verse card for surah:ayah and, in the same call, redraws a random name of Allah,
     * one of three Quran backgrounds and a random hadith, so every showDailyVerse or
     * showRandomVerse call reshuffles all of them. ref is only display text; surah and ayah drive
     * the lookups and the tap targets.
     */
    public void showVerse(String ref, final int surah, final int ayah) {
        Chapter chapter = QuranDataHelper.getInstance().getChapter(surah);
        final Quran verse = QuranDataHelper.getInstance().getVerse(surah, ayah);
        transliterationView.setText(chapter.getName_transliteration());
        FontManager.getInstance(this);
        transliterationView.setTypeface(FontManager.loadFont("ARIALTRANS_0.TTF"));
        referenceView.setText("(" + ref + ")");
        // Shares the verse as a Messages object marked as Quran, carrying the Arabic text, the
        // translation and the sura and aya numbers for AyaShareActivity.
        shareVerseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Messages msg = new Messages();
                msg.messageArabic = verse.getText();
                msg.messagePhonetic = verse.getText_zh();
                msg.isQruan = true;
                msg.aya = verse.getAya();
                msg.sura = verse.getSura();
                Intent intent = new Intent(AppMainActivity.this, AyaShareActivity.class);
                intent.putExtra("MESSAGES", msg);
                AppMainActivity.this.startActivity(intent);
            }
        });
        FontManager.getInstance(this);
        arabicView.setTypeface(FontManager.loadFont("IsepMisbah.ttf"));
        arabicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize());
        arabicView.setText(verse.getText());
        translationView.setText(verse.getText_zh());
        String chapterName = chapter.getName_transliteration();
        if (chapterName != null) {
            chapterNameView.setTypeface(FontManager.loadFont("ARIALTRANS_0.TTF"));
            chapterNameView.setText(chapterName);
        }
        // Opens QuranActivity at this surah and ayah through the BOOKMARKJUMP, EXTRA_SURA and
        // EXTRA_AYA extras.
        verseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppMainActivity.this, QuranActivity.class);
                intent.putExtra("BOOKMARKJUMP", true);
                intent.putExtra("EXTRA_SURA", surah);
                intent.putExtra("EXTRA_AYA", ayah);
                AppMainActivity.this.startActivityForResult(intent, PreferenceUitl.requestCodeD2002);
            }
        });
        List<AllahName> names = AllahNamesActivity.loadNames();
        // The index is 0..size-1, so the list of names must not be empty.
        AllahName name = names.get((int) (Math.random() * names.size()));
        allahNameArabic.setText(name.arabic);
        allahNameImage.setImageResource(AppUtils.getDrawableId(this, name.imageFileName));
        allahNameMeaning.setText(name.transliteration);
        allahNameRef.setText(name.meaning);
        // Index 0..2, so one of quran_background_0 to quran_background_2.
        int bgIndex = (int) (Math.random() * 3);
        quranBackground.setImageResource(AppUtils.getDrawableId(this, "quran_background_" + bgIndex));
        final Hadist hadist = HadistDataHelper.getInstance().getRandomHadistFromAll(this);
        HadistBook book = HadistDataHelper.getInstance().getBook(hadist.getBook_id());
        // The hadith's chapter text serves as its title and is cut to its first 20 characters; a
        // 35-character title, for example, keeps characters 0..19. That short title appears above
        // with the book name in parentheses and again as the reference line.
        String hadistText = HadistDataHelper.getInstance().getChapter(hadist.getBook_id(), hadist.getChapter_id()).getText();
        if (hadistText.length() > 20) {
            hadistText = hadistText.substring(0, 20);
        }
        hadistTitleView.setText(hadistText + "(" + book.getText() + ")");
        FontManager.getInstance(this);
        hadistArabicView.setTypeface(FontManager.loadFont("IsepMisbah.ttf"));
        hadistArabicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize());
        hadistArabicView.setText(hadist.getAr());
        // The stored hadith text goes through AppUtils.decryptHexAes before it is shown, while the
        // Arabic text is shown exactly as stored.
        hadistTextView.setText(AppUtils.decryptHexAes(hadist.getText()));
        hadistRefView.setText(hadistText);
        // Opens HadistBookActivity with auto set, carrying the hadith's position, book, chapter,
        // section and id so that screen can open at this hadith.
        hadistCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppMainActivity.this, HadistBookActivity.class);
                intent.putExtra("auto", true);
                intent.putExtra("position", hadist.getPosition());
                intent.putExtra("book_id", hadist.getBook_id());
                intent.putExtra("chapter_id", hadist.getChapter_id());
                intent.putExtra("section_id", hadist.getSection_id());
                intent.putExtra("id", hadist.getId());
                AppMainActivity.this.startActivityForResult(intent, PreferenceUitl.requestCodeR2016);
            }
        });
    }

    /**
     * Location denied: only a toast. The never-ask case below shows the same message.
     */
    void showDeniedForLocation() {
        ToastHelper.showShortRes(R.string.location_needs_permission);
    }

    void showDeniedForWriteExternal() {
        ToastHelper.showShortRes(R.string.store_needs_permission);
    }

    /**
     * Location-granted path: clears the earth-guide flag if it is set, then opens the city dialog.
     */
    void showLocation() {
        if (AppPreferences.isGuideEarth()) {
            AppPreferences.setGuideEarth(false);
        }
        showLocationDialog();
    }

    void showNeverAskForLocation() {
        ToastHelper.showShortRes(R.string.location_needs_permission);
    }

    void showNeverAskForWriteExternal() {
        ToastHelper.showShortRes(R.string.store_needs_permission);
    }

    /**
     * Both rationale callbacks continue the request at once, without showing any explanation.
     */
    void showRationaleForLocation(PermissionRequest request) {
        request.proceed();
    }

    void showRationaleForWriteExternal(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Runs once storage access is granted. It copies two adhan audio files from assets into
     * ContentDownloader.soundDir, then opens the screen queued in pendingTab (0 for Quran, 1 for
     * prayer times, anything else for neither), then asks for the phone-state permission. A failed
     * copy is only printed, so the navigation still happens.
     */
    void showWriteExternal() {
        ContentDownloader.getInstance();
        try {
            FileUtils.getInstance(this).copyAsset(this, "Adhan_Madina.mp3", ContentDownloader.soundDir + "Adhan_Madina.mp3");
            FileUtils.getInstance(this).copyAsset(this, "Adhan_Fajr.mp3", ContentDownloader.soundDir + "Adhan_Fajr.mp3");
        } catch (Exception e) {
            e.printStackTrace();
        }

        int tab = pendingTab;
        if (tab == 0) {
            startActivityForResult(new Intent(this, QuranActivity.class), PreferenceUitl.requestCodeD2002);
        } else if (tab == 1) {
            startActivityForResult(new Intent(this, PrayTimeActivity.class), PreferenceUitl.requestCodeF2004);
        }
        checkPermissions();
    }

    /**
     * Stores the server's version code every time, but offers the update dialog only when that
     * code is strictly greater than the installed one, for example 57 against 56; an equal or
     * lower code shows nothing. Nothing happens while the activity is finishing.
     */
    @Override
    public void showZsjData(ZSJEntity.ZsjDataBean data) {
        if (!isFinishing()) {
            int newVersion = data.getVersion_code();
            AppPreferences.setVersionCode(newVersion);
            int currentVersion = AppUtils.getVersionCode(this);
            if (newVersion > currentVersion) {
                showUpdateDialog(data);
            }
        }
    }

    @Override
    public void success(int type, ServiceResult result, String data) {

    }

    /**
     * Handles presenter failures by request type and code, checked in this order: type 0 with code
     * -10 resets the menu icon and hides the alert icon; type 1 with code -10 falls back to a
     * random verse; any type 4 failure hides the prayer card; any other failure with code -1 and a
     * non-empty message shows that message as a long toast. So a type 4 failure with code -1 hides
     * the card without a toast.
     */
    @Override
    public void fail(int type, int code, String message) {
        if (type == 0 && code == -10) {
            menuButton.setImageResource(R.mipmap.menu_icon);
            alertIcon.setVisibility(View.GONE);
        } else if (type == 1 && code == -10) {
            this.showRandomVerse();
        } else if (type == 4) {
            prayerCard.setVisibility(View.GONE);
        } else if (code == -1 && !TextUtils.isEmpty(message)) {
            ToastHelper.showLong(message);
        }
    }

    @Override
    public void showEmpty() {
    }

    /**
     * Only a non-empty list replaces prayerRequests; a null or empty result leaves the previous
     * list and the card as they were.
     */
    @Override
    public void showPrayers(List<PrayerRequestEntity.EntityEntity> data) {
        if (data != null && data.size() > 0 && !isFinishing()) {
            prayerRequests = data;
            if (prayerRequests != null && prayerRequests.size() > 0) {
                showRandomPrayer();
            }
        }
    }

    @Override
    protected void initViews() {
        // Launch counter that onKeyDown compares against the rating threshold; onKeyDown resets it
        // to 0 when it shows the rating dialog.
        int launchCount = AppPreferences.getStartCount();
        launchCount++;
        AppPreferences.setStartCount(launchCount);
        // Both receivers are registered here and unregistered in onDestroy, so they stay active
        // for the activity's whole lifetime.
        locationReceiver = new ReceiverRefreshLocation();
        locationFilter = new IntentFilter("com.elbedor.muslim.refreshlocation");
        registerReceiver(locationReceiver, locationFilter);
        vodReceiver = new ReceiverRefreshVod();
        vodFilter = new IntentFilter("com.elbedor.muslim.refreshvod");
        registerReceiver(vodReceiver, vodFilter);
        billingHelper = new IabHelper(this);
        billingHelper.enableDebugLogging(true);
        // Billing setup is asynchronous. On success it registers a receiver for purchase updates
        // and queries the inventory once; both paths report through queryInventoryListener. If a
        // query is already running, IabAsyncInProgressException is caught and ignored, so that
        // refresh is simply skipped.
        billingHelper.startSetup(new IabHelper.OnSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    return;
                }
                // onDestroy sets billingHelper to null, so a setup that finishes after the
                // activity is destroyed stops here.
                if (billingHelper == null) {
                    return;
                }

                billingReceiver = new IabBroadcastReceiver(new IabBroadcastReceiver.BroadcastListener() {
                    @Override
                    public void onBroadcastReceived() {
                        try {
                            billingHelper.queryInventoryAsync(queryInventoryListener);
                        } catch (IabHelper.IabAsyncInProgressException ex) {
                        }
                    }
                });
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(billingReceiver, broadcastFilter);
                try {
                    billingHelper.queryInventoryAsync(queryInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                }

            }
        });
        mPresenter.requestUpgrade();
        mPresenter.initStartupTasks();
        setupPager();
        // The card fills that follow write to views found in bindViews, so they must come after
        // it.
        bindViews();
        showRandomHisnul();
        refreshDailyContent();
        refreshIfStale();
        NativeListFactoryExecutor.getInstance().creatTradPlusView(mContext);
        // Non-premium users get an interstitial ad request one second later, posted on the
        // application's main handler.
        if (!AppPreferences.isPremium()) {
            MuslimApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.requestInterstitialAd(AppMainActivity.this);
                }
            }, 1000);
        }
    }

    /**
     * Sent as "com.elbedor.muslim.refreshlocation"; updates the city row and the first pager
     * fragment.
     */
    public class ReceiverRefreshLocation extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, as registerReceiver without a handler delivers there, so
            // touching views directly is allowed.
            AppMainActivity.this.refreshLocation2();
        }
    }

    /**
     * Sent as "com.elbedor.muslim.refreshvod"; only reloads the daily verse.
     */
    public class ReceiverRefreshVod extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppMainActivity.this.showDailyVerse();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from the premium screen hides the banner. Request 99 only logs a failure code
        // or shows the in_app_upgrade toast. Every code is still passed on to super.
        if (requestCode == PreferenceUitl.requestCodeY2023) {
            if (resultCode == RESULT_OK) {
                premiumBanner.setVisibility(View.GONE);
            }
        } else if (requestCode == 99) {
            if (resultCode != RESULT_OK) {
                AppLog.log("Update flow failed! Result code: " + resultCode);
            } else {
                ToastHelper.showShortRes(R.string.in_app_upgrade);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; back only reaches super when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, which looks up every view; checkPermissions
        // then starts the phone-state request.
        this.setContentView(R.layout.activity_more_container);
        this.initViews();
        this.checkPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.locationReceiver);
        unregisterReceiver(this.vodReceiver);
        // billingReceiver exists only if billing setup succeeded, hence the null check. Setting
        // billingHelper to null afterwards makes any late setup or inventory callback return
        // early.
        if (this.billingReceiver != null) {
            unregisterReceiver(this.billingReceiver);
        }

        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }

        InterstitialAdManager.getInstance().destroyAds();
        NativeListFactoryExecutor.getInstance().destory();
    }

    /**
     * Back key presses are consumed here: they either send the task to the background or show the
     * rating dialog. The dialog appears only when the launch count has reached
     * AppPreferences.getStartAppOneMonth() and the stored month differs from the current one;
     * Calendar.MONTH is 0-based, hence the + 1. Example: threshold 10, count 12, stored month 3
     * and now April (4) show the dialog, then reset the count to 0 and store 4.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppPreferences.getStartCount() < AppPreferences.getStartAppOneMonth() || AppPreferences.getStartMonth() == Calendar.getInstance().get(Calendar.MONTH) + 1) {
                moveTaskToBack(false);
            } else {
                AppPreferences.setStartCount(0);
                AppPreferences.setStartMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
                RateDialog dialog = new RateDialog(this);
                dialog.setConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Five stars opens the store page when some activity resolves it; any
                        // lower rating opens the feedback screen. The dialog is dismissed in both
                        // cases.
                        if (dialog.getRating() == 5) {
                            Uri marketUri = Uri.parse("market://details?id=com.elbedor.muslim");
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PackageManager manager = AppMainActivity.this.getPackageManager();
                            if (manager.resolveActivity(marketIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                try {
                                    AppMainActivity.this.startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Intent intent = new Intent(AppMainActivity.this, FeedbackActivity.class);
                            AppMainActivity.this.startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setRatingChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // The confirm label follows the live rating: god_bless at 5 and submit
                        // otherwise. The int cast truncates, so 4.5 counts as 4.
                        if ((int) rating == 5) {
                            dialog.getConfirmView().setText(AppMainActivity.this.getString(R.string.god_bless));
                        } else {
                            dialog.getConfirmView().setText(AppMainActivity.this.getString(R.string.submit));
                        }
                    }
                });
                // The cancel button opens the share chooser before closing the dialog.
                dialog.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppMainActivity.this.shareApp();
                        dialog.dismiss();
                    }
                });
                // Backing out of the dialog also sends the task to the background, the same as a
                // back press that shows no dialog.
                dialog.setListener(new RateDialog.BackListener() {
                    @Override
                    public void onBack() {
                        dialog.dismiss();
                        moveTaskToBack(false);
                    }
                });
                dialog.show();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept only until the next onResume clears it.
        lastIntent = intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed allowing state loss, because the activity's state may be saved right after
        // pause; showLocationDialog adds the dialog the same way.
        if (cityDialog != null && cityDialog.getShowsDialog()) {
            cityDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppMainPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending intent is cleared so it is seen only once. The prayer card is then
        // reshuffled on every resume.
        Intent intent = lastIntent;
        if (intent != null) {
            lastIntent = null;
        }

        showRandomPrayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateCityDisplay();
        // Runs on every start, so while no city name is stored, the location permission check
        // starts again each time the screen becomes visible.
        if (TextUtils.isEmpty(AppPreferences.getCityNameNew())) {
            showLocationPermissionCheck();
        }
    }

    @Override
    protected void processClick(View v) {
        // Routes clicks by id. Shortcut tiles report their drawable id, which is why drawable
        // constants sit next to view ids here. Most content screens are started for a
        // PreferenceUitl request code, while the Quran, messages, calendar, video list and more
        // screens use plain startActivity.
        switch (v.getId()) {
            case R.id.location_button_rl:
            case R.id.location_first_rl:
                this.showLocationPermissionCheck();
                break;
            case R.id.tab_item_about:
                viewPager.setCurrentItem(0, false);
                // Each dock tab logs its own event with the next prayer name and the premium flag.
                // The More tab logs before switching pages, and the other two log after.
                Map<String, String> eventParams = new HashMap<>();
                String prayerName = AppUtils.getNextPrayerName(this);
                eventParams.put("pary_type", prayerName);
                eventParams.put("ispre", "" + AppPreferences.isPremium());
                FBRecordEvent.record(this, mFirebaseAnalytics, "index_dock1_but_click", eventParams);
                break;
            case R.id.tab_item_amusement:
                viewPager.setCurrentItem(1, false);
                Map<String, String> eventParams2 = new HashMap<>();
                String prayerName2 = AppUtils.getNextPrayerName(this);
                eventParams2.put("pary_type", prayerName2);
                eventParams2.put("ispre", "" + AppPreferences.isPremium());
                FBRecordEvent.record(this, mFirebaseAnalytics, "index_dock2_but_click", eventParams2);
                break;
            case R.id.tab_item_more:
                Map<String, String> eventParams3 = new HashMap<>();
                String prayerName3 = AppUtils.getNextPrayerName(this);
                eventParams3.put("pary_type", prayerName3);
                eventParams3.put("ispre", "" + AppPreferences.isPremium());
                FBRecordEvent.record(this, mFirebaseAnalytics, "index_dock3_but_click", eventParams3);
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.menu_button:
                if (drawerLayout.isDrawerOpen(menuLayout)) {
                    drawerLayout.closeDrawer(menuLayout);
                } else {
                    drawerLayout.openDrawer(menuLayout);
                }
                break;
            case R.id.menu_more_tv:
                startActivity(new Intent(this, MoreActivity.class));
                break;
            case R.drawable.zchd:
            case R.drawable.zchdxz:
                startActivity(new Intent(this, VideoListActivity.class));
                break;
            case R.id.currency_harmony_tv:
            case R.id.random_card_ll:
            case R.drawable.ic_message:
                startActivity(new Intent(this, MessagesActivity.class));
                break;
            case R.id.item_prayer_tv:
            case R.id.random_prayer_ll:
            case R.drawable.ic_pray:
                startActivityForResult(new Intent(this, PrayerRequestActivity.class), PreferenceUitl.requestCodeC2001);
                break;
            case R.id.favour_gift_tv:
            case R.id.random_names_ll:
            case R.drawable.ic_allah:
                startActivityForResult(new Intent(this, AllahNamesActivity.class), PreferenceUitl.requestCodeI2007);
                break;
            case R.id.random_hisn_ll:
            case R.drawable.ic_dua:
                startActivityForResult(new Intent(this, HisnulActivity.class), PreferenceUitl.requestCodeJ2008);
                break;
            case R.id.random_hadith_ll:
            case R.drawable.ic_hadist:
                startActivityForResult(new Intent(this, HadistBookActivity.class), PreferenceUitl.requestCodeR2016);
                break;
            case R.id.random_aya_ll:
            case R.drawable.ic_quran:
                startActivity(new Intent(this, QuranActivity.class));
                break;
            case R.id.calendar_button:
            case R.id.date_local_tv:
            case R.drawable.ic_calendar:
                // Offset 1 when calendar entities are stored, 0 otherwise. bindViews shifts the
                // Hijri date by this offset the next time it runs.
                if (AppPreferences.getCalendarEntities() != null && AppPreferences.getCalendarEntities().size() > 0) {
                    AppPreferences.setCalendarOffset(1);
                } else {
                    AppPreferences.setCalendarOffset(0);
                }

                Intent intent = new Intent(this, CalendarActivity.class);
                this.startActivity(intent);
                break;
            case R.id.item_arrow_iv:
                this.startActivityForResult(new Intent(this, PremiumActivity.class), PreferenceUitl.requestCodeY2023);
                break;
            case R.id.location_tv:
            case R.drawable.ic_timetable:
                // A stored latitude of exactly 0.0 counts as no location, so the location check
                // runs. Otherwise pendingTab 1 queues the prayer-times screen behind the storage
                // permission, and showWriteExternal reads it.
                if (AppPreferences.getLat() == 0.0D) {
                    this.showLocationPermissionCheck();
                } else {
                    this.pendingTab = 1;
                    this.showWriteExternalPermissionCheck();
                }
                break;
            case R.id.left_iv:
                // Both arrows step one position from the first visible tile, and scrollToItem
                // turns that step into a one-tile scroll in the matching direction.
                this.scrollToItem(((LinearLayoutManager) this.horizontalList.getLayoutManager()).findFirstVisibleItemPosition() - 1);
                break;
            case R.id.right_iv:
                this.scrollToItem(((LinearLayoutManager) this.horizontalList.getLayoutManager()).findFirstVisibleItemPosition() + 1);
        }

    }

    /**
     * Created in initViews, then disposed and set to null in onDestroy. The null value is what
     * every billing callback checks to tell that the activity is gone.
     */
    IabHelper billingHelper;
    IabBroadcastReceiver billingReceiver;
    /**
     * Both flags are written only by queryInventoryListener: hasSubscription is true when any of
     * the three subscriptions appears in the inventory, and isPremium when any of them is
     * purchased.
     */
    boolean hasSubscription = false;
    boolean isPremium = false;
    /**
     * Looks up the three subscription SKUs after each inventory query. A failed query, or a helper
     * that is already disposed, leaves the stored premium flag unchanged.
     */
    IabHelper.OnInventoryLoadedListener queryInventoryListener =
            new IabHelper.OnInventoryLoadedListener() {
                @Override
                public void onInventoryLoaded(IabResult result, Inventory inventory) {
                    if (billingHelper == null)
                        return;

                    if (result.isFailure()) {
                        return;
                    }

                    Purchase proMonthly = inventory.getPurchase("1month_sub_v1");
                    Purchase pro6Month = inventory.getPurchase("6month_sub_v1");
                    Purchase proYear = inventory.getPurchase("12month_sub_v1");
                    isPremium = false;
                    if (proMonthly != null && proMonthly.isPurchased()) {
                        isPremium = true;
                    }
                    if (pro6Month != null && pro6Month.isPurchased()) {
                        isPremium = true;
                    }
                    if (proYear != null && proYear.isPurchased()) {
                        isPremium = true;
                    }

                    // Every purchased SKU is also non-null, so isPremium already implies
                    // hasSubscription and the stored flag ends up equal to isPremium. Example:
                    // only the six-month SKU present and purchased stores true; present but not
                    // purchased stores false.
                    hasSubscription = (proMonthly != null || pro6Month != null || proYear != null);

                    if (!hasSubscription || !isPremium) {
                        AppPreferences.setPremium(false);
                    } else {
                        AppPreferences.setPremium(true);
                    }
                }
            };


}
