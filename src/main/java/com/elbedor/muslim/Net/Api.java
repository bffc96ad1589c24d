/*
 * Builds the parameters for each server call and hands them to NetUtils.get or post together with
 * the caller's callback and result class. Nothing is returned: each answer reaches the callback
 * later, on the main thread. Parameters go into LinkedHashMaps so the encoded order follows the
 * order of the puts, and null values are dropped by NetUtils.encode. Paths are appended straight
 * onto a base URL; BASE_URL ends in a slash and takes bare method names, while BASEURL_ZK does not
 * and takes paths beginning with "/".
 */
package com.elbedor.muslim.Net;

import android.content.Context;
import android.net.Uri;

import com.elbedor.muslim.Utils.AppPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's server calls. Calls answered with "0000"/entity go to NetUtils.BASE_URL, calls answered
 * with "0"/data and the places search go to NetUtils.BASEURL_ZK.
 */
public class Api {

    /**
     * p and l go out as query parameters in that order, for example "?p=1&l=en".
     */
    public static <T> void getAppConfig(Context context, int p, String l, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("p", p);
        params.put("l", l);
        NetUtils.get(NetUtils.BASE_URL + "getAppConfig", params, callBack, clazz);
    }

    public static <T> void getRecentIC(Context context, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        // Null parameters make encode return an empty string, so the request URL carries no query
        // string at all.
        NetUtils.get(NetUtils.BASE_URL + "getRecentIC", null, callBack, clazz);
    }

    public static <T> void getMainPageInfo(Context context, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        NetUtils.get(NetUtils.BASE_URL + "getMainPageInfo", null, callBack, clazz);
    }

    public static <T> void getTopinThisCity(Context context, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        Map<String, Object> params = new LinkedHashMap<>();
        // The city is read from saved preferences at call time; if it is null, encode leaves the
        // parameter out and the request goes without it.
        params.put("city", AppPreferences.getCityNameNew());
        NetUtils.get(NetUtils.BASE_URL + "getTopinThisCity", params, callBack, clazz);
    }

    /**
     * Paging goes out as pageindex and pagesize; the same pair is used by getComment.
     */
    public static <T> void getNonTopPrayerRequest(Context context, int pageIndex, int pageSize, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        NetUtils.get(NetUtils.BASE_URL + "getNonTopPrayerRequest", params, callBack, clazz);
    }

    /**
     * Sent as a form-encoded POST body, not in the URL; any null argument is left out of the body.
     */
    public static <T> void sendPrayerRequest(Context context, String uid, String country, String province, String city,
                                             String area, String content, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("country", country);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("content", content);
        NetUtils.post(NetUtils.BASE_URL + "sendPrayerRequest", params, callBack, clazz);
    }

    public static <T> void sendPrayForThis(Context context, String id, String uid, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("uid", uid);
        NetUtils.post(NetUtils.BASE_URL + "sendPrayForThis", params, callBack, clazz);
    }

    public static <T> void reportPrayerRequest(Context context, String id, String uid, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("uid", uid);
        NetUtils.post(NetUtils.BASE_URL + "reportPrayerRequest", params, callBack, clazz);
    }

    public static <T> void userLogin(Context context, String uid, String name, String email, Uri photo, String emailVerified,
                                     String providerId, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("name", name);
        params.put("email", email);
        // The Uri is sent as its String.valueOf text; a null photo is left out.
        params.put("photo", photo);
        params.put("emailverified", emailVerified);
        params.put("provider", providerId);
        NetUtils.post(NetUtils.BASE_URL + "userLogin", params, callBack, clazz);
    }

    public static <T> void getComment(Context context, int pageIndex, int pageSize, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        NetUtils.get(NetUtils.BASE_URL + "getComment", params, callBack, clazz);
    }

    public static <T> void sendComment(Context context, String content, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("content", content);
        NetUtils.post(NetUtils.BASE_URL + "sendComment", params, callBack, clazz);
    }

    public static <T> void getRadioList(Context context, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        NetUtils.get(NetUtils.BASE_URL + "getRadioList", null, callBack, clazz);
    }

    public static <T> void getVideoList(Context context, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        NetUtils.get(NetUtils.BASE_URL + "getVideoList", null, callBack, clazz);
    }

    /**
     * dataClass is the type of the "data" member, which Gson finds from the first class itself.
     */
    public static <T> void getUpgrade2(Context context, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz, Class<?> dataClass) {
        NetUtils.get(NetUtils.BASEURL_ZK + "/api/upgrade2", null, callBack, clazz);
    }

    /**
     * The caller's map is passed through untouched, so its keys and order are the query as sent;
     * null is allowed and gives no query.
     */
    public static <T> void getRKDH(Context context, Map<String, Object> params, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        NetUtils.get(NetUtils.BASEURL_ZK + "/api/rkdh", params, callBack, clazz);
    }

    public static <T> void getXXLType(Context context, Map<String, Object> params, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        NetUtils.get(NetUtils.BASEURL_ZK + "/api/xxltype", params, callBack, clazz);
    }

    /**
     * params: feed_type, channel, page (page number from 1) and p (page size).
     */
    public static <T> void getXXLList(Context context, Map<String, Object> params, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        NetUtils.get(NetUtils.BASEURL_ZK + "/api/xxllist", params, callBack, clazz);
    }

    /**
     * keyword is a query-string tail such as "&type=mosque" or "&types=restaurant&name=halal|...";
     * its values are sent encoded.
     */
    public static <T> void getNearByList(Context context, double lat, double lng, String keyword, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        Map<String, Object> params = new LinkedHashMap<>();
        // Doubles print in Java's default form, so 21.42 and 39.82 give "21.42,39.82"; encode then
        // sends the comma as %2C.
        params.put("location", lat + "," + lng);
        if (keyword != null) {
            // "&type=mosque" splits into an empty piece and "type=mosque"; the empty piece has no
            // '=' and is skipped, as is any piece starting with '='.
            for (String pair : keyword.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    // Values are stored raw and encoded later by NetUtils.encode, so a keyword
                    // already percent-encoded would be encoded twice; a repeated key keeps its
                    // last value.
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        NetUtils.get(NetUtils.BASEURL_ZK + "/place/nearbysearch/json", params, callBack, clazz);
    }

    public static <T> void getNearByDetail(Context context, String placeId, NetUtils.NetCallBack<? super T> callBack, Class<T> clazz) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("place_id", placeId);
        NetUtils.get(NetUtils.BASEURL_ZK + "/place/details/json", params, callBack, clazz);
    }
}
