/*
 * Presenter that fetches a list from the network through its model and hands the result to a
 * PageView. requestXXLList passes the caller's parameter map and the stored context to the model.
 * The model reports back through a NetCallBack, and each branch first checks that a view is still
 * obtainable so that a reply arriving late is dropped.
 */
package com.elbedor.muslim.nmainpage.helper.presenter;

import android.content.Context;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.presenter.BaseModel;
import com.elbedor.muslim.Base.view.PageView;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Entity.XXLLISTEntity;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.nmainpage.helper.model.FindSonFragmentModel;
import com.elbedor.muslim.nmainpage.helper.model.FindSonFragmentModelImp;

import java.util.Map;

/**
 * List view Persenter
 */

public class FindFragmentPresenter extends BaseModel<PageView, FindSonFragmentModel> {

    private Context context;

    public FindFragmentPresenter(Context context) {
        super(new FindSonFragmentModelImp());
        this.context = context;
    }


    /**
     * On success the result is cast to XXLLISTEntity without checking its code, so the model must
     * return that subtype; failures reach the view as refreshFail with -1 and the raw message.
     */
    public void requestXXLList(Map<String, Object> map) {
        model.requestApiList(map, context, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult result) {
                AppLog.log(result.getCode() + "");
                if (obtainView() != null) {
                    XXLLISTEntity mResult = (XXLLISTEntity) result;
                    obtainView().refreshSuccess(mResult.getData());
                }
            }

            @Override
            public void failed(String message) {
                AppLog.log(message);
                if (obtainView() != null) {
                    obtainView().refreshFail(-1, message);
                }
            }
        });
    }


}
