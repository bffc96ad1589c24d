/*
 * Lists the prayer categories as a two-column grid with thin spacing and opens HisnulListActivity
 * for the one tapped. onCreate builds the entries in a fixed display order and adds them to a
 * DoaAdapter, and the tap handler maps a position back to the same list. The catch-all entry with
 * category id 0 is started without an entity, which makes the list screen load every chapter. When
 * this screen is started with a chapter extra, it immediately forwards to the list screen with
 * that chapter and its matching category.
 */
package com.elbedor.muslim.more;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.DoaEntity;
import com.elbedor.muslim.Entity.HisnulChapter;
import com.elbedor.muslim.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HisnulActivity extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hisnul_activity);
        setTitle(R.string.hisnul_muslim);
        setBackButton();


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // One dp of spacing is converted to pixels for the current density, e.g. 3 px at density
        // 3. With includeEdge false, gaps appear only between cells and not along the outer
        // border.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()), false));

        // Final so the anonymous click handler can read it. The display order here (1, 2, 3, 8,
        // 10, 9, 5, 4, 6, 7, 11, 0) differs from category id order, and position is what maps a
        // tap to an entry.
        final List<DoaEntity> entities = new ArrayList<>();
        DoaEntity doaEntity = new DoaEntity();
        doaEntity.setCategory_id(1);
        doaEntity.setDrawableResId(R.drawable.ic_hisnul_category_1);
        doaEntity.setStringResId(R.string.title_doa_dzikir);
        entities.add(doaEntity);

        doaEntity = new DoaEntity();
        doaEntity.setCategory_id(2);
        doaEntity.setDrawableResId(R.drawable.ic_hisnul_category_2);
        doaEntity.setStringResId(R.string.title_doa_menyambut_waktu_waktu);
        entities.add(doaEntity);

        doaEntity = new DoaEntity();
        doaEntity.setCategory_id(3);
        doaEntity.setDrawableResId(R.drawable.ic_hisnul_category_3);
        doaEntity.setStringResId(R.string.title_doa_bangun_tidur);
        entities.add(doaEntity);

        doaEntity = new DoaEntity();
        doaEntity.setCategory_id(8);
        doaEntity.setDrawableResId(R.drawable.ic_hisnul_category_8);
        doaEntity.setStringResId(R.string.title_doa_bepergian);
        entities.add(doaEntity);

        doaEntity = new DoaEntity();
        doaEntity.setCategory_id(10);
        doaEntity.setDrawableResId(R.drawable.ic_hisnul_category_10);
        doaEntity.setStringResId(R.string.title_doa_anak);
        entities.add(doaEntity);

        doaEntity = new DoaEntity();
        doaEntity.setCategory_id(9);
        doaEntity.setDrawableResId(R.drawable.ic_hisnul_category_9);
        doaEntity.setStringResId(R.string.title_doa_alam);
        entities.add(doaEntity);

        doaEntity = new DoaEntity();
        doaEntity.setCategory_id(5);
        doaEntity.setDrawableResId(R.drawable.ic_hisnul_category_5);
        doaEntity.setStringResId(R.string.title_doa_masuk);
        entities.add(doaEntity);

        doaEntity = new DoaEntity();
        doaEntity.setCategory_id(4);
        doaEntity.setDrawableResId(R.drawable.ic_hisnul_category_4);
        doaEntity.setStringResId(R.string.title_doa_berpakaian);
        entities.add(doaEntity);

        doaEntity = new DoaEntity();
        doaEntity.setCategory_id(6);
        doaEntity.setDrawableResId(R.drawable.ic_hisnul_category_6);
        doaEntity.setStringResId(R.string.title_doa_berwudhu);
        entities.add(doaEntity);

        doaEntity = new DoaEntity();
        doaEntity.setCategory_id(7);
        doaEntity.setDrawableResId(R.drawable.ic_hisnul_category_7);
        doaEntity.setStringResId(R.string.title_doa_keluar_rumah);
        entities.add(doaEntity);

        doaEntity = new DoaEntity();
        doaEntity.setCategory_id(11);
        doaEntity.setDrawableResId(R.drawable.ic_hisnul_category_11);
        doaEntity.setStringResId(R.string.title_doa_ziarah_qubur);
        entities.add(doaEntity);

        doaEntity = new DoaEntity();
        // Id 0 marks the entry for all chapters; it is never passed on as an extra when tapped.
        doaEntity.setCategory_id(0);
        doaEntity.setDrawableResId(R.drawable.ic_hisnul_category_12);
        doaEntity.setStringResId(R.string.title_doa_semua);
        entities.add(doaEntity);


        DoaAdapter adapter = new DoaAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DoaEntity entity = entities.get(position);
                Intent intent = new Intent(context, HisnulListActivity.class);
                // Leaving the extra out makes HisnulListActivity see a null entity and load all
                // chapters instead of one category.
                if (entity.getCategory_id() != 0)
                    intent.putExtra("entity", entity);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.addData(entities);
        // A chapter extra asks for that chapter to be opened directly; the list screen started
        // below forwards it on to the item screen.
        HisnulChapter chapter = (HisnulChapter) getIntent().getSerializableExtra("chapter");
        if (chapter != null) {
            DoaEntity ee = null;
            for (DoaEntity entity : entities) {
                // The first entity with a matching category id wins. If none match, ee stays null
                // and the list screen shows all chapters under the general title.
                if (entity.getCategory_id() == chapter.getCategory_id()) {
                    ee = entity;
                    break;
                }
            }
            Intent intent = new Intent(context, HisnulListActivity.class);
            intent.putExtra("chapter", chapter);
            intent.putExtra("entity", ee);
            startActivity(intent);
        }


    }

    /**
     * Binds each category's icon and title string resource into the doa_short_item layout; the
     * data itself is supplied later with addData.
     */
    public class DoaAdapter extends BaseQuickAdapter<DoaEntity, BaseViewHolder> {


        public DoaAdapter() {
            super(R.layout.doa_short_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, DoaEntity item) {
            helper.setImageResource(R.id.doaItemIcon, item.getDrawableResId());
            helper.setText(R.id.doaItemTitle, item.getStringResId());

        }
    }

    /**
     * Splits a fixed spacing between neighbouring columns so that two adjacent cells together
     * leave a gap exactly one spacing wide.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Edge mode gives the outer sides the full spacing. With spanCount 2 and spacing
                // 4, column 0 gets left 4 and right 2, and column 1 gets left 2 and right 4, so
                // the middle gap is also 4.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Interior mode uses integer division. With spanCount 2 and spacing 3, column 0
                // gets left 0 and right 3 - 1 = 2, and column 1 gets left 1 and right 3 - 3 = 0,
                // so the inner gap is 3 and both outer sides are 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Only rows after the first get a top offset, so no gap appears above the first
                // row.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


}
