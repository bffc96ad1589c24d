/*
 * Shows one list of nearby places for a query keyword, with a progress bar, an empty message and a
 * retry panel as the other states. onCreateView reads the keyword from the arguments, wires up the
 * list and calls loadPlaces. loadPlaces requests places around the stored location. When the reply
 * arrives it sets which of the four views is visible and passes the results to PlaceListAdapter.
 * The adapter draws each result as a row with its name, vicinity and a computed great-circle
 * distance, and adds one ad row at the end. Tapping a place row fetches that place's details and
 * opens its URL with a view intent.
 */
package com.elbedor.muslim.mosques;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Entity.GoogleEntity;
import com.elbedor.muslim.Entity.PlaceDetailEntity;
import com.elbedor.muslim.Entity.PlaceListEntity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.LocationUtils;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.view.ToastHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NearByFragment extends Fragment {

    private RecyclerView recyclerView;
    private PlaceListAdapter adapter;
    /**
     * The query fragment sent with each request, kept so that the retry button repeats the same
     * search.
     */
    private String keyword;
    private ProgressBar progressBar;
    private TextView emptyText;
    private RelativeLayout errorLayout ;
    private TextView reloadButton ;

    /**
     * Converts degrees to radians; for example, 180 gives Math.PI.
     */
    private static double rad(double d) {
        return (d * Math.PI) / 180.0;
    }

    // Great-circle (haversine) distance between two points, formatted in kilometres
    private String getDistance(double log_1, double lat_1, double log_2, double lat_2) {

        double rad_lat1 = rad(lat_1);
        double rad_lat2 = rad(lat_2);
        double rad_log1 = rad(log_1);
        double rad_log2 = rad(log_2);
        // a and b are the latitude and longitude differences in radians, which the haversine terms
        // below take as half-angles.
        double a = rad_lat1 - rad_lat2;
        double b = rad_log1 - rad_log2;

        // Central angle in radians. Example: two points on the same longitude that are 1 degree of
        // latitude apart give a = 0.017453, so s = 2*asin(sin(0.0087266)) = 0.017453, which
        // becomes 111319.5 m and then 111.3195 km.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(rad_lat1) * Math.cos(rad_lat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * 6378137.0;// 取WGS84标准参考椭球中的地球长半径(单位:m)
        s = s / 1000;
        // Uses the default locale's number format with at most one decimal, so 111.3195 becomes
        // "111.3"; larger values may get grouping separators.
        java.text.NumberFormat df = NumberFormat.getNumberInstance();
        df.setMaximumFractionDigits(1);
        return df.format(s);// 单位:KM
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        // The fragment must be created with arguments holding "keyWord", as the pager in
        // NearByListActivity does for all three tabs.
        keyword = bundle.getString("keyWord");

        View view = inflater.inflate(R.layout.muslim_place_list_bar, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyText = view.findViewById(R.id.empty_text);
        errorLayout = view.findViewById(R.id.error_layout);
        reloadButton = view.findViewById(R.id.btn_try);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A retry re-sends the keyword stored at creation, not any keyword a later
                // loadPlaces call was given.
                loadPlaces(keyword);

            }
        });
        recyclerView = view.findViewById(R.id.muslim_recycler_view);

        adapter = new PlaceListAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.setVerticalScrollBarEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The first load starts each time the view is created, so a recreated view fetches the
        // list again.
        loadPlaces(keyword);

        return view;
    }

    public void loadPlaces(String keyword1) {

        // An empty city name is taken as having no location, so the retry panel is shown and no
        // request is sent.
        if (TextUtils.isEmpty(LocationUtils.getCityName())) {

            progressBar.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            return;
        } else {

            // While waiting, only the progress bar is visible.
            progressBar.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

            double sLat = LocationUtils.getLatitude();
            double sLong = LocationUtils.getLongitude();

            // The search is centred on the coordinates stored in LocationUtils, and keyword1 is
            // passed with them.
            Api.getNearByList(getActivity(), sLat, sLong, keyword1, new NetUtils.NetCallBack<GoogleEntity>() {

                @Override
                public void success(GoogleEntity googleEntity) {

                    // The reply can arrive after the host activity has begun finishing; returning
                    // here leaves the views alone.
                    if (getActivity() != null && getActivity().isFinishing()) {

                        return;
                    }

                    // The cast matches the PlaceListEntity.class response type passed as the last
                    // argument of this request.
                    PlaceListEntity placeListEntity = (PlaceListEntity) googleEntity;

                    progressBar.setVisibility(View.GONE);

                    String status = placeListEntity.getStatus();
                    // Only an "OK" status fills the list. Any other status, including a null or
                    // empty one, shows the empty message.
                    if (!TextUtils.isEmpty(status) && status.equals("OK")) {

                        emptyText.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        adapter.addPlaces(placeListEntity.getResults());

                    } else {

                        emptyText.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);

                    }
                }

                @Override
                public void failed(String errcode) {


                    if (getActivity() != null && getActivity().isFinishing()) {

                        return;
                    }

                    // The error panel appears after a one-second delay. The TimerTask runs on the
                    // timer's own thread, so the view changes are posted with runOnUiThread.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {

                            // Checked again because the fragment may have lost its activity during
                            // the delay.
                            if (getActivity() != null) {

                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        progressBar.setVisibility(View.GONE);
                                        emptyText.setVisibility(View.GONE);
                                        errorLayout.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);

                                    }
                                });
                            }
                        }
                    }, 1000);
                }
            }, PlaceListEntity.class);
        }
    }

    /**
     * Holder for a place row; it looks up the row's views once so that binding only sets their
     * content.
     */
    public class Tag extends RecyclerView.ViewHolder {

        TextView titleTextView;
        RelativeLayout relativeLayout;
        TextView addressTextView;
        TextView distanceTextView;

        public Tag(View v) {
            super(v);

            relativeLayout = v.findViewById(R.id.relatesearchbox2);
            titleTextView = v.findViewById(R.id.titleTextView);
            addressTextView = v.findViewById(R.id.addressTextView);
            distanceTextView = v.findViewById(R.id.distanceTextView);

        }
    }



    final class PlaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds the current results followed by exactly one entry flagged as an ad.
         */
        private List<PlaceListEntity.ResultsEntity> places = new ArrayList<>();
        private LayoutInflater inflater = LayoutInflater.from(MuslimApplication.getAppContext());


        public PlaceListAdapter() {

        }


        /**
         * Each call replaces the whole list. For example, 5 results give 6 items with the ad at
         * index 5, and an empty result gives just the ad row.
         */
        public void addPlaces(List<PlaceListEntity.ResultsEntity> newplaces) {

            places.clear();
            places.addAll(newplaces);

            // trailing entry is shown as an ad slot
            PlaceListEntity.ResultsEntity adtype = new PlaceListEntity.ResultsEntity();
            adtype.setAdType(true);
            places.add(adtype);

            notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            return places.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 marks the ad entry and type 0 a place; onCreateViewHolder relies on these
            // same two values.
            boolean isAdType = places.get(position).isAdType();
            if (isAdType) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final PlaceListEntity.ResultsEntity place = places.get(position);

            if (holder == null) {
                return;
            }

            if (holder instanceof Tag) {

                Tag tagViewHolder = (Tag) holder;

                // The listener is set again on every bind, so a recycled row always opens the
                // place it currently shows.
                tagViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Api.getNearByDetail(getActivity(), place.getPlace_id(), new NetUtils.NetCallBack<GoogleEntity>() {
                            @Override
                            public void success(GoogleEntity googleEntity) {

                                String status = googleEntity.getStatus();

                                // The URL is opened only while the host is still running and the
                                // detail status is "OK"; every other outcome shows a generic
                                // toast.
                                if (getActivity() != null && !getActivity().isFinishing()
                                        && !TextUtils.isEmpty(status) && status.equals("OK")) {
                                    PlaceDetailEntity placeDetailEntity = (PlaceDetailEntity) googleEntity;

                                    // ACTION_VIEW with the detail's URL lets the system pick an
                                    // app that can show it.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(placeDetailEntity.getResult().getUrl()));
                                    startActivity(intent);
                                } else {

                                    ToastHelper.showLong("error");
                                }
                            }

                            @Override
                            public void failed(String errcode) {

                                ToastHelper.showLong("error");

                            }
                        }, PlaceDetailEntity.class);

                    }
                });

                tagViewHolder.titleTextView.setText(place.getName());
                tagViewHolder.addressTextView.setText(place.getVicinity());

                // getDistance takes longitude before latitude for each point; the first point is
                // the stored location and the second is the place, giving text such as "111.3 km".
                String distance = getDistance(LocationUtils.getLongitude(), LocationUtils.getLatitude(), place.getGeometry().getLocation().getLng(), place.getGeometry().getLocation().getLat());
                tagViewHolder.distanceTextView.setText(distance + " km");

            } else if (holder instanceof AdViewHolder) {
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // The ad row is bound only when the stored choice equals "1"; otherwise it keeps
                // its inflated layout.
                String ad_option = PreferenceUitl.getInstance(getActivity()).getString(PreferenceUitl.choiceK);

                if (ad_option.equals("1")) {

                    bindAdHolder(adViewHolder);
                }
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The layout is chosen by the view type that getItemViewType returns.
            if (viewType == 0) {

                View v1 = inflater.inflate(R.layout.item_place, parent, false);

                return new Tag(v1);

            } else if (viewType == 1) {

                View v2 = inflater.inflate(R.layout.native_ad_list, parent, false);

                return new AdViewHolder(v2);
            }

            return null;
        }

    }


    private void bindAdHolder(AdViewHolder holder) {
    }

    /**
     * Holder that keeps the views of the ad row layout.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        ImageView iconImageView;
        TextView titleTextView;
        TextView addressTextView;
        TextView genderTextView;
        ImageView imageView;
        TextView nativeText;

        public AdViewHolder(View v1) {
            super(v1);
            cardView = v1.findViewById(R.id.optionAd);
            iconImageView = v1.findViewById(R.id.ad_app_icon);
            titleTextView = v1.findViewById(R.id.ad_headline);
            addressTextView = v1.findViewById(R.id.ad_price);
            genderTextView = v1.findViewById(R.id.ad_star_rating);
            imageView = v1.findViewById(R.id.ad_app_photo);
            nativeText = v1.findViewById(R.id.nativeText);
        }
    }

}
