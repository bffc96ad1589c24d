/*
 * Model contract for a feed screen: the caller builds the request parameters, and the answer
 * arrives asynchronously through the NetCallBack instead of a return value.
 */
package com.elbedor.muslim.nmainpage.helper.model;

import android.content.Context;

import com.elbedor.muslim.Base.marker.ViewMarker;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Net.NetUtils;

import java.util.Map;

/**
 * One page of a feed; map holds feed_type, channel, page and p.
 */
public interface FindSonFragmentModel extends ViewMarker {
    void requestApiList(Map<String, Object> map, Context context, NetUtils.NetCallBack<ServiceResult> callBack);
}
