/*
 * Presenter that runs two network requests through its model and routes both replies to one
 * SecondFragment2View. Each request passes the caller's map and the stored context, logs the
 * message, and calls success or fail tagged 0 or 1 so the view can tell the requests apart. A
 * server code other than "0" reports -10 with code and message; a transport failure reports -1.
 */
package com.elbedor.muslim.nmainpage.helper.presenter;

import android.content.Context;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.presenter.BaseModel;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.nmainpage.helper.model.SecondFragment2Model;
import com.elbedor.muslim.nmainpage.helper.model.SecondFragment2ModelImp;
import com.elbedor.muslim.nmainpage.helper.view.SecondFragment2View;

import java.util.Map;

/**
 * some way of loading second main data
 */
public class SecondFragment2Presenter extends BaseModel<SecondFragment2View, SecondFragment2Model> {

    private Context context;

    public SecondFragment2Presenter(Context context) {
        super(new SecondFragment2ModelImp());
        this.context = context;
    }

    /**
     * Tag 0 identifies this reply; a null view is checked in each branch, so a reply arriving late
     * is ignored.
     */
    public void requestRKDH(Map<String, Object> map) {
        model.getRKDH(map, context, new NetUtils.NetCallBack<ServiceResult>() {

            @Override
            public void failed(String message) {
                AppLog.log(message);
                if (obtainView() != null) {
                    obtainView().fail(0, -1, message);
                }

            }

            @Override
            public void success(ServiceResult result) {
                AppLog.log(result.getMessage());
                // getCode() is compared directly, so a reply with a null code would throw here.
                if (result.getCode().equals("0")) {
                    if (obtainView() != null) {
                        obtainView().success(0, result, "success");
                    }
                } else {
                    if (obtainView() != null) {
                        obtainView().fail(0, -10, result.code + ":" + result.getMessage());
                    }
                }
            }
        });

    }

    /**
     * Same flow as requestRKDH but through getXXL_TYPE and tagged 1.
     */
    public void requestXXL_TYPE(Map<String, Object> map) {
        model.getXXL_TYPE(map, context, new NetUtils.NetCallBack<ServiceResult>() {

            @Override
            public void failed(String message) {
                AppLog.log(message);
                if (obtainView() != null) {
                    obtainView().fail(1, -1, message);
                }
            }

            @Override
            public void success(ServiceResult result) {
                AppLog.log(result.getMessage());
                if (result.getCode().equals("0")) {
                    if (obtainView() != null) {
                        obtainView().success(1, result, "success");
                    }
                } else {
                    if (obtainView() != null) {
                        obtainView().fail(1, -10, result.code + ":" + result.getMessage());
                    }
                }
            }
        });

    }
}
