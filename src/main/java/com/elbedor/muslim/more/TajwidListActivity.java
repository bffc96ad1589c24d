/*
 * Lists tajwid categories read from the bundled tajwid.json asset. Tapping a row opens
 * TajwidDetailActivity with that category, and tapping its info icon opens TajwidInfoActivity. The
 * icon, and so its click, is only enabled for categories that have explanation text.
 */
package com.elbedor.muslim.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.TajwidEntity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TajwidListActivity extends BaseActivity {


    /**
     * Parses the asset into a list of categories; any exception while opening, reading or parsing
     * is swallowed and the empty list created first is returned.
     */
    public static List<TajwidEntity> loadTajwidEntities() {
        List<TajwidEntity> tajwidEntities = new ArrayList<>();
        try {
            InputStream jsonStream = MuslimApplication.getInstance()
                    .getAssets()
                    .open("tajwid.json");

            // The buffer is sized from available() and filled by a single read, and the bytes are
            // decoded with the platform charset, which is UTF-8 on Android.
            int size = jsonStream.available();
            byte[] buffer = new byte[size];
            jsonStream.read(buffer);
            jsonStream.close();
            String json = new String(buffer);
            Gson gson = new Gson();
            // TypeToken carries the generic List<TajwidEntity> type, which a plain class literal
            // cannot express because of type erasure.
            tajwidEntities = gson.fromJson(json, new TypeToken<List<TajwidEntity>>() {
            }.getType());
        } catch (Exception e) {

        }
        return tajwidEntities;
    }

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_rv_back_title);

        setTitle(getString(R.string.tajwid));
        setBackButton();
        List<TajwidEntity> tajwidEntities = loadTajwidEntities();
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        TajwidAdapter adapter = new TajwidAdapter();
        // Tapping a whole row opens the detail list for that category.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TajwidEntity entity = (TajwidEntity) adapter.getItem(position);
                Intent intent = new Intent(context, TajwidDetailActivity.class);
                intent.putExtra("entity", entity);
                startActivityForResult(intent, PreferenceUitl.REQUEST_CODE_TAJWID_DETAIL);
            }
        });
        // Child clicks only arrive for views registered through addOnClickListener in convert, so
        // only rows with text reach this.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_rv_tajwid:
                        TajwidEntity entity = (TajwidEntity) adapter.getItem(position);

                            Intent intent = new Intent(context, TajwidInfoActivity.class);
                            intent.putExtra("entity", entity);
                            startActivityForResult(intent, PreferenceUitl.REQUEST_CODE_TAJWID_INFO);

                        break;

                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Data is added after the adapter is attached, so the list draws as soon as it is filled.
        adapter.addData(tajwidEntities);

        afterCreate();

    }

    public class TajwidAdapter extends BaseQuickAdapter<TajwidEntity, BaseViewHolder> {


        public TajwidAdapter() {
            super(R.layout.item_fg_rv_tajwid);

        }

        @Override
        protected void convert(BaseViewHolder helper, TajwidEntity item) {
            helper.setText(R.id.title, item.getCatagori_id());
            // Categories without explanation text hide the info icon and do not register a click
            // for it.
            if (TextUtils.isEmpty(item.getText())) {
                helper.setVisible(R.id.iv_rv_tajwid, false);
            } else {
                helper.setVisible(R.id.iv_rv_tajwid, true);
                helper.addOnClickListener(R.id.iv_rv_tajwid);

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a return from the info screen reads the preference; every other result goes
        // straight to the superclass.
        if (requestCode == PreferenceUitl.REQUEST_CODE_TAJWID_INFO) {
            PreferenceUitl util = PreferenceUitl.getInstance(context);

            util.getString(PreferenceUitl.hukumTajweedIq).equals("1");


        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
