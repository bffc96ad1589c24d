/*
 * Builds one JSON request body of version, connectivity, device, build and locale fields when
 * constructed, lets callers add more keys, and serializes it through toString. The constructor
 * fills the shared mRequestJson first, so addRequest calls made afterwards can add or overwrite
 * keys before the text is produced.
 */
package com.elbedor.muslim.Net.helper;

import android.content.Context;
import android.os.Build;

import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Utils.AppUtils;
import com.calnevel.common.Config;
import com.calnevel.common.Util;
import com.calnevel.polling.DeviceInfo;

import org.json.JSONObject;

public class ApiRequest {
    private JSONObject mRequestJson;
    public ApiRequest(Context context, String channel) {
        mRequestJson = new JSONObject();
        // Any exception stops the remaining puts silently, so the body may hold only the keys
        // written before the failure.
        try {
            // Both keys carry the same value from Config.mVersion.
            mRequestJson.put("versionCode", Config.mVersion);
            mRequestJson.put("version", Config.mVersion);
            mRequestJson.put("isWifi", Util.isWifiConnected(context));
            mRequestJson.put("deviceInfo", new DeviceInfo(context));
            // WifiInfo is itself a JSONObject, so it nests as an object; it is empty when Wi-Fi is
            // not connected.
            mRequestJson.put("wifiInfo", new WifiInfo(context));
            mRequestJson.put("appTag", channel == null ? "" : channel);//应用渠道号
            mRequestJson.put("display", Build.DISPLAY);
            mRequestJson.put("device", Build.DEVICE);
            mRequestJson.put("board", Build.BOARD);
            mRequestJson.put("brand", Build.BRAND);
            mRequestJson.put("package", context.getPackageName());
            mRequestJson.put("main_app_ver_name", Util.getApkVersionName(context));
            mRequestJson.put("main_app_ver_code", Util.getApkVersionCode(context));
            mRequestJson.put("app_language", AppUtils.getLocale(MuslimApplication.getAppContext()).getLanguage());

        } catch (Throwable t) {
        }
    }

    /**
     * A repeated key replaces the earlier value, including any set by the constructor; failures
     * are swallowed, so a bad value is simply not added.
     */
    public void addRequest(String key, Object value){
        try{
            mRequestJson.put(key, value);
        }catch (Throwable throwable){
        }
    }
    @Override
    public String toString() {
        return mRequestJson.toString();
    }
}
