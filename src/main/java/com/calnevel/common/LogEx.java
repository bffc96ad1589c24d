/*
 * Wraps android.util.Log so that nothing is logged unless Config.mDebug is set, and every message
 * goes out under the one shared tag mLogTag with Config.mAppTag prefixed to its text. Each
 * single-argument overload delegates to its two-argument form with a null tag. Only d cuts long
 * text into pieces; the other levels pass the whole message through buildMessage.
 */
package com.calnevel.common;

import android.util.Log;

public class LogEx {
    /**
     * Static, so a value set through setLogTag applies to every later call at every level.
     */
    private static String mLogTag = "LogEx";
    public static void d(String msg) {
        d(null, msg);
    }

    public static void e(String msg) {
        e(null, msg);
    }

    public static void i(String msg) {
        i(null, msg);
    }

    private static String buildMessage(String tag, String msg) {

        // Example: app tag "App", tag "Net" and msg "ok" give "App-Net:/ok"; a null tag gives
        // "App-ok".
        return String.format("%s-%s%s", Config.mAppTag, (tag != null ? (tag + ":/") : ""), msg);
    }

    public static void setLogTag(String flag) {
        mLogTag = flag;
    }

    public static void v(String msg) {
        v(null, msg);
    }

    public static void w(String msg) {
        w(null, msg);
    }

    public static void d(String tag, String msg) {
        if (!Config.mDebug) {
            return;
        }
        // Only d drops a null message; the other levels pass it to String.format, which prints it
        // as "null".
        if (msg == null)
            return;
        if (msg.length() < 2048) {
            Log.d(mLogTag, buildMessage(tag, msg));
        } else {
            // Long messages are split into 2048-character chunks
            int length = msg.length();
            // Example: a 5000-character message gives count 2, so the loop logs 0–2048, 2048–4096
            // and 4096–5000.
            int count = length / 2048;
            for (int i = 0; i <= count; i++) {
                int start = i * 2048;
                int end = start + 2048;
                // Clamps the final chunk, which is usually shorter than 2048.
                if (end > length)
                    end = length;
                String sub = msg.substring(start, end);
                Log.d(mLogTag, buildMessage(tag, sub));
            }
        }
    }

    public static void e(String tag, String msg) {
        if (!Config.mDebug) {
            return;
        }
        Log.e(mLogTag, buildMessage(tag, msg));
    }

    public static void i(String tag, String msg) {
        if (!Config.mDebug) {
            return;
        }
        Log.i(mLogTag, buildMessage(tag, msg));
    }

    public static void v(String tag, String msg) {
        if (!Config.mDebug) {
            return;
        }
        Log.v(mLogTag, buildMessage(tag, msg));
    }

    public static void w(String tag, String msg) {
        if (!Config.mDebug) {
            return;
        }

        Log.w(mLogTag, buildMessage(tag, msg));
    }
}
