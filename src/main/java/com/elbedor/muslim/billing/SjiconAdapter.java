/*
 * Binds feature items to the sjicon_item layout for the premium screen's horizontal strip. Each
 * item's width, its name label and its icon are set, with Glide loading the icon from the item's
 * resource id.
 */
package com.elbedor.muslim.billing;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbedor.muslim.Entity.SjiconItemData;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.ConstantsConfig;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SjiconAdapter extends BaseQuickAdapter<SjiconItemData, BaseViewHolder> {

    public SjiconAdapter(List<SjiconItemData> data) {
        super(R.layout.sjicon_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SjiconItemData item) {
        // Takes the screen width from ConstantsConfig minus 64 dp in pixels. For example, a 1080
        // px width with 64 dp equal to 192 px leaves 888 px, so each item gets 222 px wide and the
        // parent's full height.
        float mWidth = ConstantsConfig.width - AppUtils.dpToPx(mContext.getResources(), 64.0F);

        // four items share the remaining width
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams((int)(mWidth / 4f), LinearLayout.LayoutParams.MATCH_PARENT);
        helper.itemView.setLayoutParams(para);

        helper.setText(R.id.name, item.getName());

        ImageView sjiconView = helper.getView(R.id.sjicon);
        Glide.with(mContext)
                .load(item.getIconRes())
                .into(sjiconView);
    }
}
