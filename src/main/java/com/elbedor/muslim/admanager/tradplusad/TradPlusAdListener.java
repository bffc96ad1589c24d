/*
 * Receives the TradPlus events that the banner and interstitial managers pass on; obj is the SDK
 * ad object that raised the event, a TradPlusView or a TradPlusInterstitial.
 */
package com.elbedor.muslim.admanager.tradplusad;

import com.tradplus.ads.mobileads.TradPlusErrorCode;

public interface TradPlusAdListener {
    void onTradCanLoad();

    void onTradLoaded(Object obj);

    void onTradShown(Object obj);

    void onTradFailed(Object obj, TradPlusErrorCode tpErrorCode);

    void onTradClicked(Object obj);

    void onTradDismissed(Object obj);

    void onTradExpanded(Object obj);

    void onTradCollapsed(Object obj);

    void onTradRewarded(Object obj, String s, int i);

    void onTradLoadStatus(boolean b, String s);
}
