/*
 * Binds a grid of menu icons given as drawable resource ids, forcing each cell to the width passed
 * in and using the drawable id as the cell's view id.
 */
package com.elbedor.muslim.ui.sup;

import android.widget.RelativeLayout;

import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MenuGridViewAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int width = 0;
    public MenuGridViewAdapter(int width) {
        super(R.layout.item_menu_grid, null);
        this.width = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Until AppPreferences reports the video item as clicked, zchd is shown as zchdxz, and
        // that swapped id is also the view id set below.
        if(!AppPreferences.isVideoClick() && item == R.drawable.zchd){
            item = R.drawable.zchdxz;
        }
        RelativeLayout image = helper.getView(R.id.layout);
        image.getLayoutParams().width = width;
        image.setId(item);
        helper.setImageResource(R.id.icon,item);
    }
}
