// Stand-in for the TradPlus ad SDK (not served): the error the stand-in ads report, since they never load.
package com.tradplus.ads.mobileads;

public enum TradPlusErrorCode {
    /**
     * This stub has only this one code, while the TradPlus SDK's enum lists many failure codes.
     */
    NETWORK_NO_FILL("No ad available.");

    private final String message;

    TradPlusErrorCode(String message) {
        this.message = message;
    }

    public String getErrormessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
