/*
 * Lists the Quran's chapters and opens ReadActivity for the tapped one. onCreate loads the chapter
 * list. On each onResume with a stored current sura, a Bookmark is built and a placeholder Chapter
 * with firsttype 1 is put at index 0, replacing any earlier placeholder. getItemViewType returns
 * each entry's firsttype, so 0 draws a chapter row and 1 draws the last-read row. When the
 * bookmark row is present, chapter numbering shifts by one position. Tapping the bookmark row
 * sends the stored sura and a scroll position instead of a chapter.
 */
package com.elbedor.muslim.quran;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.Base.BaseFragment;
import com.elbedor.muslim.Database.QuranDataHelper;
import com.elbedor.muslim.Entity.Bookmark;
import com.elbedor.muslim.Entity.Chapter;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.FontManager;

import java.util.List;

/**
 * List of chapters; when a last-read position is stored, a bookmark row is shown first.
 */
public class SuraFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Reads the fragment's chapters, bookmark and activity fields; the context passed in is not
     * kept.
     */
    final class ChapterAdapter extends BaseAdapter {

        public ChapterAdapter(Context context) {

        }

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            Chapter chapter = chapters.get(position);
            // The item id is the sura number, or -1 for a null entry.
            return chapter == null ? -1 : chapter.getSura();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for the row type on every call, so convertView's incoming
            // value is not reused.
            int type = getItemViewType(position);
            Chapter chapter = chapters.get(position);
            if (type == 0) {
                convertView = activity.getLayoutInflater().inflate(R.layout.surah_list_item, parent, false);
            } else if (type == 1) {
                convertView = activity.getLayoutInflater().inflate(R.layout.last_read_list_item, parent, false);
            }

            switch (type) {
                case 0: {
                    // The shown number must equal the chapter's order. With the bookmark row at
                    // index 0, position 1 is the first chapter and shows "1.". Without it,
                    // position 0 shows "1.".
                    String id = "";
                    if (bookmark != null) {
                        id = position + ".";
                    } else {
                        id = (position + 1) + ".";
                    }

                    ((TextView) convertView.findViewById(R.id.transliteration))
                            .setText(id + chapter.getName_transliteration());
                    ((TextView) convertView.findViewById(R.id.arabic_name)).setTypeface(FontManager
                            .getInstance(activity)
                            .getTypeface());
                    ((TextView) convertView.findViewById(R.id.arabic_name))
                            .setText(chapter.getName_arabic());

                    // The chapters array is indexed by sura minus one; for example, sura 1 reads
                    // index 0. Its entry is shown with the chapter's verse count in brackets.
                    String[] arrayOfString = getResources().getStringArray(R.array.chapters);
                    String s1 = arrayOfString[(chapter.getSura() - 1)];

                    if (s1 != null) {
                        ((TextView) convertView.findViewById(R.id.aya_count))
                                .setText(s1 + " (" + chapter.getAyas_count() + ")");
                    }
                }
                break;
                case 1: {
                    ((TextView) convertView.findViewById(R.id.current_sura_name))
                            .setText(bookmark.getSuraName());
                    ((TextView) convertView.findViewById(R.id.current_sura_latin)).setTypeface(FontManager
                            .loadFont("ARIALTRANS_0.TTF"));
                    ((TextView) convertView.findViewById(R.id.current_sura_latin)).setText(bookmark
                            .getTransliteration());
                }
                break;
                default:
                    break;
            }

            return convertView;
        }

        public int getViewTypeCount() {
            // Two layouts, matching the firsttype values 0 and 1 that getItemViewType returns.
            return 2;
        }

        public int getItemViewType(int pos) {
            Chapter chapter = chapters.get(pos);
            return chapter.getFirsttype();
        }
    }

    private ListView listView;
    private ChapterAdapter adapter;
    private List<Chapter> chapters;
    private Bookmark bookmark;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the chapter list is loaded here; the bookmark row is added in onResume.
        adapter = new ChapterAdapter(activity);
        chapters = QuranDataHelper.getInstance().getAllChapters();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout localView = (RelativeLayout) inflater.inflate(R.layout.surah_list, null);
        listView = ((ListView) localView.findViewById(R.id.chapter_list));
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        return localView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Chapter chapter = chapters.get(position);
        Intent intent = new Intent(activity, ReadActivity.class);
        // Only the placeholder at index 0 takes this branch. It sends BOOKMARKJUMP, the stored
        // sura and scollPosition as aya minus one; for example, stored aya 7 sends 6.
        if (chapters.get(0).getFirsttype() == 1 && position == 0) {
            intent.putExtra("BOOKMARKJUMP", true);
            intent.putExtra("EXTRA_SURA",
                    bookmark.getSuraId());
            intent.putExtra("scollPosition",
                    bookmark.getAyaId() - 1);
        } else {
            intent.putExtra("EXTRA_SURA", chapter.getSura());
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored sura of -1 means there is no last-read position.
        int sura = AppPreferences.getCurrentSura();
        if (sura != -1) {
            Chapter chapter = QuranDataHelper.getInstance().getChapter(sura);
            bookmark = new Bookmark();
            bookmark.setSuraId(chapter.getSura());
            bookmark.setAyaId(AppPreferences.getCurrentPosition());
            bookmark.setSuraName(chapter.getName_arabic());
            bookmark.setTransliteration(chapter.getName_transliteration());

            Chapter chapter2 = new Chapter();
            chapter2.setFirsttype(1);
            // Removes an earlier placeholder first, so repeated resumes keep a single bookmark
            // row.
            if (chapters.get(0).getFirsttype() == 1) {
                chapters.remove(0);
            }
            chapters.add(0, chapter2);
        } else {
            // Without a bookmark, chapter rows number from position + 1.
            this.bookmark = null;
        }
        // Redraws so the adapter's row count and numbering reflect the updated list and bookmark.
        adapter.notifyDataSetChanged();
    }

}
