/*
 * Shows the juz list from QuranDataHelper in a RecyclerView and opens ReadActivity at a juz's
 * starting sura and aya when it is tapped. onCreate creates the adapter and loads the list
 * synchronously. onCreateView then attaches the layout manager, click listener and adapter, and
 * finally hands the list over with setNewData.
 */
package com.elbedor.muslim.quran;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.Base.BaseFragment;
import com.elbedor.muslim.Database.QuranDataHelper;
import com.elbedor.muslim.Entity.Juz;
import com.elbedor.muslim.Utils.FontManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class JuzFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private JuzAdapter adapter;

    private List<Juz> juzList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new JuzAdapter();
        // The query runs on the calling thread during onCreate, before any view exists, so the
        // data is ready when onCreateView binds it.
        juzList = QuranDataHelper.getInstance().getJuzList();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_juz, null);
        recyclerView = relativeLayout.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The item comes from the adapter's own data at the tapped position. The intent
                // carries sura, aya and isjuz set to true, but no BOOKMARKJUMP flag.
                Juz juz = (Juz) adapter.getItem(position);
                Intent intent = new Intent(activity, ReadActivity.class);
                intent.putExtra("EXTRA_SURA", juz.getSura());
                intent.putExtra("EXTRA_AYA", juz.getAya());
                intent.putExtra("isjuz", true);
                startActivity(intent);

            }
        });

        recyclerView.setAdapter(adapter);

        adapter.setNewData(juzList);

        return relativeLayout;
    }


    public class JuzAdapter extends BaseQuickAdapter<Juz, BaseViewHolder> {

        public JuzAdapter() {
            // The adapter starts with null data; rows only appear once setNewData is called in
            // onCreateView.
            super(R.layout.item_juz, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Juz item) {
            // The juz id appears twice: for id 3 the text is "3. ", then the juz label, then " 3".
            helper.setText(R.id.juz_name_transliteration, item.getId() + ". " +
                    getString(R.string.juz) + " " + item.getId());
            helper.setTypeface(R.id.juz_name_arabic, FontManager.getInstance(activity).getTypeface());
            helper.setText(R.id.juz_name_arabic, item.getName_arabic());
            // The starting-point line is the transliterated name followed by a space and the
            // starting aya number.
            helper.setText(R.id.juz_initial_ayah, item.getName_transliteration() + " " + item.getAya());
        }

    }

}
