/*
 * Builds an analytics parameter Bundle for the signed-in user and the device, holding user id,
 * device model, OS level, stored location, device identifier, Wi-Fi state, app version and
 * channel. Callers may add pairs before reading it. Most keys are camelCase, while is_wifi,
 * main_app_ver_name and channel stay snake_case.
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

public class AnalyzeTag {
    private Bundle bundle;

    public AnalyzeTag(Context context){
        bundle = new Bundle();
        String userId;
        FirebaseUser auth= FirebaseAuth.getInstance().getCurrentUser();
        // With no Firebase user, "unknown" is stored as the id.
        if(auth!=null){
            userId=auth.getUid();
        }else{
            userId="unknown";
        }
        bundle.putString("userid", userId);
        bundle.putString("phoneModel", Build.DEVICE + "-" + Build.MODEL);
        bundle.putString("version", Config.mVersion);
        // The empty-string prefix turns numbers into Strings.
        bundle.putString("androidVersion", "" + Build.VERSION.SDK_INT);
        bundle.putString("countryName", AppPreferences.getCountryName());
        bundle.putString("cityName", AppPreferences.getCityNameNew());
        bundle.putString("lat", "" + AppPreferences.getLat());
        bundle.putString("lng", "" + AppPreferences.getLng());
        bundle.putString("imei", Util.getImei(context));
        // Any Wi-Fi lookup error is caught and stored as "unknow" instead of aborting
        // construction.
        try {
            WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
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
     * A repeated key overwrites the earlier value.
     */
    public void addRequest(String key,String value){
        bundle.putString(key, value);
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Swaps in a new Bundle, dropping all values set by the constructor.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
