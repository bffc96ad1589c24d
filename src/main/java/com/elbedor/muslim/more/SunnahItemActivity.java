/*
 * Shows one sunnah prayer entry, passed in the intent, as a one-item list. The entry's intention,
 * procedure and optional closing supplication are rendered, with buttons that share parts of it.
 * The adapter binds the entry and registers the three share buttons as child click targets. The
 * listener set in onCreate turns each click into a Messages object and opens AyaShareActivity with
 * it. Text sizes follow the stored Quran font size each time the row is bound.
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
import com.elbedor.muslim.Entity.SunnahEntity;
import com.elbedor.muslim.Messages.AyaShareActivity;
import com.elbedor.muslim.Messages.Messages;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.FontManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SunnahItemActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sholat_do_adze_item_page);

        // The entry comes from the extra named entity; if that extra is absent, entity is null and
        // the setTitle line that follows throws.
        SunnahEntity entity = (SunnahEntity) getIntent().getSerializableExtra("entity");

        setTitle(entity.getSholat_name());
        setBackButton();

        // The adapter takes a list, so the single entry is wrapped in one.
        List<SunnahEntity> items = new ArrayList<>();
        items.add(entity);

        RecyclerView hisnulSplit = (RecyclerView) findViewById(R.id.recyclerView);
        hisnulSplit.setLayoutManager(new LinearLayoutManager(context));

        HisnulItemAdapter adapter = new HisnulItemAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each button shares a different pair of fields: the intention in Arabic with its
                // getNiat_id text, the procedure alone with an empty Arabic part, or the closing
                // supplication in Arabic with its getDoa_Setelah_id text.
                if (view.getId() == R.id.share_arabic_btn) {
                    SunnahEntity item = (SunnahEntity) adapter.getItem(position);
                    Messages messages = new Messages();
                    messages.messageArabic = item.getNiat_ar();
                    messages.messagePhonetic = item.getNiat_id();
                    Intent intent = new Intent(context, AyaShareActivity.class);
                    intent.putExtra("MESSAGES", messages);
                    startActivity(intent);
                } else if (view.getId() == R.id.share_latin_btn) {
                    SunnahEntity item = (SunnahEntity) adapter.getItem(position);
                    Messages messages = new Messages();
                    messages.messageArabic = "";
                    messages.messagePhonetic = item.getCara_pelaksanaan();
                    Intent intent = new Intent(context, AyaShareActivity.class);
                    intent.putExtra("MESSAGES", messages);
                    startActivity(intent);
                } else if (view.getId() == R.id.share_tranlation_btn) {
                    SunnahEntity item = (SunnahEntity) adapter.getItem(position);
                    Messages messages = new Messages();
                    messages.messageArabic = item.getDoa_Setelah_Ar();
                    messages.messagePhonetic = item.getDoa_Setelah_id();
                    Intent intent = new Intent(context, AyaShareActivity.class);
                    intent.putExtra("MESSAGES", messages);
                    startActivity(intent);
                }
            }
        });
        hisnulSplit.setAdapter(adapter);
        adapter.addData(items);

        afterCreate();
    }

    public class HisnulItemAdapter extends BaseQuickAdapter<SunnahEntity, BaseViewHolder> {

        /**
         * Passing null as data starts the adapter empty; onCreate adds the item after the adapter
         * is attached to the RecyclerView.
         */
        public HisnulItemAdapter() {
            super(R.layout.hisnul_item_row_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, SunnahEntity item) {
            // The two Arabic views get the IsepMisbah font and the full stored Quran size, while
            // the other text views get 0.7 of that size: a stored size of 20 gives 20sp and 14sp.
            FontManager.getInstance(context);
            helper.setTypeface(R.id.arabic_text, FontManager.loadFont("IsepMisbah.ttf"));
            FontManager.getInstance(context);
            helper.setTypeface(R.id.doa_setelah_ar, FontManager.loadFont("IsepMisbah.ttf"));

            ((TextView)helper.getView(R.id.trans_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP,AppPreferences.getQuranFontSize()*0.7f);
            ((TextView)helper.getView(R.id.latin_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP,AppPreferences.getQuranFontSize()*0.7f);
            ((TextView)helper.getView(R.id.do_tranlate)).setTextSize(TypedValue.COMPLEX_UNIT_SP,AppPreferences.getQuranFontSize()*0.7f);
            ((TextView)helper.getView(R.id.arabic_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP,AppPreferences.getQuranFontSize());
            ((TextView)helper.getView(R.id.translate_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP,AppPreferences.getQuranFontSize()*0.7f);

            ((TextView)helper.getView(R.id.tx_niat)).setTextSize(TypedValue.COMPLEX_UNIT_SP,AppPreferences.getQuranFontSize()*0.7f);
            ((TextView)helper.getView(R.id.tx_cara_pelaksanaan)).setTextSize(TypedValue.COMPLEX_UNIT_SP,AppPreferences.getQuranFontSize()*0.7f);

            ((TextView)helper.getView(R.id.doa_setelah_ar)).setTextSize(TypedValue.COMPLEX_UNIT_SP,AppPreferences.getQuranFontSize());
            ((TextView)helper.getView(R.id.doa_setelah_aip)).setTextSize(TypedValue.COMPLEX_UNIT_SP,AppPreferences.getQuranFontSize()*0.7f);
            ((TextView)helper.getView(R.id.doa_setelah_id)).setTextSize(TypedValue.COMPLEX_UNIT_SP,AppPreferences.getQuranFontSize()*0.7f);

            helper.setText(R.id.arabic_text, item.getNiat_ar());
            helper.setText(R.id.translate_text, item.getNiat_aip());
            helper.setText(R.id.tx_niat, item.getNiat_id());

            helper.setText(R.id.tx_cara_pelaksanaan, item.getCara_pelaksanaan());

            // setGone(id, true) makes a view visible and false hides it. The supplication block
            // shows when either its Arabic text or its getDoa_Setelah_aip text is present. With
            // both of those empty, the block stays hidden even if getDoa_Setelah_id has text.
            if (TextUtils.isEmpty(item.getDoa_Setelah_Ar()) && TextUtils.isEmpty(item.getDoa_Setelah_aip())) {
                helper.setGone(R.id.doa_setelah_qurban, false);
            } else {
                helper.setGone(R.id.doa_setelah_qurban, true);
                String arabic = item.getDoa_Setelah_Ar();
                // Inside the visible block, each of the three lines is hidden on its own when its
                // text is empty, so a partial supplication shows only the lines it has.
                if (TextUtils.isEmpty(arabic)) {
                    helper.setGone(R.id.doa_setelah_ar, false);
                } else {
                    helper.setText(R.id.doa_setelah_ar, arabic);
                    helper.setGone(R.id.doa_setelah_ar, true);
                }

                String translationDefault = item.getDoa_Setelah_aip();
                if (TextUtils.isEmpty(translationDefault)) {
                    helper.setGone(R.id.doa_setelah_aip, false);
                } else {
                    helper.setText(R.id.doa_setelah_aip, translationDefault);
                    helper.setGone(R.id.doa_setelah_aip, true);
                }

                String translationId = item.getDoa_Setelah_id();
                if (TextUtils.isEmpty(translationId)) {
                    helper.setGone(R.id.doa_setelah_id, false);
                } else {
                    helper.setText(R.id.doa_setelah_id, translationId);
                    helper.setGone(R.id.doa_setelah_id, true);
                }
            }
            // Registering these ids routes their clicks to the OnItemChildClickListener set in
            // onCreate, which tells the buttons apart by view id.
            helper.addOnClickListener(R.id.share_arabic_btn);
            helper.addOnClickListener(R.id.share_latin_btn);
            helper.addOnClickListener(R.id.share_tranlation_btn);
        }
    }
}
