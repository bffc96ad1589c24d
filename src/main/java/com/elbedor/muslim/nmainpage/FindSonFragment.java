/*
 * Shows one feed category as a pull-to-refresh list whose rows open in the in-app browser.
 * Refreshes and load-more both go through requestUrl, which sends the feed type and channel from
 * the arguments, with page and page size, to the presenter and also asks NativeListFactoryExecutor
 * to create native ads. refreshUISuccess replaces the list when isLoad is false and appends
 * otherwise, splicing in any preloaded ads at fixed intervals. An empty or failed result shows a
 * no-network view when offline, or an empty view otherwise. Refreshes and item clicks are also
 * logged as analytics events.
 */
package com.elbedor.muslim.nmainpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.refresh.RefreshConfig;
import com.elbedor.muslim.Base.refresh.RefreshFragment;
import com.elbedor.muslim.Entity.XLLWarpper;
import com.elbedor.muslim.Entity.XXLLISTEntity;
import com.elbedor.muslim.Net.sup.FBRecordEvent;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.ConstantsConfig;
import com.elbedor.muslim.admanager.tradplusad.NativeListFactoryExecutor;
import com.elbedor.muslim.nmainpage.helper.adapter.XXLListAdapter;
import com.elbedor.muslim.nmainpage.helper.presenter.FindFragmentPresenter;
import com.elbedor.muslim.view.TipPopup;
import com.elbedor.muslim.web.BrowserActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tradplus.ads.common.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FindSonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FindSonFragment extends RefreshFragment<FindFragmentPresenter,
        XXLLISTEntity.PageDataBean> {

    private RecyclerView content_rv;

    private View no_net_view;
    private View empty_view;
    private XXLListAdapter xxlListAdapter;
    /**
     * The list handed to XXLListAdapter; refreshUISuccess changes it and then calls
     * notifyDataSetChanged, and item clicks index it by position.
     */
    private List<XXLLISTEntity.DataBean1> datas = new ArrayList<>();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private SmartRefreshLayout content_sfl;
    private View fuzhu_line_v;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FindSonFragment.
     */
    public static FindSonFragment newInstance(String param1, String param2) {
        // AmusementFragment passes the category's feed type as param1 and its channel as param2.
        FindSonFragment fragment = new FindSonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FindSonFragment() {
        // Required empty public constructor
    }


    @Override
    protected int getLayoutId() {
        // The two arguments are stored here and sent with every request and analytics event.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        return R.layout.find_son_fragment_layout;
    }

    @Override
    protected void initViews() {

        fuzhu_line_v = mContentView.findViewById(R.id.fuzhu_line_v);

        content_sfl = mContentView.findViewById(R.id.content_sfl);
        content_rv = mContentView.findViewById(R.id.content_rv);
        // Both views are inflated without a parent so that one can later be handed to the adapter
        // as its empty view.
        empty_view = LayoutInflater.from(mContext).inflate(R.layout.empty_view_layout, null, false);
        no_net_view = LayoutInflater.from(mContext).inflate(R.layout.no_network_layout, null, false);

    }

    @Override
    protected void bindEvent() {
        xxlListAdapter = new XXLListAdapter(datas);
        final SmartRefreshLayout smartRefreshLayout = content_sfl;
        RefreshConfig config = RefreshConfig.create();
        // Load-more stays enabled but does not start by itself when the end of the list is
        // reached.
        config.setAutoLoadMore(false);
        config.setLoadMoreEnabled(true);
        initRefreshView(smartRefreshLayout, config);

        xxlListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The click event records the category, the channel and the tapped row's title.
                Map<String, String> params = new HashMap<>();
                params.put("pary_type",
                        AppUtils.getNextPrayerName(mContext));
                params.put("ispre",
                        AppPreferences.isPremium()+"");
                params.put("find_type_name",
                        mParam1 + "");
                params.put("find_item_channle",
                        mParam2 + "");
                params.put("find_item_title",
                        datas.get(position).getTitle() + "");
                FBRecordEvent.record(mContext,mFirebaseAnalytics,
                        "find_lsit_item_click",params);

                // The row at position may be a spliced-in ad wrapper; it is opened like any other
                // row, with its own URL and title.
                toWebView(datas.get(position).getUrl(),datas.get(position).getTitle());
            }

        });

        content_rv.setLayoutManager(new LinearLayoutManager(mContext));
        content_rv.setAdapter(xxlListAdapter);

    }

    private void toWebView(String url,String title){
        Intent intent = new Intent(mContext, BrowserActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    @Override
    protected void loadData() {
            // The first load runs through the base class refresh.
            executeRefresh();
    }

    @Override
    public void loadMoreData(int page, int pageSize) {
        requestUrl(page, pageSize);
    }

    /**
     * Logs a refresh event with the category and channel, then requests the given page.
     */
    @Override
    public void refreshData(int page, int pageSize,boolean isclick) {

        Map<String, String> params = new HashMap<>();
        params.put("pary_type",
                AppUtils.getNextPrayerName(mContext));
        params.put("ispre",
                AppPreferences.isPremium()+"");
        params.put("find_type_name",mParam1+"");
        params.put("find_item_channle",mParam2+"");
        FBRecordEvent.record(mContext,mFirebaseAnalytics,
                "find_lsit_refresh",params);
        requestUrl(page, pageSize);

    }

    @Override
    public void emptyView(boolean isClear) {
        // Acts only when isClear is true, choosing the no-network view when offline and the empty
        // view otherwise.
        if (isClear) {
            if (!AppUtils.isNetworkAvailable(mContext))
                xxlListAdapter.setEmptyView(no_net_view);
            else
                xxlListAdapter.setEmptyView(empty_view);
        }
    }

    @Override
    protected void refreshUIFail(int errorCode, String error) {
        // A failed request shows the empty view only if no rows are shown, so a failed refresh
        // keeps the old rows.
        if (datas == null || datas.size() < 1) {
            emptyView(true);
        }
    }

    public void requestUrl(int page, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        // Key "p" carries the page size and key "page" carries the page number.
        params.put("feed_type", mParam1);
        params.put("p", pageSize);
        params.put("page", page);
        params.put("channel", mParam2);

        mPresenter.requestXXLList(params);
        // Every page request also asks the executor to build native ad views; ads already ready
        // are collected later through getPreAds.
        NativeListFactoryExecutor.getInstance().creatTradPlusView(mContext);
    }

    @Override
    protected FindFragmentPresenter getPresenter() {
        return new FindFragmentPresenter(mContext);
    }

    @Override
    protected void refreshUISuccess(XXLLISTEntity.PageDataBean pageDataBean, boolean isLoad) {
        if (pageDataBean != null) {
            if (pageDataBean.getData() != null) {
                if (pageDataBean.getData().size() != 0) {
                    // On a refresh the old rows are cleared only once the new page is known to be
                    // non-empty. A tip with the new row count appears only while the page is
                    // visible, and the executor's testDestory is called.
                    if (!isLoad){
                        datas.clear();
                        AppLog.log("对用户是否可见："+getUserVisibleHint());
                        if (getUserVisibleHint()) {
                            TipPopup.showTip(mContext, fuzhu_line_v,
                                    String.format(getString(R.string.update_tip),
                                            pageDataBean.getData().size()+""));

                        }
                        NativeListFactoryExecutor.getInstance().testDestory();
                    }
                    List<XXLLISTEntity.DataBean1> data = pageDataBean.getData();
                    AppLog.log("refreshUISuccess:tempDatas1"+data.size());
                    List<XLLWarpper> warpers = NativeListFactoryExecutor.getInstance().getPreAds();
                    if (warpers != null && warpers.size() != 0) {
                        AppLog.log("refreshUISuccess:warppers"+warpers.size());
                        int size1 = data.size();
                        // insert preloaded ads into the list at a fixed interval
                        for (int i = 0; i < warpers.size(); i++) {
                            // Ad slots are i * interval_list_ad + 1, counted in the growing list.
                            // With an interval of 5, 12 items and 4 ads, ads go to 1, 6 and 11,
                            // leaving four items between ads. The fourth slot, 16, is past the
                            // size of 15 and ends the loop.
                            int random = i * ConstantsConfig.interval_list_ad + 1;
                            if (random > data.size()){
                                break;
                            }
                            LogUtil.ownShow("random = "+random);
                            // size1 is the page size before any insert, so no ad is placed at or
                            // past the original last index.
                            if (random >= size1) break;
                            warpers.get(i).setInsert(true);
                            data.add(random, warpers.get(i));
                        }
                        // All preloaded ads are cleared, even those the loop did not place.
                        NativeListFactoryExecutor.getInstance().clearPreAds();
                    }

                    AppLog.log("refreshUISuccess:tempDatas2"+data.size());


                    datas.addAll(data);

                    xxlListAdapter.notifyDataSetChanged();

                } else {
                    // An empty, null or missing page returns without clearing or notifying, so
                    // rows already shown stay.
                    emptyView(true);
                    return;
                }
            } else {
                emptyView(true);
                return;
            }
        } else {
            emptyView(true);
            return;
        }
    }

    public Context getLoadingContext() {
        return null;
    }
}
