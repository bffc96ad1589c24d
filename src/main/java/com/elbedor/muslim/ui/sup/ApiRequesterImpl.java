/*
 * Implements ApiRequester by forwarding each call to a static Api method, passing along the
 * caller's callback and the entity class the response is expected to match.
 */
package com.elbedor.muslim.ui.sup;

import android.content.Context;

import com.elbedor.muslim.Entity.AppConfigEntity;
import com.elbedor.muslim.Entity.CalendarEntity;
import com.elbedor.muslim.Entity.MainPageInfoEntity;
import com.elbedor.muslim.Entity.PrayerRequestEntity;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;

public class ApiRequesterImpl implements ApiRequester {
    @Override
    public void getAppConfig(Context context, int p, String l, NetUtils.NetCallBack<ServiceResult> callBack) {
        Api.getAppConfig(context,p,l,callBack,AppConfigEntity.class);
    }

    @Override
    public void sendPrayForThis(Context context, String content, String time, NetUtils.NetCallBack<ServiceResult> callBack) {
        // Unlike the other calls, this one expects the plain ServiceResult class rather than a
        // more specific entity.
        Api.sendPrayForThis(context,content,time,callBack,ServiceResult.class);
    }

    @Override
    public void requestApi(int id, Context context, NetUtils.NetCallBack<ServiceResult> callBack) {
        // Codes 1 to 3 each start exactly one request; code 0 and any unlisted value start
        // nothing, and this method never touches the callback for them.
        switch (id){
            case 0:
                break;
            case 1:
                Api.getMainPageInfo(context,callBack,MainPageInfoEntity.class);//获取主页信息
                break;
            case 2:
                Api.getTopinThisCity(context,callBack,PrayerRequestEntity.class);
                break;
            case 3:
                Api.getRecentIC(context,callBack,CalendarEntity.class);//获取近期之圣
                break;
        }
    }
}
