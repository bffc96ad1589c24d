/*
 * Shows the Arabic alphabet as a grid and plays each letter's recorded sound when a cell is
 * tapped. onCreate sets up a LetterAdapter on the GridView and installs the tap handler. It then
 * fills the letters list and hands that same list to the adapter, so a grid position is also an
 * index into letters for the handler. A single MediaPlayer is kept in a field: each tap releases
 * the previous one before creating the next, and onDestroy releases whatever is left.
 */
package com.elbedor.muslim.more;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.R;

import java.util.ArrayList;
import java.util.List;

public class HijaiahActivity extends BaseActivity {

    /**
     * Built once in onCreate and shared by reference with the adapter, so the grid and the click
     * handler both index it by the same position.
     */
    private List<Letter> letters = new ArrayList<>();
    private GridView gridView;
    private LetterAdapter adapter;
    /**
     * Player for the most recent tap, or null when none has been created yet or it has been
     * released; reused across taps and cleared in onDestroy.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hijaiah_layout);
        setTitle(R.string.set_hijaiyah_name);
        setBackButton();
        gridView = (GridView) findViewById(R.id.gridView);
        adapter = new LetterAdapter(this);
        gridView.setAdapter(adapter);

        // The handler is registered before the list is filled; taps can only arrive after onCreate
        // returns, and by then every letter is present.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The previous player is released (stopped first if still playing) before the next
                // one is created, so a new tap cuts off the current sound instead of overlapping it.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                try {
                    // The grid position is the same index in letters because the adapter holds
                    // this very list. If create() cannot open the raw resource it returns null, so
                    // start() throws. The general catch below only logs that, and mediaPlayer
                    // stays null for the next tap.
                    mediaPlayer = MediaPlayer.create(context, letters.get(position).getResId());
                    // create() returns a player that is already prepared
                    mediaPlayer.start();
                } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Letters are added in grid order, and each consecutive group of four is listed in reverse
        // alphabetical order, e.g. Tsa, Ta, Ba, Alif, then Dal, Kha, Ha, Jim. Reordering here
        // changes both what a cell shows and which sound it plays, since both read the same index.
        Letter letter = new Letter();
        letter.setArabic("ث");
        letter.setTransliteration("Tsa");
        letter.setResId(R.raw.tsa);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ت");
        letter.setTransliteration("Ta");
        letter.setResId(R.raw.ta);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ب");
        letter.setTransliteration("Ba");
        letter.setResId(R.raw.ba);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ا");
        letter.setTransliteration("Alif");
        letter.setResId(R.raw.alif);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("د");
        letter.setTransliteration("Dal");
        letter.setResId(R.raw.dal);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("خ");
        letter.setTransliteration("kha");
        letter.setResId(R.raw.k_kha);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ح");
        letter.setTransliteration("ha");
        letter.setResId(R.raw.h_kha);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ج");
        letter.setTransliteration("Jim");
        letter.setResId(R.raw.jim);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("س");
        letter.setTransliteration("Sin");
        letter.setResId(R.raw.sin);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ز ");
        letter.setTransliteration("Zai");
        letter.setResId(R.raw.zai);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ر");
        letter.setTransliteration("Ra");
        letter.setResId(R.raw.ra);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ذ");
        letter.setTransliteration("Dzal");
        letter.setResId(R.raw.dzal);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ط");
        letter.setTransliteration("Tha");
        letter.setResId(R.raw.tha);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ض");
        letter.setTransliteration("Dhad");
        letter.setResId(R.raw.dha);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ص");
        letter.setTransliteration("Syad");
        letter.setResId(R.raw.syad);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ش");
        letter.setTransliteration("Syin");
        letter.setResId(R.raw.syin);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ف");
        letter.setTransliteration("Fa");
        letter.setResId(R.raw.fa);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("غ");
        letter.setTransliteration("Ghain");
        letter.setResId(R.raw.ghain);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ع");
        letter.setTransliteration("‘ain");
        letter.setResId(R.raw.ain);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ظ");
        letter.setTransliteration("Dza");
        letter.setResId(R.raw.dza);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("م");
        letter.setTransliteration("Mim");
        letter.setResId(R.raw.mim);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ل");
        letter.setTransliteration("Lam");
        letter.setResId(R.raw.lam);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ك");
        letter.setTransliteration("Kaf");
        letter.setResId(R.raw.kaf);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ق");
        letter.setTransliteration("Qaf");
        letter.setResId(R.raw.qaf);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ي");
        letter.setTransliteration("ya");
        letter.setResId(R.raw.ya);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ه");
        letter.setTransliteration("Ha");
        letter.setResId(R.raw.ha);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("و");
        letter.setTransliteration("Wau");
        letter.setResId(R.raw.wau);
        letters.add(letter);

        letter = new Letter();
        letter.setArabic("ن");
        letter.setTransliteration("Nun");
        letter.setResId(R.raw.nun);
        letters.add(letter);

        // Until this call the adapter's own list is empty and getCount returns 0; handing over the
        // filled list and notifying makes the grid draw every entry.
        adapter.setLetters(letters);

        afterCreate();
    }

    @Override
    protected void onDestroy() {
        // Releasing here keeps the native player from outliving the activity; release() is allowed
        // in any state, so a sound still playing is ended without calling stop() first.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


    /**
     * Plain holder for one grid cell: the glyph shown, its Latin spelling, and the raw resource id
     * of the sound the click handler plays.
     */
    public class Letter {
        private String arabic;
        private String transliteration;
        private int resId;

        public String getArabic() {
            return arabic;
        }

        public String getTransliteration() {
            return transliteration;
        }

        public int getResId() {
            return resId;
        }

        public void setArabic(String arabic) {
            this.arabic = arabic;
        }

        public void setTransliteration(String transliteration) {
            this.transliteration = transliteration;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }
    }

    /**
     * Grid adapter over the activity's letters list; the item id is simply the position.
     */
    private final class LetterAdapter extends BaseAdapter {
        private List<Letter> letters = new ArrayList<>();
        private Context context;

        public LetterAdapter(Context context) {
            this.context = context;
        }


        @Override
        public Letter getItem(int position) {
            return letters.get(position);
        }

        /**
         * Keeps the caller's list rather than a copy, so later changes to that list appear on the
         * next redraw; notifyDataSetChanged makes the GridView query getCount and getView again.
         */
        public void setLetters(List<Letter> letters) {
            this.letters = letters;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return letters.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on each call and filled with the glyph and
            // transliteration of the letter at this position. Passing false leaves attaching the
            // view to the GridView.
            Letter letter = letters.get(position);
            View itemView = LayoutInflater.from(context).inflate(R.layout.hijaiyah_gride_item, parent, false);
            TextView arbabic = (TextView) itemView.findViewById(R.id.arabic);
            TextView transliter = (TextView) itemView.findViewById(R.id.transliteration);
            arbabic.setText(letter.getArabic());
            transliter.setText(letter.getTransliteration());
            return itemView;
        }
    }

}
