/*
 * Tests the prayer-time calculation and the screens and receivers built on it: reference
 * timetables, the prayer screen and its day pager, the convention, Asr-rule and offset settings,
 * per-prayer sound choice with the paid adhan download, and the reminder notification. setUp
 * prepares TestApp and stores TimeFormat 0, so calculated times come back as HH:mm strings that
 * minutes() can parse. Preferences persist through AppPreferences, and tests that change shared
 * values put them back at the end.
 */
package com.elbedor.muslim.pray;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Entity.PrayTimeEntity;
import com.elbedor.muslim.PrayTime.DeleteNotificationBroadcastReceiver;
import com.elbedor.muslim.PrayTime.PrayTimeActivity;
import com.elbedor.muslim.PrayTime.PrayTimeCalculator;
import com.elbedor.muslim.PrayTime.PrayTimeFragment;
import com.elbedor.muslim.PrayTime.PrayTimeMedia.MediaSettingActivity;
import com.elbedor.muslim.PrayTime.remind.TimeReceiver;
import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.Constants;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.setting.CalculationMethodActivity;
import com.elbedor.muslim.setting.SettingAdjustActivity;
import com.elbedor.muslim.setting.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrayTimeTest {
    /**
     * Application context from TestApp, shared by the calculator calls and preference reads.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // First, so ContentDownloader reads the stand-in's download URL when it loads.
        TestApp.prepare();
        context = TestApp.context();
        PreferenceUitl.getInstance(context).putInt("TimeFormat", 0);
    }

    /**
     * Stores everything the calculator reads for a place: name, coordinates as strings, and a
     * time-zone id.
     */
    private static void saveCity(String name, double lat, double lng, String zone) {
        AppPreferences.setCityNameNew(name);
        AppPreferences.setLat(String.valueOf(lat));
        AppPreferences.setLng(String.valueOf(lng));
        AppPreferences.setTimeZoneId(zone);
    }

    /**
     * clear() zeroes seconds and milliseconds, and month is taken 1-based. Noon keeps the date on
     * the intended day in that zone.
     */
    private static Date noonOf(int year, int month, int day, String zone) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(zone));
        c.clear();
        c.set(year, month - 1, day, 12, 0);
        return c.getTime();
    }

    /**
     * Reads fixed character positions, so "05:37" gives 5*60+37 = 337. It needs a two-digit hour
     * and does not handle an AM/PM suffix.
     */
    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    /**
     * Requires exactly six times and allows up to 2 minutes of difference each. It does not handle
     * differences across midnight.
     */
    private static void assertWithinTwoMinutes(String[] expected, List<String> actual) {
        assertEquals(6, actual.size());
        for (int i = 0; i < 6; i++) {
            int diff = Math.abs(minutes(expected[i]) - minutes(actual.get(i)));
            assertTrue("time " + i + ": " + actual.get(i) + " vs " + expected[i], diff <= 2);
        }
    }

    /**
     * A city whose local clock reads about 14:00 now, with its sun at noon near 12:00: the next
     * prayer is then Asr whatever the hour of the test run.
     */
    private static void saveCityAtTwoPm() {
        // Example: at 09:40 UTC the offset is round(14 - 9 - 0.667) = round(4.33) = 4, giving zone
        // GMT+04:00 and longitude 60.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int offset = Math.round(14 - utc.get(Calendar.HOUR_OF_DAY) - utc.get(Calendar.MINUTE) / 60f);
        // The offset is kept in -11..12. For example, at 01:00 UTC the raw 13 becomes -11.
        if (offset > 12) {
            offset -= 24;
        } else if (offset < -11) {
            offset += 24;
        }
        // %+03d always writes a sign and two digits, such as "+04" or "-11". Longitude offset*15
        // puts solar noon near 12:00 local, at 15 degrees per hour.
        String zone = String.format(Locale.US, "GMT%+03d:00", offset);
        saveCity("Testville", 0.5, offset * 15.0, zone);
    }

    /** Draws a few frames of the screen, which lets a smooth page scroll finish as on a device. */
    private static void drawFrames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's current size. Each of the three draws is followed by
        // 100 ms of main-looper time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            decor.draw(canvas);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void timesMatchPublishedReferenceForMakkahAndJakarta() {
        // Makkah, Umm al-Qura, no offsets. Reference for 1 Jan 2024 (Umm al-Qura timetable):
        // 05:37 06:58 12:24 15:29 17:50 19:20.
        saveCity("Makkah", 21.4225, 39.8262, "Asia/Riyadh");
        AppPreferences.setPrayerTimeConventions(4);
        AppPreferences.setCalculationMethod(0);
        // An offset value of 60 means no shift. In the offset test below, 72 against 62 moves Fajr
        // by 10 minutes, so the applied shift is value minus 60.
        AppPreferences.setFajrTime(60);
        AppPreferences.setSunriseTime(60);
        AppPreferences.setDhuhrTime(60);
        AppPreferences.setAsrTime(60);
        AppPreferences.setMaghribTime(60);
        AppPreferences.setIshaaTime(60);
        assertWithinTwoMinutes(new String[]{"05:37", "06:58", "12:24", "15:29", "17:50", "19:20"},
                PrayTimeCalculator.getPrayTimes(noonOf(2024, 1, 1, "Asia/Riyadh"), context));

        // Jakarta, SIHAT/KEMENAG with the default ihtiyat offsets. Reference for 1 Jan 2024
        // (Kemenag timetable, DKI Jakarta): 04:18 05:39 11:58 15:24 18:12 19:27.
        saveCity("Jakarta", -6.2088, 106.8456, "Asia/Jakarta");
        // Convention 7 plus offsets around 60 (+2, -2, +3) model the ihtiyat margins of the
        // reference timetable.
        AppPreferences.setPrayerTimeConventions(7);
        AppPreferences.setFajrTime(62);
        AppPreferences.setSunriseTime(58);
        AppPreferences.setDhuhrTime(63);
        AppPreferences.setAsrTime(62);
        AppPreferences.setMaghribTime(62);
        AppPreferences.setIshaaTime(62);
        assertWithinTwoMinutes(new String[]{"04:18", "05:39", "11:58", "15:24", "18:12", "19:27"},
                PrayTimeCalculator.getPrayTimes(noonOf(2024, 1, 1, "Asia/Jakarta"), context));
    }

    @Test
    public void prayerScreenShowsSavedCityTimesMarksNextPrayerAndPagesDays() {
        saveCityAtTwoPm();
        PrayTimeActivity activity = Robolectric.buildActivity(PrayTimeActivity.class).setup().get();
        // Lets posted work finish so the list holds the calculated rows before they are read.
        ShadowLooper.idleMainLooper();

        assertEquals("Testville", ((TextView) activity.findViewById(R.id.city_text)).getText().toString());
        ListView list = activity.findViewById(R.id.prayer_time_list);
        // The expected rows come from the same calculator for the current date, so only layout and
        // marking are checked, not the numbers.
        ArrayList<String> today = PrayTimeCalculator.getPrayTimes(new Date(), activity);
        assertEquals(6, list.getAdapter().getCount());
        int marked = context.getResources().getColor(R.color.next_prayer_color);
        for (int i = 0; i < 6; i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.prayer_name);
            TextView time = list.getAdapter().getView(i, null, list).findViewById(R.id.time);
            assertEquals(context.getResources().getStringArray(R.array.prayer_names)[i], name.getText().toString());
            assertEquals(today.get(i), time.getText().toString());
            // Asr, the next prayer at 14:00, is the only marked row.
            assertEquals(i == 3, name.getCurrentTextColor() == marked);
        }

        // a drag that settles back on today keeps today's times
        PrayTimeFragment days = (PrayTimeFragment) activity.getSupportFragmentManager().findFragmentByTag(PrayTimeFragment.FRAGMENT_TAG);
        // A fake drag with no movement; the frames drawn afterwards let the pager settle, and it
        // must return to today.
        days.pager.beginFakeDrag();
        days.pager.endFakeDrag();
        drawFrames(activity);
        for (int i = 0; i < 6; i++) {
            assertEquals(today.get(i), list.getAdapter().getItem(i));
        }

        activity.findViewById(R.id.right).performClick();
        // Two seconds of looper time let the page change to the next day start before frames
        // finish the scroll.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        drawFrames(activity);
        // Tomorrow is computed as now plus 86,400,000 ms, which is exactly 24 hours.
        ArrayList<String> tomorrow = PrayTimeCalculator.getPrayTimes(new Date(System.currentTimeMillis() + 86400000L), activity);
        for (int i = 0; i < 6; i++) {
            assertEquals(tomorrow.get(i), list.getAdapter().getItem(i));
        }
    }

    @Test
    public void conventionAsrRuleAndOffsetChangeTheTimes() {
        saveCity("Jakarta", -6.2088, 106.8456, "Asia/Jakarta");
        Date day = noonOf(2024, 3, 1, "Asia/Jakarta");
        AppPreferences.setPrayerTimeConventions(3);
        // Convention 3 gives a baseline to compare the Umm al-Qura times against.
        ArrayList<String> before = PrayTimeCalculator.getPrayTimes(day, context);

        CalculationMethodActivity methods = Robolectric.buildActivity(CalculationMethodActivity.class).setup().get();
        ListView rows = methods.findViewById(R.id.listview);
        // The clicked row position is what gets stored: row 4 gives convention 4.
        shadowOf(rows).performItemClick(4);
        assertEquals(4, AppPreferences.getPrayerTimeConventions(context));
        ArrayList<String> ummAlQura = PrayTimeCalculator.getPrayTimes(day, context);
        // Umm al-Qura: Isha 90 minutes after Maghrib (offsets of both are +2).
        assertEquals(90, minutes(ummAlQura.get(5)) - minutes(ummAlQura.get(4)));
        // Umm al-Qura's Fajr must come earlier than the baseline's.
        assertTrue(minutes(ummAlQura.get(0)) < minutes(before.get(0)));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.layoutStrikeTypeSetting).performClick();
        // The Hanafi option stores calculation method 1. Asr then moves more than 30 minutes
        // later, since the shadow-length rule changes.
        ShadowDialog.getLatestDialog().findViewById(R.id.asr_hanafi_option).performClick();
        assertEquals(1, AppPreferences.getCalculationMethod(context));
        ArrayList<String> hanafi = PrayTimeCalculator.getPrayTimes(day, context);
        assertTrue(minutes(hanafi.get(3)) > minutes(ummAlQura.get(3)) + 30);

        SettingAdjustActivity adjust = Robolectric.buildActivity(SettingAdjustActivity.class).setup().get();
        RecyclerView adjustRows = adjust.findViewById(R.id.adjust_list);
        adjustRows.measure(0, 0);
        adjustRows.layout(0, 0, 1000, 2000);
        // Row 0 of the adjust list opens the Fajr offset dialog.
        adjustRows.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list position again equals the stored value, so position 72 stores 72. Against the
        // earlier 62 that gives +10 minutes.
        dialog.getListView().performItemClick(null, 72, 72);
        assertEquals(72, AppPreferences.getFajrTime(context));
        ArrayList<String> later = PrayTimeCalculator.getPrayTimes(day, context);
        assertEquals(10, minutes(later.get(0)) - minutes(hanafi.get(0)));
        // Puts back Fajr 62, method 0 and convention 3 for later tests that read these
        // preferences.
        AppPreferences.setFajrTime(62);
        AppPreferences.setCalculationMethod(0);
        AppPreferences.setPrayerTimeConventions(3);
    }

    @Test
    public void soundChosenPerPrayerAndPaidAdhanDownloaded() throws Exception {
        AppPreferences.setPremium(false);
        // pos 2 selects Dhuhr; its entity is later loaded from preference key "2" with index 2.
        Intent intent = new Intent(context, MediaSettingActivity.class).putExtra("pos", 2);
        MediaSettingActivity activity = Robolectric.buildActivity(MediaSettingActivity.class, intent).setup().get();
        ListView rows = activity.findViewById(R.id.sound_list);
        assertEquals(6, rows.getAdapter().getCount());

        // Row 0 stores sound location 0 with path "mute".
        shadowOf(rows).performItemClick(0);
        PrayTimeEntity dhuhr = MediaSettingActivity.loadEntity(context.getResources(),
                PreferenceUitl.getInstance(context).getString("2"), 2);
        assertEquals(0, dhuhr.soundLocation);
        assertEquals("mute", dhuhr.soundPath);

        // A paid adhan that is not on the phone asks for premium or an ad, and downloads nothing.
        File makkah = new File(ContentDownloader.soundDir + "Adhan_Makkah.mp3");
        // Deleting first guarantees the paid adhan is absent, so the non-premium click cannot find
        // a cached file.
        makkah.delete();
        shadowOf(rows).performItemClick(4);
        assertNotNull(ShadowDialog.getLatestDialog());
        TestApp.idle();
        // After the dialog and idling, the file must still be missing.
        assertFalse(makkah.exists());

        AppPreferences.setPremium(true);
        shadowOf(rows).performItemClick(4);
        // Premium starts the download; the loop idles up to 20 times until the path key for sound
        // 4 is filled in.
        for (int i = 0; i < 20 && PreferenceUitl.getInstance(context).getString(Constants.KEY_SOUND_PATH[4]).isEmpty(); i++) {
            TestApp.idle();
        }
        assertTrue(makkah.length() > 0);
        // A second click on the now-downloaded sound selects it, storing location 4 and the file's
        // path for Dhuhr.
        shadowOf(rows).performItemClick(4);
        dhuhr = MediaSettingActivity.loadEntity(context.getResources(),
                PreferenceUitl.getInstance(context).getString("2"), 2);
        assertEquals(4, dhuhr.soundLocation);
        assertEquals(makkah.getPath(), dhuhr.soundPath);
        AppPreferences.setPremium(false);
    }

    @Test
    public void alarmAtPrayerTimeShowsNotificationWithStoredSettings() throws Exception {
        // 12-hour format is stored, while the static copies read as in a fresh process.
        AppPreferences.setTimeFormat(1);
        AppPreferences.timeFormat = 0;
        AppPreferences.dhuhrTime = 0;
        int second = Calendar.getInstance().get(Calendar.SECOND);
        // Late in a minute, waits until second 1 of the next minute so the clock does not roll
        // over during the search. Example: at second 55 it sleeps 6 s.
        if (second > 50) {
            Thread.sleep((61 - second) * 1000L);
        }
        // Moves the city along the equator until its Dhuhr falls on the current UTC minute.
        SimpleDateFormat utc = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("GMT"));
        double lng = 0;
        for (int i = 0; i < 4; i++) {
            saveCity("Equator", 0, lng, "GMT");
            Date now = new Date();
            long dhuhr = utc.parse(PrayTimeCalculator.getPrayTimes(now, context).get(2)).getTime();
            long clock = utc.parse(utc.format(now)).getTime();
            // Minutes from now until Dhuhr, wrapped into ±720 so the smaller turn round the clock
            // is used.
            long diff = (dhuhr - clock) / 60000;
            if (diff > 720) {
                diff -= 1440;
            } else if (diff < -720) {
                diff += 1440;
            }
            // One degree of longitude is 4 minutes of solar time, and moving east makes noon
            // earlier. A Dhuhr 60 minutes ahead moves the city 15 degrees east. Four passes let it
            // converge, and longitude is kept within ±180.
            lng += diff / 4.0;
            lng = lng > 180 ? lng - 360 : lng < -180 ? lng + 360 : lng;
        }
        saveCity("Equator", 0, lng, "GMT");
        String dhuhrTime = PrayTimeCalculator.getPrayTimes(new Date(), context).get(2);
        // Resets the static copy again before the receiver runs, so it starts as in a fresh
        // process.
        AppPreferences.timeFormat = 0;

        new TimeReceiver().onReceive(context, new Intent("com.elbedor.service.RemindService"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 11 is the notification id the receiver posts under.
        Notification notification = shadowOf(manager).getNotification(11);
        assertNotNull(notification);
        assertEquals(context.getString(R.string.noti_prayer_time), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Dhuhr " + dhuhrTime, notification.extras.getString(Notification.EXTRA_TEXT));
        // An AM or PM ending shows the stored 12-hour format was applied.
        assertTrue(dhuhrTime.endsWith("M"));
        // The saved delete intent must target DeleteNotificationBroadcastReceiver.
        Intent delete = shadowOf(notification.deleteIntent).getSavedIntent();
        assertEquals(DeleteNotificationBroadcastReceiver.class.getName(), delete.getComponent().getClassName());
        AppPreferences.setTimeFormat(0);
    }

    @Test
    public void alarmOutsidePrayerTimesShowsNothing() {
        // Local time near 14:00 is between Dhuhr and Asr, so no prayer falls on the current
        // minute.
        saveCityAtTwoPm();
        new TimeReceiver().onReceive(context, new Intent("com.elbedor.service.RemindService"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(11));
    }
}
