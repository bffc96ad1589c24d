/*
 * Model contract for the first home fragment: fixed requests chosen by a type number, plus a
 * top-button request that takes caller-built parameters, all answered through the callback.
 */
package com.elbedor.muslim.nmainpage.helper.model;

import android.content.Context;

import com.elbedor.muslim.Base.marker.ViewMarker;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Net.NetUtils;

import java.util.Map;

/**
 * In requestApi, type picks the call as in ApiRequester: 1 main page info, 2 top prayer requests,
 * 3 calendar.
 */
public interface SecondFragment1Model extends ViewMarker {
    void requestApi(int type, Context context, NetUtils.NetCallBack<ServiceResult> callBack);

    void getTopInfo(Map<String, Object> map, Context context, NetUtils.NetCallBack<ServiceResult> callBack);
}
