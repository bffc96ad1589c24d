/*
 * Reads the current Wi-Fi connection from the system WifiManager and stores its fields in this
 * JSON object as it is constructed. If the connection info is missing or Wi-Fi is not connected,
 * the object stays empty.
 */
package com.elbedor.muslim.Net.helper;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.calnevel.common.Util;

import org.json.JSONObject;

/**
 * Wifi information as a JSON object
 */
public class WifiInfo extends JSONObject {

    public WifiInfo(Context ctx) {
        // All values are read before any put, so an exception while reading leaves the object
        // empty rather than partly filled.
        try {
            WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
            if (info == null || !Util.isWifiConnected(ctx)) {
                return;
            }
            String macAddr = Util.getMacAddress(ctx);
            int rssi = info.getRssi();
            String name = info.getSSID();
            // The SSID is stripped of its first and last characters, which are expected to be
            // quotes: "\"Home\"" (length 6) becomes substring(1, 5) = Home; names of two
            // characters or fewer are kept as they are.
            if (name != null && name.length() > 2) {
                name = name.substring(1, name.length() - 1);
            }
            String bssid = info.getBSSID();
            int linkSpeed = info.getLinkSpeed();
            String stateName = null;
            if (info.getSupplicantState() != null) {
                stateName = info.getSupplicantState().name();
            }
            int networkId = info.getNetworkId();
            int frequency = 0;
            // getFrequency is only called on API level 21 and above; on older versions frequency
            // stays 0.
            if (Build.VERSION.SDK_INT >= 21) {
                frequency = info.getFrequency();
            }
            // Null strings are written as "" so every key is present once Wi-Fi is connected.
            put("mac", macAddr == null ? "" : macAddr);
            put("rssi", rssi);
            put("name", name == null ? "" : name);
            put("bssid", bssid == null ? "" : bssid);
            put("link_speed", linkSpeed);
            put("state_name", stateName == null ? "" : stateName);
            put("networkid", networkId);
            put("frequency", frequency);
            put("is_connected", true);
        } catch (Throwable throwable) {
        }
    }
}
