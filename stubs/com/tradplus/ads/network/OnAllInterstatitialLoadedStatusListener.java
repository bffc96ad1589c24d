// Stand-in for the TradPlus ad SDK (not served): told whether any source of an interstitial loaded.
package com.tradplus.ads.network;

public interface OnAllInterstatitialLoadedStatusListener {
    void onLoadStatus(boolean loaded, String adUnitId);
}
