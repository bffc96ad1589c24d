/*
 * Renders a mixed feed in which each DataBean1 item is either a normal article or an ad. The
 * multi-item base adapter picks the row layout from the item's type, item_xxl for type 0 and
 * item_xxl_tradplus for type 1. convert then switches on the same type to fill the row. Ad items
 * must be XLLWarpper instances carrying a ready-made ad view, which is moved into the row.
 */
package com.elbedor.muslim.nmainpage.helper.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elbedor.muslim.Entity.XLLWarpper;
import com.elbedor.muslim.Entity.XXLLISTEntity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.ImageLoader;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class XXLListAdapter extends BaseMultiItemQuickAdapter<XXLLISTEntity.DataBean1, BaseViewHolder> {

    /**
     * These values must match the type each item reports, since they both select the layout and
     * drive the switch in convert.
     */
    public static final int ITEM_TYPE0 = 0;// 正常内容列表
    public static final int ITEM_TYPE1 = 1;// 广告数据列表
    public XXLListAdapter(List<XXLLISTEntity.DataBean1> mDataList) {
        super(mDataList);
        addItemType(ITEM_TYPE0, R.layout.item_xxl);// 正常内容列表
        addItemType(ITEM_TYPE1, R.layout.item_xxl_tradplus);// 广告列表
    }

    /**
     * 填充正常内容
     */
    private void fillContent(BaseViewHolder holder, final XXLLISTEntity.DataBean1 dataBean1) {
        holder.setText(R.id.title, dataBean1.getTitle());
        // Content items need a non-null provider, or this line throws.
        holder.setText(R.id.share, dataBean1.getProvider().getName());
        holder.setText(R.id.sumMary, dataBean1.getAbstract1());
        ImageView imageView = (ImageView) holder.getView(R.id.pic);
        // Rows without an image hide the picture view; the other branch makes it visible again
        // because rows are recycled between items.
        if (null == dataBean1.getImage()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            String img = dataBean1.getImage().getUrl();
            // With an empty URL the view stays visible and keeps whatever it showed before.
            if (!TextUtils.isEmpty(img)) {
                ImageLoader.loadImageWithPlaceholder(mContext, img, imageView, R.drawable.default_comm_pic);
            }
        }
    }

    /**
     * 填充广告内容
     */
    private void fillAdPlus(BaseViewHolder holder, final XXLLISTEntity.DataBean1 dataBean1) {
        ViewGroup itemAd = (ViewGroup) holder.itemView;
        // The cast throws ClassCastException unless every type-1 item is an XLLWarpper.
        XLLWarpper xLLWarpper = (XLLWarpper) dataBean1;
        // A recycled row may still hold an ad view attached earlier, so it is emptied first.
        if (itemAd.getChildCount() > 0) {
            itemAd.removeAllViews();
        }
        // A View can have only one parent, and adding it while it is still attached to another row
        // throws IllegalStateException, so it is detached first.
        if (xLLWarpper.getTradPlusView().getParent() != null) {
            ((ViewGroup) xLLWarpper.getTradPlusView().getParent()).removeView(xLLWarpper.getTradPlusView());
        }
        itemAd.addView(xLLWarpper.getTradPlusView());
    }

    @Override
    protected void convert(BaseViewHolder holder, XXLLISTEntity.DataBean1 dataBean1) {
        // Types other than 0 and 1 match no case and leave the row unbound.
        switch (holder.getItemViewType()) {
            case ITEM_TYPE0: // 显示正常内容信息
                fillContent(holder, dataBean1);
                break;
            case ITEM_TYPE1: // 显示广告信息
                fillAdPlus(holder, dataBean1);
               break;

        }
    }

}
