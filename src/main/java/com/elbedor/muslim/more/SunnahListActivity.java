/*
 * Lists every sunnah prayer returned by SunnahDataHelper as one numbered row per entry, and opens
 * SunnahItemActivity for the entry tapped.
 */
package com.elbedor.muslim.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Database.SunnahDataHelper;
import com.elbedor.muslim.Entity.SunnahEntity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SunnahListActivity extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PreferenceUitl.requestCodeX2022) {
            PreferenceUitl.getInstance(context).getString(PreferenceUitl.shalatSunnahListIq).equals("1");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sholat_do_adze_list_page);

        setTitle(getString(R.string.self_yh));

        setBackButton();

        // All rows are fetched synchronously in onCreate, before the list is built.
        List<SunnahEntity> items = SunnahDataHelper.getInstance().getAllSunnah();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        SunnahAdapter adapter = new SunnahAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entity goes out as the extra named entity, the key SunnahItemActivity
                // reads. It is launched with requestCodeX2022, the code onActivityResult compares
                // against.
                SunnahEntity item = (SunnahEntity) adapter.getItem(position);
                Intent intent = new Intent(context, SunnahItemActivity.class);
                intent.putExtra("entity", item);
                startActivityForResult(intent, PreferenceUitl.requestCodeX2022);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.addData(items);

        afterCreate();
    }

    public class SunnahAdapter extends BaseQuickAdapter<SunnahEntity, BaseViewHolder> {

        public SunnahAdapter() {
            super(R.layout.layout_do_adze_item_row, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, SunnahEntity item) {
            // Each row shows the entry's sn followed by a period, so 3 becomes "3.", and then the
            // prayer's name.
            helper.setText(R.id.sn, item.getSn() + ".");
            helper.setText(R.id.title, item.getSholat_name());
        }
    }
}
