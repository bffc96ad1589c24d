/*
 * Passes the feed request straight to Api.getXXLList and names XXLLISTEntity as the reply type;
 * the map goes through unchanged, so the caller owns its keys.
 */
package com.elbedor.muslim.nmainpage.helper.model;

import android.content.Context;

import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Entity.XXLLISTEntity;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;

import java.util.Map;

public class FindSonFragmentModelImp implements FindSonFragmentModel {
    @Override
    public void requestApiList(Map<String, Object> map, Context context, NetUtils.NetCallBack<ServiceResult> callBack) {
        Api.getXXLList(context, map, callBack, XXLLISTEntity.class);
    }
}
