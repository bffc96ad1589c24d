/*
 * Declares the network requests the support screens make, each reporting its outcome to a
 * NetCallBack of ServiceResult; requestApi picks one of several requests by an integer code.
 */
package com.elbedor.muslim.ui.sup;

import android.content.Context;

import com.elbedor.muslim.Base.marker.ViewMarker;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Net.NetUtils;

public interface ApiRequester extends ViewMarker{
    void getAppConfig(Context context, int p, String l, NetUtils.NetCallBack<ServiceResult> callBack);

    void sendPrayForThis(Context context, String content, String time, NetUtils.NetCallBack<ServiceResult> callBack);

    void requestApi(int type, Context context, NetUtils.NetCallBack<ServiceResult> callBack);
}
