// Stand-in for the TradPlus ad SDK (not served): an interstitial of one ad unit; no network serves it, so its channel is empty.
package com.tradplus.ads.mobileads;

import android.app.Activity;

public class TradPlusInterstitial {
    protected final Activity activity;
    protected final String adUnitId;

    public TradPlusInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getChannelName() {
        return "";
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(TradPlusInterstitial interstitial);

        void onInterstitialFailed(TradPlusInterstitial interstitial, TradPlusErrorCode errorCode);

        void onInterstitialShown(TradPlusInterstitial interstitial);

        void onInterstitialClicked(TradPlusInterstitial interstitial);

        void onInterstitialDismissed(TradPlusInterstitial interstitial);

        void onInterstitialRewarded(TradPlusInterstitial interstitial, String currencyName, int amount);
    }
}
