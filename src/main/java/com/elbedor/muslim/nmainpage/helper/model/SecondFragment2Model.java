/*
 * Model contract for the second home fragment's two requests; each takes caller-built parameters
 * and answers through the callback instead of a return value.
 */
package com.elbedor.muslim.nmainpage.helper.model;

import android.content.Context;

import com.elbedor.muslim.Base.marker.ViewMarker;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Net.NetUtils;

import java.util.Map;

/**
 * The home tab's top buttons and its feed types.
 */
public interface SecondFragment2Model extends ViewMarker {
    void getRKDH(Map<String, Object> map, Context context, NetUtils.NetCallBack<ServiceResult> callBack);

    void getXXL_TYPE(Map<String, Object> map, Context context, NetUtils.NetCallBack<ServiceResult> callBack);
}
