/*
 * Binds MoreEntity items to popup-menu rows showing each entity's icon resource and name; the
 * adapter starts with no data.
 */
package com.elbedor.muslim.ui.sup;

import com.elbedor.muslim.Entity.MoreEntity;
import com.elbedor.muslim.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MenuSectionAdapter extends BaseQuickAdapter<MoreEntity, BaseViewHolder> {
    public MenuSectionAdapter() {
        super(R.layout.item_popmenu, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreEntity item) {
        helper.setImageResource(R.id.iconView, item.getResId());
        helper.setText(R.id.nameView, item.getName());
    }
}
