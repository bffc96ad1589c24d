/*
 * Lists the user's saved Quran bookmarks, opens the reader at a tapped bookmark, and deletes a
 * bookmark after the user confirms a long press. On each resume, the list is loaded from
 * QuranDataHelper on a background thread. It is handed back through the handler, and message 0
 * then makes the handler choose between the empty-state text and the list. The bookmarks field is
 * shared by the handler, both click listeners and BookmarkAdapter, which reads it by position on
 * every call. onCreateView must have run before the handler or adapter touch the views.
 */
package com.elbedor.muslim.quran;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.elbedor.muslim.Utils.FontManager;

import java.util.ArrayList;

public class BookmarkFragment extends BaseFragment implements AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener {
    /**
     * content list.
     */
    private ListView listView;
    private TextView emptyView;

    /**
     * data
     */
    private ArrayList<Bookmark> bookmarks;
    private BookmarkAdapter adapter;

    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the fragment, and both the runnable posted from onResume and message 0 run there. Message 0
     * is the only code it acts on. It decides visibility from the current size: for example,
     * deleting the only bookmark leaves size 0, so the empty text shows and the list is hidden.
     * Otherwise the adapter is set again, so the ListView rebuilds its rows from the current list.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (bookmarks.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    listView.setAdapter(adapter);
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty rather than null, so getCount returns 0 and the handler can check the size
        // before the first load finishes.
        bookmarks = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_bookmark, null);

        emptyView = (TextView) relativeLayout.findViewById(R.id.empty_view);
        listView = (ListView) relativeLayout.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // The adapter is attached at once while the list is still empty; the handler decides later
        // whether the list is shown.
        adapter = new BookmarkAdapter();
        listView.setAdapter(adapter);


        return relativeLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ReadActivity.class);
        // The position indexes bookmarks directly, the same way getItem and getView do.
        // ReadActivity gets the sura and aya ids, plus BOOKMARKJUMP set to true.
        Bookmark bookmark = bookmarks.get(position);
        intent.putExtra("BOOKMARKJUMP", true);
        intent.putExtra("EXTRA_SURA", bookmark.getSuraId());
        intent.putExtra("EXTRA_AYA", bookmark.getAyaId());
        startActivity(intent);
    }

    /**
     * delete bookmark on long click
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Returning true consumes the long press, so onItemClick does not also fire. Only the
        // positive button deletes; the negative button has no listener and just closes the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.bookmarks))
                .setMessage(getString(R.string.delete_bookmark_confirm))
                .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position was captured when the long press happened. The database row
                        // is deleted by its sura and aya ids first, then the same index is removed
                        // from the in-memory list. Message 0 refreshes the visibility and re-sets
                        // the adapter.
                        Bookmark b = bookmarks.get(position);
                        QuranDataHelper.getInstance().deleteBookmark(
                                b.getSuraId(), b.getAyaId());
                        bookmarks.remove(position);
                        handler.sendEmptyMessage(0);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null);
        dialog.show();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so bookmarks added elsewhere appear. The query runs off the
        // calling thread and hands the result back to the handler's thread, then sends message 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Bookmark> loaded = QuranDataHelper.getInstance().getBookmarks();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The whole list reference is swapped. notifyDataSetChanged makes the
                        // adapter, which reads the outer field on each call, pick up the new count
                        // and rows.
                        bookmarks = loaded;
                        adapter.notifyDataSetChanged();
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        }).start();
    }


    /**
     * adapter classes
     */
    private class BookmarkViewHolder {
        private TextView transliterationView;
        private TextView ayaView;
        private TextView suraNameView;
    }

    /**
     * Every method reads the outer bookmarks field at call time, so replacing that field and
     * notifying is enough to refresh. The item id is simply the position, so ids are not stable
     * across deletions.
     */
    final class BookmarkAdapter extends BaseAdapter {
        public BookmarkAdapter() {
            super();
        }

        @Override
        public final int getCount() {
            return bookmarks.size();
        }

        @Override
        public Object getItem(int position) {
            return bookmarks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            Bookmark bookmark;
            BookmarkViewHolder holder = null;
            bookmark = bookmarks.get(position);
            // A new row is inflated once and its three TextViews are cached in a holder stored as
            // the view's tag. A recycled row gets its holder back from that tag instead of calling
            // findViewById again.
            if (convertView == null) {
                holder = new BookmarkViewHolder();
                convertView = activity.getLayoutInflater().inflate(
                        R.layout.new_sura_item, parent, false);
                holder.transliterationView = ((TextView) convertView
                        .findViewById(R.id.sura_transliteration));
                holder.ayaView = ((TextView) convertView
                        .findViewById(R.id.sura_aya_total));
                holder.suraNameView = ((TextView) convertView
                        .findViewById(R.id.sura_name_arabic));
                convertView.setTag(holder);
            } else {
                holder = (BookmarkViewHolder) convertView.getTag();
                convertView.setTag(holder);
            }

            // Typefaces are applied on every bind because a recycled row is rebound to a different
            // bookmark. The transliteration uses the named font file from FontManager, and the
            // Arabic sura name uses FontManager's default typeface.
            holder.transliterationView.setTypeface(FontManager.getInstance(getActivity()).loadFont("ARIALTRANS_0.TTF"));
            holder.transliterationView.setText(bookmark.getTransliteration());
            // The label_verses format string receives the aya id as its argument; a bookmark at
            // aya 255, for example, fills the placeholder with 255.
            holder.ayaView.setText(getResources().getString(R.string.label_verses, bookmark.getAyaId()));
            holder.suraNameView.setText(bookmark.getSuraName());
            holder.suraNameView.setTypeface(FontManager.getInstance(activity).getTypeface());

            return convertView;
        }
    }

}
