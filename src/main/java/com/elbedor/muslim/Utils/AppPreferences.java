/*
 * Stores the app's settings and cached objects in one private SharedPreferences file, opened once
 * when the class loads, so every static accessor reads or writes that shared instance directly.
 * Setters that use prefs call commit, so the write completes before the method returns. Three
 * caches (calendar list, video bean, radio entity) go through Java serialization and Base64 into
 * string entries, and their readers return null when the entry is missing or cannot be decoded.
 * The prayer-time and calculation settings go through PreferenceUitl instead, and both their
 * getters and setters copy the value into public static fields, which refreshPrayerTimes reloads
 * together. The class also measures the screen and status-bar heights from an Activity.
 */
package com.elbedor.muslim.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.elbedor.muslim.Entity.CalendarEntity;
import com.elbedor.muslim.Entity.RadioEntity;
import com.elbedor.muslim.Entity.VideoEntity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.TimeZone;

public class AppPreferences {
    /**
     * This name has to stay declared above prefs. Non-final static fields are assigned in textual
     * order, so the name must already be set when the next line opens the file.
     */
    private static String PREFS_NAME = "USER_INFO";
    /**
     * This runs during class initialisation, so MuslimApplication.getAppContext() must already
     * return a context the first time any member here is touched. The field is public, so other
     * code can read the same entries with the same keys.
     */
    public static SharedPreferences prefs = MuslimApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    /**
     * Keys held in fields are shared by the setter and getter that use them. Accessors with inline
     * literal keys only pair up when both spell the key exactly alike, case included.
     */
    private static String languageKey = "CURRENT_LANGUAGE";//表示当前语言
    private static String countryIconKey = "CURRENT_COUNTRY_ICON";//表示当前国家图标
    private static String readerKey = "CURRENT_READER";//表示当前的读者
    private static String suraKey = "CURRENT_SURA";//表示当前的SuraIndex
    private static String positionKey = "CURRENT_POSITION";//表示当前的Position


    public static String getBaseUrl() {
        // Returns NetUtils.BASE_URL until a "baseUrl" entry exists.
        return prefs.getString("baseUrl", NetUtils.BASE_URL);
    }

    public static String getBaseZkUrl() {
        // Reads the same "baseZKUrl" key that setBaseZkUrl writes, and falls back to
        // NetUtils.BASEURL_ZK until it is set.
        return prefs.getString("baseZKUrl", NetUtils.BASEURL_ZK);
    }

    public static void setCalendarOffset(int calendarOffset) {
        prefs.edit().putInt("calendaroffset", calendarOffset).commit();
    }

    public static int getCalendarOffset() {
        // Returns an offset of 1 when none has been stored.
        return prefs.getInt("calendaroffset", 1);
    }

    public static void setVersionCode(int versionCode) {
        prefs.edit().putInt("versionCode", versionCode).commit();
    }

    public static void setShowPremium(int showPremium) {
        prefs.edit().putInt("showpremium", showPremium).commit();
    }

    public static int getShowPremium() {
        // Returns 1 when no value has been stored.
        return prefs.getInt("showpremium", 1);
    }

    public static void setBaseZkUrl(String baseZkUrl) {
        prefs.edit().putString("baseZKUrl", baseZkUrl).commit();
    }

    public static void setDownloadUrl(String downloadUrl) {
        prefs.edit().putString("downloadUrl", downloadUrl).commit();
    }

    public static String getDownloadUrl() {
        return prefs.getString("downloadUrl", "https://downloads.example/files/");
    }

    //当前的语言
    public static void setCurrentLanguage(String langueType) {
        prefs.edit().putString(languageKey, langueType).commit();
    }

    //获取当前的语言
    public static String getCurrentLanguage() {
        // Until setCurrentLanguage runs, the language reads as "id_indonesian", and getCountryIcon
        // gives the matching "indonesian" default.
        String defalt = "id_indonesian";
        return prefs.getString(languageKey, defalt);
    }

    //当前的国家图标
    public static void setCountryIcon(String langueType) {
        prefs.edit().putString(countryIconKey, langueType).commit();
    }

    //获取当前国家图标
    public static String getCountryIcon() {
        String defalt = "indonesian";
        return prefs.getString(countryIconKey, defalt);
    }


    public static String getTodayNo() {
        // Returns an empty string when nothing is stored under "todayNo"; no method in this class
        // writes that key.
        return prefs.getString("todayNo", "");
    }

    public static String getCountryName() {
        return prefs.getString("countryname", "");
    }

    public static void setCountryName(String countryname) {
        prefs.edit().putString("countryname", countryname).commit();
    }

    public static long getTodayDate() {
        // Returns 0 while "todayDate" is absent.
        return prefs.getLong("todayDate", 0);
    }

    public static double getLat() {
        // Coordinates are kept as strings and parsed on each read, so a missing entry gives 0.0.
        // Text that Double.parseDouble rejects throws NumberFormatException to the caller.
        String lat = prefs.getString("lat", "0.0");
        return Double.parseDouble(lat);
    }

    public static String getTimeZoneId() {
        return prefs.getString("timezone", "");
    }

    public static TimeZone getTimeZone() {
        // An empty or missing id falls back to the device default zone. A non-empty id that
        // TimeZone does not recognise yields GMT rather than an error. For example, "Asia/Jakarta"
        // resolves to that zone, while "xyz" gives GMT.
        if (!TextUtils.isEmpty(getTimeZoneId())) {
            return TimeZone.getTimeZone(getTimeZoneId());
        } else {
            return TimeZone.getDefault();
        }
    }

    public static double getLng() {
        String lng = prefs.getString("lng", "0.0");
        return Double.parseDouble(lng);
    }

    /**
     * 是否第一次运行此app
     *
     * @return
     */
    public static boolean isFirst() {
        // Reads as true until setFirst(false) is committed.
        return prefs.getBoolean("first", true);
    }

    public static void setFirst(boolean first) {
        prefs.edit().putBoolean("first", first).commit();
    }

    /**
     * 是否高级用户
     *
     * @return
     */
    public static boolean isPremium() {
        // Defaults to false, so a fresh install is not premium until setPremium(true) runs.
        return prefs.getBoolean("isPremium", false);
    }

    public static void setPremium(boolean premium) {
        prefs.edit().putBoolean("isPremium", premium).commit();
    }

    /**
     * 是否自动定位
     *
     * @return
     */
    public static boolean isAip() {
        // Defaults to true; setAipEnabled writes the same "aip" key.
        return prefs.getBoolean("aip", true);
    }

    public static void setAipEnabled(boolean enabled) {
        prefs.edit().putBoolean("aip", enabled).commit();
    }


    public static void setGuideEarth(boolean guideEarth) {
        prefs.edit().putBoolean("guideearth", guideEarth).commit();
    }

    public static boolean isGuideEarth() {
        // Both guide flags default to true until they are explicitly cleared.
        return prefs.getBoolean("guideearth", true);
    }

    public static void setGuideLocation(boolean guideLocation) {
        prefs.edit().putBoolean("guidelocation", guideLocation).commit();
    }

    public static boolean isGuideLocation() {
        return prefs.getBoolean("guidelocation", true);
    }

    /**
     * Three numbered ad-source slots, each stored under its own key with its own default, so
     * reading slot 1 is unaffected by what slot 0 holds.
     */
    public static void setAdsSource0(String adsSoure) {
        prefs.edit().putString("adsSource0", adsSoure).commit();
    }

    public static String getAdsSource0() {
        return prefs.getString("adsSource0", "Facebook");
    }

    public static void setAdsSource1(String adsSoure) {
        prefs.edit().putString("adsSource1", adsSoure).commit();
    }

    public static String getAdsSource1() {
        return prefs.getString("adsSource1", "Google");
    }

    public static void setAdsSource2(String adsSoure) {
        prefs.edit().putString("adsSource2", adsSoure).commit();
    }

    public static String getAdsSource2() {
        return prefs.getString("adsSource2", "Customized");
    }

    public static void setAdsRequestTime(int adsRequestTime) {
        // Only written here; no getter for "adsrequesttime" exists in this class.
        prefs.edit().putInt("adsrequesttime", adsRequestTime).commit();
    }

    public static void setLat(String lat) {
        // Stores the text form, which getLat later parses, so the text must be a valid double.
        prefs.edit().putString("lat", lat).commit();
    }

    public static void setLng(String lng) {
        prefs.edit().putString("lng", lng).commit();
    }


    /**
     * Returns a new array with the same length and order as R.array.prayer_names (Fajr, Sunrise,
     * Dhuhr, Asr, Maghrib, Isha), so index i holds the name of prayer i.
     */
    public static String[] copyStringArray(Resources resources) {
        // Copies each string from the resource array into a new array of the same length, so the
        // caller gets its own array in resource order.
        String[] srcAry = resources.getStringArray(R.array.prayer_names);
        String[] retStr = new String[srcAry.length];
        for (int i = 0; i < srcAry.length; i++) {
            retStr[i] = srcAry[i];
        }
        return retStr;
    }

    public static int getQtyGetAppCfg() {
        // Counter that reads 0 until first stored.
        return prefs.getInt("qtygetappcfg", 0);
    }

    public static void setQtyGetAppCfg(int qtyGetAppCfg) {
        prefs.edit().putInt("qtygetappcfg", qtyGetAppCfg).commit();
    }

    public static void setCurrentReader(String reader) {
        prefs.edit().putString(readerKey, reader).commit();
    }

    public static String getCurrentReader() {
        // Defaults to "Alafasy" when no reader has been chosen.
        return prefs.getString(readerKey, "Alafasy");
    }

    public static void setCurrentSura(int sura) {
        prefs.edit().putInt(suraKey, sura).commit();
    }

    public static int getCurrentSura() {
        // Returns -1 when no sura has been saved, which lets callers tell "nothing saved" apart
        // from a real index such as 0.
        return prefs.getInt(suraKey, -1);
    }

    public static void setCurrentPosition(int position) {
        prefs.edit().putInt(positionKey, position).commit();
    }

    public static int getCurrentPosition() {
        // Defaults to 0, which is the same as a stored position of 0.
        return prefs.getInt(positionKey, 0);
    }

    private static String quranFontSizeKey = "QURAN_FONTSIZE";

    public static void setQuranFontSize(int size) {
        prefs.edit().putInt(quranFontSizeKey, size).commit();
    }

    public static int getQuranFontSize() {
        // Defaults to 24 when no size has been saved.
        return prefs.getInt(quranFontSizeKey, 24);
    }

    private static String qiblaBgPositionKey = "QIBLA_BG_POSITION";

    public static void setQiblaBgPositionValue(int position) {
        prefs.edit().putInt(qiblaBgPositionKey, position).commit();
    }

    public static int getQiblaBgPositionValue() {
        // Defaults to 0 when nothing has been saved.
        return prefs.getInt(qiblaBgPositionKey, 0);
    }



    /**
     * Serialises the whole list in one writeObject call, so the list and every element must be
     * Serializable. Otherwise the NotSerializableException, which is an IOException, is caught and
     * false is returned. On success the result is whatever commit reports.
     */
    public static boolean saveCalendarEntities(List<CalendarEntity.EntityBean> list) {
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(list);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // 将对象放到preferences中
        String productBase64 = new String(android.util.Base64.encode(baos.toByteArray(), android.util.Base64.DEFAULT));
        // 关闭流
        try {
            // A failure while closing is only logged and does not change the result.
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("calendarentity", productBase64);
        // Saving a new list replaces any earlier value under "calendarentity".
        return editor.commit();
    }


    // 读取缓存对象
    public static List<CalendarEntity.EntityBean> getCalendarEntities() {
        try {
            // An empty string means nothing was ever saved, and the method returns null without
            // attempting to decode.
            String productBase64 = prefs.getString("calendarentity", "");

            if (productBase64.equals("")) {
                return null;
            }

            //读取字节
            byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
            //封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            //再次封装

            ObjectInputStream bis = new ObjectInputStream(bais);
            //读取对象
            List<CalendarEntity.EntityBean> entity = (List<CalendarEntity.EntityBean>) bis.readObject();
            //一定记得关闭流
            bais.close();

            bis.close();
            return entity;
        } catch (Exception er) {
            er.printStackTrace();
            return null;
        }

    }


    /**
     * Uses the same serialise-then-Base64 scheme as saveCalendarEntities, under the key
     * "videoentity". A bean that is not Serializable makes it return false.
     */
    public static boolean saveVideoEntity(VideoEntity.EntityBean entityBean) {
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(entityBean);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // 将对象放到preferences中
        String productBase64 = new String(android.util.Base64.encode(baos.toByteArray(), android.util.Base64.DEFAULT));
        // 关闭流
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("videoentity", productBase64);
        return editor.commit();
    }


    // 读取缓存对象
    public static VideoEntity.EntityBean getVideoEntity() {
        try {
            // getVideoEntity mirrors getCalendarEntities: an empty entry or any decoding error
            // yields null.
            String productBase64 = prefs.getString("videoentity", "");

            if (productBase64.equals("")) {
                return null;
            }

            //读取字节
            byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
            //封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            //再次封装

            ObjectInputStream bis = new ObjectInputStream(bais);
            //读取对象
            VideoEntity.EntityBean entityBean = (VideoEntity.EntityBean) bis.readObject();
            //一定记得关闭流
            bais.close();

            bis.close();
            return entityBean;
        } catch (Exception er) {
            er.printStackTrace();
            return null;
        }

    }

    public static void setVideoClick(boolean videoClick) {
        prefs.edit().putBoolean("VideoClick", videoClick).commit();
    }

    public static boolean isVideoClick() {
        // Defaults to false.
        return prefs.getBoolean("VideoClick", false);
    }

    public static long getAppConfigTime() {
        // Returns 0 until a configuration time has been saved.
        return prefs.getLong("appConfigTime", 0);
    }

    public static void setAppConfigTime(long time) {
        prefs.edit().putLong("appConfigTime", time).commit();
    }

    public static void setStartAppOneMonth(int startAppOneMonth) {
        prefs.edit().putInt("nStartAppOneMonth", startAppOneMonth).commit();
    }

    public static int getStartAppOneMonth() {
        // Defaults to 10 when unset, while the other start counters below default to 0.
        return prefs.getInt("nStartAppOneMonth", 10);
    }

    public static void setStartCount(int startCount) {
        prefs.edit().putInt("startCount", startCount).commit();
    }

    public static int getStartCount() {
        return prefs.getInt("startCount", 0);

    }

    public static void setStartMonth(int startMonth) {
        prefs.edit().putInt("startMonth", startMonth).commit();
    }

    public static int getStartMonth() {
        return prefs.getInt("startMonth", 0);
    }


    public static void setTasbihCount(int tasbihCount) {
        // tasbihCountKey is declared further down, which is fine here. Static field assignments
        // finish when the class initialises, before any of these methods can run.
        prefs.edit().putInt(tasbihCountKey, tasbihCount).commit();
    }

    public static int getTasbihCount() {
        return prefs.getInt(tasbihCountKey, 0);
    }

    private static String tasbihCountKey = "TASBIH_COUNT";

    private static String tasbihTotalKey = "TASBIH_TOTAL";

    public static void setTasbihTotal(int tasbihTotal) {
        prefs.edit().putInt(tasbihTotalKey, tasbihTotal).commit();
    }

    public static int getTasbihTotal() {
        return prefs.getInt(tasbihTotalKey, 0);
    }


    private static String tasbihObjectiveKey = "TASBIH_OBJECTIVE_NUM";

    public static void setTasbihObjectiveNum(int tasbihObjectiveNumValue) {
        prefs.edit().putInt(tasbihObjectiveKey, tasbihObjectiveNumValue).commit();
    }

    public static int getTasbihObjectiveNum() {
        // The goal defaults to 33 when none has been chosen.
        return prefs.getInt(tasbihObjectiveKey, 33);
    }


    private static String tasbihSoundTypeKey = "TASBIH_SOUND_TYPE";


    public static void setTasbihSoundType(int tasbihSoundTypeValue) {
        prefs.edit().putInt(tasbihSoundTypeKey, tasbihSoundTypeValue).commit();
    }

    public static int getTasbihSoundType() {
        return prefs.getInt(tasbihSoundTypeKey, 0);
    }


    private static String tasbihBgPositionKey = "TASBIH_BG_POSITION";

    public static void setTasbihBgPosition(int tasbihBgPosition) {
        prefs.edit().putInt(tasbihBgPositionKey, tasbihBgPosition).commit();
    }

    public static int getTasbihBgPosition() {
        return prefs.getInt(tasbihBgPositionKey, 0);
    }


    /**
     * Same storage scheme as the other caches, under the key "radioentity". The RadioEntity object
     * itself is serialised, so its class and everything it references must be Serializable.
     */
    public static boolean saveRadioEntity(RadioEntity entity) {
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(entity);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // 将对象放到preferences中
        String productBase64 = new String(android.util.Base64.encode(baos.toByteArray(), android.util.Base64.DEFAULT));
        // 关闭流
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("radioentity", productBase64);
        return editor.commit();
    }


    // 读取缓存对象
    public static RadioEntity getRadioEntity() {
        try {
            // Returns null for a missing entry or for any decoding failure, the same as
            // getCalendarEntities.
            String productBase64 = prefs.getString("radioentity", "");

            if (productBase64.equals("")) {
                return null;
            }

            //读取字节
            byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
            //封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            //再次封装

            ObjectInputStream bis = new ObjectInputStream(bais);
            //读取对象
            RadioEntity entity = (RadioEntity) bis.readObject();
            //一定记得关闭流
            bais.close();

            bis.close();
            return entity;
        } catch (Exception er) {
            er.printStackTrace();
            return null;
        }

    }

    public static void setTimeZoneId(String timeZoneId) {
        // Writes the id that getTimeZone resolves. An empty string makes getTimeZone use the
        // device default again.
        prefs.edit().putString("timezone", timeZoneId).commit();
    }

    /**
     * Reads through PreferenceUitl, not prefs, so these values live wherever PreferenceUitl keeps
     * them. Each read also overwrites the public asrTime field, and 62 is returned when "AsrTime"
     * is unset.
     */
    public static int getAsrTime(Context context) {
        asrTime = PreferenceUitl.getInstance(context).getInt("AsrTime", 62);
        return asrTime;
    }

    public static void setAsrTime(int mAsrTime) {
        // Setters always use the application context, while getters use the context passed in. The
        // static field is updated right after the write, so readers of asrTime see the new value
        // without calling the getter.
        PreferenceUitl.getInstance(MuslimApplication.getAppContext()).putInt("AsrTime", mAsrTime);
        asrTime = mAsrTime;
    }

    public static int getFajrTime(Context context) {
        // Same pattern as getAsrTime: the default is 62 and the result is mirrored into fajrTime.
        fajrTime = PreferenceUitl.getInstance(context).getInt("FajrTime", 62);

        return fajrTime;
    }

    public static void setFajrTime(int mFajrTime) {
        PreferenceUitl.getInstance(MuslimApplication.getAppContext()).putInt("FajrTime", mFajrTime);
        fajrTime = mFajrTime;
    }

    public static int getSunriseTime(Context context) {
        // The default here is 58, unlike the other prayer keys.
        sunriseTime = PreferenceUitl.getInstance(context).getInt("SunriseTime", 58);
        return sunriseTime;
    }

    public static void setSunriseTime(int mSunriseTime) {
        PreferenceUitl.getInstance(MuslimApplication.getAppContext()).putInt("SunriseTime", mSunriseTime);
        sunriseTime = mSunriseTime;
    }

    public static int getDhuhrTime(Context context) {
        // The default here is 63.
        dhuhrTime = PreferenceUitl.getInstance(context).getInt("DhuhrTime", 63);
        return dhuhrTime;
    }

    public static void setDhuhrTime(int mDhuhrTime) {
        PreferenceUitl.getInstance(MuslimApplication.getAppContext()).putInt("DhuhrTime", mDhuhrTime);
        dhuhrTime = mDhuhrTime;
    }

    public static int getMaghribTime(Context context) {
        maghribTime = PreferenceUitl.getInstance(context).getInt("MaghribTime", 62);
        return maghribTime;
    }

    public static void setMaghribTime(int mMaghribTime) {
        PreferenceUitl.getInstance(MuslimApplication.getAppContext()).putInt("MaghribTime", mMaghribTime);
        maghribTime = mMaghribTime;
    }

    public static int getIshaaTime(Context context) {
        ishaaTime = PreferenceUitl.getInstance(context).getInt("IshaaTime", 62);
        return ishaaTime;
    }

    public static void setIshaaTime(int mIshaaTime) {
        PreferenceUitl.getInstance(MuslimApplication.getAppContext()).putInt("IshaaTime", mIshaaTime);
        ishaaTime = mIshaaTime;
    }

    public static int getCalculationMethod(Context context) {
        // The stored key is "CalculationjuristicMethod", spelled exactly so, and both accessors
        // must keep using it to stay paired.
        calculationMethod = PreferenceUitl.getInstance(context).getInt("CalculationjuristicMethod", 0);
        return calculationMethod;
    }

    public static void setCalculationMethod(int mCalculationMethod) {
        PreferenceUitl.getInstance(MuslimApplication.getAppContext()).putInt("CalculationjuristicMethod", mCalculationMethod);
        calculationMethod = mCalculationMethod;
    }

    public static int getPrayerTimeConventions(Context context) {
        // Defaults to 3; the high-latitude setting below also defaults to 3.
        prayerTimeConventions = PreferenceUitl.getInstance(context).getInt("PrayerTimeConventions", 3);
        return prayerTimeConventions;
    }

    public static void setPrayerTimeConventions(int mPrayerTimeConventions) {
        PreferenceUitl.getInstance(MuslimApplication.getAppContext()).putInt("PrayerTimeConventions", mPrayerTimeConventions);
        prayerTimeConventions = mPrayerTimeConventions;
    }

    public static int getHighLatitudeAdjustment(Context context) {
        highLatitudeAdjustment = PreferenceUitl.getInstance(context).getInt("HighLatitudeAdjustment", 3);
        return highLatitudeAdjustment;
    }

    public static void setHighLatitudeAdjustment(int mHighLatitudeAdjustment) {
        PreferenceUitl.getInstance(MuslimApplication.getAppContext()).putInt("HighLatitudeAdjustment", mHighLatitudeAdjustment);
        highLatitudeAdjustment = mHighLatitudeAdjustment;
    }

    public static int getDaylightSavingTime(Context context) {
        // These two settings default to 0.
        daylightSavingTime = PreferenceUitl.getInstance(context).getInt("DaylightSavingTime", 0);
        return daylightSavingTime;
    }

    public static void setDaylightSavingTime(int mDaylightSavingTime) {
        PreferenceUitl.getInstance(MuslimApplication.getAppContext()).putInt("DaylightSavingTime", mDaylightSavingTime);
        daylightSavingTime = mDaylightSavingTime;
    }

    public static int getTimeFormat(Context context) {
        timeFormat = PreferenceUitl.getInstance(context).getInt("TimeFormat", 0);
        return timeFormat;
    }

    public static void setTimeFormat(int mTimeFormat) {
        PreferenceUitl.getInstance(MuslimApplication.getAppContext()).putInt("TimeFormat", mTimeFormat);
        timeFormat = mTimeFormat;
    }

    public static void setNoAutoLocation(boolean noAutoLocation){
        // Only written here; no getter for "noautolocation" exists in this class.
        prefs.edit().putBoolean("noautolocation", noAutoLocation).commit();
    }



    public static void setSublocality(String sublocality) {
        prefs.edit().putString("sublocality", sublocality).commit();
    }

    public static String getSublocality() {
        // The sublocality, city and area names default to an empty string until set.
        return prefs.getString("sublocality", "");
    }

    public static void setCityNameNew(String cityNameNew) {
        prefs.edit().putString("citynamenew", cityNameNew).commit();
    }

    public static String getCityNameNew() {
        return prefs.getString("citynamenew", "");

    }

    public static void setAreaName(String areaName) {
        prefs.edit().putString("areaname", areaName).commit();
    }

    public static String getAreaName() {
        return prefs.getString("areaname", "");

    }




    public static void setSupportSenser(Context context,boolean b){
        // Stored through PreferenceUitl with the context passed in, and it defaults to false.
        PreferenceUitl.getInstance(context).putBoolean("issupportsenser",b);
    }

    public static boolean isSupportSenser(Context context){
        return PreferenceUitl.getInstance(context).getBoolean("issupportsenser", false);
    }

    public static boolean isRuntimeLogEnabled(Context context){
        // The flag is stored as a string, and only the exact text "true" enables it. A missing
        // entry defaults to "true", so logging is on until some other string is stored.
        return TextUtils.equals("true", PreferenceUitl.getInstance(context).getStringOrDefault("runtimeLog", "true"));
    }

    public static void setStoryCount(Context context,int count){
        PreferenceUitl.getInstance(context).putInt("story_count",count);
    }
    public static int getStoryCount(Context context){
        // Both counters default to 0 and are read and written through PreferenceUitl with the
        // caller's context.
        return PreferenceUitl.getInstance(context).getInt("story_count",0);
    }

    public static void setGljZjCount(Context context,int count){
        PreferenceUitl.getInstance(context).putInt("glj_zj_count",count);
    }
    public static int getGljZjCount(Context context){
        return PreferenceUitl.getInstance(context).getInt("glj_zj_count",0);
    }

    public static void setMuslimDebug(Context context,boolean isDebug){
        // Only written here; no reader for "muslim_debug" exists in this class.
        PreferenceUitl.getInstance(context).putBoolean("muslim_debug",isDebug);
    }



    public static void setGoldPricePerGram(int goldPricePerGram) {
        prefs.edit().putInt("GoldPricePerGram", goldPricePerGram).commit();
    }

    public static int getGoldPricePerGram() {
        // Returns 534649 when no price has been stored; the rice price below falls back to 11449.
        return prefs.getInt("GoldPricePerGram", 534649);
    }


    public static void setRicePricePerKg(int ricePricePerKg) {
        prefs.edit().putInt("RicePricePerKg", ricePricePerKg).commit();
    }

    public static int getRicePricePerKg() {
        return prefs.getInt("RicePricePerKg", 11449);
    }

    public static void setRuleEnabled(boolean guideLocation) {
        // The argument is stored under "ruleEnable", which isRuleEnabled reads with a default of
        // false.
        prefs.edit().putBoolean("ruleEnable", guideLocation).commit();
    }

    public static boolean isRuleEnabled() {
        return prefs.getBoolean("ruleEnable", false);
    }


    public static void initScreenHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills the metrics from the Activity's default display, so the Activity must be attached
        // to a window. Only heightPixels is kept, in the shared screenHeight field.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        getStatusBarHeight(activity);
        if (0 == screenHeight) {
            screenHeight = displayMetrics.heightPixels;
        }
    }

    //获取状态栏高度，取不到时通过反射读取系统资源
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        // frame.top is where the visible area starts below the status bar. It reads 0 when the
        // window has not been laid out yet or has no status bar, and in that case the code tries
        // the branch below.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        if (0 == statusBarHeight) {
            try {
                // Looks up the platform's internal dimension resource for the status bar by
                // reflection. getDimensionPixelSize then turns that resource id into pixels for
                // this Activity's display.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Stays 0 until initScreenHeight runs.
     */
    public static int screenHeight = 0;

    /**
     * Day of the stored daily verse, in whole days since the epoch (UTC); -1 when none is stored.
     */
    public static long getDailyVerseDay() {
        return prefs.getLong("dailyverseday", -1);
    }

    /**
     * The stored daily verse as "sura:aya", e.g. "2:255".
     */
    public static String getDailyVerseRef() {
        return prefs.getString("dailyverseref", "");
    }

    public static void setDailyVerse(long day, String verseRef) {
        // Both entries go through one editor and one commit, so the day and the reference are
        // written together.
        prefs.edit().putLong("dailyverseday", day).putString("dailyverseref", verseRef).commit();
    }

    public static void setPrayNum(int num){
        prefs.edit().putInt("PrayNum", num).commit();
    }
    public static int getPrayNum(){
        return prefs.getInt("PrayNum", 0);
    }


    /**
     * Cached copies of the PreferenceUitl-backed settings. They hold 0 until the matching getter
     * or setter runs or refreshPrayerTimes is called. Nothing in this class writes
     * placeholderValue.
     */
    public static int fajrTime = 0;
    public static int sunriseTime = 0;
    public static int dhuhrTime = 0;
    public static int asrTime = 0;
    public static int maghribTime = 0;
    public static int ishaaTime = 0;
    public static int placeholderValue = 0;
    public static int calculationMethod = 0;
    public static int prayerTimeConventions = 0;
    public static int highLatitudeAdjustment = 0;
    public static int daylightSavingTime = 0;
    public static int timeFormat = 0;

    /**
     * Reloads every mirrored prayer setting through its getter, each of which also assigns its
     * field. The assignments here therefore store the same value a second time. This needs the
     * application context to be available.
     */
    public static void refreshPrayerTimes(){
        fajrTime = getFajrTime(MuslimApplication.getAppContext());
        sunriseTime = getSunriseTime(MuslimApplication.getAppContext());
        dhuhrTime = getDhuhrTime(MuslimApplication.getAppContext());
        asrTime = getAsrTime(MuslimApplication.getAppContext());
        maghribTime = getMaghribTime(MuslimApplication.getAppContext());
        ishaaTime = getIshaaTime(MuslimApplication.getAppContext());
        calculationMethod = getCalculationMethod(MuslimApplication.getAppContext());
        prayerTimeConventions = getPrayerTimeConventions(MuslimApplication.getAppContext());
        highLatitudeAdjustment = getHighLatitudeAdjustment(MuslimApplication.getAppContext());
        daylightSavingTime = getDaylightSavingTime(MuslimApplication.getAppContext());
        timeFormat = getTimeFormat(MuslimApplication.getAppContext());
    }
}
