// Stand-in for the TradPlus ad SDK (not served): initialising it sets up no ad network.
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.util.Log;

public class TradPlus {
    private static final TradPlus INSTANCE = new TradPlus();

    public static TradPlus invoker() {
        return INSTANCE;
    }

    public static void setIsCNLanguageLog(boolean isCNLanguageLog) {
    }

    public void initSDK(Context context) {
        Log.d("TradPlus", "initSDK: no ad network");
    }
}
