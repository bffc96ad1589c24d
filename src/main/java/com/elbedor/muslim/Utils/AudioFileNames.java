/*
 * Builds relative mp3 paths from the current reader's folder and the zero-padded sura and aya
 * numbers.
 */
package com.elbedor.muslim.Utils;

import com.elbedor.muslim.Entity.Quran;

import java.io.File;
import java.util.Locale;

/**
 * Names of the recitation files: "<reader>/<SSS><AAA>.mp3" with three-digit sura and aya numbers,
 * the same path ContentDownloader saves under quranDir.
 */
public class AudioFileNames {

    /**
     * Padded to three digits with Locale.US so the digits stay ASCII in every locale: 7 becomes
     * "007" and 114 stays "114".
     */
    public static String formatNumber(int number) {
        return String.format(Locale.US, "%03d", number);
    }

    public static String getFileName(Quran quran) {
        // Example: sura 2, aya 255 gives "<reader>/002255.mp3", where <reader> is whatever
        // getCurrentReader returns.
        return AppPreferences.getCurrentReader() + File.separator + formatNumber(quran.getSura()) + formatNumber(quran.getAya()) + ".mp3";
    }

    /**
     * Sura 1, aya 1 (the bismillah), played for the head row of every sura.
     */
    public static String getFirstVerseFileName() {
        return AppPreferences.getCurrentReader() + File.separator + formatNumber(1) + formatNumber(1) + ".mp3";
    }
}
