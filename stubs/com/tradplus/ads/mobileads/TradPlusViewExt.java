// Stand-in for the TradPlus ad SDK (not served): a feed ad request that loads nothing and reports no fill on the main thread through onError.
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TradPlusViewExt {

    public void loadFeedAd(Context context, TradPlusSlot slot, final TradPlusFeedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(TradPlusErrorCode.NETWORK_NO_FILL);
            }
        });
    }

    public interface TradPlusFeedListener {
        void onAdsSourceLoad(List<Object> adsSource);

        void onFeedAdLoad(List<TradPlusView> views);

        void onClicked(String msg, String extra);

        void onError(TradPlusErrorCode error);
    }
}
