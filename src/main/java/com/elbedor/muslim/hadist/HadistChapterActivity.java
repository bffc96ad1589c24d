/*
 * Lists the chapters of the book passed as "entity" and opens HadistSectionActivity for a tapped
 * chapter. Sections live in a per-chapter database file. If reading it yields no sections, the
 * user is offered a download of that file, and after a successful download the file is opened and
 * the section screen started. With the "auto" extra, the chapter named by book_id and chapter_id
 * is looked up and the section screen is started at once with the forwarded target ids. Both tap
 * paths start the section screen for a result under requestCodeT2018.
 */
package com.elbedor.muslim.hadist;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Database.HadistDataHelper;
import com.elbedor.muslim.Entity.HadistBook;
import com.elbedor.muslim.Entity.HadistChapter;
import com.elbedor.muslim.Entity.HadistSection;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.view.ToastHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

import java.util.List;

public class HadistChapterActivity extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hadist_chapter);
        // The book must be present: its text titles the screen and the download dialog, and its id
        // selects the chapters.
        HadistBook book = (HadistBook) getIntent().getSerializableExtra("entity");
        setTitle(book.getText());
        setBackButton();

        recyclerView = (RecyclerView) findViewById(R.id.rv_hadist_chapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter adapter = new ChapterAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                final HadistChapter chapter = (HadistChapter) baseQuickAdapter.getItem(i);
                final String filename = chapter.getFilename();
                // A null or empty result is treated as a missing file and leads to the download
                // dialog instead of the section screen.
                List<HadistSection> sections = HadistDataHelper.getInstance().getSections(context, filename, chapter.getBook_id(), chapter.getChapter_id());
                if (sections == null || sections.size() == 0){
                    // The title appends the single character at index 8 of the filename to the
                    // book text.
                    String title = book.getText() + "--" + filename.substring(8, 9);

                    new AlertDialog.Builder(context)
                            .setTitle(title)
                            .setMessage(getString(R.string.hadist_pack_remote) + " ( " +chapter.getFilesize() + "B )")
                            .setCancelable(true)
                            .setPositiveButton(getString(R.string.button_download), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {


                                    // Horizontal progress dialog that the user can cancel or
                                    // dismiss by touching outside; the progress callback checks
                                    // isShowing before updating it.
                                    final ProgressDialog progress = new ProgressDialog(context);
                                    progress.setCancelable(true);
                                    progress.setCanceledOnTouchOutside(true);
                                    progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                    progress.show();

                                    // The first argument 4 is passed to the downloader as it is;
                                    // the same filename is later passed to openDatabase on
                                    // success.
                                    ContentDownloader.getInstance().download(4, filename, new Listener<Void>() {
                                        @Override
                                        public void onError(NetroidError error) {
                                            // On failure a short error toast is shown and the
                                            // dialog closed; the chapter stays unopened until the
                                            // user taps it again.
                                            super.onError(error);
                                            ToastHelper.showShortRes(R.string.error_message);
                                            progress.dismiss();
                                        }

                                        @Override
                                        public void onProgressChange(long fileSize, long downloadedSize) {
                                            super.onProgressChange(fileSize, downloadedSize);
                                            // Multiplies before dividing in long arithmetic, so
                                            // 512 of 2048 bytes gives 51200 / 2048 = 25.
                                            int percent = (int) ((100 * downloadedSize) / fileSize);

                                            // Skips the update once the user has cancelled the
                                            // dialog.
                                            if (progress.isShowing()) {
                                                progress.setProgress(percent);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Void response) {
                                            ToastHelper.showLong(getString(R.string.hadist_pack_installed));
                                            // If the activity is finishing, only the dialog is
                                            // dismissed; otherwise opening the database and
                                            // starting the next screen are posted to the UI
                                            // thread.
                                            if (!isFinishing()) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        try {
                                                            // Opens the downloaded file; a null result leaves
                                                            // the user on this list with the dialog closed.
                                                            SQLiteDatabase db1 = HadistDataHelper.getInstance().openDatabase(context, filename);

                                                            progress.dismiss();

                                                            if (db1 != null) {
                                                                Intent intent = new Intent(context, HadistSectionActivity.class);
                                                                intent.putExtra("filename",chapter.getFilename());
                                                                intent.putExtra("entity", chapter);
                                                                startActivityForResult(intent, PreferenceUitl.requestCodeT2018);
                                                            }
                                                        } catch (Exception e) {
                                                            // Any exception while opening is printed and the
                                                            // dialog closed, so the dialog does not stay on
                                                            // screen.
                                                            e.printStackTrace();
                                                            progress.dismiss();
                                                        }

                                                    }
                                                });

                                            }else{
                                                progress.dismiss();
                                            }


                                        }
                                    });
                                }
                            })
                            .setNegativeButton(getString(R.string.button_cancel), null)
                            .show();
                }else {
                    // Sections exist, so the section screen opens at once with the chapter's
                    // filename and the chapter itself.
                    Intent intent = new Intent(context, HadistSectionActivity.class);
                    intent.putExtra("filename",chapter.getFilename());
                    intent.putExtra("entity", chapter);
                    startActivityForResult(intent, PreferenceUitl.requestCodeT2018);
                }



            }
        });
        recyclerView.setAdapter(adapter);
        // Chapters come from HadistDataHelper by book id and are appended after the adapter is
        // attached.
        List<HadistChapter> chapters = HadistDataHelper.getInstance().getChapters(book.getBook_id());
        adapter.addData(chapters);

        // open the requested chapter directly
        boolean auto = getIntent().getBooleanExtra("auto", false);
        if (auto) {
            Intent intent = new Intent(context, HadistSectionActivity.class);
            intent.putExtra("auto", true);
            int book_id = getIntent().getIntExtra("book_id", 0);
            // Missing ids default to 0.
            int chapter_id = getIntent().getIntExtra("chapter_id", 0);

            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            intent.putExtra("book_id", book_id);
            intent.putExtra("chapter_id", chapter_id);

            intent.putExtra("section_id", getIntent().getStringExtra("section_id"));
            intent.putExtra("id", getIntent().getStringExtra("id"));

            // The chapter looked up here supplies the filename; unlike the tap path, no section
            // check or download comes before this start.
            HadistChapter entity = HadistDataHelper.getInstance().getChapter(book_id, chapter_id);
            intent.putExtra("filename", entity.getFilename());
            intent.putExtra("entity", entity);
            // Started without a request code, so this path sends no result to onActivityResult.
            startActivity(intent);
        }


        // afterCreate runs last, after the list is filled and any auto start has been issued.
        afterCreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PreferenceUitl.requestCodeT2018) {
            if (PreferenceUitl.getInstance(context).getString(PreferenceUitl.hadistSectionIq).equals("1")) {

            }

        }
        // Every result is passed on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class ChapterAdapter extends BaseQuickAdapter<HadistChapter, BaseViewHolder> {

        public ChapterAdapter() {
            super(R.layout.activity_hadist_chapter_row, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, HadistChapter item) {
            // The badge shows the chapter id followed by a dot and a space.
            holder.setText(R.id.badge, item.getChapter_id()+". ");
            holder.setText(R.id.title, item.getText());

        }
    }
}
