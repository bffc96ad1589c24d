/*
 * Thin static facade over LogEx: log and debug both write at debug level and info writes at info
 * level, with or without an explicit tag.
 */
package com.elbedor.muslim.Base;

import com.calnevel.common.LogEx;

/**
 * App-wide debug log; every level goes through LogEx, which is silent unless Config.mDebug is set.
 */
public class AppLog {

    public static void log(String msg) {
        LogEx.d(msg);
    }

    public static void log(String tag, String msg) {
        LogEx.d(tag, msg);
    }

    public static void debug(String msg) {
        LogEx.d(msg);
    }

    public static void info(String msg) {
        LogEx.i(msg);
    }
}
