/*
 * Builds an analytics parameter Bundle describing the user and device. The constructor fills it
 * with the signed-in user id, device and OS details, stored location, a device identifier, Wi-Fi
 * state, app version and distribution channel. Callers can then add more string pairs before
 * reading the Bundle. Keys use snake_case.
 */
package com.elbedor.muslim.nmainpage.helper.bean;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.calnevel.common.Config;
import com.calnevel.common.Util;

public class AnalyzeAdTag {
    private Bundle bundle;

    public AnalyzeAdTag(Context context){
        bundle = new Bundle();
        String userId;
        FirebaseUser auth= FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in Firebase user, the id is the literal "unknown".
        if(auth!=null){
            userId=auth.getUid();
        }else{
            userId="unknown";
        }
        bundle.putString("userid", userId);
        bundle.putString("phone_model", Build.DEVICE + "-" + Build.MODEL);
        bundle.putString("version", Config.mVersion);
        // Numbers are concatenated with an empty string so every value is stored as a String.
        bundle.putString("android_version", "" + Build.VERSION.SDK_INT);
        bundle.putString("country_name", AppPreferences.getCountryName());
        bundle.putString("city_name", AppPreferences.getCityNameNew());
        bundle.putString("lat", "" + AppPreferences.getLat());
        bundle.putString("lng", "" + AppPreferences.getLng());
        bundle.putString("imei", Util.getImei(context));
        // Any failure while querying Wi-Fi is caught and recorded as "unknow", so construction
        // still finishes.
        try {
            WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            // Reports "wifi" only when connection info exists and the Wi-Fi connection check
            // passes.
            if(wm.getConnectionInfo()!=null&& Util.isWifiConnected(context)) {
                bundle.putString("is_wifi", "wifi");
            }else{
                bundle.putString("is_wifi", "no_wifi");
            }
        }catch (Throwable e){
            bundle.putString("is_wifi", "unknow");
        }

        bundle.putString("main_app_ver_name", Util.getApkVersionName(context));
        bundle.putString("channel", AppUtils.getMetaDataString(context, "UMENG_CHANNEL"));
    }

    /**
     * Putting an existing key overwrites the constructor's value, since a Bundle keeps one value
     * per key.
     */
    public void addRequest(String key,String value){
        bundle.putString(key, value);
    }


    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Replaces the whole bundle, so constructor values are lost unless the given Bundle has them.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
