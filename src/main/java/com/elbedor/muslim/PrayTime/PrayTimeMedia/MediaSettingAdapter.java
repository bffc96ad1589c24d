/*
 * Draws one row per sound label and decides for each row whether it shows a check mark, a VIP
 * badge with a progress bar, or a download progress bar. For each row it reads the downloaded file
 * path stored under KEY_SOUND_PATH and checks that the file is on disk. It then applies the
 * selected-row rules and finally the shared download states, so later checks override earlier
 * ones.
 */
package com.elbedor.muslim.PrayTime.PrayTimeMedia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Entity.PrayTimeEntity;
import com.elbedor.muslim.PrayTime.PrayTimeMedia.MediaSettingActivity.DownloadState;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.Constants;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.view.CircleProgressBar;

import java.io.File;
import java.util.HashMap;

public class MediaSettingAdapter extends BaseAdapter implements Constants {
    private Context context;
    private String[] labels = null;
    /**
     * The chosen row; it starts from the entity's soundLocation and changes through
     * setSelectedLocation.
     */
    private int selectedLocation = 1;
    private HashMap<Integer, DownloadState> downloadStates = null;
    /**
     * The parent from the latest getView call, used by getItem.
     */
    ViewGroup parent;
    /**
     * The prayer slot index; its string form is the preference key that getView removes when the
     * selected file is missing.
     */
    private int selectedPosition = -1;
    private String[] soundKeys = KEY_SOUND_PATH;

    public void setSelectedLocation(int location) {
        this.selectedLocation = location;
    }

    public MediaSettingAdapter(Context context, String[] labels, HashMap<Integer, DownloadState> downloadStates, PrayTimeEntity prayEntity, int position) {
        this.context = context;
        this.labels = labels;
        this.downloadStates = downloadStates;
        this.selectedLocation = prayEntity.soundLocation;
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the check-mark view that getView stored as the tag; it needs getView to have run
        // and a child to be attached at that index.
        return parent.getChildAt(position).getTag();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.parent = parent;

        LayoutInflater inflater = LayoutInflater.from(context);
        View item = inflater.inflate(R.layout.sound_item, null);
        ImageView icon = (ImageView) item.findViewById(R.id.sound_item_icon_view);
        // Only row 0 changes its icon; the other rows keep the layout's default icon.
        if (position == 0) {
            icon.setImageResource(R.drawable.setting_icon_mute);
        }
        TextView textView = (TextView) item.findViewById(R.id.sound_item_text_view);
        textView.setText(labels[position]);
        CircleProgressBar progressBar = (CircleProgressBar) item.findViewById(R.id.sound_item_progress_bar);
        final ImageView vipView = (ImageView) item.findViewById(R.id.sound_item_vip_view);
        ImageView chooseView = (ImageView) item.findViewById(R.id.sound_item_choose_view);
        String path = PreferenceUitl.getInstance(context).getStringOrDefault(soundKeys[position], "");
        // When no file is present, rows 4 and above drop their stale path key and show the VIP
        // badge (selected for premium users) with a progress bar, while rows 0 to 3 show an
        // unchecked mark.
        if ("".equals(path) || !(new File(path)).exists()) {
            if (position != 0 && position != 1 && position != 2 && position != 3) {
                PreferenceUitl.getInstance(context).remove(soundKeys[position]);
                chooseView.setVisibility(View.GONE);
                vipView.setVisibility(View.VISIBLE);
                if (AppPreferences.isPremium()) {
                    vipView.setSelected(true);
                } else {
                    vipView.setSelected(false);
                }
                progressBar.setVisibility(View.VISIBLE);
            } else {
                chooseView.setSelected(false);
                chooseView.setVisibility(View.VISIBLE);
                vipView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

        } else {
            chooseView.setSelected(false);
            chooseView.setVisibility(View.VISIBLE);
            vipView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

        item.setTag(chooseView);

        // The selected row is checked for rows 0 to 3 regardless of files; any other row is
        // checked only if its file exists, otherwise it is shown as not downloaded and the slot's
        // saved entity is removed, so the next loadEntity falls back to defaults.
        if (selectedLocation == position) {
            if (position == 0 || position == 1 || position == 2 || position == 3) {
                chooseView.setSelected(true);
                chooseView.setVisibility(View.VISIBLE);
                vipView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else {
                if ((new File(path)).exists()) {
                    chooseView.setSelected(true);
                    chooseView.setVisibility(View.VISIBLE);
                    vipView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    chooseView.setSelected(false);
                    chooseView.setVisibility(View.GONE);
                    vipView.setVisibility(View.VISIBLE);
                    if (AppPreferences.isPremium()) {
                        vipView.setSelected(true);
                    } else {
                        vipView.setSelected(false);
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    PreferenceUitl.getInstance(context).remove(String.valueOf(selectedPosition));
                }
            }
        }

        // A download state overrides the earlier choices: below 100 percent only the progress bar
        // shows, and at 100 or more the row shows an unchecked mark.
        DownloadState state = downloadStates.get(position);
        if (state != null) {
            if (state.progress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(state.progress);
                AppLog.debug("getView:" + state.progress);
                chooseView.setVisibility(View.GONE);
                vipView.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                chooseView.setSelected(false);
                chooseView.setVisibility(View.VISIBLE);
                vipView.setVisibility(View.GONE);
            }
        }

        return item;
    }
}
