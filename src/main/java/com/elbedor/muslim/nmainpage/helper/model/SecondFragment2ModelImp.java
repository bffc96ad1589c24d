/*
 * Forwards each request to its Api call with the matching reply entity: RKDHEntity for the top
 * buttons and XXLTYPEEntity for the feed types.
 */
package com.elbedor.muslim.nmainpage.helper.model;

import android.content.Context;

import com.elbedor.muslim.Entity.RKDHEntity;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Entity.XXLTYPEEntity;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;

import java.util.Map;

public class SecondFragment2ModelImp implements SecondFragment2Model {
    @Override
    public void getRKDH(Map<String, Object> map, Context context, NetUtils.NetCallBack<ServiceResult> callBack) {
        // Shares this call and its entity with SecondFragment1ModelImp.getTopInfo.
        Api.getRKDH(context, map, callBack, RKDHEntity.class);
    }

    @Override
    public void getXXL_TYPE(Map<String, Object> map, Context context, NetUtils.NetCallBack<ServiceResult> callBack) {
        Api.getXXLType(context, map, callBack, XXLTYPEEntity.class);
    }
}
