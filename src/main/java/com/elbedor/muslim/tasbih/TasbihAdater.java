/*
 * Binds bead name strings to list tiles, showing each bead's drawable and covering beads that are
 * still locked for non-premium users. The tile at adapter position 0 is enlarged to 1.2 scale, and
 * every other tile is animated back to normal size.
 */
package com.elbedor.muslim.tasbih;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.UnlockHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TasbihAdater extends BaseQuickAdapter<String, BaseViewHolder> {

    public TasbihAdater(@Nullable List<String> data) {
        super(R.layout.fragment_bead_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The drawable is looked up by the lowercased item, so a name "Bead3" loads the resource
        // named "bead3".
        helper.setImageResource(R.id.beadImageView, AppUtils.getDrawableId(mContext, item.toLowerCase()));
        int position = helper.getAdapterPosition();
        // Beads 0 and 1 are free and are never covered; the premium icon is hidden in all three
        // branches.
        if (position == 0 || position == 1) {
            helper.getView(R.id.bs_premium_icon).setVisibility(View.GONE);
            helper.getView(R.id.cover).setVisibility(View.GONE);
        } else if (!UnlockHelper.isTasbihAvailable(mContext, position) && !AppPreferences.isPremium()) {
            helper.getView(R.id.bs_premium_icon).setVisibility(View.GONE);
            helper.getView(R.id.cover).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.bs_premium_icon).setVisibility(View.GONE);
            helper.getView(R.id.cover).setVisibility(View.GONE);
        }

        // Other positions are scaled back down because a recycled holder may still carry the 1.2
        // scale from position 0.
        if (position == 0) {
            scaleUp(helper.itemView);
        } else {
            scaleDown(helper.itemView);
        }

    }

    private void scaleUp(View v) {
        AppLog.debug("放大");
        ViewCompat.animate(v)
                .setDuration(100)
                .scaleX(1.2f)
                .scaleY(1.2f)
                .start();
    }

    private void scaleDown(View v) {
        AppLog.debug("还原");
        ViewCompat.animate(v)
                .setDuration(100)
                .scaleX(1f)
                .scaleY(1f)
                .start();
    }
}
