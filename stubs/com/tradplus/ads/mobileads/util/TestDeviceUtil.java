// Stand-in for the TradPlus ad SDK (not served): test-device settings, ignored since no ad network is asked.
package com.tradplus.ads.mobileads.util;

public class TestDeviceUtil {
    private static final TestDeviceUtil INSTANCE = new TestDeviceUtil();

    public static TestDeviceUtil getInstance() {
        return INSTANCE;
    }

    public void setNeedTestDevice(boolean needTestDevice) {
    }

    public void setFacebookTestDevice(String deviceId) {
    }

    public void setAdmobTestDevice(String deviceId) {
    }
}
