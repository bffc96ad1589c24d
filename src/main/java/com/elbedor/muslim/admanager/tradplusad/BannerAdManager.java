/*
 * Wraps a TradPlus banner view. After setConfig supplies an ad unit id and a listener,
 * loadBannerAd tags the caller's view with that id, attaches an SDK listener that passes each
 * banner event on to the configured TradPlusAdListener, and starts loading. getInstance creates
 * one shared instance on first use.
 */
package com.elbedor.muslim.admanager.tradplusad;

import android.text.TextUtils;

import com.elbedor.muslim.Base.AppLog;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusView;

public class BannerAdManager {

    private TradPlusAdConfig config;
    private static BannerAdManager instance;


    public static BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }


    /**
     * Requires setConfig to have been called with a non-empty ad unit id and a listener, otherwise
     * throws IllegalArgumentException. Returns the same view it was given, already loading.
     */
    public TradPlusView loadBannerAd(TradPlusView tpBannerAd) {
        if (config == null || TextUtils.isEmpty(config.getAdunitid()) || config.getListener() == null)
            throw new IllegalArgumentException("Config is null");

        tpBannerAd.setAdUnitId(config.getAdunitid());
        // Each callback reads config when the event fires, so a later setConfig sends this
        // banner's events to the new listener.
        tpBannerAd.setAdViewListener(new TradPlusView.FSAdViewListener() {

            @Override
            public void onAdViewLoaded(TradPlusView tpBannerAd) {
                config.getListener().onTradLoaded(tpBannerAd);
            }

            @Override
            public void onAdViewClicked(TradPlusView tpBannerAd) {
                config.getListener().onTradClicked(tpBannerAd);
            }

            @Override
            public void onAdViewFailed(TradPlusView tpBannerAd, TradPlusErrorCode tradPlusErrorCode) {
                config.getListener().onTradFailed(tpBannerAd, tradPlusErrorCode);
            }

            @Override
            public void onAdViewExpanded(TradPlusView tpBannerAd) {
                config.getListener().onTradExpanded(tpBannerAd);
            }

            @Override
            public void onAdViewCollapsed(TradPlusView tpBannerAd) {
                config.getListener().onTradCollapsed(tpBannerAd);
            }

            // Only written to the app log, not passed to the listener.
            @Override
            public void onAdsSourceLoaded(Object obj) {
                AppLog.log("TradPlusConfig:" + "onAdsSourceLoaded");
            }
        });

        tpBannerAd.loadAd();
        return tpBannerAd;
    }


    public void setConfig(TradPlusAdConfig config) {
        this.config = config;
    }
}
