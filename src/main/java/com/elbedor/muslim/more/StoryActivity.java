/*
 * Shows the titles in ConstantsConfig.hisnullist as a numbered ListView. A tap opens
 * StoryItemActivity with the row position and title as extras.
 */
package com.elbedor.muslim.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Utils.ConstantsConfig;

/**
 * 展示所有的Story名称
 */
public class StoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The adapter and the click handler share this one array, so a clicked position always maps to
     * the title shown in that row.
     */
    private String[] hisnulItems = ConstantsConfig.hisnullist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisnul_list);
        setTitle(R.string.nav_name_islamic_story);
        setBackButton();
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(new StoryAdapter(this));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, StoryItemActivity.class);
        // The zero-based row position is passed as an int under "position", next to its title
        // under "title".
        intent.putExtra("position", position);
        intent.putExtra("title", hisnulItems[position]);
        startActivity(intent);
    }

    public final class ViewHolder {
        public TextView numberView;
        public TextView titleView;
    }

    public class StoryAdapter extends BaseAdapter {
        /**
         * The Context argument is ignored; getView inflates with the enclosing activity's context.
         */
        public StoryAdapter(Context context) {
        }

        @Override
        public final int getCount() {
            return hisnulItems.length;
        }

        @Override
        public final Object getItem(int position) {
            return hisnulItems[position];
        }

        @Override
        public final long getItemId(int id) {
            // The row id is just its position.
            return id;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            String title = hisnulItems[position];
            ViewHolder holder;
            // A new row view is inflated only when there is none to recycle, and its two TextViews
            // are cached in the view's tag. Recycled views take them back from the tag and skip
            // findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_setting_language, null);
                holder.numberView = convertView.findViewById(R.id.index);
                holder.titleView = convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Numbering starts at 1: position 0 shows "1.", position 4 shows "5.".
            holder.numberView.setText(position + 1 + ".");
            holder.titleView.setText(title);
            return convertView;
        }
    }
}
