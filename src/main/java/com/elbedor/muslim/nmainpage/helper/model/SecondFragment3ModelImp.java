/*
 * Sends the profile fields to Api.userLogin in the same order, and reads the reply as a plain
 * ServiceResult because no specific entity is named.
 */
package com.elbedor.muslim.nmainpage.helper.model;

import android.content.Context;
import android.net.Uri;

import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;

public class SecondFragment3ModelImp implements SecondFragment3Model {
    @Override
    public void userLogin(Context context, String member_id, String member_name, String nick_name,
                          Uri member_photo, String gender, String os_num, NetUtils.NetCallBack<ServiceResult> callBack) {
        Api.userLogin(context, member_id, member_name, nick_name, member_photo, gender, os_num, callBack, ServiceResult.class);
    }
}
