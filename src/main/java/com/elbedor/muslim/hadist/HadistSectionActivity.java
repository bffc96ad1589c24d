/*
 * Lists the sections of one hadith chapter and opens the reader for the section the user taps.
 * onCreate takes the chapter entity and data file name from the intent and loads the sections
 * through HadistDataHelper. If that lookup returns null it retries with the "hadist" file, then
 * fills the adapter. With the "auto" extra it forwards book, chapter, section and position
 * straight to HadistActivity, so the reader opens without a tap. The fileName field is shared by
 * the load step, the auto jump and the click handler, so a fallback also changes the file that
 * later clicks pass on.
 */
package com.elbedor.muslim.hadist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Database.HadistDataHelper;
import com.elbedor.muslim.Entity.HadistChapter;
import com.elbedor.muslim.Entity.HadistSection;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HadistSectionActivity extends BaseActivity {

  private HadistChapter chapter;
  private RecyclerView recyclerView;
  private String fileName;

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Matches the request code used when a list tap starts HadistActivity, so this runs when that
    // reader screen returns.
    if (requestCode == PreferenceUitl.requestCodeU2019) {
      String hadistFont = PreferenceUitl.getInstance(context).getString(PreferenceUitl.hadistIq);
      hadistFont.equals("1");
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hadithlist);
    fileName = getIntent().getStringExtra("filename");
    // The "entity" extra is required: the next line dereferences it with no null check.
    chapter = (HadistChapter) getIntent().getSerializableExtra("entity");
    // For a chapter with id 3 and text "Faith" the title reads "3. Faith".
    setTitle(chapter.getChapter_id() + ". " + chapter.getText());
    setBackButton();

    recyclerView = (RecyclerView) findViewById(R.id.hadist_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));

    SectionAdapter adapter = new SectionAdapter();
    // The listener reads fileName when the tap happens, not when it is registered, so it sees the
    // value after any fallback below.
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HadistSection section = (HadistSection) adapter.getItem(position);
        Intent intent = new Intent(context, HadistActivity.class);
        intent.putExtra("filename", fileName);
        intent.putExtra("entity", section);
        // Started for a result so that onActivityResult can recognise the return by this request
        // code.
        startActivityForResult(intent, PreferenceUitl.requestCodeU2019);
      }
    });

    recyclerView.setAdapter(adapter);
    List<HadistSection> sections = HadistDataHelper.getInstance().getSections(context, fileName, chapter.getBook_id(), chapter.getChapter_id());
    if (sections == null) {
      // The chapter pack is not downloaded: the home card's hadith comes from the main database,
      // which holds its sections too.
      fileName = "hadist";
      sections = HadistDataHelper.getInstance().getSections(context, fileName, chapter.getBook_id(), chapter.getChapter_id());
    }
    adapter.addData(sections);

    // 自动打开跳转
    boolean auto = getIntent().getBooleanExtra("auto", false);
    // The auto jump runs after the list is filled and passes on fileName as it stands after the
    // fallback.
    if (auto) {
      Intent intent = new Intent(context, HadistActivity.class);
      intent.putExtra("auto", true);
      // Missing numeric extras default to 0 and a missing section_id to null, and these values go
      // both to the lookup and to the started reader.
      int book_id = getIntent().getIntExtra("book_id", 0);
      int chapter_id = getIntent().getIntExtra("chapter_id", 0);
      String section_id = getIntent().getStringExtra("section_id");
      int position = getIntent().getIntExtra("position", 0);
      intent.putExtra("position", position);
      intent.putExtra("book_id", book_id);
      intent.putExtra("chapter_id", chapter_id);
      intent.putExtra("section_id", section_id);
      intent.putExtra("id", getIntent().getStringExtra("id"));
      intent.putExtra("filename", fileName);
      // The section is looked up again by its ids in the same file the list came from, rather than
      // taken from the list itself.
      intent.putExtra("entity", HadistDataHelper.getInstance().getSection(context, fileName, book_id, chapter_id, section_id));
      startActivity(intent);
    }
    afterCreate();
  }

  /**
   * Starts with no data; onCreate adds the loaded sections, and each row binds the section number
   * and text into hadist_item.
   */
  public class SectionAdapter extends BaseQuickAdapter<HadistSection, BaseViewHolder> {
    public SectionAdapter() {
      super(R.layout.hadist_item, null);
    }

    @Override protected void convert(BaseViewHolder helper, HadistSection item) {
      // A section with id 12 is shown as "12.".
      helper.setText(R.id.number, item.getSection_id() + ".");
      helper.setText(R.id.title, item.getText());
    }
  }
}
