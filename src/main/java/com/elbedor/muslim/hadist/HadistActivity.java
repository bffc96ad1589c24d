/*
 * Builds the list from the section passed as "entity"; its book, chapter and section ids select
 * rows in the named database file, and its chapter id, section id and text form the screen title.
 * Each row shows the Arabic text, a translation line prefixed by the hadith id, and a
 * transcription, all sized from the Quran font size preference. The adapter registers the share
 * button as a child view, so taps on it reach the activity's child-click listener, which builds
 * the share intent.
 */
package com.elbedor.muslim.hadist;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Database.HadistDataHelper;
import com.elbedor.muslim.Entity.Hadist;
import com.elbedor.muslim.Entity.HadistSection;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.FontManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Lists the hadiths of one section from the database file named by the "filename" extra, then
 * scrolls to the hadith named by the "id" extra.
 */
public class HadistActivity extends BaseActivity {

    private HadistSection section;
    private RecyclerView recyclerView;
    private String filename;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hadist);
        filename = getIntent().getStringExtra("filename");
        section = (HadistSection) getIntent().getSerializableExtra("entity");

        String title = section.getChapter_id() + "-" + section.getSection_id() + " " + section.getText();
        setTitle(title);
        setBackButton();

        recyclerView = (RecyclerView) findViewById(R.id.rv_hadist);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter adapter = new HadistAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Share sends a fixed subject and the tapped hadith's text as its row shows it.
                if (view.getId() == R.id.action_share){
                    Hadist hadist = (Hadist) baseQuickAdapter.getItem(i);

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ibo_subject_mail));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text,
                            hadist.getAr() + "\n" + hadist.getId() + ". " + AppUtils.decryptHexAes(hadist.getText())));
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));

                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Loaded after the adapter is attached; addData appends, and it runs once per onCreate.
        List<Hadist> hadists = HadistDataHelper.getInstance().getHadists(context, filename, section.getBook_id(), section.getChapter_id(), section.getSection_id());
        adapter.addData(hadists);


        // Defaults to the first row. The scroll is requested only after the data has been added.
        // The home card's "position" counts rows of the whole table, so the hadith is found in
        // this section's list by its "id".
        int position = 0;
        String id = getIntent().getStringExtra("id");
        // Keeps the last match, so a duplicated id lands on the later row; an unmatched or null id
        // leaves position 0.
        for (int i = 0; i < hadists.size(); i++) {
            if (hadists.get(i).getId().equals(id)) {
                position = i;
            }
        }
        recyclerView.scrollToPosition(position);

    }

    public class HadistAdapter extends BaseQuickAdapter<Hadist, BaseViewHolder> {

        public HadistAdapter() {
            super(R.layout.quran_row, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, Hadist item) {
            TextView arabicText = (TextView) holder.itemView.findViewById(R.id.arabicText);
            TextView translationText = (TextView) holder.itemView.findViewById(R.id.translationText);
            TextView transcriptionText = (TextView) holder.itemView.findViewById(R.id.transcriptionText);

            arabicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize());

            // Translation and transcription use 70% of the Arabic size, so 20sp gives 14sp.
            translationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize() * 0.7f);

            transcriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize() * 0.7f);

            arabicText = (TextView) holder.itemView.findViewById(R.id.arabicText);
            // The singleton is obtained with the activity context first, and loadFont is then
            // called statically for the Arabic typeface.
            FontManager.getInstance(HadistActivity.this.context);
            arabicText.setTypeface(FontManager.loadFont("IsepMisbah.ttf"));

            holder.setText(R.id.arabicText, item.getAr());
            // The stored text goes through AppUtils.decryptHexAes before display, the same as in
            // the shared text.
            holder.setText(R.id.translationText, item.getId()+". "+ AppUtils.decryptHexAes(item.getText()));
            holder.setText(R.id.transcriptionText, item.getTrans());
            // Registers the share button so that its taps go to the OnItemChildClickListener
            // rather than to a row click.
            holder.addOnClickListener(R.id.action_share);

        }
    }
}
