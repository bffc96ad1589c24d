/*
 * Lists the signed-in Firebase user's own prayer requests by walking the server's non-top request
 * pages in order and keeping the entries that match. refreshList resets the adapter and the page
 * counter, and then loadPage calls itself again from each successful answer, so only one page
 * request is out at a time. pageIndex is the state those calls share. The swipe spinner goes on
 * when a load starts and goes off wherever the chain stops: signed out, a code other than "0000",
 * a network failure or the last page.
 */
package com.elbedor.muslim.PrayerRequest;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elbedor.muslim.Entity.PrayerRequestEntity;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's own prayer requests: the request pages are read one after another and the
 * entries whose author is the Firebase user's id are kept. Signed out, the list stays empty.
 */
public class PrayerRequestMeFragment extends Fragment {

    /**
     * Kept spinning while pages are still being chained, and turned off on every path that ends
     * the chain.
     */
    private SwipeRefreshLayout refreshLayout;
    private PrayerRequestMeAdapter adapter;
    /**
     * Zero-based number of the page to request next. refreshList sets it back to 0, and it goes up
     * by one after each page arrives.
     */
    private int pageIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.request_list_layout, container, false);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(Color.argb(255, 9, 114, 51));

        adapter = new PrayerRequestMeAdapter();
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.request_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        // The first load starts as soon as the view exists, with no swipe needed.
        refreshList();
        return rootView;
    }

    /**
     * The list is cleared before the user check, so a refresh while signed out also empties what
     * was shown.
     */
    public void refreshList() {
        adapter.items.clear();
        // The clear has to be announced before any new rows are added, so the RecyclerView does
        // not bind positions that no longer exist.
        adapter.notifyDataSetChanged();
        pageIndex = 0;
        FirebaseUser fireUser = FirebaseAuth.getInstance().getCurrentUser();
        if (fireUser == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        refreshLayout.setRefreshing(true);
        loadPage(fireUser.getUid());
    }

    /**
     * Requests page pageIndex, using the page size of PrayerRequestAllFragment, and appends only
     * entries whose author equals userId. userId is read once in refreshList, so the whole chain
     * filters by the same user. Matches build up across pages, and a page with no match still
     * moves the counter on.
     */
    private void loadPage(final String userId) {
        Api.getNonTopPrayerRequest(MuslimApplication.getAppContext(),
                pageIndex,
                PrayerRequestAllFragment.pageSize,
                new NetUtils.NetCallBack<ServiceResult>() {
                    @Override
                    public void success(ServiceResult serviceResult) {
                        // Any other code ends the chain and keeps the entries already taken from
                        // earlier pages.
                        if (!serviceResult.getCode().equals("0000")) {
                            refreshLayout.setRefreshing(false);
                            return;
                        }
                        // The cast holds because PrayerRequestEntity.class is passed below as the
                        // type to parse the answer into.
                        PrayerRequestEntity prayerRequestEntity = (PrayerRequestEntity) serviceResult;
                        // A page with a null entity list counts as an empty page, and the chain
                        // still goes on to the next one.
                        if (prayerRequestEntity.getEntity() != null) {
                            for (PrayerRequestEntity.EntityEntity entity : prayerRequestEntity.getEntity()) {
                                if (userId.equals(entity.getAuthor())) {
                                    adapter.items.add(entity);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The next page is read until the server's page count is reached.
                        pageIndex++;
                        // Example: totalpage 3 requests pages 0, 1 and 2, and after page 2
                        // pageIndex becomes 3 and the chain stops; a totalpage of 0 or 1 stops
                        // after the first page.
                        if (pageIndex < prayerRequestEntity.getTotalpage()) {
                            loadPage(userId);
                        } else {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void failed(String error) {
                        // A failure stops the chain at whatever page was reached, and the rows
                        // already added stay on screen.
                        refreshLayout.setRefreshing(false);
                    }
                },
                PrayerRequestEntity.class);
    }

    public class PrayerRequestMeAdapter extends RecyclerView.Adapter<PrayerRequestMeViewHolder> {
        /**
         * The fragment fills this list directly, and each change is followed by
         * notifyDataSetChanged.
         */
        List<PrayerRequestEntity.EntityEntity> items = new ArrayList<>();

        public List<PrayerRequestEntity.EntityEntity> getItems() {
            return items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public PrayerRequestMeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_item_layout, parent, false);
            return new PrayerRequestMeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PrayerRequestMeViewHolder holder, int position) {
            PrayerRequestEntity.EntityEntity entity = items.get(position);
            // Nobody reports their own request.
            holder.reportIcon.setVisibility(View.GONE);
            holder.titleView.setText(entity.getTitle());
            holder.contentTextView.setText(entity.getPrayercontent());
            // The plural count label is filled through String.format with the pray quantity, using
            // the app context's resources and the default locale.
            holder.prayCountView.setText(String.format(MuslimApplication.getAppContext().getString(R.string.PrayerCountLabelPlural), entity.getPrayqty()));
        }
    }

    public class PrayerRequestMeViewHolder extends RecyclerView.ViewHolder {
        View reportIcon;
        TextView titleView;
        TextView contentTextView;
        TextView prayCountView;

        public PrayerRequestMeViewHolder(View itemView) {
            super(itemView);
            // The holder's views are looked up inside the request_content child, not directly in
            // the row.
            View contentView = itemView.findViewById(R.id.request_content);
            reportIcon = contentView.findViewById(R.id.report_icon);
            titleView = (TextView) contentView.findViewById(R.id.request_title);
            contentTextView = (TextView) contentView.findViewById(R.id.text);
            prayCountView = (TextView) contentView.findViewById(R.id.pray_count_view);
        }
    }
}
