/*
 * Model contract for sending a signed-in user's profile to the server, with the reply coming back
 * through the callback.
 */
package com.elbedor.muslim.nmainpage.helper.model;

import android.content.Context;
import android.net.Uri;

import com.elbedor.muslim.Base.marker.ViewMarker;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Net.NetUtils;

public interface SecondFragment3Model extends ViewMarker {
    /**
     * member_photo is a Uri, not a string; os_num is passed on as given.
     */
    void userLogin(Context context, String member_id, String member_name, String nick_name,
                   Uri member_photo, String gender, String os_num, NetUtils.NetCallBack<ServiceResult> callBack);
}
