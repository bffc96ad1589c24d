/*
 * Decides which qibla backgrounds, tasbih backgrounds and Quran readers the user may pick, and
 * when each unlock guide should appear, using flags and timestamps stored in PreferenceUitl. The
 * unlock methods write a flag plus the current time for each index, and the availability checks
 * read them back through TimeWindowUtils. The ensure methods reset a selection in AppPreferences
 * to index 0 when the current choice is not available.
 */
package com.elbedor.muslim.Utils;

import android.content.Context;

import com.elbedor.muslim.R;

/**
 * Free items sit at indexes 0 and 1 for qibla, tasbih and Quran readers (R.array.quran_readers).
 * Other indexes stay usable for one day after unlocking, counted from the stored timestamp.
 */
public class UnlockHelper {
	/**
	 * A locked index returns false at once. An unlocked index stays available only while
	 * TimeWindowUtils.isWithinOneDay accepts its stored unlock time, with 0 used when no time was
	 * saved.
	 */
	public static boolean isQiblaAvailable(Context context, int index) {
		if (index == 0 || index == 1) {
			return true;
		}
		boolean ret = PreferenceUitl.getInstance(context).getBoolean("qibla"+index, false);
		if (ret) {
			long d = PreferenceUitl.getInstance(context).getLong("qibla_date"+index, 0);
			return TimeWindowUtils.isWithinOneDay(d);
		}
		return ret;
	}

	public static boolean isQuranReaderAvailable(Context context, int index) {
		if (index == 0 || index == 1) {
			return true;
		}
		boolean ret = PreferenceUitl.getInstance(context).getBoolean("quran_reader" + index, false);
		if (ret) {
			long d = PreferenceUitl.getInstance(context).getLong("quran_reader_date"+index, 0);
			return TimeWindowUtils.isWithinOneDay(d);
		}
		return ret;
	}

	/**
	 * Returns false for good once any qibla item has been unlocked. Otherwise it shows the guide
	 * when it was never shown, or shows it again once TimeWindowUtils.isWithinTenDays rejects the
	 * time it was last shown.
	 */
	public static boolean shouldShowQiblaGuide(Context context) {
		if (PreferenceUitl.getInstance(context).getBoolean("unlock_qibla", false)) {
			return false;
		}
		boolean guide = PreferenceUitl.getInstance(context).getBoolean("qibla_guide", false);
		if (guide) {
			long d = PreferenceUitl.getInstance(context).getLong("qibla_guide_date", 0);
			return !TimeWindowUtils.isWithinTenDays(d);
		} else {
			// guide is false here, so this always returns true.
			return !guide;
		}
	}

	public static boolean shouldShowTasbihGuide(Context context) {
		if (PreferenceUitl.getInstance(context).getBoolean("unlock_tasbih", false)) {
			return false;
		}
		boolean guide = PreferenceUitl.getInstance(context).getBoolean("tasbih_guide", false);
		if (guide) {
			long d = PreferenceUitl.getInstance(context).getLong("tasbih_guide_date", 0);
			return !TimeWindowUtils.isWithinTenDays(d);
		} else {
			return !guide;
		}
	}

	public static boolean isTasbihAvailable(Context context, int index) {
		if (index == 0 || index == 1) {
			return true;
		}
		boolean ret = PreferenceUitl.getInstance(context).getBoolean("tasbih"+index, false);
		if (ret) {
			long d = PreferenceUitl.getInstance(context).getLong("tasbih_date"+index, 0);
			return TimeWindowUtils.isWithinOneDay(d);
		}
		return ret;
	}

	/**
	 * Falls back to the free background at index 0 when the saved one is no longer available, for
	 * example after its one-day unlock has passed.
	 */
	public static void ensureQiblaSelection(Context context) {
		boolean unlocked = isCurrentQiblaUnlocked(context);
		if (!unlocked) {
			AppPreferences.setQiblaBgPositionValue(0);
		}
	}

	public static void ensureReaderSelection(Context context) {
		boolean unlocked = isCurrentQuranReaderUnlocked(context);
		if (!unlocked) {
			// The first reader in R.array.quran_readers is free, so it is always a valid fallback.
			AppPreferences.setCurrentReader(context.getResources().getStringArray(R.array.quran_readers)[0]);
		}
	}

	/**
	 * Besides unlocking the index, this sets unlock_qibla, which makes shouldShowQiblaGuide return
	 * false from then on.
	 */
	public static void unlockQibla(Context context, int index) {
		PreferenceUitl.getInstance(context).putBoolean("unlock_qibla", true);
		PreferenceUitl.getInstance(context).putBoolean("qibla" + index, true);
		PreferenceUitl.getInstance(context).putLong("qibla_date"+index, System.currentTimeMillis());
	}

	/**
	 * Unlike qibla and tasbih, no global flag is written here, so reader unlocks never affect a
	 * guide.
	 */
	public static void unlockQuranReader(Context context, int index) {
		PreferenceUitl.getInstance(context).putBoolean("quran_reader"+index, true);
		PreferenceUitl.getInstance(context).putLong("quran_reader_date"+index, System.currentTimeMillis());
	}

	public static void markQiblaGuideShown(Context context) {
		PreferenceUitl.getInstance(context).putBoolean("qibla_guide", true);
		PreferenceUitl.getInstance(context).putLong("qibla_guide_date", System.currentTimeMillis());
	}

	public static void markTasbihGuideShown(Context context) {
		PreferenceUitl.getInstance(context).putBoolean("tasbih_guide", true);
		PreferenceUitl.getInstance(context).putLong("tasbih_guide_date", System.currentTimeMillis());
	}

	public static void unlockTasbih(Context context, int index) {
		PreferenceUitl.getInstance(context).putBoolean("unlock_tasbih", true);
		PreferenceUitl.getInstance(context).putBoolean("tasbih" + index, true);
		PreferenceUitl.getInstance(context).putLong("tasbih_date"+index, System.currentTimeMillis());
	}

	public static boolean isCurrentTasbihUnlocked(Context context) {
		int index = AppPreferences.getTasbihBgPosition();
		return isTasbihAvailable(context, index);
	}

	public static boolean isCurrentQiblaUnlocked(Context context) {
		int index = AppPreferences.getQiblaBgPositionValue();
		return isQiblaAvailable(context, index);
	}

	/**
	 * Maps the saved reader name to its position in R.array.quran_readers. A name missing from the
	 * array leaves index -1, which is treated as a paid index and looked up under
	 * "quran_reader-1".
	 */
	public static boolean isCurrentQuranReaderUnlocked(Context context) {
		String[] reciters = context.getResources().getStringArray(R.array.quran_readers);
		String currentReader = AppPreferences.getCurrentReader();
		int index = -1;
		for (int i = 0; i < reciters.length; i++) {
			if (reciters[i].equals(currentReader)) {
				index = i;
				break;
			}
		}
		return isQuranReaderAvailable(context, index);
	}

	public static void ensureTasbihSelection(Context context) {
		boolean unlocked = isCurrentTasbihUnlocked(context);
		if (!unlocked) {
			AppPreferences.setTasbihBgPosition(0);
		}
	}
}
