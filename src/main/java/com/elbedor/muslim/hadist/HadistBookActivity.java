/*
 * Shows every hadith book from HadistDataHelper and opens HadistChapterActivity for the tapped
 * one, passing the book as the "entity" extra. With the "auto" extra set, it also starts the
 * chapter screen at once for the book named by "book_id", and forwards the target ids so that
 * screen can go on to the section. The book list stays underneath, so back returns to it.
 */
package com.elbedor.muslim.hadist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Database.HadistDataHelper;
import com.elbedor.muslim.Entity.HadistBook;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HadistBookActivity extends BaseActivity{

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hadist_book);
        setTitle(R.string.hadist);
        setBackButton();

        recyclerView = (RecyclerView) findViewById(R.id.rv_hadist_book);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        BaseQuickAdapter adapter = new BookAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                HadistBook book = (HadistBook) baseQuickAdapter.getItem(i);
                Intent intent = new Intent(context, HadistChapterActivity.class);
                intent.putExtra("entity", book);
                // Started for a result under requestCodeS2017, the code that onActivityResult
                // checks.
                startActivityForResult(intent, PreferenceUitl.requestCodeS2017);
            }
        });
        recyclerView.setAdapter(adapter);
        // All books are added in one call after the adapter is attached.
        List<HadistBook> books = HadistDataHelper.getInstance().getAllBooks();
        adapter.addData(books);

        // open the requested book directly
        boolean auto = getIntent().getBooleanExtra("auto", false);
        if (auto) {
            Intent intent = new Intent(context, HadistChapterActivity.class);
            intent.putExtra("auto", true);
            // A missing book_id defaults to 0 and is passed to getBook as it is.
            int book_id = getIntent().getIntExtra("book_id",0);
            HadistBook book = HadistDataHelper.getInstance().getBook(book_id);
            intent.putExtra("entity", book);
            // Forwards the position, the ids and the section and hadith id strings unchanged; the
            // chapter screen reads the same keys in its own auto branch.
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            intent.putExtra("book_id", book_id);
            intent.putExtra("chapter_id", getIntent().getIntExtra("chapter_id",0));
            intent.putExtra("section_id", getIntent().getStringExtra("section_id"));
            intent.putExtra("id", getIntent().getStringExtra("id"));

            // Started without a request code, unlike the tap path, so no result comes back here
            // from it.
            startActivity(intent);
        }

    }

    public class BookAdapter extends BaseQuickAdapter<HadistBook, BaseViewHolder> {

        public BookAdapter() {
            super(R.layout.activity_hadist_book_row, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, HadistBook item) {
            holder.setText(R.id.title, item.getText());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PreferenceUitl.requestCodeS2017) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.hadistChapterIq).equals("1")) {

            }

        }
        // Every result is handed on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
