/*
 * Static helpers shared across the app: connectivity and storage checks, time-of-day comparison
 * and next-prayer lookup, a minute-aligned repeating reminder alarm, hex-plus-AES decoding of
 * strings, number and duration formatting, locale-based text selection for chapter and item
 * entities, resource and package lookups, and binding of the local media service. The only method
 * that keeps state is bindLocalService, which stores the connected service on the application
 * singleton that isServiceBound later reads. decryptHexAes chains hexToBytes into aesDecrypt, and
 * getNextPrayerName chains PrayTimeCalculator through isAfterTime and PrayListAdapter.
 */
package com.elbedor.muslim.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elbedor.muslim.Entity.HisnulChapter;
import com.elbedor.muslim.Entity.HisnulItem;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.PrayTime.PrayListAdapter;
import com.elbedor.muslim.PrayTime.PrayTimeCalculator;
import com.elbedor.muslim.PrayTime.remind.TimeReceiver;
import com.elbedor.muslim.mediaplay.LocalService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AppUtils {
	/**
	 * Use this check whether internet is enabled / Online
	 */
	public static boolean isNetworkAvailable(Context act){
		
	    boolean res=false;
	    // A null context yields false rather than an exception, and a network that exists but is
	    // not available also yields false.
	    if (act != null) {

	        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();
	        if (netInfo != null && netInfo.isAvailable()) {
	            res=true;
	        }
	   }
	   return res;
	}
	
	/**
	 * Compares only the fields the shared prayer-time format keeps: timeNow is formatted and
	 * parsed back with that same format so both values fall on the same base date, whereas a raw
	 * Date would carry today's full timestamp and always be later. Returns true only when now is
	 * strictly later; equal times or an unparsable compareTime give false.
	 */
	public static boolean isAfterTime(String compareTime, Date timeNow) {
        SimpleDateFormat dateFormat = PrayListAdapter.timeFormat();
        long time;
        long time_d1;

        try {
            time = dateFormat.parse(compareTime).getTime();
            time_d1 = dateFormat.parse(dateFormat.format(timeNow)).getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
            return false;
        }

        if (time_d1 > time) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Use this check whether Sd Card is available or not
	 */
    public static boolean isExternalStorageMounted() {
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();

        // Only the read-write MEDIA_MOUNTED state counts; a read-only mount returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // We can read and write the media
            mExternalStorageAvailable = true;
        } else {
            mExternalStorageAvailable = false;
        }
        return mExternalStorageAvailable;
    }

	/**
	 * Use this to schedule the notification / reminder
	 */
	public static void scheduleRemindAlarm(Context mContext) {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mContext, TimeReceiver.class);
        intent.setAction("com.elbedor.service.RemindService");
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent, so
        // AlarmManager replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Date date = new Date();
        // The first trigger lands on the next minute boundary: at 10:00:45 the seconds value is
        // 45, so the alarm fires (60-45)*1000 = 15000 ms later and then every 60 s. The
        // milliseconds of now are kept, so each fire sits that many ms past the minute.
        int localTime = date.getSeconds();
        // Start 60s alarm
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                date.getTime() + (60 - localTime) * 1000, 60 * 1000,
                pendingIntent);
    }

	/**
	 * Decodes hexString into bytes and AES-decrypts them with a 16-character key cut from the
	 * decimal text of Long.MAX_VALUE. Any failure, such as odd length, a non-hex digit, or a bad
	 * key or padding, returns null instead of throwing. The plaintext is built with the platform
	 * default charset.
	 */
	public static final String decryptHexAes(String hexString) {
		try {
			byte[] byteDatas = aesDecrypt(hexToBytes(hexString.getBytes()),
					Long.toString(Long.MAX_VALUE).substring(1, 17));
			return new String(byteDatas);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * AES decryption
	 */
	public static byte[] aesDecrypt(byte[] byteDatas, String key) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// The bare "AES" transformation leaves mode and padding to the provider's default. The key
		// bytes must be 16, 24 or 32 long, or init throws InvalidKeyException.
		Cipher decrypt = Cipher.getInstance("AES");
		decrypt.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(),
				"AES"));
		return decrypt.doFinal(byteDatas);
	}

	public static float dpToPx(Resources res, float dp) {
		final float scale = res.getDisplayMetrics().density;
		// The added 0.5 makes a caller that casts to int round half up: 10 dp at density 1.5 gives
		// 15.5, which casts to 15, while at density 2.75 it gives 27.5 + 0.5 = 28.0, which casts
		// to 28.
		return (dp * scale + 0.5f);
	}

	/**
	 * Splits milliseconds into hh:mm:ss and drops the sub-second rest. For example, 3725000 ms is
	 * 3725 s, then 62 min 5 s, then 1 h 2 min, giving "01:02:05". Hours past 99 print with more
	 * than two digits.
	 */
	public static String formatDuration(Long duration) {
		int sec = duration.intValue()/1000;
		int min = 0;
		int hour = 0;
		if (sec >= 60) {
			min = sec/60;
			sec = sec%60;
		}
		if (min >= 60) {
			hour = min/60;
			min = min%60;
		}
		return padTwoDigits(hour) + ":" + padTwoDigits(min) + ":" + padTwoDigits(sec);
	}
	
	private static String padTwoDigits(int value) {
		// Zero-pads single digits only: 7 becomes "07", while 12 stays "12".
		return value < 10 ? "0"+value : "" + value;
	}

	public static String formatNumberWithDots(long number) {
		String numberStr = String.valueOf(number);
		if (TextUtils.isEmpty(numberStr)) {
			return "0";
		}

		int numberStrLen = numberStr.length();
		if (numberStrLen <= 3) {
			return numberStr;
		}
		
		StringBuilder sb = new StringBuilder();
		
		// Groups digits in threes from the right, separated by dots. 1234567 has length 7, so mod
		// 1 puts "1." first, then the two full groups "234" and "567" are joined with a dot,
		// giving "1.234.567". A length of 6 has mod 0 and yields "123.456".
		int div = numberStrLen/3;
		int mod = numberStrLen%3;
		int i;
		int index = 0;
		if (mod != 0) {
			sb.append(numberStr.substring(0, mod));
			sb.append(".");
			index += mod;
		}
		for (i=1; i<=div; i++) {
			sb.append(numberStr.substring(index, index+3));
			index += 3;
			// The last group gets no trailing dot.
			if (i == div) {
				;
			} else {
				sb.append(".");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Joins brand, manufacturer, model and product with "@", each URL-encoded as UTF-8; if
	 * encoding fails, that value is left raw.
	 */
	public static String getDeviceInfo() {
		String brandStr = Build.BRAND;
		try {
			brandStr = URLEncoder.encode(brandStr, "UTF-8");
		} catch (Exception e) {
		}
		
		String manufacturer = Build.MANUFACTURER;
		try {
			manufacturer = URLEncoder.encode(manufacturer, "UTF-8");
		} catch (Exception e) {
		}
		
		String modelStr = Build.MODEL;
		try {
			modelStr = URLEncoder.encode(modelStr, "UTF-8");
		} catch (Exception e) {
		}
		
		String product = Build.PRODUCT;
		try {
			product = URLEncoder.encode(product, "UTF-8");
		} catch (Exception e) {
		}
		
		// URLEncoder turns spaces into "+", so each "+" is rewritten as "%20"; a model named
		// "Pixel 5" ends up as "Pixel%205".
		return brandStr.replaceAll("\\+", "%20")+ "@" + manufacturer.replaceAll("\\+", "%20") +
				"@" + modelStr.replaceAll("\\+", "%20")+ "@" + product.replaceAll("\\+", "%20");
	}

	public static String getChapterName(HisnulChapter c) {
		String localeLanguage = Locale.getDefault().getLanguage();
		String cname = null;
		// Indonesian is matched as both "id" and "in" because Java's Locale has long reported
		// Indonesian with the legacy "in" code. Arabic picks the Arabic text, and every other
		// language falls back to English.
		if ("id".equals(localeLanguage) || "in".equals(localeLanguage)) {
			cname = c.getId();
		} else if ("ar".equals(localeLanguage)) {
			cname = c.getAr();
		} else {
			cname = c.getEn();
		}
		return cname;
	}

	public static String getItemName(HisnulItem item) {
		String localeLanguage = Locale.getDefault().getLanguage();
		String cname = null;
		// Uses the same language choice as getChapterName, applied to an item.
		if ("id".equals(localeLanguage) || "in".equals(localeLanguage)) {
			cname = item.getId();
		} else if ("ar".equals(localeLanguage)) {
			cname = item.getAr();
		} else {
			cname = item.getEn();
		}
		return cname;
	}

	public static int getVersionCode(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		int versionCode = 0;
		try {
			// Returns 0 when the package info can't be found.
			versionCode = pm.getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public static String getVersionName(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		String versionName = "";
		try {
			// Returns an empty string when the package info can't be found.
			versionName = pm.getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	public static String getTodayDate() {
		Date date = new Date();
		// Month first, then day, then four-digit year, in the default locale.
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		return format.format(date);
	}
	
	public static int getDrawableId(Context ctx, String picName) {
		// getIdentifier returns 0 when no drawable has that name.
		return ctx.getResources().getIdentifier(picName, "drawable",
				ctx.getPackageName());
		
	}
	
	public static Locale getLocale(Context ctx) {
		Configuration config = ctx.getResources().getConfiguration();
		return config.locale;
	}
	
	public static String getMetaDataString(Context ctx, String metaKeyName) {
		String value = null;
		try {
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			// A missing key yields null.
			value = appInfo.metaData.getString(metaKeyName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * The index from nextPrayerIndex is used directly as a position in the name array from
	 * AppPreferences.copyStringArray, so that array and the time list must list prayers in the
	 * same order. An index of -1 falls back to the first name.
	 */
	public static String getNextPrayerName(Context ctx) {
		Date now = new Date();
		ArrayList<String> st = PrayTimeCalculator.getPrayTimes(now, ctx);
		if (AppUtils.isAfterTime(st.get(st.size() - 1), now)) {
			// Past the last prayer of today: use tomorrow's times
			Date date = new Date();
			// The day shift adds a fixed 86,400,000 ms to now rather than stepping a calendar day.
			date.setTime(now.getTime() + 24 * 60 * 60 * 1000L);
			st = PrayTimeCalculator.getPrayTimes(date, ctx);
		}
		int index = PrayListAdapter.nextPrayerIndex(st);
		if (index == -1) {
			return AppPreferences.copyStringArray(ctx.getResources())[0];
		} else {
			return AppPreferences.copyStringArray(ctx.getResources())[index];
		}
	}

	public static int getRawResourceId(Context ctx, String resName) {
		return ctx.getResources().getIdentifier(resName, "raw", ctx.getPackageName());
	}
	
	/**
	 * Decodes as UTF-8 line by line and appends "\n" after every line, so "\r\n" endings come back
	 * as "\n" and non-empty input always ends with a newline. An IOException mid-read returns what
	 * was read so far. The stream is not closed here; the caller keeps it.
	 */
	public static String readStream(InputStream in) {
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(in, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static int getStringResourceId(Context ctx, String resName) {
		return ctx.getResources().getIdentifier(resName, "string", ctx.getPackageName());
	}

	public static Typeface loadFont(Context context, String font) {
		// Looks up the font file under the assets "fonts/" folder.
		return Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
	}
	
	/**
	 * Turns each pair of ASCII hex characters into one byte: "0aff" gives {0x0a, (byte) 0xff},
	 * which is 10 and -1. A character outside 0-9, a-f and A-F makes parseInt throw
	 * NumberFormatException.
	 */
	public static byte[] hexToBytes(byte[] ascill) {
		// 长度不是偶数
		if ((ascill.length % 2) != 0) {
			throw new IllegalArgumentException("长度不是偶数");
		}

		byte[] dest = new byte[ascill.length / 2];

		for (int i = 0; i < ascill.length; i = i + 2) {

			String key = new String(ascill, i, 2);
			dest[i / 2] = (byte) Integer.parseInt(key, 16);
		}
		return dest;
	}
	
	public static void hideKeyboard(Activity ctx) {
		// peekDecorView returns null before the window has built its decor; in that case there is
		// no window token to hide the keyboard from, and nothing is done.
		View v = ctx.getWindow().peekDecorView();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	
	// 绑定本地服务
	public static void bindLocalService(Context ctx) {
		if (ctx == null) {
			return;
		}
		ServiceConnection serviceConnection = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Stores the bound service on the application singleton, which is the field
				// isServiceBound checks.
				MuslimApplication.getInstance().localService = ((LocalService.LocalBinder) service)
						.getService();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}

		};

		Intent intent = new Intent(MuslimApplication.getAppContext(),
				LocalService.class);
		intent.setAction("com.elbedor.muslim.Service.Start");
		// setPackage limits the intent to this app's own package.
		intent.setPackage(ctx.getPackageName());
		// Starting the service before binding keeps it running after this connection is unbound,
		// since a started service lives until it is stopped. BIND_AUTO_CREATE creates the service
		// if the start has not happened yet.
		ctx.startService(intent);
		ctx.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	public static boolean isAnotherAppForeground(Context context) {
		ActivityManager m = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = m.getRunningTasks(1);
		if (!runningTaskInfos.isEmpty()) {
			// Only the single top task is read; true means its top activity belongs to a different
			// package.
			if (!runningTaskInfos.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	public static boolean hasEnoughStorage(int needs) {
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory().getPath();
			StatFs statFs = new StatFs(path);
			// The block size is widened to long before being multiplied by the available block
			// count, so large volumes don't overflow int.
			long avai = statFs.getBlockSize();
			avai *= statFs.getAvailableBlocks();
			// Converts to whole MiB and requires strictly more than needs: 51200 free blocks of
			// 4096 bytes is 200 MiB, so needs = 200 returns false and needs = 199 returns true.
			// Unmounted storage returns false.
			long r = avai / (1024 * 1024);
			if (r > needs) {
				mExternalStorageAvailable = true;
			} else {
				mExternalStorageAvailable = false;
			}
		}
		return mExternalStorageAvailable;
	}

	public static boolean isServiceBound() {
		return MuslimApplication.getInstance().localService != null && true;
	}
}
