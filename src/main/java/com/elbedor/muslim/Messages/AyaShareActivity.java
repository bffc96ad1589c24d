/*
 * Shows a grid of preview cards, one per background position. A tap forwards the incoming message,
 * together with an AyaBackground for that position, to AyaShareEditActivity. getBackgroundResName
 * ties each position to its drawable name, and both the grid and the click use it, so the preview
 * shown always matches the background sent. The text share button stays hidden unless the intent
 * asks for it.
 */
package com.elbedor.muslim.Messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppUtils;

/**
 * Picks the card background for a message. A tap opens AyaShareEditActivity with the message and
 * the chosen AyaBackground. With TEXT_ONLY the message's share content can also be sent as plain
 * text.
 */
public class AyaShareActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * One entry per background position known to AyaShareEditActivity.mapBackgroundColor.
     */
    private static final int BACKGROUND_COUNT = 35;

    private Messages message;

    /**
     * Positions are 0-based and card names 1-based: position 0 gives card_1_preview and position
     * 34 gives card_35_preview.
     */
    public static String getBackgroundResName(int position) {
        return "card_" + (position + 1) + "_preview";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aya_share);
        // Runs after setContentView, so the base title bar exists and the title appears in it.
        setTitle(R.string.title_share_aya);
        setBackButton();

        // Read once; if the extra is missing, message stays null.
        message = (Messages) getIntent().getSerializableExtra("MESSAGES");

        GridView gridView = findViewById(R.id.background_grid);
        gridView.setAdapter(new BackgroundAdapter());
        gridView.setOnItemClickListener(this);

        if (getIntent().getBooleanExtra("TEXT_ONLY", false)) {
            View shareTextButton = findViewById(R.id.share_text_button);
            shareTextButton.setVisibility(View.VISIBLE);
            shareTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // Sends the message's share content as plain text through the system chooser.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message.getShareContent());
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_text_only)));
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AyaBackground background = new AyaBackground();
        // The grid position is the background position, because the adapter has exactly
        // BACKGROUND_COUNT items in order.
        background.setBackgroundPosition(position);
        background.setResName(getBackgroundResName(position));
        Intent intent = new Intent(this, AyaShareEditActivity.class);
        intent.putExtra("MESSAGES", message);
        intent.putExtra("AYA_BACKGROUND", background);
        startActivity(intent);
    }

    private final class BackgroundAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return BACKGROUND_COUNT;
        }

        @Override
        public Object getItem(int position) {
            return getBackgroundResName(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled views; the cast below requires the root of item_aya_background to be
            // an ImageView.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_aya_background, parent, false);
            }
            ((ImageView) convertView).setImageResource(AppUtils.getDrawableId(AyaShareActivity.this, getBackgroundResName(position)));
            return convertView;
        }
    }
}
