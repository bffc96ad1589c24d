// Stand-in for the TradPlus ad SDK (not served): told when an interstitial's config allows a load.
package com.tradplus.ads.network;

public interface CanLoadListener {
    void canLoad();
}
