/*
 * Lists prayer chapters, either all of them or those of one category, and opens HisnulItemActivity
 * for the chapter tapped. The category comes from the entity extra sent by HisnulActivity; when
 * that extra is absent, every chapter is loaded. A chapter extra forwarded from HisnulActivity is
 * opened as soon as the list is set up, so going back lands on this list.
 */
package com.elbedor.muslim.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elbedor.muslim.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Database.HisnulDataHelper;
import com.elbedor.muslim.Entity.DoaEntity;
import com.elbedor.muslim.Entity.HisnulChapter;
import com.elbedor.muslim.Utils.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HisnulListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private DoaEntity selectedEntity;
    private List<HisnulChapter> chapters = new ArrayList<>();

    /**
     * Passes the chapter's id and localized name as the id and title extras that
     * HisnulItemActivity reads.
     */
    private void openChapter(HisnulChapter chapter) {
        Intent intent = new Intent(context, HisnulItemActivity.class);
        intent.putExtra("id", chapter.get_id());
        intent.putExtra("title", AppUtils.getChapterName(chapter));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.elbedor.muslim.R.layout.hisnul_list_activity);
        setBackButton();
        selectedEntity = (DoaEntity) getIntent().getSerializableExtra("entity");
        // A null entity covers two cases: the category-0 entry, whose tap sends no entity, and a
        // forwarded chapter whose category had no match.
        if (selectedEntity == null) {
            chapters = HisnulDataHelper.getInstance().getAllChapters();
            setTitle(com.elbedor.muslim.R.string.hisnul_muslim);
        } else {
            chapters = HisnulDataHelper.getInstance().getChaptersByCategory(selectedEntity.getCategory_id());
            setTitle(selectedEntity.getStringResId());
        }
        recyclerView = (RecyclerView) findViewById(R.id.hisnul_chapter_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        HisnulAdapter adapter = new HisnulAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // Indexes the same list that was handed to the adapter in the same order, so
                // position i is the chapter drawn in row i.
                HisnulChapter chapter = chapters.get(i);
                openChapter(chapter);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.addData(chapters);

        HisnulChapter chapter = (HisnulChapter) getIntent().getSerializableExtra("chapter");
        if (chapter != null) openChapter(chapter);

    }

    public class HisnulAdapter extends BaseQuickAdapter<HisnulChapter, BaseViewHolder> {


        public HisnulAdapter() {
            super(com.elbedor.muslim.R.layout.hisnul_list_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, HisnulChapter item) {
            // The row number shows the chapter's own id followed by a dot, not its position in
            // this list.
            helper.setText(com.elbedor.muslim.R.id.no, item.get_id() + ".");
            helper.setText(R.id.title, AppUtils.getChapterName(item));
        }
    }

}
