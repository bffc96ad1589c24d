/*
 * Manages two TradPlus interstitial slots, primary and secondary, both built from the shared
 * config's activity and ad unit id. On the first call, each load method creates its slot, asks the
 * SDK for its configuration, and loads once the SDK reports it can; later calls reuse the slot.
 * Every call reattaches listeners that pass SDK events on to the config's TradPlusAdListener, so
 * setConfig must come first. The primary slot's shown and dismissed events keep the adShowing
 * flag, and AdMob failure messages from each slot are kept in public static strings.
 */
package com.elbedor.muslim.admanager.tradplusad;

import android.text.TextUtils;

import com.elbedor.muslim.Base.AppLog;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.mobileads.TradPlusInterstitialExt;
import com.tradplus.ads.network.CanLoadListener;
import com.tradplus.ads.network.OnAllInterstatitialLoadedStatusListener;

public class InterstitialAdManager {

    /**
     * Last error message from the "admob" channel for the primary slot. Empty until such a
     * failure, then overwritten by each later one.
     */
    public static String primaryAdmobError = "";
    public static String secondaryAdmobError = "";

    private TradPlusInterstitialExt primaryInterstitial;
    private TradPlusInterstitialExt secondaryInterstitial;

    private TradPlusAdConfig config;

    /**
     * True between the primary slot's shown and dismissed callbacks; the secondary slot never
     * changes it.
     */
    private boolean adShowing;
    private static InterstitialAdManager instance;


    private InterstitialAdManager() {

    }


    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Sets config on a separate object outside the shared instance, which getInstance does not
     * return.
     */
    @Deprecated
    public InterstitialAdManager(TradPlusAdConfig tradPlusAdConfig) {
        this.config = tradPlusAdConfig;
    }


    /**
     * Throws IllegalArgumentException when config, its ad unit id or its listener is missing.
     * Returns the primary slot, which loads asynchronously, so the outcome arrives through the
     * listener.
     */
    public TradPlusInterstitialExt loadPrimaryInterstitial() {
        if (config == null || TextUtils.isEmpty(config.getAdunitid()) || config.getListener() == null)
            throw new IllegalArgumentException("Config is null");

        // First call: loadConfig() starts the chain, and the can-load callback calls load() before
        // notifying, so the ad is fetched without a separate call.
        if (primaryInterstitial == null) {
            AppLog.log("TradPlusAdConfig-" + "初始化新广告：mTradPlusInterstitial == null");
            primaryInterstitial = new TradPlusInterstitialExt(config.getActivity(), config.getAdunitid());
            primaryInterstitial.setCanLoadListener(new CanLoadListener() {
                @Override
                public void canLoad() {
                    primaryInterstitial.load();
                    config.getListener().onTradCanLoad();
                }
            });
            primaryInterstitial.loadConfig();

        } else {
            // Existing slot: the can-load callback is replaced with one that only notifies, and
            // loadConfig() is not called again, so this path starts no new load request itself.
            AppLog.log("TradPlusAdConfig-" + "加载上次广告：mTradPlusInterstitial ！= null");
            primaryInterstitial.setCanLoadListener(new CanLoadListener() {
                @Override
                public void canLoad() {
                    config.getListener().onTradCanLoad();
                }
            });
        }

        // The listener is replaced on every call, so only the latest config's listener receives
        // events.
        primaryInterstitial.setInterstitialAdListener(new TradPlusInterstitial.InterstitialAdListener() {

            @Override
            public void onInterstitialLoaded(TradPlusInterstitial tpInterstitial) {
                config.getListener().onTradLoaded(tpInterstitial);
            }

            @Override
            public void onInterstitialShown(TradPlusInterstitial tpInterstitial) {
                config.getListener().onTradShown(tpInterstitial);
                // Set after notifying, so isAdShowing() called inside onTradShown still returns
                // false.
                adShowing = true;
            }

            @Override
            public void onInterstitialFailed(TradPlusInterstitial tpInterstitial, TradPlusErrorCode tpErrorCode) {
                // Only failures whose channel name equals "admob" are recorded; failures from
                // other channels leave the previous message in place.
                if (tpInterstitial.getChannelName().equals("admob"))
                    primaryAdmobError = tpErrorCode.getErrormessage();

                config.getListener().onTradFailed(tpInterstitial, tpErrorCode);
            }

            @Override
            public void onInterstitialClicked(TradPlusInterstitial tpInterstitial) {
                config.getListener().onTradClicked(tpInterstitial);
            }

            @Override
            public void onInterstitialDismissed(TradPlusInterstitial tpInterstitial) {
                config.getListener().onTradDismissed(tpInterstitial);
                // Cleared after notifying, so the listener still sees true during onTradDismissed.
                adShowing = false;
            }

            @Override
            public void onInterstitialRewarded(TradPlusInterstitial tpInterstitial, String s, int i) {
                config.getListener().onTradRewarded(tpInterstitial, s, i);
            }
        });

        // Passes the SDK's overall load flag and message on unchanged.
        primaryInterstitial.setOnAllInterstatitialLoadedStatusListener(new OnAllInterstatitialLoadedStatusListener() {
            @Override
            public void onLoadStatus(boolean b, String s) {
                config.getListener().onTradLoadStatus(b, s);
            }
        });

        return primaryInterstitial;
    }


    /**
     * Same flow as loadPrimaryInterstitial with the same config ad unit id, but failures go to
     * secondaryAdmobError and adShowing is left untouched.
     */
    public TradPlusInterstitialExt loadSecondaryInterstitial() {
        if (config == null || TextUtils.isEmpty(config.getAdunitid()) || config.getListener() == null)
            throw new IllegalArgumentException("Config is null");

        if (secondaryInterstitial == null) {
            AppLog.log("TradPlusAdConfig-" + "初始化新广告：mInterstitial == null");
            secondaryInterstitial = new TradPlusInterstitialExt(config.getActivity(), config.getAdunitid());

            secondaryInterstitial.setCanLoadListener(new CanLoadListener() {
                @Override
                public void canLoad() {
                    secondaryInterstitial.load();
                    config.getListener().onTradCanLoad();
                }
            });
            secondaryInterstitial.loadConfig();

        } else {
            AppLog.log("TradPlusAdConfig-" + "加载上次广告：mInterstitial ！= null");
            secondaryInterstitial.setCanLoadListener(new CanLoadListener() {
                @Override
                public void canLoad() {
                    config.getListener().onTradCanLoad();
                }
            });

        }

        secondaryInterstitial.setInterstitialAdListener(new TradPlusInterstitial.InterstitialAdListener() {

            @Override
            public void onInterstitialLoaded(TradPlusInterstitial tpInterstitial) {
                config.getListener().onTradLoaded(tpInterstitial);
            }

            @Override
            public void onInterstitialShown(TradPlusInterstitial tpInterstitial) {
                config.getListener().onTradShown(tpInterstitial);

            }

            @Override
            public void onInterstitialFailed(TradPlusInterstitial tpInterstitial, TradPlusErrorCode tpErrorCode) {
                if (tpInterstitial.getChannelName().equals("admob"))
                    secondaryAdmobError = tpErrorCode.getErrormessage();

                config.getListener().onTradFailed(tpInterstitial, tpErrorCode);
            }

            @Override
            public void onInterstitialClicked(TradPlusInterstitial tpInterstitial) {
                config.getListener().onTradClicked(tpInterstitial);
            }

            @Override
            public void onInterstitialDismissed(TradPlusInterstitial tpInterstitial) {
                config.getListener().onTradDismissed(tpInterstitial);

            }

            @Override
            public void onInterstitialRewarded(TradPlusInterstitial tpInterstitial, String s, int i) {
                config.getListener().onTradRewarded(tpInterstitial, s, i);
            }
        });

        secondaryInterstitial.setOnAllInterstatitialLoadedStatusListener(new OnAllInterstatitialLoadedStatusListener() {
            @Override
            public void onLoadStatus(boolean b, String s) {
                config.getListener().onTradLoadStatus(b, s);
            }
        });

        return secondaryInterstitial;
    }

    public TradPlusInterstitialExt getSecondaryInterstitial() {
        return secondaryInterstitial;
    }

    public TradPlusInterstitialExt getPrimaryInterstitial() {
        return primaryInterstitial;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    /**
     * Destroys each slot that has been created or injected.
     */
    public void destroyAds() {
        if (primaryInterstitial != null)
            primaryInterstitial.destroy();

        if (secondaryInterstitial != null)
            secondaryInterstitial.destroy();
    }


    public void setConfig(TradPlusAdConfig config) {
        this.config = config;
    }

    /**
     * An injected slot counts as existing, so the next load call skips creation and loadConfig()
     * for it.
     */
    public void setSecondaryInterstitial(TradPlusInterstitialExt secondaryInterstitial) {
        this.secondaryInterstitial = secondaryInterstitial;
    }

    public void setPrimaryInterstitial(TradPlusInterstitialExt primaryInterstitial) {
        this.primaryInterstitial = primaryInterstitial;
    }
}
