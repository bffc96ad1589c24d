/*
 * Presenter that builds the menu entries for a page and sends a user login through its model.
 * creatDataList fills two lists of MoreEntity from drawable and string resources, using the stored
 * context to resolve the names, and hands both to the view wrapped in a SupListEntity. userlogin
 * forwards the member fields to the model and reports the outcome to the view under tag 0. No
 * network work is done for the menu lists.
 */
package com.elbedor.muslim.nmainpage.helper.presenter;

import android.content.Context;
import android.net.Uri;

import com.elbedor.muslim.Base.presenter.BaseModel;
import com.elbedor.muslim.Entity.MoreEntity;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;
import com.elbedor.muslim.nmainpage.helper.bean.SupListEntity;
import com.elbedor.muslim.nmainpage.helper.model.SecondFragment3Model;
import com.elbedor.muslim.nmainpage.helper.model.SecondFragment3ModelImp;
import com.elbedor.muslim.nmainpage.helper.view.SecondFragment3View;

import java.util.ArrayList;
import java.util.List;

/**
 * some way of loading third main data
 */
public class SecondFragment3Presenter extends BaseModel<SecondFragment3View, SecondFragment3Model> {

    private Context context;

    public SecondFragment3Presenter(Context context) {
        super(new SecondFragment3ModelImp());
        this.context = context;
    }

    /**
     * Entries one to eight go into entities1 and entries nine to sixteen into entities2, in the
     * order they are added. Both lists are always built, but they reach the view only if one is
     * attached.
     */
    public void creatDataList() {
        List<MoreEntity> entities1 = new ArrayList<>();
        List<MoreEntity> entities2 = new ArrayList<>();

        // Each entry pairs an icon resource with a localized name, so context must be valid when
        // this runs.
        MoreEntity entity1 = new MoreEntity();
        entity1.setResId(R.drawable.more_quran_icon);
        entity1.setName(context.getString(R.string.main_quran_label_small));
        entities1.add(entity1);

        MoreEntity entity2 = new MoreEntity();
        entity2.setResId(R.drawable.more_sunnah_icon);
        entity2.setName(context.getString(R.string.sunnah));
        entities1.add(entity2);

        MoreEntity entity3 = new MoreEntity();
        entity3.setResId(R.drawable.more_sholat_icon);
        entity3.setName(context.getString(R.string.sholat));
        entities1.add(entity3);

        MoreEntity entity4 = new MoreEntity();
        entity4.setResId(R.drawable.more_story_icon);
        entity4.setName(context.getString(R.string.story_small));
        entities1.add(entity4);

        MoreEntity entity5 = new MoreEntity();
        entity5.setResId(R.drawable.more_hijaiah_icon);
        entity5.setName(context.getString(R.string.Hijaiah_small));
        entities1.add(entity5);

        MoreEntity entity6 = new MoreEntity();
        entity6.setResId(R.drawable.more_wudhu_icon);
        entity6.setName(context.getString(R.string.Wudhu_small));
        entities1.add(entity6);

        MoreEntity entity7 = new MoreEntity();
        entity7.setResId(R.drawable.more_names_icon);
        entity7.setName(context.getString(R.string.main_names_label_small));
        entities1.add(entity7);

        MoreEntity entity8 = new MoreEntity();
        entity8.setResId(R.drawable.more_hadist_icon);
        entity8.setName(context.getString(R.string.hadist));
        entities1.add(entity8);

        // From here entries go into the second list.
        MoreEntity entity9 = new MoreEntity();
        entity9.setResId(R.drawable.more_messages_icon);
        entity9.setName(context.getString(R.string.MessagesTitle_small));
        entities2.add(entity9);

        MoreEntity entity10 = new MoreEntity();
        entity10.setResId(R.drawable.more_community_icon);
        entity10.setName(context.getString(R.string.community_icon_title));
        entities2.add(entity10);

        MoreEntity entity11 = new MoreEntity();
        entity11.setResId(R.drawable.more_radio_icon);
        entity11.setName(context.getString(R.string.radio));
        entities2.add(entity11);

        MoreEntity entity12 = new MoreEntity();
        entity12.setResId(R.drawable.more_zakat_icon);
        entity12.setName(context.getString(R.string.zakat_icon_title_small));
        entities2.add(entity12);

        MoreEntity entity13 = new MoreEntity();
        entity13.setResId(R.drawable.more_nearby_icon);
        entity13.setName(context.getString(R.string.main_nearby_label_small));
        entities2.add(entity13);

        MoreEntity entity14 = new MoreEntity();
        entity14.setResId(R.drawable.more_settings_icon);
        entity14.setName(context.getString(R.string.settings_title));
        entities2.add(entity14);

        MoreEntity entity15 = new MoreEntity();
        entity15.setResId(R.drawable.more_share_icon);
        entity15.setName(context.getString(R.string.share));
        entities2.add(entity15);

        MoreEntity entity16 = new MoreEntity();
        entity16.setResId(R.drawable.more_feedback_icon);
        entity16.setName(context.getString(R.string.menu_feedback));
        entities2.add(entity16);

        // The two lists are passed together, so the view receives both groups in one showList
        // call.
        if (obtainView() != null) {
            SupListEntity supListEntity = new SupListEntity(entities1, entities2);
            obtainView().showList(supListEntity);
        }

    }

    /**
     * user login interface request
     *
     * @param member_id
     * @param member_name
     * @param nick_name
     * @param member_photo
     * @param gender
     * @param os_num
     */
    public void userlogin(String member_id, String member_name, String nick_name,
                          Uri member_photo, String gender, String os_num) {
        // Success forwards the result whatever its code. Failure replaces the model's message with
        // the literal "fail", so the view never sees the cause.
        model.userLogin(context, member_id, member_name, nick_name, member_photo, gender, os_num,
                new NetUtils.NetCallBack<ServiceResult>() {
                    @Override
                    public void success(ServiceResult result) {
                        if (obtainView() != null) {
                            obtainView().success(0, result, "success");
                        }
                    }

                    @Override
                    public void failed(String message) {
                        if (obtainView() != null) {
                            // Tag 0 and -1 mark a transport failure of the login call.
                            obtainView().fail(0, -1, "fail");
                        }
                    }
                });
    }
}
