/*
 * Collects device facts into a JSONObject subclass, so an instance can be used wherever a
 * JSONObject is expected. Keys are put in a fixed order, and the first failure stops the rest.
 */
package com.calnevel.polling;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.calnevel.common.Util;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The device as a JSON object: system, hardware, screen, language and advertising id. A failing
 * read leaves the keys put so far.
 */
public class DeviceInfo extends JSONObject {

    public DeviceInfo(Context context) {
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // os_type is a constant 1 and os_api_level is sent as a string, unlike the numeric
            // screen fields.
            put("os_type", 1);
            put("os_version", Build.VERSION.RELEASE);
            put("os_api_level", String.valueOf(Build.VERSION.SDK_INT));
            put("brand", Build.BRAND);
            put("model", Build.MODEL);
            put("manufacturer", Build.MANUFACTURER);
            put("screen_width", metrics.widthPixels);
            put("screen_height", metrics.heightPixels);
            put("density", metrics.density);
            put("language", Locale.getDefault().getLanguage());
            // adv_id takes whatever Util.getImei returns for this context.
            put("adv_id", Util.getImei(context));
        } catch (Throwable throwable) {
        }
    }
}
