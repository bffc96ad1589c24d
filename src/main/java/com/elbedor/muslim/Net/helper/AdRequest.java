package com.elbedor.muslim.Net.helper;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.calnevel.common.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bid request, contain all the required information to request the ads.
 */
public class AdRequest extends Object implements JSONable {
    /**
     * \~english The current API version
     */
    public final static String API_VERSION = "1.0";

    /**
     * \~english The bid
     */
    public String mBid;

    /**
     * \~english The current api version
     */
    public String mApiVersion;

    /**
     * \~english The User-Agent
     */
    public String mUA;

    /**
     * \~english The User-Agent in WebView
     */
    public String mWebViewUA;

    /**
     * \~english The application info @see AdRequest.AppInfo
     */
    public AppInfo mAppInfo;

    /**
     * \~english The device info @see AdRequest.DeviceInfo
     */
    public DeviceInfo mDeviceInfo;

    /**
     * \~english Whether this is a debug request.
     */
    public boolean mIsDebug;

    /**
     * \~english Extra information string.
     */
    public String mExtrString;

    /**
     * \~english Create an instance of this object.
     *
     */
    public AdRequest() {
    }


    /**
     * From a JSON to an instance of this object.
     *
     *
     * @param json \~english The json that contains the JSON format string to inflate the object.
     */
    public void fromJson(JSONObject json) {
        // Each key is read in its own try block, so a wrongly typed value skips only that field.
        // Absent keys leave the current value unchanged and no field is reset, so calling this on
        // a reused instance merges old and new data.
        try {
            if (json.has("bid"))
                mBid = json.getString("bid");
        } catch (JSONException e) {
        }
        try {
            if (json.has("api_version"))
                mApiVersion = json.getString("api_version");
        } catch (JSONException e) {
        }
        try {
            if (json.has("ua"))
                mUA = json.getString("ua");
        } catch (JSONException e) {
        }
        try {
            if (json.has("webv_ua"))
                mWebViewUA = json.getString("webv_ua");
        } catch (JSONException e) {
        }
        // getJSONObject throws before the assignment when "app" is not an object, so the existing
        // mAppInfo is kept in that case and replaced only when a real object is present.
        try {
            if (json.has("app")) {
                JSONObject subJson = json.getJSONObject("app");
                mAppInfo = new AppInfo();
                mAppInfo.fromJson(subJson);
            }
        } catch (JSONException e) {
        }
        try {
            if (json.has("device")) {
                JSONObject subJson = json.getJSONObject("device");
                mDeviceInfo = new DeviceInfo();
                mDeviceInfo.fromJson(subJson);
            }
        } catch (JSONException e) {
        }
        // A missing or non-boolean "is_debug" leaves mIsDebug unchanged, which is false on a new
        // instance.
        try {
            if (json.has("is_debug"))
                mIsDebug = json.getBoolean("is_debug");
        } catch (JSONException e) {
        }
        try {
            if (json.has("ext"))
                mExtrString = json.getString("ext");
        } catch (JSONException e) {
        }
    }

    /**
     * Both JSONable methods only delegate, so reading or writing through the interface behaves
     * exactly like fromJson and toJson.
     */
    @Override
    public void readFromJSON(JSONObject json) {
        fromJson(json);
    }


    /**
     * Null strings are written as "", so a later fromJson yields "" rather than null for them.
     * Only "ext" is left out when null. Keys put before a JSONException stay in json.
     */
    public void toJson(JSONObject json) {
        try {
            json.put("bid", mBid==null?"":mBid);
            json.put("api_version", mApiVersion==null?"":mApiVersion);
            json.put("ua", mUA==null?"":mUA);
            json.put("webv_ua", mWebViewUA==null?"":mWebViewUA);
            JSONObject subJson = new JSONObject();
            // Missing sub-objects are created and stored on this instance. Serialising, including
            // toString, fills mAppInfo and mDeviceInfo as a side effect, and the output always has
            // "app" and "device" objects.
            if (mAppInfo == null)
                mAppInfo = new AppInfo();
            mAppInfo.toJson(subJson);
            json.put("app", subJson);
            subJson = new JSONObject();
            if (mDeviceInfo == null)
                mDeviceInfo = new DeviceInfo();
            mDeviceInfo.toJson(subJson);
            json.put("device", subJson);
            json.put("is_debug", mIsDebug);
            if (mExtrString != null)
                json.put("ext", mExtrString);
        } catch (JSONException e) {
        }
    }

    @Override
    public void writeToJSON(JSONObject json) {
        toJson(json);
    }

    /**
     * A fresh JSONObject is built on every call, so the text reflects the current fields. It
     * shares toJson's side effect of creating missing sub-objects.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        toJson(json);
        return json.toString();
    }


    /**
     * \~english Application information
     */
    public static class AppInfo extends Object {
        /**
         * \~english The app id
         */
        public String mAppId; // the app id
        /**
         * \~english The channel id
         */
        public String mChannel; // The channel id
        /**
         * \~english The app name
         */
        public String mAppName; // The app name
        /**
         * \~english The package name of the app.
         */
        public String mPackageName; // The package name of the app.
        /**
         * \~english The app category.
         */
        public String mCategory; // The app category
        /**
         * \~english The keywords of the app.
         */
        public String mAppKeyword; // The keywords of the app.
        /**
         * \~english The version of the app.
         */
        public String mAppVersion; // The version of the app.

        /**
         * \~english Constructor
         *
         */
        public AppInfo() {

        }

        /**
         * \~english From JSON to inflate the object
         *
         * \~english The json to inflate the object
         */
        public void fromJson(JSONObject json) {
            // The outer catch handles non-JSON exceptions such as a null json. The first has()
            // then throws past the inner catches and no field is set.
            try {
                try {
                    if (json.has("app_id"))
                        mAppId = json.getString("app_id");
                }catch(JSONException e){
                }
                try {
                    if (json.has("channel_id"))
                        mChannel = json.getString("channel_id");
                }catch(JSONException e){
                }
                try {
                    if (json.has("app_name"))
                        mAppName = json.getString("app_name");
                }catch(JSONException e){
                }
                try {
                    if (json.has("package_name"))
                        mPackageName = json.getString("package_name");
                }catch(JSONException e){
                }
                try {
                    if (json.has("category"))
                        mCategory = json.getString("category");
                }catch(JSONException e){
                }
                try {
                    if (json.has("app_keywords"))
                        mAppKeyword = json.getString("app_keywords");
                }catch(JSONException e){
                }
                try {
                    if (json.has("app_version"))
                        mAppVersion = json.getString("app_version");
                }catch(JSONException e){
                }
            } catch (Exception e) {
            }
        }

        /**
         * \~english Write to the json.
         *
         */
        public void toJson(JSONObject json) {
            // All seven keys are always written, nulls as "", so the output shape does not depend
            // on which fields were set.
            try {
                json.put("app_id", mAppId==null?"":mAppId);
                json.put("channel_id", mChannel==null?"":mChannel);
                json.put("app_name", mAppName==null?"":mAppName);
                json.put("package_name", mPackageName==null?"":mPackageName);
                json.put("category", mCategory==null?"":mCategory);
                json.put("app_keywords", mAppKeyword==null?"":mAppKeyword);
                json.put("app_version", mAppVersion==null?"":mAppVersion);
            } catch (JSONException e) {
            }
        }
    }


    /**
     * \~english Device IDs
     */
    public static class DeviceId extends Object {

        /**
         * \~english The deviceId is unknown.
         */
        public static final int DEVICE_ID_TYPE_UNKNOWN = 0;

        /**
         * \~english IMEI
         */
        public static final int DEVICE_ID_TYPE_IMEI = 1; // For Android

        /**
         * \~english IDFA
         */
        public static final int DEVICE_ID_TYPE_IDFA = 2; // For IOS

        /**
         * \~english AAID
         */
        public static final int DEVICE_ID_TYPE_AAID = 3; // Advertisement ID

        /**
         * \~english MAC address
         */
        public static final int DEVICE_ID_TYPE_MAC = 4; // The MAC address

        /**
         * \~english IDFV
         */
        public static final int DEVICE_ID_TYPE_IDFV = 5; // For IOS

        /**
         * \~english M2ID
         */
        public static final int DEVICE_ID_TYPE_M2ID = 6;

        /**
         * \~english Serial ID
         */
        public static final int DEVICE_ID_TYPE_SERIALID = 7;

        /**
         * \~english IMSI
         */
        public static final int DEVICE_ID_TYPE_IMSI = 8;


        /**
         * \~english The string of device id
         */
        public String mId; // The string of device id

        /**
         * \~english The type of device id
         */
        public int mIdType; // The type of device id

        /**
         * \~english The hash type of device id
         */
        public int mHashType; // The hash type of device id


        /**
         * \~english Constructor
         *
         */
        public DeviceId() {

        }

        /**
         * toJson writes mHashType as stored and never checks it against these values.
         */
        public static final int HASH_TYPE_NONE = 0; // No hash

        public static final int HASH_TYPE_MD5 = 1; // The MD5

        public static final int HASH_TYPE_SH1 = 2; // The SH1

        public static final int HASH_TYPE_OTHER = 3; // Other hash

        /**
         * \~english From JSON to inflate the object
         *
         * \~english The json to inflate the object
         */
        public void fromJson(JSONObject json) {

            // Types are kept as plain ints, even values outside the DEVICE_ID_TYPE_ and HASH_TYPE_
            // constants. An unset int stays 0, which matches DEVICE_ID_TYPE_UNKNOWN and
            // HASH_TYPE_NONE.
            try {
                if (json.has("device_id"))
                    mId = json.getString("device_id");
            } catch (JSONException e) {
            }
            try {
                if (json.has("device_id_type"))
                    mIdType = json.getInt("device_id_type");
            } catch (JSONException e) {
            }
            try {
                if (json.has("hash_type"))
                    mHashType = json.getInt("hash_type");
            } catch (JSONException e) {
            }
        }

        /**
         * \~english Write to the json.
         *
         */
        public void toJson(JSONObject json) {
            // "device_id" becomes "" when mId is null. Both ints are always written, 0 if never
            // set.
            try {
                json.put("device_id", mId==null?"":mId);
                json.put("device_id_type", mIdType);
                json.put("hash_type", mHashType);
            } catch (JSONException e) {
            }

        }
    }


    /**
     * \~english The device information.
     */
    public static class DeviceInfo extends Object {

        /**
         * \~english Unknown device.
         */
        public static final int DEVICE_TYPE_UNKNOWN = 0;

        /**
         * \~english Tablet
         */
        public static final int DEVICE_TYPE_TABLET = 1;

        /**
         * \~english Phone
         */
        public static final int DEVICE_TYPE_PHONE = 2;
        /**
         * \~english Device ids, @see AdRequest.DeviceId
         */
        public ArrayList<DeviceId> mDeviceIds;

        /**
         * \~english Unknown OS
         */
        public static final int OS_TYPE_UNKNOWN = 0; // The unknown

        /**
         * \~english IOS
         */
        public static final int OS_TYPE_IOS = 1;

        /**
         * \~english Android
         */
        public static final int OS_TYPE_ANDROID = 2;

        /**
         * \~english Windows phone
         */
        public static final int OS_TYPE_WP = 3;

        /**
         * \~english The OS type, @see AdRequest.DeviceInfo.OS_TYPE_XXX.
         */
        public int mOsType; // OS_TYPE_XXX

        /**
         * \~english The OS version value.
         */
        public String mOsVersion; // The android/ios version value

        /**
         * \~english The OS api level string.
         */
        public String mOsApiLevel;

        /**
         * \~english The brand of the device.
         */
        public String mBrand;

        /**
         * \~english The model name of the device.
         */
        public String mModel;

        /**
         * \~english The type of the device.
         */
        public int mDeviceType; // The device type

        /**
         * \~english The current language used in the device.
         */
        public String mLanguage; // The language

        /**
         * \~english The screen width in pixel.
         */
        public int mScreenWidth;

        /**
         * \~english The screen height in pixel.
         */
        public int mScreenHeight;

        /**
         * \~english The screen density.
         */
        public double mDesity;

        /**
         * \~english The screen unknown orientation.
         */
        public static final int SCREEN_ORIENTATION_UNKNOWN = 0;

        /**
         * \~english The screen portrait orientation.
         */
        public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

        /**
         * \~english The screen landscape orientation.
         */
        public static final int SCREEN_ORIENTATION_LANDSCAPE = 2;

        /**
         * \~english The screen orientation, @see AdRequest.DeviceInfo.SCREEN_ORIENTATION_XXX
         */
        public int mScreenOrientation;

        /**
         * \~english The accelerometer type.
         */
        public static final int SENSOR_TYPE_ACCELEROMETER = 1;

        /**
         * \~english The magnetic field type.
         */
        public static final int SENSOR_TYPE_MAGNETIC_FIELD = 2;

        /**
         * \~english The magnetic orientation type.
         */
        public static final int SENSOR_TYPE_ORIENTATION = 3;

        /**
         * \~english The gyroscope type.
         */
        public static final int SENSOR_TYPE_GYROSCOPE = 4;

        /**
         * \~english The light type.
         */
        public static final int SENSOR_TYPE_LIGHT = 5;

        /**
         * \~english The pressure type.
         */
        public static final int SENSOR_TYPE_PRESSURE = 6;

        /**
         * \~english The temperature type.
         */
        public static final int SENSOR_TYPE_TEMPERATURE = 7;

        /**
         * \~english The proximity type.
         */
        public static final int SENSOR_TYPE_PROXIMITY = 8;

        /**
         * \~english The gravity type.
         */
        public static final int SENSOR_TYPE_GRAVITY = 9;

        /**
         * \~english The linear acceleration type.
         */
        public static final int SENSOR_TYPE_LINEAR_ACCELERATION = 10;

        /**
         * \~english The rotation vector type.
         */
        public static final int SENSOR_TYPE_ROTATION_VECTOR = 11;

        /**
         * \~english The relative humidity type.
         */
        public static final int SENSOR_TYPE_RELATIVE_HUMIDITY = 12;

        /**
         * \~english The ambient temperature type.
         */
        public static final int SENSOR_TYPE_AMBIENT_TEMPERATURE = 13;

        /**
         * \~english The magnetic field uncalibreated type.
         */
        public static final int SENSOR_TYPE_MAGNETIC_FIELD_UNCALIBRATED = 14;

        /**
         * \~english The game rotation vector type.
         */
        public static final int SENSOR_TYPE_GAME_ROTATION_VECTOR = 15;

        /**
         * \~english The gyroscope uncalibrated type.
         */
        public static final  int SENSOR_TYPE_GYROSCOPE_UNCALIBRATED = 16;

        /**
         * \~english The significant motion type.
         */
        public static final int SENSOR_TYPE_SIGNIFICANT_MOTION = 17;

        /**
         * \~english The step detector type.
         */
        public static final  int SENSOR_TYPE_STEP_DETECTOR = 18;

        /**
         * \~english The step counter type.
         */
        public static final int SENSOR_TYPE_STEP_COUNTER = 19;

        /**
         * \~english The geomagnetic rotation vector type.
         */
        public static final int SENSOR_TYPE_GEOMAGNETIC_ROTATION_VECTOR = 20;

        /**
         * \~english Avaiable sensors.
         */
        public ArrayList<Integer> mSensors;

        /**
         * \~english If it's jailed device.
         */
        public boolean mIsRoot; // Root device or not

        /**
         * \~english Constructor
         *
         *
         */
        public DeviceInfo() {

        }

        /**
         * \~english From JSON to inflate the object
         *
         * \~english The json to inflate the object
         */
        public void fromJson(JSONObject json) {
            // mDeviceIds is cleared even when "device_id" is absent, so unlike the scalar fields
            // the list never keeps old entries. An element that is not an object ends the loop:
            // ids read before it stay and later ones are dropped.
            try {

                if (mDeviceIds == null)
                    mDeviceIds = new ArrayList<DeviceId>();
                mDeviceIds.clear();
                if (json.has("device_id")) {
                    JSONArray array = json.getJSONArray("device_id");
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject objId = array.getJSONObject(i);
                        DeviceId id = new DeviceId();
                        id.fromJson(objId);
                        mDeviceIds.add(id);
                    }
                }
            }catch(JSONException e){

            }
            // The scalar fields follow the usual rule: an absent or wrongly typed key keeps the
            // current value.
            try {
            if (json.has("os_type"))
                mOsType = json.getInt("os_type");
            }catch(JSONException e){
            }
            try {

            if (json.has("os_version"))
                mOsVersion = json.getString("os_version");
            }catch(JSONException e){
            }
            try {
            if (json.has("os_api_level"))
                mOsApiLevel = json.getString("os_api_level");
            }catch(JSONException e){
            }
            try {
            if (json.has("brand"))
                mBrand = json.getString("brand");
            }catch(JSONException e){
            }
            try {
            if (json.has("model"))
                mModel = json.getString("model");
            }catch(JSONException e){
            }
            try {
            if (json.has("device_type"))
                mDeviceType = json.getInt("device_type");
            }catch(JSONException e){
            }
            try {
            if (json.has("language"))
                mLanguage = json.getString("language");
            }catch(JSONException e){
            }
            try {
            if (json.has("screen_width"))
                mScreenWidth = json.getInt("screen_width");
            }catch(JSONException e){
            }
            try {

            if (json.has("screen_height"))
                mScreenHeight = json.getInt("screen_height");
            }catch(JSONException e){
            }
            try {

            // The density is read as a double, so an integral value such as 2 becomes 2.0.
            if (json.has("screen_density"))
                mDesity = json.getDouble("screen_density");
            }catch(JSONException e){
            }
            try {

            if (json.has("screen_orientation"))
                mScreenOrientation = json.getInt("screen_orientation");
            }catch(JSONException e){
            }
            // mSensors follows the same reset rule as mDeviceIds. It is emptied first, and a
            // non-integer entry stops the loop while keeping the entries added before it.
            try {

            if (mSensors == null)
                mSensors = new ArrayList<Integer>();
            mSensors.clear();
            if (json.has("sensors")) {
                JSONArray mSensorObj = json.getJSONArray("sensors");
                int len = mSensorObj.length();
                for (int i = 0; i < len; i++) {
                    int type = mSensorObj.getInt(i);
                    mSensors.add(Integer.valueOf(type));
                }
            }
            }catch(JSONException e){
            }
            try {

            if (json.has("jailbreaked"))
                mIsRoot = json.getBoolean("jailbreaked");
            }catch(JSONException e){
            }
        }

        /**
         * \~english Write to the json.
         *
         */
        public void toJson(JSONObject json) {
            // "device_id" and "sensors" are left out when their lists are null or empty, and
            // fromJson reads that back as an empty list rather than null. Every other key is
            // always written.
            try {
                if (mDeviceIds != null && mDeviceIds.size() > 0) {
                    JSONArray devIds = new JSONArray();
                    int len = mDeviceIds.size();
                    for (int i = 0; i < len; i++) {
                        DeviceId id = mDeviceIds.get(i);
                        JSONObject val = new JSONObject();
                        id.toJson(val);
                        devIds.put(val);
                    }
                    json.put("device_id", devIds);
                }
                json.put("os_type", mOsType);
                json.put("os_version", mOsVersion==null?"":mOsVersion);
                json.put("os_api_level", mOsApiLevel==null?"":mOsApiLevel);
                json.put("brand", mBrand==null?"":mBrand);
                json.put("model", mModel==null?"":mModel);
                json.put("device_type", mDeviceType);
                json.put("language", mLanguage==null?"":mLanguage);
                json.put("screen_width", mScreenWidth);
                json.put("screen_height", mScreenHeight);
                json.put("screen_density", mDesity);
                json.put("screen_orientation", mScreenOrientation);
                if (mSensors != null && mSensors.size() > 0) {
                    JSONArray mSensorObj = new JSONArray();
                    int len = mSensors.size();
                    for (int i = 0; i < len; i++) {
                        mSensorObj.put(mSensors.get(i));
                    }
                    json.put("sensors", mSensorObj);
                }
                json.put("jailbreaked", mIsRoot);
            } catch (JSONException e) {
            }

        }
    }


    /**
     * \~english The wifi access point information.
     */
    public static class WifiAp extends Object {

        /**
         * \~english The hardware address information
         */
        public String mMacAddr; // The hardware address

        /**
         * \~english The name of the wifi AP
         */
        public String mName; // The name of the wifi

        /**
         * \~english The bssid of the wifi AP
         */
        public String mBssid; // The bssid of the wifi

        /**
         * \~english The state name of the wifi AP
         */
        public String mSStateName; // The state name of the wifi

        /**
         * \~english The signal strength
         */
        public int mRssi;

        /**
         * \~english The link speed
         */
        public int mLkSpeed;

        /**
         * \~english The network id
         */
        public int mNetworkId;

        /**
         * \~english The frequency
         */
        public int mFrequency;

        /**
         * \~english If it's connected
         */
        public boolean mIsConnected; // If it's connected


        /**
         * \~english Constructor
         *
         */
        public WifiAp() {

        }

        /**
         * \~english From JSON to inflate the object
         *
         * \~english The json to inflate the object
         */
        public void fromJson(JSONObject json) {
            // These keys match those written by toJson and by WifiInfo, so either output can be
            // read back here.
            try {
                if (json.has("mac"))
                    mMacAddr = json.getString("mac");
            } catch (JSONException e) {
            }
            try {
                if (json.has("rssi"))
                    mRssi = json.getInt("rssi");
            } catch (JSONException e) {
            }
            try {
                if (json.has("name"))
                    mName = json.getString("name");
            } catch (JSONException e) {
            }
            try {
                if (json.has("bssid"))
                    mBssid = json.getString("bssid");
            } catch (JSONException e) {
            }
            try {
                if (json.has("link_speed"))
                    mLkSpeed = json.getInt("link_speed");
            } catch (JSONException e) {
            }
            try {
                if (json.has("state_name"))
                    mSStateName = json.getString("state_name");
            } catch (JSONException e) {
            }
            try {
                if (json.has("networkid"))
                    mNetworkId = json.getInt("networkid");
            } catch (JSONException e) {
            }
            try {
                if (json.has("frequency"))
                    mFrequency = json.getInt("frequency");
            } catch (JSONException e) {
            }
            try {
                if (json.has("is_connected"))
                    mIsConnected = json.getBoolean("is_connected");
            } catch (JSONException e) {
            }
        }

        /**
         * \~english Get the state from the context to determine if it's connected
         *
         *
         * \~english The application context
         * \~english If it's connected and the wifi AP instance is valid
         */
        public boolean init(Context context) {
            // Returns false without touching any field when there is no connection info or wifi is
            // not connected. A throw part way leaves the fields assigned before it updated and
            // still returns false.
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
                if (info == null || !Util.isWifiConnected(context)) {
                    return false;
                }
                mMacAddr = Util.getMacAddress(context);
                mRssi = info.getRssi();
                mName = info.getSSID();
                // getSSID wraps a UTF-8 name in double quotes, and the first and last characters
                // are stripped: "\"HomeNet\"" becomes HomeNet. Names of two characters or fewer
                // are kept as they are.
                if (mName != null && mName.length() > 2) {
                    mName = mName.substring(1, mName.length() - 1);
                }
                mBssid = info.getBSSID();
                mLkSpeed = info.getLinkSpeed();
                if (info.getSupplicantState() != null) {
                    mSStateName = info.getSupplicantState().name();
                }
                mNetworkId = info.getNetworkId();
                // getFrequency exists only from API 21. Below that, mFrequency keeps its previous
                // value, which is 0 on a new instance.
                if (Build.VERSION.SDK_INT >= 21) {
                    mFrequency = info.getFrequency();
                }
                // mIsConnected is only ever set true here, so a failed init does not clear an
                // earlier true.
                mIsConnected = true;
                return true;
            } catch (Throwable e) {
            }
            return false;
        }

        /**
         * \~english Write to the json.
         *
         */
        public void toJson(JSONObject json) {
            try {
                json.put("mac", mMacAddr==null?"":mMacAddr);
                json.put("rssi", mRssi);
                json.put("name", mName==null?"":mName);
                json.put("bssid", mBssid==null?"":mBssid);
                json.put("link_speed", mLkSpeed);
                json.put("state_name", mSStateName==null?"":mSStateName);
                json.put("networkid", mNetworkId);
                json.put("frequency", mFrequency);
                json.put("is_connected", mIsConnected);
            } catch (JSONException e) {
            }
        }
    }


    /**
     * \~english The cellular information.
     */
    public static class CellularInfo extends Object {
        /**
         * \~english The mobile country code
         */
        public int mMCC; // The mobile country code

        /**
         * \~english The mobile network code
         */
        public int mMNC; // The mobile network code

        /**
         * \~english The location area code
         */
        public int mLAC; // The location area code

        /**
         * \~english The cellular id
         */
        public int mCID; // The cellular id

        /**
         * \~english Constructor
         *
         */
        public CellularInfo() {
        }

        /**
         * \~english From JSON to inflate the object
         *
         * \~english The json to inflate the object
         */
        public void fromJson(JSONObject json) {
            // Keys here are upper-case, unlike the other classes. Absent keys leave the fields at
            // their current values, 0 on a new instance.
            try {
                if (json.has("MCC"))
                    mMCC = json.getInt("MCC");
            } catch (JSONException e) {
            }

            try {
                if (json.has("MNC"))
                    mMNC = json.getInt("MNC");
            } catch (JSONException e) {
            }
            try {
                if (json.has("LAC"))
                    mLAC = json.getInt("LAC");
            } catch (JSONException e) {
            }
            try {
                if (json.has("CID"))
                    mCID = json.getInt("CID");
            } catch (JSONException e) {
            }
        }

        /**
         * Returns true only when the operator, phone type and cell location were all read. Every
         * failure is swallowed by the Throwable catch and gives false.
         */
        public boolean init(Context context){
            boolean isConnected = false;
            try{

                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String operator = mTelephonyManager.getNetworkOperator();
                // The operator string is the MCC followed by the MNC: "310260" gives 310 and 260,
                // and "23415" gives 234 and 15. A string shorter than three characters throws
                // here, so init returns false.
                String mcc = operator.substring(0, 3);
                String mnc = operator.substring(3);
                int type = mTelephonyManager.getPhoneType();
                int cid = -1;
                int lac = -1;
                // On CDMA the base station id fills the cell id and the network id fills the area
                // code. A null or differently typed cell location throws, and init returns false.
                if (type == TelephonyManager.PHONE_TYPE_CDMA) {
                    CdmaCellLocation location = (CdmaCellLocation) mTelephonyManager
                            .getCellLocation();
                    cid = location.getBaseStationId();
                    lac = location.getNetworkId();

                } else {
                    GsmCellLocation location = (GsmCellLocation) mTelephonyManager.getCellLocation();
                    cid = location.getCid();
                    lac = location.getLac();
                }

                // All four fields are assigned only after every read has succeeded, so any failure
                // leaves them at their previous values. Integer.valueOf drops leading zeros, so
                // MNC "05" is stored and written as 5. An empty MNC throws and gives false.
                mMCC = Integer.valueOf(mcc);
                mMNC = Integer.valueOf(mnc);
                mLAC = lac;
                mCID = cid;
                isConnected = true;
            }catch (Throwable throwable){
            }

            return isConnected;
        }

        /**
         * \~english Write to the json.
         *
         */
        public void toJson(JSONObject json) {
            try {
                json.put("MCC", mMCC);
                json.put("MNC", mMNC);
                json.put("LAC", mLAC);
                json.put("CID", mCID);
            } catch (JSONException e) {
            }
        }
    }

}
