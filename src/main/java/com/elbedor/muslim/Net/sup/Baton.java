/*
 * Counts advertising funnel events on the device. Every public method names a funnel and an event
 * and calls count, which keeps a running total in PreferenceUitl under a key built from the two.
 * Totals only grow and are never reset here. Keys are built from the strings passed in, so a
 * different spelling of an event starts a separate counter.
 */
package com.elbedor.muslim.Net.sup;

import android.content.Context;

import com.elbedor.muslim.Utils.PreferenceUitl;

/**
 * Ad-funnel counters. Each funnel (page interstitial, find feed, Quran reading and recitation,
 * tasbih, qibla, qibla background, prayer sound, story, top buttons) counts its events (request,
 * loaded, okClick, showing, showingEnd, adClick, rewarded, ...) in PreferenceUitl under
 * "baton_<funnel>_<event>".
 */
public class Baton {

    private static void count(String funnel, String event, int amount, Context context) {
        PreferenceUitl prefs = PreferenceUitl.getInstance(context);
        String key = "baton_" + funnel + "_" + event;
        // Adds amount to the stored total, starting from 0 when the key is absent; for example
        // "baton_PageAD_request" goes from 4 to 5.
        prefs.putInt(key, prefs.getInt(key, 0) + amount);
    }

    public static void addPageAD(String event, Context context) {
        count("PageAD", event, 1, context);
    }

    public static void addFINDAD(String event, Context context) {
        count("FINDAD", event, 1, context);
    }

    /**
     * Counts how many requested feed ads were filled and how many were not.
     */
    public static void addFINDADFill(String fill, String fail, Context context) {
        // Both strings must parse as integers, or parseInt throws NumberFormatException; fill "3"
        // and fail "1" add 3 and 1 to the two counters.
        count("FINDAD", "fill", Integer.parseInt(fill), context);
        count("FINDAD", "fail", Integer.parseInt(fail), context);
    }

    public static void addYYWAD(String event, String name, Context context) {
        // The name becomes part of the event key: event "showing" with name "home" counts under
        // "baton_YYWAD_showing_home".
        count("YYWAD", event + "_" + name, 1, context);
    }

    public static void addGLJLDAD(String event, Context context) {
        count("GLJLDAD", event, 1, context);
    }

    public static void addGLJYDAD(String event, Context context) {
        count("GLJYDAD", event, 1, context);
    }

    public static void addNZXZAD(String event, Context context) {
        count("NZXZAD", event, 1, context);
    }

    public static void addTFCXAD(String event, Context context) {
        count("TFCXAD", event, 1, context);
    }

    public static void addTFCXXZAD(String event, Context context) {
        count("TFCXXZAD", event, 1, context);
    }

    public static void addXLYXZAD(String event, Context context) {
        count("XLYXZAD", event, 1, context);
    }

    public static void addXZGSAD(String event, Context context) {
        count("XZGSAD", event, 1, context);
    }
}
