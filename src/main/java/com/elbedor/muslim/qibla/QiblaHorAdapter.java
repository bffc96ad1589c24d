/*
 * RecyclerView adapter for a row of image items, where each position resolves an image name and a
 * highlight name to drawables. The item at selectedPosition is animated up to 1.2 scale and every
 * other bound item back to 1.0. From position 2 on, an item that is not unlocked shows a lock
 * layout unless the user is premium. Clicks and long clicks go to the ItemClickListener with the
 * holder's layout position. setListener must come before binding, because handlers are attached
 * only in onBindViewHolder when a listener exists. setSelectedPosition only stores the index and
 * does not notify, so the caller must trigger a rebind.
 */
package com.elbedor.muslim.qibla;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.ConstantsConfig;
import com.elbedor.muslim.Utils.UnlockHelper;

public class QiblaHorAdapter extends RecyclerView.Adapter<QiblaHorAdapter.HorViewHolder>  {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Parallel to highlightNames by position. getItemCount uses only this array, so highlightNames
     * must be at least as long.
     */
    private String[] imageNames;
    private String[] highlightNames;
    private QiblaSelectActivity.ItemClickListener listener;
    /**
     * Starts at 0, so the first item is enlarged until another position is set.
     */
    private int selectedPosition = 0;
    // data is passed into the constructor
    public QiblaHorAdapter(Context context, String[] imageNames, String[] highlightNames) {
        this.context = context;
        this.imageNames = imageNames;
        this.highlightNames = highlightNames;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Resets scale in 100 ms. Views are recycled, so a holder that showed the selected item would
     * otherwise stay enlarged.
     */
    private void scaleDown(View view){
        AppLog.log("还原");
        ViewCompat
                .animate(view)
                .setDuration(100)
                .scaleX(1.0F).scaleY(1.0F)
                .start();
    }

    /**
     * Scales to 1.2 in 100 ms: a 270 px wide item appears 324 px wide.
     */
    private void scaleUp(View view){
        AppLog.log("放大");
        ViewCompat
                .animate(view)
                .setDuration(100)
                .scaleX(1.2F).scaleY(1.2F)
                .start();
    }

    // inflates the row layout from XML when needed
    @Override
    public HorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.qibla_select_activity_hor_item, parent, false);
        HorViewHolder holder = new HorViewHolder(view);
        return holder;
    }

    private void setClickListener(HorViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the index matches the current layout even if items moved
                // after binding.
                int pos = holder.getLayoutPosition();
                listener.onItemClick(holder.itemView, pos);
            }
        });
    }

    private void setLongClickListener(HorViewHolder holder) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getLayoutPosition();
                listener.onItemLongClick(holder.itemView, pos);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    // binds the images and lock state to each item
    @Override
    public void onBindViewHolder(HorViewHolder holder, int position) {
        if (holder == null)
            return;
        if(this.listener != null) {
            setClickListener(holder);
            setLongClickListener(holder);
        }

        // Names are resolved to resource ids through AppUtils.getDrawableId.
        holder.image.setImageResource(AppUtils.getDrawableId(context, imageNames[position]));
        holder.highlight.setImageResource(AppUtils.getDrawableId(context, highlightNames[position]));

        // Positions 0 and 1 never show the lock. For example, position 3 that UnlockHelper does
        // not report as available shows the layout for a non-premium user and hides it for a
        // premium one. The badge is hidden in both branches.
        if(position != 0 && position != 1 && ! UnlockHelper.isQiblaAvailable(context, position) && !AppPreferences.isPremium()) {
            holder.badge.setVisibility(View.GONE);
            holder.layout.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
            holder.layout.setVisibility(View.GONE);
        }

        // The selected item hides the lock overlay even when it is locked, and it is the only one
        // scaled up.
        if(selectedPosition == position) {
            holder.badge.setVisibility(View.GONE);
            holder.layout.setVisibility(View.GONE);
            scaleUp(holder.itemView);
        } else {
            scaleDown(holder.itemView);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of failing.
        if(imageNames == null)
            return 0;
        return imageNames.length;
    }


    // stores and recycles views as they are scrolled off screen
    class HorViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView highlight;
        ImageView badge;
        RelativeLayout layout;

        public HorViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_view);
            // Both images take a quarter of ConstantsConfig.width: 1080 gives 270.
            image.getLayoutParams().width = ConstantsConfig.width/4;
            highlight = itemView.findViewById(R.id.image_view_highlight);
            highlight.getLayoutParams().width = ConstantsConfig.width/4;
            badge = itemView.findViewById(R.id.image_view_badge);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    // allows clicks events to be caught
    public void setListener(QiblaSelectActivity.ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    /**
     * Stores the index only. The new selection shows after the affected items are rebound.
     */
    public void setSelectedPosition(int sel) {
        this.selectedPosition = sel;
    }
}
