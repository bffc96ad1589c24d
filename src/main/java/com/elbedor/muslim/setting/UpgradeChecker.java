/*
 * Wraps the upgrade request so callers get its result through a small listener instead of a
 * network callback. checkUpgrade asks Api.getUpgrade2 to fetch the reply and parse it as a
 * ZSJEntity holding ZsjDataBean data, logs the outcome and forwards it tagged zsj. Failures are
 * forwarded with code -1 and the error text, and a null listener simply skips the forwarding.
 */
package com.elbedor.muslim.setting;

import android.content.Context;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Entity.ZSJEntity;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;

public class UpgradeChecker {
    public interface UpgradeListener {
        void onError(String tag, int code, String message);

        void onSuccess(String tag, com.elbedor.muslim.Entity.ServiceResult serviceResult);
    }

    public static void checkUpgrade(Context context, UpgradeListener upgradeListener) {
        Api.getUpgrade2(context, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult serviceResult) {
                AppLog.log("success " + serviceResult.getMessage());
                if (upgradeListener != null) {
                    upgradeListener.onSuccess("zsj", serviceResult);
                }
            }

            @Override
            public void failed(String errorMessage) {
                AppLog.log("failed " + errorMessage);
                if (upgradeListener != null) {
                    upgradeListener.onError("zsj", -1, errorMessage);
                }
            }
        }, ZSJEntity.class, ZSJEntity.ZsjDataBean.class);
    }
}
