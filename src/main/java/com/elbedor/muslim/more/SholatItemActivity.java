/*
 * Shows one prayer guide entry, received as a serialized SholatEntity under the "entity" extra, as
 * a single-row list. Its share icon opens AyaShareActivity with the entry's Arabic text and its
 * Indonesian text. All text sizes are scaled from the stored Quran font size.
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

import com.elbedor.muslim.R;
import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.SholatEntity;
import com.elbedor.muslim.Messages.AyaShareActivity;
import com.elbedor.muslim.Messages.Messages;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.FontManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SholatItemActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sholat_item);

        // The caller must pass this extra, as SholatListActivity does. Without it, entity is null
        // and the next line throws.
        SholatEntity entity = (SholatEntity) getIntent().getSerializableExtra("entity");

        setTitle(entity.getTittle());
        setBackButton();

        // The entry is wrapped in a one-item list so the recycler adapter can show it.
        List<SholatEntity> entities = new ArrayList<>();
        entities.add(entity);

        RecyclerView recyclerView = findViewById(R.id.list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        SholatItemAdapter adapter = new SholatItemAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SholatEntity sholatEntity = (SholatEntity) adapter.getItem(position);
                Messages message = new Messages();
                // share_img is the only child view that convert registers for clicks, and only for
                // entries that have Arabic text.
                if (view.getId() == R.id.share_img) {
                    message.messageArabic = sholatEntity.getArabic();
                    // The Indonesian translation, not the transliteration, goes into the phonetic
                    // field of the shared message.
                    message.messagePhonetic = sholatEntity.getIndonesian();
                }
                // The Messages object travels to the share screen as the "MESSAGES" extra.
                Intent intent = new Intent(context, AyaShareActivity.class);
                intent.putExtra("MESSAGES", message);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.addData(entities);
        afterCreate();
    }

    public class SholatItemAdapter extends BaseQuickAdapter<SholatEntity, BaseViewHolder> {

        public SholatItemAdapter() {
            super(R.layout.sholat_recycle_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, SholatEntity item) {
            // The return value is discarded; only the call runs before the static loadFont below.
            FontManager.getInstance(context);
            // Sets the Arabic typeface, then text sizes. Arabic uses the full stored Quran font
            // size and every other text uses 70% of it; for example, a stored size of 20 gives
            // 20sp Arabic and 14sp for the rest.
            helper.setTypeface(R.id.arabic, FontManager.loadFont("IsepMisbah.ttf"));
            ((TextView) helper.getView(R.id.todo)).setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize() * 0.7f);
            ((TextView) helper.getView(R.id.how)).setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize() * 0.7f);
            ((TextView) helper.getView(R.id.reading)).setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize() * 0.7f);
            ((TextView) helper.getView(R.id.arabic)).setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize());
            ((TextView) helper.getView(R.id.phonetic)).setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize() * 0.7f);
            ((TextView) helper.getView(R.id.translation)).setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPreferences.getQuranFontSize() * 0.7f);

            helper.setText(R.id.how, item.getHow());
            // An empty or null Arabic text hides the whole reading group. setGone's boolean means
            // visible here, so false hides the group and true shows it. The share click is
            // registered only in the visible case.
            if (TextUtils.isEmpty(item.getArabic())) {
                helper.setGone(R.id.reading_gp, false);
            } else {
                helper.setGone(R.id.reading_gp, true);
                helper.setText(R.id.arabic, item.getArabic());
                helper.setText(R.id.phonetic, item.getTransliteration());
                helper.setText(R.id.translation, item.getIndonesian());
                helper.addOnClickListener(R.id.share_img);
            }

        }
    }
}
