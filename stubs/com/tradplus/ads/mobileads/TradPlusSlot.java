// Stand-in for the TradPlus ad SDK (not served): the description of a feed ad request; no network is asked, so nothing of it is kept.
package com.tradplus.ads.mobileads;

public class TradPlusSlot {

    public static class Builder {

        public Builder setUnitId(String unitId) {
            return this;
        }

        public Builder setLayoutName(String layoutName) {
            return this;
        }

        public Builder setLayoutNameEx(String layoutNameEx) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public TradPlusSlot build() {
            return new TradPlusSlot();
        }
    }
}
