/*
 * Binds each RkdhData item to an item_rkdh row: its icon URL is loaded into the image view with a
 * placeholder, and its name is shown in the device language, either Chinese, Indonesian or
 * English.
 */
package com.elbedor.muslim.nmainpage.helper.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.elbedor.muslim.Entity.RKDHEntity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RKDHAdapter extends BaseQuickAdapter<RKDHEntity.RkdhData, BaseViewHolder> {

    public RKDHAdapter(List<RKDHEntity.RkdhData> mDataList) {
        super(R.layout.item_rkdh, mDataList);
    }


    @Override
    protected void convert(BaseViewHolder holder, RKDHEntity.RkdhData rkdhListEntity) {

        // 设置图片
        String pushImg = rkdhListEntity.getIcon();
        // An empty icon URL leaves the image view untouched, so a recycled row can keep the
        // previous item's picture.
        if (!TextUtils.isEmpty(pushImg)) {
            ImageView imageView = (ImageView) holder.getView(R.id.image);
            ImageLoader.loadImageWithPlaceholder(mContext, pushImg, imageView, R.drawable.default_pic);

        }
        // Indonesian is matched by the code "in", the form Locale.getLanguage has long returned
        // for it; every other language falls back to the English name.
        String lang = AppUtils.getLocale(mContext).getLanguage();
        if (lang.equals("zh")) {
            holder.setText(R.id.content, rkdhListEntity.getName().getZh());
        } else if (lang.equals("in")) {
            holder.setText(R.id.content, rkdhListEntity.getName().getIn());
        } else {
            holder.setText(R.id.content, rkdhListEntity.getName().getEn());

        }


    }

}
