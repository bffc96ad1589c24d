/*
 * Robolectric tests of the main home screen: its Hijri header, the daily content cards, the prayer
 * card, the update and rate prompts, the config refresh, billing and ad start-up, the tabs, the
 * drawer and the shortcut strip. Every test starts from a common setup that resets the app and
 * stores a Jakarta location and time zone. It also marks the user non-premium with a fresh config
 * time and clears the launch counters, the cached prayer times and any test purchase. open()
 * builds the screen and then idles the app so that start-up work finishes before any assertion.
 * Tests that need a different start state change preferences before calling it.
 */
package com.elbedor.muslim.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elbedor.muslim.Entity.HisnulChapter;
import com.elbedor.muslim.Entity.PrayerRequestEntity;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.admanager.tradplusad.InterstitialAdManager;
import com.elbedor.muslim.billing.IabHelper;
import com.elbedor.muslim.billing.PremiumActivity;
import com.elbedor.muslim.billing.Purchase;
import com.elbedor.muslim.ui.AppMainActivity;
import com.elbedor.muslim.view.RateDialog;
import com.elbedor.muslim.view.UpdateDialog;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Resets the app first, so the preference writes below apply on top of a known state.
        TestApp.prepare();
        AppPreferences.setCityNameNew("Jakarta");
        AppPreferences.setLat("-6.2088");
        AppPreferences.setLng("106.8456");
        AppPreferences.setTimeZoneId("Asia/Jakarta");
        AppPreferences.setPremium(false);
        // A config time of now keeps the weekly config fetch from running unless a test makes it
        // stale.
        AppPreferences.setAppConfigTime(System.currentTimeMillis());
        // Zero launches against a monthly threshold of 10 keep the back key from showing the rate
        // prompt.
        AppPreferences.setStartCount(0);
        AppPreferences.setStartAppOneMonth(10);
        // lastPrayerTimes is static and outlives a single activity, so it is emptied to keep the
        // tests independent.
        AppMainActivity.lastPrayerTimes.clear();
        // With no test purchase, start-up cannot make the user premium.
        IabHelper.setTestPurchase(null);
    }

    /**
     * Builds the screen through create, start and resume, then lets queued work run before
     * returning it.
     */
    private AppMainActivity open() throws Exception {
        AppMainActivity home = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        TestApp.idle();
        return home;
    }

    private static String text(AppMainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view and returns the short class name of the activity it started, relative to the
     * package, such as ".quran.QuranActivity".
     */
    private static String clickOpens(AppMainActivity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void headerShowsHijriDateWithDayOffsetAndCity() throws Exception {
        // An offset of -1 should move the shown Hijri date back one day, which is how the expected
        // value below is built.
        AppPreferences.setCalendarOffset(-1);
        AppMainActivity home = open();
        // Uses the Islamic chronology with the 16-based leap-year pattern for the expected date.
        DateTime hijri = DateTime.now(IslamicChronology.getInstance(null, IslamicChronology.LEAP_YEAR_16_BASED)).plusDays(-1);
        assertEquals(hijri.toString("dd/MM/YYYY", Locale.ENGLISH), text(home, R.id.date_gregorian_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.location_set_rl).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.location_first_rl).getVisibility());
        assertEquals("Jakarta", text(home, R.id.city_name_tv));
    }

    @Test
    public void dailyCardsOpenTheirScreens() throws Exception {
        AppMainActivity home = open();
        home.findViewById(R.id.item_content_ll).performClick();
        Intent verse = shadowOf(home).getNextStartedActivity();
        assertEquals(".quran.QuranActivity", verse.getComponent().getShortClassName());
        assertTrue(verse.getIntExtra("EXTRA_SURA", 0) > 0);
        // The day's verse is kept: the screen opened again the same day shows the same one.
        AppMainActivity again = open();
        again.findViewById(R.id.item_content_ll).performClick();
        Intent sameDay = shadowOf(again).getNextStartedActivity();
        assertEquals(verse.getIntExtra("EXTRA_SURA", 0), sameDay.getIntExtra("EXTRA_SURA", 0));
        assertEquals(verse.getIntExtra("EXTRA_AYA", 0), sameDay.getIntExtra("EXTRA_AYA", 0));
        assertEquals(".allahnames.AllahNamesActivity", clickOpens(home, R.id.random_names_ll));
        assertEquals(".hadist.HadistBookActivity", clickOpens(home, R.id.item_content_ll2));
        // The du'a card shows the first item of the chapter it drew, and opens that chapter.
        assertFalse(text(home, R.id.content_tv).isEmpty());
        home.findViewById(R.id.random_hisn).performClick();
        Intent dua = shadowOf(home).getNextStartedActivity();
        assertEquals(".more.HisnulActivity", dua.getComponent().getShortClassName());
        // The du'a card's title must equal the name of the chapter passed in the intent.
        assertEquals(text(home, R.id.arab_title_tv), AppUtils.getChapterName((HisnulChapter) dua.getSerializableExtra("chapter")));
        assertEquals(".Messages.MessagesActivity", clickOpens(home, R.id.random_card_ll));
        home.findViewById(R.id.auspicious_clover_tv).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(".Messages.AyaShareEditActivity", share.getComponent().getShortClassName());
        assertNotNull(share.getSerializableExtra("MESSAGES"));
    }

    @Test
    public void prayerCardPraysOncePerMinuteAndOpensRequests() throws Exception {
        AppMainActivity home = open();
        assertEquals(View.VISIBLE, home.findViewById(R.id.prayer_lg_card).getVisibility());
        // Narrows the pool to one request so that showRandomPrayer is sure to show this one, whose
        // count is then tracked.
        PrayerRequestEntity.EntityEntity prayer = home.prayerRequests.get(0);
        home.prayerRequests = Collections.singletonList(prayer);
        home.showRandomPrayer();
        // The count is a numeric string, and the baseline is taken after the card shows it.
        int before = Integer.parseInt(prayer.getPrayqty());

        home.findViewById(R.id.item2_prayer_tv).performClick();
        // Confirms in the dialog, then idles so that the request completes and the count updates.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals(before + 1, Integer.parseInt(prayer.getPrayqty()));

        // A second pray within the minute is refused without a request.
        home.findViewById(R.id.item2_prayer_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // The refused second pray leaves the count at its earlier value.
        assertEquals(before + 1, Integer.parseInt(prayer.getPrayqty()));

        assertEquals(".PrayerRequest.PrayerRequestActivity", clickOpens(home, R.id.item_prayer_tv));
    }

    @Test
    public void calendarButtonOpensCalendar() throws Exception {
        AppMainActivity home = open();
        assertEquals(".calendar.CalendarActivity", clickOpens(home, R.id.calendar_button));
    }

    @Test
    public void newerVersionOnServerShowsUpdatePrompt() throws Exception {
        File dir = tmp.newFolder();
        // Reads the stub server's seed data by a path relative to the working directory.
        String seed = new String(Files.readAllBytes(new File("stubs/server/data/seed.json").toPath()), StandardCharsets.UTF_8);
        // Raises the version code from 1 to 2 and the name to 2.0; the replacements only match the
        // exact spacing of the seed file, and if nothing matches the version stays the same.
        Files.write(new File(dir, "seed.json").toPath(), seed.replace("\"version_code\": 1", "\"version_code\": 2")
                .replace("\"version_name\": \"1.0\"", "\"version_name\": \"2.0\"").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port.
        AppServer newer = AppServer.start(0, dir);
        try {
            // The finally block stops the server and runs TestApp.prepare again before other tests
            // run.
            NetUtils.BASEURL_ZK = newer.zkUrl();
            open();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof UpdateDialog);
            assertTrue(dialog.isShowing());
            assertEquals("v2.0", ((TextView) dialog.findViewById(R.id.version)).getText().toString());
        } finally {
            newer.stop();
            TestApp.prepare();
        }
    }

    @Test
    public void staleConfigIsFetchedOnceAWeek() throws Exception {
        // A config time of 0 is older than a week, so opening the screen must fetch the config
        // once.
        AppPreferences.setAppConfigTime(0);
        int fetches = AppPreferences.getQtyGetAppCfg();
        open();
        // The fetch counter rises by one and the stored time lands within a minute of now.
        assertEquals(fetches + 1, AppPreferences.getQtyGetAppCfg());
        assertTrue(System.currentTimeMillis() - AppPreferences.getAppConfigTime() < 60000);
        // The fetched config fills the choiceA preference.
        assertFalse(PreferenceUitl.getInstance(TestApp.context()).getString(PreferenceUitl.choiceA).isEmpty());

        // A second open with the fresh time must not fetch again.
        open();
        assertEquals(fetches + 1, AppPreferences.getQtyGetAppCfg());
    }

    @Test
    public void backShowsRatePromptOnlyAfterEnoughLaunchesInANewMonth() throws Exception {
        // A threshold of 1 launch, with the current month stored as the start month (Calendar
        // months are 0-based, hence + 1), means back shows no rate prompt.
        AppPreferences.setStartAppOneMonth(1);
        AppPreferences.setStartMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
        AppMainActivity home = open();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);

        // Month 0 differs from the stored current month, so the month counts as new and back shows
        // the prompt.
        AppPreferences.setStartMonth(0);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Confirming opens feedback and resets the launch count to 0.
        rate.getConfirmView().performClick();
        assertEquals(".setting.FeedbackActivity", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
        assertEquals(0, AppPreferences.getStartCount());
    }

    @Test
    public void subscriptionFoundAtStartMakesUserPremium() throws Exception {
        // The start-up query finds a six-month subscription with purchaseState 0.
        IabHelper.setTestPurchase(new Purchase("subs", "{\"productId\":\"6month_sub_v1\",\"purchaseState\":0}"));
        open();
        assertTrue(AppPreferences.isPremium());
        // A second screen opened after the flag is saved hides the premium banner.
        AppMainActivity again = open();
        assertEquals(View.GONE, again.findViewById(R.id.premium_banner_rl).getVisibility());
    }

    @Test
    public void nonPremiumStartRequestsInterstitialThatLoadsNothing() throws Exception {
        open();
        // Two seconds of looper time lets the delayed interstitial request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(InterstitialAdManager.getInstance().getSecondaryInterstitial());
        assertFalse(InterstitialAdManager.getInstance().getSecondaryInterstitial().isReady());
    }

    @Test
    public void bottomTabsSwitchThePagesAndFillThem() throws Exception {
        AppMainActivity home = open();
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals("Jakarta", text(home, R.id.about_city_tv));
        assertFalse(text(home, R.id.about_pray_times_tv).isEmpty());

        home.findViewById(R.id.tab_item_more).performClick();
        TestApp.idle();
        // The more tab is page 2 and the amusement tab page 1; both tabs' lists of eight are
        // filled.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.fragment_more_zhishi_rv)).getAdapter().getItemCount());
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.fragment_more_qita_rv)).getAdapter().getItemCount());

        home.findViewById(R.id.tab_item_amusement).performClick();
        TestApp.idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RecyclerView) home.findViewById(R.id.fragment_find_top_rv)).getAdapter().getItemCount() > 0);
        // The first page of the "news" feed: 10 of its 12 rows.
        assertEquals(10, ((RecyclerView) home.findViewById(R.id.content_rv)).getAdapter().getItemCount());
    }

    @Test
    public void menuDrawerLeadsToMoreMenuAndBannerToPremium() throws Exception {
        AppMainActivity home = open();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // A one-element array lets the anonymous listener store the latest drawer state.
        int[] state = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        home.findViewById(R.id.menu_button).performClick();
        // The drawer starts sliding in (the slide itself runs on frames that are not drawn here).
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
        assertEquals(".more.MoreActivity", clickOpens(home, R.id.menu_more_tv));

        assertEquals(".billing.PremiumActivity", clickOpens(home, R.id.item_arrow_iv));
        // A RESULT_OK coming back from the premium screen hides the banner.
        shadowOf(home).receiveResult(new Intent(home, PremiumActivity.class), android.app.Activity.RESULT_OK, null);
        assertEquals(View.GONE, home.findViewById(R.id.premium_banner_rl).getVisibility());
    }

    @Test
    public void shortcutStripTilesOpenModules() throws Exception {
        AppMainActivity home = open();
        RecyclerView strip = home.findViewById(R.id.horizontal_list_rv);
        // Tiles are found by their drawable resource id, which they carry as their view id.
        strip.findViewById(R.drawable.ic_quran).performClick();
        assertEquals(".quran.QuranActivity", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
        strip.findViewById(R.drawable.ic_message).performClick();
        assertEquals(".Messages.MessagesActivity", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
        // Clicking the right arrow brings up the left arrow.
        home.findViewById(R.id.right_iv).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.left_iv).getVisibility());
    }
}
