/*
 * Keeps one process-wide Typeface read from the app's assets under "fonts/", and falls back to
 * Typeface.DEFAULT whenever loading throws. The instance, context and typeface are all static, so
 * getInstance must run before loadFont or loadDefaultFont, because both read the stored context.
 * Later getInstance calls keep the first context.
 */
package com.elbedor.muslim.Utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {
	private static FontManager instance;
	private static Context context;
	private static Typeface typeface;

	private FontManager(Context context) {
		this.context = context;
		loadDefaultFont();
	}
	public static FontManager getInstance(Context context) {
		if (instance == null) {
			instance = new FontManager(context);
		}
		return instance;
	}

	/**
	 * Replaces the shared typeface, so getTypeface returns this font from then on.
	 */
	public static Typeface loadFont(String font) {
		try {
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
		} catch (Exception ex) {
			typeface = Typeface.DEFAULT;
		}
		return typeface;
	}

	public static void loadDefaultFont() {
		try {
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/abc");
		} catch (Exception ex) {
			typeface = Typeface.DEFAULT;
		}
	}

	public Typeface getTypeface() {
		if (typeface == null) {
			loadDefaultFont();
		}
		return typeface;
	}
}
