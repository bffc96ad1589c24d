/*
 * Copies the APK version name and the package name into static Config fields; it has to run before
 * any code that reads them.
 */
package com.elbedor.muslim.Net.sup;

import android.content.Context;

import com.calnevel.common.Config;
import com.calnevel.common.Util;

/**
 * One-time set-up at start: fills the shared Config with this app's version and tag, which the
 * analytics and request helpers send along.
 */
public class ScoreJarDoc {

    public static void helper(Context context) {
        Config.mVersion = Util.getApkVersionName(context);
        Config.mAppTag = context.getPackageName();
    }
}
