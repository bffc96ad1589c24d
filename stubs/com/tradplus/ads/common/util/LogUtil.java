// Stand-in for the TradPlus ad SDK (not served): its log helper, writing to the Android log.
package com.tradplus.ads.common.util;

import android.util.Log;

public class LogUtil {

    public static void ownShow(String msg) {
        Log.d("TradPlus", msg);
    }
}
