/*
 * Wraps one private SharedPreferences file in a single shared instance with typed getters and
 * setters. Callers get it through getInstance, which keeps the application context rather than the
 * caller's, so holding the instance does not keep an activity alive. Every setter writes with
 * commit, which writes to disk on the calling thread, and the returned success flag is dropped.
 * The key and request-code constants live here so that screens share one set of names.
 */
package com.elbedor.muslim.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Second settings store, the "PREFERENCE_HIMUSILIN" preferences: ad placement switches from the
 * app config, prayer settings, unlock dates and downloaded sound paths. Also holds the request
 * codes the screens are started with.
 */
public class PreferenceUitl {

    // Ad placement keys, one per adsplacement field of the app config
    public static final String choiceA = "a";
    public static final String choiceB = "b";
    public static final String choiceC = "c";
    public static final String choiceD = "d";
    public static final String choiceE = "e";
    public static final String choiceF = "f";
    public static final String choiceG = "g";
    public static final String choiceH = "h";
    public static final String choiceI = "i";
    public static final String choiceJ = "j";
    public static final String choiceK = "k";
    public static final String choiceL = "l";
    public static final String choiceM = "m";
    public static final String choiceN = "n";
    public static final String choiceO = "o";
    public static final String choiceP = "p";
    /**
     * Screen keys use an "iq", "b" or "n" prefix before the screen name. Each constant's value is
     * the stored key itself, so changing a value orphans data saved under the old key.
     */
    public static final String communityIq = "iqcommunity";
    public static final String quranIq = "iqquran";
    public static final String qiblaIq = "iqqibla";
    public static final String prayerTimeIq = "iqprayrertime";
    public static final String nearbyIq = "iqnearby";
    public static final String icIq = "iqic";
    public static final String nameAllahIq = "iqnameallah";
    public static final String duasIq = "iqduas";
    public static final String storyIq = "iqstory";
    public static final String wuduIq = "iqwudu";
    public static final String hijaiyahIq = "iqhijaiyah";
    public static final String zakatCalIq = "iqzakatcal";
    public static final String selectQiblaIq = "iqselectqibla";
    public static final String selectTasbihIq = "iqselecttasbih";
    public static final String messageB = "bmessage";
    public static final String nameAllahB = "bnameallah";
    public static final String duasB = "bduas";
    public static final String storyB = "bstory";
    public static final String wuduB = "bwudu";
    public static final String qhijaiyahB = "bqhijaiyah";
    public static final String zakatB = "bzakat";
    public static final String hadistBookIq = "iqhadistbook";
    public static final String hadistBookB = "bhadistbook";
    public static final String hadistChapterIq = "iqhadistchapter";
    public static final String hadistChapterB = "bhadistchapter";
    public static final String hadistSectionIq = "iqhadistsection";
    public static final String hadistSectionB = "bhadistsection";
    public static final String hadistIq = "iqhadist";
    public static final String hadistB = "bhadist";
    public static final String radioIq = "iqradio";
    public static final String radioB = "bradio";
    public static final String shalatSunnahListIq = "iqshalatsunnahlist";
    public static final String shalatSunnahListB = "bshalatsunnahlist";
    public static final String shalatSunnahIq = "iqshalatsunnah";
    public static final String shalatSunnahB = "bshalatsunnah";
    public static final String videoN = "nvideo";
    public static final String videoB = "bvideo";
    public static final String videoIq = "iqvideo";
    public static final String channelIq = "iqchannel";
    public static final String guideSholatIq = "iqguidesholat";
    public static final String guideSholatB = "bguidesholat";
    public static final String hukumTajweedIq = "iqhukumtajweed";
    public static final String hukumTajweedB = "bhukumtajweed";
    /**
     * Key of the stored ad switch value.
     */
    public static final String adSwitch = "adswitch";
    // Selected qibla background position
    public static final String qiblaSelectKey = "qiblaselect";

    // Request codes
    public static final int requestCodeA = 2000;
    /**
     * All request codes below are distinct values, so a result can be matched to the screen that
     * was started: the lettered ones lie between 2000 and 2023, the named ones between 3001 and
     * 3020.
     */
    public static final int requestCodeC2001 = 2001;
    public static final int requestCodeD2002 = 2002;
    public static final int requestCodeF2004 = 2004;
    public static final int requestCodeG2005 = 2005;
    public static final int requestCodeH2006 = 2006;
    public static final int requestCodeI2007 = 2007;
    public static final int requestCodeJ2008 = 2008;
    public static final int requestCodeK2009 = 2009;
    public static final int requestCodeN2012 = 2012;
    public static final int requestCodeQ2015 = 2015;
    public static final int requestCodeR2016 = 2016;
    public static final int requestCodeS2017 = 2017;
    public static final int requestCodeT2018 = 2018;
    public static final int requestCodeU2019 = 2019;
    public static final int requestCodeX2022 = 2022;
    public static final int requestCodeY2023 = 2023;
    public static final int requestCodePrayerRequest = 3001;
    public static final int requestCodeRadio = 3002;
    public static final int requestCodeTasbih = 3003;
    public static final int requestCodeCalendar = 3004;
    public static final int requestCodeAllahNames = 3005;
    public static final int requestCodeDuas = 3006;
    public static final int requestCodeStory = 3007;
    public static final int requestCodeWudhu = 3008;
    public static final int requestCodeHijaiyah = 3009;
    public static final int requestCodeQibla = 3010;
    public static final int requestCodeNearby = 3011;
    public static final int requestCodePremium = 3012;
    public static final int requestCodeHadistBook = 3013;
    public static final int requestCodeSunnah = 3014;
    public static final int requestCodeQuran = 3015;
    public static final int requestCodePrayTime = 3016;
    public static final int requestCodeChannel = 3017;
    public static final int requestCodeGuideSholat = 3018;
    public static final int REQUEST_CODE_TAJWID_DETAIL = 3019;
    public static final int REQUEST_CODE_TAJWID_INFO = 3020;

    /**
     * The shared instance, replaced whenever a different application context asks for it.
     */
    private static PreferenceUitl instance;
    /**
     * Compared by reference in getInstance.
     */
    private Context appContext;
    private SharedPreferences prefs;

    private PreferenceUitl(Context context) {
        appContext = context.getApplicationContext();
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = appContext.getSharedPreferences("PREFERENCE_HIMUSILIN", Context.MODE_PRIVATE);
    }

    /**
     * One instance per application; a new application (as in each test) gets a new one.
     */
    public static synchronized PreferenceUitl getInstance(Context context) {
        // Passing an Activity still matches the saved instance, because only its application
        // context is compared.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new PreferenceUitl(context);
        }
        return instance;
    }

    /**
     * Never null: an absent key reads as "".
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * A null default makes an absent key read as null.
     */
    public String getStringOrDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * With SharedPreferences, a null value has the same effect as removing the key.
     */
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /**
     * Like the other typed getters, this throws ClassCastException if the key holds a value of
     * another type.
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    /**
     * Removing a key that is not stored changes nothing.
     */
    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
