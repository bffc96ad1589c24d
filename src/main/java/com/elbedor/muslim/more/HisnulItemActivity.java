/*
 * Shows every entry of one chapter, with Arabic text, transliteration, translation and reference,
 * and lets each entry be shared as text. It reads the chapter id and title that
 * HisnulListActivity.openChapter puts in the intent. It then loads that chapter's items from
 * HisnulDataHelper and binds them through HisnulItemAdapter. Tapping a row rebinds the list;
 * tapping a row's share button builds a Messages object and starts AyaShareActivity.
 */
package com.elbedor.muslim.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Database.HisnulDataHelper;
import com.elbedor.muslim.Entity.HisnulItem;
import com.elbedor.muslim.Messages.AyaShareActivity;
import com.elbedor.muslim.Messages.Messages;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.FontManager;
import com.elbedor.muslim.Utils.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HisnulItemActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hisnul_item_activity);

        final String title = getIntent().getStringExtra("title");
        setTitle(title);
        setBackButton();

        // Falls back to chapter 1 when the intent carries no id extra.
        final int chapterId = getIntent().getIntExtra("id", 1);
        List<HisnulItem> items = HisnulDataHelper.getInstance().getItemsByChapter(chapterId);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.hisnul_item_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        HisnulItemAdapter adapter = new HisnulItemAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Rebinding every row makes convert read the font size preference again, so a size
                // changed elsewhere is applied on the next tap.
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The share button is the only child registered in convert, but the id is still
                // checked before acting.
                if (view.getId() == R.id.shareButton) {
                    HisnulItem item = (HisnulItem) baseQuickAdapter.getItem(i);
                    Messages messages = new Messages();
                    messages.messageArabic = item.getAr();
                    messages.messagePhonetic = item.getTrans();
                    // The share text has the form "screen title:chapter title(chapter id)",
                    // followed by the Arabic, transliteration, translation and reference, each on
                    // its own line.
                    messages.setShareContent(getString(R.string.hisnul_muslim) + ":" + title + "(" + item.getChapterid() + ")" + "\n"
                            + item.getAr() + "\n"
                            + item.getTrans() + "\n"
                            + AppUtils.getItemName(item) + "\n"
                            + item.getRef() + "\n");
                    Intent intent = new Intent(context, AyaShareActivity.class);
                    intent.putExtra("MESSAGES", messages);
                    intent.putExtra("TEXT_ONLY", true);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.addData(items);

        afterCreate();

    }


    public class HisnulItemAdapter extends BaseQuickAdapter<HisnulItem, BaseViewHolder> {


        public HisnulItemAdapter() {
            super(R.layout.hisnul_item_layout, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, HisnulItem item) {
            FontManager.getInstance(context);
            helper.setTypeface(R.id.textViewArabic, FontManager.loadFont("IsepMisbah.ttf"));
            TextView txtArab = helper.getView(R.id.textViewArabic);
            txtArab.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize());

            TextView txtLatin = helper.getView(R.id.textViewLatin);
            // Arabic uses the configured size directly, while the other three views use 70% of it,
            // e.g. 20sp Arabic gives 14sp for the rest.
            txtLatin.setTextSize(TypedValue.COMPLEX_UNIT_SP, (AppPreferences.getQuranFontSize() * 0.7f));

            TextView txtEn = helper.getView(R.id.textViewTranslation);
            txtEn.setTextSize(TypedValue.COMPLEX_UNIT_SP, (AppPreferences.getQuranFontSize() * 0.7f));

            TextView txtRef = helper.getView(R.id.ref);
            txtRef.setTextSize(TypedValue.COMPLEX_UNIT_SP, (AppPreferences.getQuranFontSize() * 0.7f));

            String arab = item.getAr();
            // setGone(id, false) hides the view and true shows it. Both branches are needed
            // because a recycled row may still be hidden from an earlier item whose text was
            // empty.
            if (TextUtils.isEmpty(arab)) {
                helper.setGone(R.id.textViewArabic, false);
            } else {
                helper.setText(R.id.textViewArabic, arab);
                helper.setGone(R.id.textViewArabic, true);
            }
            String trans = item.getTrans();
            if (TextUtils.isEmpty(trans)) {
                helper.setGone(R.id.textViewLatin, false);
            } else {
                helper.setText(R.id.textViewLatin, trans);
                helper.setGone(R.id.textViewLatin, true);
            }

            // Translation and reference are set without any visibility check, unlike the Arabic
            // and Latin views above.
            helper.setText(R.id.textViewTranslation, AppUtils.getItemName(item));
            helper.setText(R.id.ref, item.getRef());
            // Registers the share button as a child view so its taps reach the
            // OnItemChildClickListener set in onCreate.
            helper.addOnClickListener(R.id.shareButton);
        }
    }


}
