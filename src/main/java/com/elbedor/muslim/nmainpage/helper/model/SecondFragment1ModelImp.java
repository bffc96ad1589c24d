/*
 * Maps each request to one Api call and to the entity class its reply is read into, and leaves all
 * callback handling to the caller.
 */
package com.elbedor.muslim.nmainpage.helper.model;

import android.content.Context;

import com.elbedor.muslim.Entity.CalendarEntity;
import com.elbedor.muslim.Entity.MainPageInfoEntity;
import com.elbedor.muslim.Entity.PrayerRequestEntity;
import com.elbedor.muslim.Entity.RKDHEntity;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;

import java.util.Map;

public class SecondFragment1ModelImp implements SecondFragment1Model {
    @Override
    public void requestApi(int type, Context context, NetUtils.NetCallBack<ServiceResult> callBack) {
        // A type other than 1, 2 or 3 matches no case, so no request goes out and the callback is
        // never called.
        switch (type) {
            case 1:
                Api.getMainPageInfo(context, callBack, MainPageInfoEntity.class);
                break;
            case 2:
                Api.getTopinThisCity(context, callBack, PrayerRequestEntity.class);
                break;
            case 3:
                Api.getRecentIC(context, callBack, CalendarEntity.class);
                break;
        }
    }

    @Override
    public void getTopInfo(Map<String, Object> map, Context context, NetUtils.NetCallBack<ServiceResult> callBack) {
        // Same call and entity as SecondFragment2ModelImp.getRKDH, so both fragments read the top
        // buttons the same way.
        Api.getRKDH(context, map, callBack, RKDHEntity.class);
    }
}
