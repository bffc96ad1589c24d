/*
 * Shows the list of community prayer requests. Top requests for the city are fetched once per
 * refresh and put in front; the other requests are paged in 20 at a time as the user scrolls near
 * the end. An ad placeholder row is appended after every odd-numbered page. pageIndex and
 * totalPages are shared by loadPrayerRequests, addItems and refresh: refresh resets the index,
 * each successful page advances it, and addItems reads it to place ads. Each request row can be
 * reported or shared, or counted as prayed for, with a one-minute limit per request kept in
 * AppMainActivity.lastPrayerTimes.
 */
package com.elbedor.muslim.PrayerRequest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import com.elbedor.muslim.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elbedor.muslim.Entity.PrayerRequestEntity;
import com.elbedor.muslim.Entity.PrayerRequestEntity.EntityEntity;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.ui.AppMainActivity;
import com.elbedor.muslim.view.ToastHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrayerRequestAllFragment extends Fragment {

    /**
     * Each instance keeps its own paging state, so a request still in flight for a replaced
     * instance cannot move this one's page. MAX_VALUE keeps the first load from being blocked
     * before the server reports a page count.
     */
    public int totalPages = Integer.MAX_VALUE;
    /**
     * Static, so every instance asks for the same page size.
     */
    public static int pageSize = 20;
    /**
     * Counts the pages loaded since the last refresh and is also the zero-based page number sent
     * with the next request.
     */
    public int pageIndex = 0;
    private View rootView;
    private RecyclerView recyclerView;
    private PrayerRequestAllFragmentAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private HashMap<Integer, Boolean> adShown = new HashMap<>();

    private void loadPrayerRequests(SwipeRefreshLayout srl) {
        // nIndex is the one-based number of the next page. With totalPages 3 and three pages
        // loaded, nIndex is 4 and nothing is requested; before any response, totalPages is
        // MAX_VALUE, so the first load always goes out.
        int nIndex = pageIndex + 1;
        if (nIndex > totalPages) {
            return;
        }
        // The spinner state also acts as the in-flight flag that the scroll listener checks before
        // loading again.
        srl.setRefreshing(true);

        // The zero-based pageIndex is sent, not nIndex.
        Api.getNonTopPrayerRequest(MuslimApplication.getAppContext(),
                pageIndex,
                pageSize,
                new NetUtils.NetCallBack<ServiceResult>() {
                    @Override
                    public void success(ServiceResult serviceResult) {
                        srl.setRefreshing(false);
                        // A code other than "0000" leaves pageIndex and totalPages unchanged, so
                        // the next trigger asks for the same page again.
                        if (serviceResult.getCode().equals("0000")) {
                            // Incremented before addItems so the ad rule sees the new count: the
                            // first page makes it 1 (odd, ad added) and the second makes it 2 (no
                            // ad).
                            pageIndex++;
                            PrayerRequestEntity prayerRequestEntity = (PrayerRequestEntity) serviceResult;
                            List<PrayerRequestEntity.EntityEntity> list = prayerRequestEntity.getEntity();
                            // Taken from every response, so the last page's answer sets the limit
                            // checked in the next call.
                            totalPages = prayerRequestEntity.getTotalpage();
                            adapter.addItems(list);
                        }
                    }

                    @Override
                    public void failed(String error) {
                        // Failure only stops the spinner; paging state is unchanged and the next
                        // scroll near the end retries the same page.
                        srl.setRefreshing(false);

                    }
                },
                PrayerRequestEntity.class);
    }

    /**
     * Fetched without paging. Because the rows are inserted at index 0, they end up above the
     * paged rows whether this response arrives before or after the first page.
     */
    private void loadTopPrayerRequests() {
        Api.getTopinThisCity(MuslimApplication.getAppContext(),
                new NetUtils.NetCallBack<ServiceResult>() {
                    @Override
                    public void success(ServiceResult serviceResult) {
                        if (serviceResult.getCode().equals("0000")) {
                            PrayerRequestEntity prayerRequestEntity = (PrayerRequestEntity) serviceResult;
                            List<PrayerRequestEntity.EntityEntity> list = prayerRequestEntity.getEntity();
                            // A null or empty list leaves the adapter untouched.
                            if (list != null && list.size() > 0) {
                                adapter.prependItems(list);
                            }
                        }
                    }

                    @Override
                    public void failed(String error) {
                        Log.e("", "");
                    }
                },
                PrayerRequestEntity.class);
    }

    private void showPrayDialog(final PrayerRequestAllViewHolder holder, final PrayerRequestEntity.EntityEntity entity) {
        new AlertDialog.Builder(getActivity())
                .setMessage(String.format(getString(R.string.PrayedForThisConfirmMessage), entity.getHostname()))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Limits each request to one prayer a minute. For example, a second tap 45
                        // s after the last recorded success gives 45000 < 60000, so the wait toast
                        // is shown and nothing is sent. A missing or zero entry lets the request
                        // through.
                        if (AppMainActivity.lastPrayerTimes.get(entity.getId()) != null) {
                            long lastPrayerTime = AppMainActivity.lastPrayerTimes.get(entity.getId());
                            if (lastPrayerTime != 0) {
                                //上次提交时间
                                long duration = System.currentTimeMillis() - lastPrayerTime;
                                if (duration < 60 * 1000) {
                                    ToastHelper.showShortRes(R.string.WaitBeforeSamePrayer);
                                    return;
                                }
                            }
                        }

                        FirebaseUser fireUser = FirebaseAuth.getInstance().getCurrentUser();
                        // Signed-out users are sent as "unknown" rather than being blocked.
                        String userId = "unknown";
                        if (fireUser != null) {
                            userId = fireUser.getUid();
                        }

                        Api.sendPrayForThis(getActivity(),
                                entity.getId(),
                                userId,
                                new NetUtils.NetCallBack<ServiceResult>() {
                                    @Override
                                    public void success(ServiceResult serviceResult) {
                                        if (serviceResult != null && serviceResult.getCode().equals("0000")) {
                                            ToastHelper.showShortRes(R.string.FacebookLikeUnlockedTitle);
                                            //记录最后一次提交祷告的时间

                                            AppMainActivity.lastPrayerTimes.put(entity.getId(),
                                                    System.currentTimeMillis());

                                            Handler handler = new Handler();
                                            // The count is raised locally after 1.5 s instead of
                                            // being fetched again. For example, prayqty "7"
                                            // becomes "8" and the label on the holder is redrawn;
                                            // prayqty must parse as an int.
                                            Runnable r = new Runnable() {
                                                public void run() {
                                                    String num = entity.getPrayqty();
                                                    entity.setPrayqty("" + (Integer.parseInt(num) + 1));
                                                    holder.prayCountView.setText(String.format(MuslimApplication.getAppContext().getString(R.string.PrayerCountLabelPlural), entity.getPrayqty()));
                                                }
                                            };

                                            handler.postDelayed(r, 1500);
                                            // Keeps a running local total of successful prayers in
                                            // the preferences.
                                            int data = AppPreferences.getPrayNum();
                                            AppPreferences.setPrayNum(++data);
                                        }
                                    }

                                    @Override
                                    public void failed(String error) {

                                    }
                                },
                                ServiceResult.class);

                    }
                }).setNegativeButton(getString(R.string.No), null).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.request_list_layout, container, false);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        int[] colors = {Color.argb(255, 9, 114, 51)};
        // Spinner colour as opaque ARGB (255, 9, 114, 51).
        refreshLayout.setColorSchemeColors(colors);


        // A new adapter is created for every view, and the refresh call below fills it.
        adapter = new PrayerRequestAllFragmentAdapter();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.request_list);

        recyclerView.setAdapter(adapter);
        recyclerView.setVerticalScrollBarEnabled(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Fires once the last visible row is second from the end or later, e.g. row 19
                // or 20 with 21 items, also after a fling or when the whole list fits on screen.
                // The isRefreshing check stops a second load while one is pending.
                if ((layoutManager.findLastVisibleItemPosition() + 2 >= adapter.getItemCount())
                        && !refreshLayout.isRefreshing()) {
                    loadPrayerRequests(refreshLayout);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                refresh();
            }
        });

        // Starts the first load as soon as the view is built, so the list is filled without a
        // swipe.
        refresh();


        return rootView;
    }

    public void refresh() {
        // The list is cleared and shown empty until addItems or prependItems notify the new
        // rows. totalPages keeps its last value.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
        // Together with the nIndex check, a refresh requests nothing if the previous response
        // reported 0 pages, because nIndex 1 is then greater than 0.
        pageIndex = 0;
        // The top and paged requests run at the same time; their rows are placed by prependItems
        // and addItems respectively.
        loadTopPrayerRequests();
        loadPrayerRequests(refreshLayout);
    }

    private void bindAd(AdViewHolder adHolder, int position) {

    }


    /**
     * Holds request rows and ad placeholder entries in one list. An entry with adType set is drawn
     * as an ad row (view type 1), and every other entry as a request row (view type 0).
     */
    public class PrayerRequestAllFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<PrayerRequestEntity.EntityEntity> items = new ArrayList<PrayerRequestEntity.EntityEntity>();
        private LayoutInflater inflater = LayoutInflater.from(MuslimApplication.getAppContext());

        public void addItems(List<EntityEntity> list) {
            items.addAll(list);
            // Reads the fragment's pageIndex, which has already been incremented for this page, so
            // ads follow pages 1, 3, 5 and so on.
            if (pageIndex % 2 == 1) {
                EntityEntity e = new EntityEntity();
                e.setAdType(true);
                items.add(e);
            }
            notifyDataSetChanged();
        }

        public void prependItems(List<EntityEntity> list) {
            items.addAll(0, list);
            notifyDataSetChanged();
        }

        /**
         * Returns the live list; refresh clears it directly and must notify the adapter itself.
         */
        public List<PrayerRequestEntity.EntityEntity> getItems() {
            return items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The types returned here must match the branches in onCreateViewHolder; any other
            // value would get a null holder.
            if (items.get(position).isAdType()) {
                return 1;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final EntityEntity entity = items.get(position);

            if (holder == null) {
                return;
            }

            if (holder instanceof PrayerRequestAllViewHolder) {
                final PrayerRequestAllViewHolder prayerRequestAllfragmentViewHolder = (PrayerRequestAllViewHolder) holder;

                // Each bind replaces the listeners, so a recycled row always acts on the entity at
                // its current position.
                prayerRequestAllfragmentViewHolder.reportIcon.setVisibility(View.VISIBLE);
                prayerRequestAllfragmentViewHolder.reportIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage(getString(R.string.ReportConfirmMessage))
                                .setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        FirebaseUser fireUser = FirebaseAuth.getInstance().getCurrentUser();
                                        String userId = "unknown";
                                        if (fireUser != null) {
                                            userId = fireUser.getUid();
                                        }

                                        Api.reportPrayerRequest(getActivity(),
                                                entity.getId(),
                                                userId,
                                                new NetUtils.NetCallBack<ServiceResult>() {
                                                    @Override
                                                    public void success(ServiceResult serviceResult) {
                                                        // A non-null answer with a code other than "0000"
                                                        // shows the already-reported message; a null answer
                                                        // does the same.
                                                        if (serviceResult != null && serviceResult.getCode().equals("0000")) {
                                                            ToastHelper.showShortRes(R.string.FacebookLikeUnlockedTitle);
                                                        } else {
                                                            ToastHelper.showShortRes(R.string.ReportAbuseAlready);
                                                        }
                                                    }

                                                    @Override
                                                    public void failed(String error) {
                                                    }
                                                },
                                                ServiceResult.class);

                                    }
                                }).setNegativeButton(getString(R.string.No), null).show();

                    }
                });
                prayerRequestAllfragmentViewHolder.titleView.setText(entity.getTitle());
                prayerRequestAllfragmentViewHolder.contentTextView.setText(entity.getPrayercontent());
                prayerRequestAllfragmentViewHolder.prayCountView.setText(String.format(MuslimApplication.getAppContext().getString(R.string.PrayerCountLabelPlural), entity.getPrayqty()));

                // The count label and the pray action open the same confirmation dialog for this
                // row.
                prayerRequestAllfragmentViewHolder.prayCountView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPrayDialog(prayerRequestAllfragmentViewHolder, entity);
                    }
                });
                prayerRequestAllfragmentViewHolder.prayActionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPrayDialog(prayerRequestAllfragmentViewHolder, entity);
                    }
                });
                prayerRequestAllfragmentViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The shared text is a fixed string resource, not the content of this
                        // request.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));

                        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.prayer_share_content));
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
                    }
                });
                return;
            }

            if (holder instanceof AdViewHolder) {
                AdViewHolder adHolder = (AdViewHolder) holder;

                // Creates a false entry the first time an ad position is bound; later binds keep
                // the stored value.
                if (adShown.get(position) == null) {
                    adShown.put(position, false);
                }

                String adValue = PreferenceUitl.getInstance(getActivity()).getString(PreferenceUitl.adSwitch);
                // Ads are bound only when the adSwitch preference is exactly "1".
                if (adValue.equals("1")) {
                    bindAd(adHolder, position);
                }
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            if (viewType == 0) {
                View view = inflater.inflate(R.layout.request_item_layout, parent, false);
                return new PrayerRequestAllViewHolder(view);
            } else if (viewType == 1) {
                View view = inflater.inflate(R.layout.request_ad_item_layout, parent, false);
                return new AdViewHolder(view);
            }

            // Reached only for view types other than 0 and 1, which getItemViewType does not
            // produce.
            return null;
        }
    }

    /**
     * Most child views are looked up inside request_content; only the pray action view is taken
     * from the whole item view.
     */
    public class PrayerRequestAllViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        View prayActionView;
        public ImageView reportIcon;
        TextView titleView;
        TextView contentTextView;
        TextView prayCountView;
        TextView shareButton;

        public PrayerRequestAllViewHolder(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.request_content);
            prayActionView = itemView.findViewById(R.id.pray_action_view);
            reportIcon = (ImageView) contentView.findViewById(R.id.report_icon);
            titleView = (TextView) contentView.findViewById(R.id.request_title);
            contentTextView = (TextView) contentView.findViewById(R.id.text);
            prayCountView = (TextView) contentView.findViewById(R.id.pray_count_view);
            shareButton = (TextView) contentView.findViewById(R.id.share_button);
        }
    }

    /**
     * Caches the views of an ad row by their ad_* ids.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView imageView;
        TextView titleView;
        TextView bodyView;
        TextView ctaView;
        ImageView iconView;
        TextView advertiserView;

        public AdViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.ad_card);
            imageView = (ImageView) itemView.findViewById(R.id.ad_image);
            titleView = (TextView) itemView.findViewById(R.id.ad_title);
            bodyView = (TextView) itemView.findViewById(R.id.ad_body);
            ctaView = (TextView) itemView.findViewById(R.id.ad_cta);
            iconView = (ImageView) itemView.findViewById(R.id.ad_icon);
            advertiserView = (TextView) itemView.findViewById(R.id.ad_advertiser);
        }
    }
}
