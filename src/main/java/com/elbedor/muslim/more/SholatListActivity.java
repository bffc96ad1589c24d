/*
 * Lists every prayer guide entry loaded from SholatDataHelper, numbered from 1. A tap opens
 * SholatItemActivity with the tapped entity as a Serializable extra under "entity", the key that
 * screen reads.
 */
package com.elbedor.muslim.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Database.SholatDataHelper;
import com.elbedor.muslim.Entity.SholatEntity;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SholatListActivity extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sholat_guide_list);
        setTitle(getString(R.string.nav_name_guide_sholat));
        setBackButton();

        // Loaded once in onCreate, so the list does not change while this screen stays open.
        List<SholatEntity> entities = SholatDataHelper.getInstance().getAllSholat();

        recyclerView = findViewById(R.id.recyclerview_sholat);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        SholatAdapter adapter = new SholatAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SholatEntity entity = (SholatEntity) adapter.getItem(position);

                Intent intent = new Intent(context, SholatItemActivity.class);
                intent.putExtra("entity", entity);
                // Started for a result with the guide code, which onActivityResult checks.
                startActivityForResult(intent, PreferenceUitl.requestCodeGuideSholat);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.addData(entities);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the guide request code is checked here, and super is called for every code.
        if (requestCode == PreferenceUitl.requestCodeGuideSholat) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.guideSholatIq).equals("1")) {

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class SholatAdapter extends BaseQuickAdapter<SholatEntity, BaseViewHolder> {

        public SholatAdapter() {
            // Reuses the language-setting row layout for its index and title views.
            super(R.layout.item_setting_language, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, SholatEntity item) {
            // getAdapterPosition is zero-based, and the int addition runs before the string join.
            // For example, position 0 becomes 1 and then "1.", not "01.".
            helper.setText(R.id.index, helper.getAdapterPosition() + 1 + ".");
            helper.setText(R.id.title, item.getTittle());
        }
    }

}
