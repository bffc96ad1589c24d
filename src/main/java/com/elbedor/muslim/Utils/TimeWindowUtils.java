/*
 * Checks whether a millisecond timestamp lies strictly in the past and less than ten days, or one
 * day, before now. For example, two hours ago gives 7200 seconds and both return true. A future
 * time or one less than a second old truncates to 0 or less and returns false.
 */
package com.elbedor.muslim.Utils;

public class TimeWindowUtils {
	// 小于10天
	public static boolean isWithinTenDays(long time) {
		long now = System.currentTimeMillis();
		long deltaSeconds = (now - time) / 1000;
		return deltaSeconds > 0L && deltaSeconds < 10 * 24 * 60 * 60L;
	}

	// 小于一天
	public static boolean isWithinOneDay(long time) {
		long now = System.currentTimeMillis();
		long deltaSeconds = (now - time) / 1000;
		return deltaSeconds > 0L && deltaSeconds < 24 * 60 * 60L;

	}
}
