/*
 * Presenter that starts the main data load by asking its model to receive info under the key
 * "list".
 */
package com.elbedor.muslim.nmainpage.helper.presenter;

import android.content.Context;

import com.elbedor.muslim.Base.presenter.BaseModel;
import com.elbedor.muslim.nmainpage.helper.model.SecondMainModel;
import com.elbedor.muslim.nmainpage.helper.model.SecondMainModelImp;
import com.elbedor.muslim.nmainpage.helper.view.SecondMainView;

/**
 * some way of loading main data
 */

public class SecondMainPresenter extends BaseModel<SecondMainView, SecondMainModel> {

    private Context context;

    public SecondMainPresenter(Context context) {
        super(new SecondMainModelImp());
        this.context = context;
    }

    public void requestMainInfo() {
        // Returns at once with no callback, so this presenter reports nothing to the view.
        model.receiveInfo("list");
    }
}
