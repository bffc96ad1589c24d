/*
 * Copies every map entry into a Bundle as a string parameter, logs it under the event name through
 * FirebaseAnalytics, then writes the event and map to the debug log. params must not be null,
 * since its entrySet is read directly.
 */
package com.elbedor.muslim.Net.sup;

import android.content.Context;
import android.os.Bundle;

import com.elbedor.muslim.Base.AppLog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Logs one analytics event with the map's entries as its string parameters.
 */
public class FBRecordEvent {

    public static void record(Context context, FirebaseAnalytics analytics, String event, Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        analytics.logEvent(event, bundle);
        AppLog.debug("FBRecordEvent:" + event + ":" + params);
    }
}
