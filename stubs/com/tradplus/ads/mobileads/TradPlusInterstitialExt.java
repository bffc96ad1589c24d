// Stand-in for the TradPlus ad SDK (not served): the config loads at once, every load ends with no fill, reported on the main thread through onInterstitialFailed and onLoadStatus(false).
package com.tradplus.ads.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.network.CanLoadListener;
import com.tradplus.ads.network.OnAllInterstatitialLoadedStatusListener;

public class TradPlusInterstitialExt extends TradPlusInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CanLoadListener canLoadListener;
    private InterstitialAdListener adListener;
    private OnAllInterstatitialLoadedStatusListener loadedStatusListener;

    public TradPlusInterstitialExt(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setCanLoadListener(CanLoadListener listener) {
        canLoadListener = listener;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        adListener = listener;
    }

    public void setOnAllInterstatitialLoadedStatusListener(OnAllInterstatitialLoadedStatusListener listener) {
        loadedStatusListener = listener;
    }

    public void loadConfig() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (canLoadListener != null) {
                    canLoadListener.canLoad();
                }
            }
        });
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onInterstitialFailed(TradPlusInterstitialExt.this, TradPlusErrorCode.NETWORK_NO_FILL);
                }
                if (loadedStatusListener != null) {
                    loadedStatusListener.onLoadStatus(false, adUnitId);
                }
            }
        });
    }

    /**
     * This stub always returns false and its show below does nothing, whereas the TradPlus SDK
     * reports true once an interstitial has loaded, and show then displays that ad.
     */
    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public String getTradPlusInterstitialStauts() {
        return adUnitId + ": no ad loaded";
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        canLoadListener = null;
        adListener = null;
        loadedStatusListener = null;
    }
}
