/*
 * Loads two server lists and shows them: a horizontal row of shortcut buttons and a set of content
 * categories, each shown as a tab whose page is a FindSonFragment. loadData issues both requests,
 * and success and fail receive the results, with code 0 for the button row and code 1 for the
 * categories. topDataLoad and typeDataLoad record each request's state (1 requested, 2 succeeded,
 * 3 failed), and every onResume after the first re-requests whichever list failed and is still
 * empty. If the network is down and no categories have loaded, the content is swapped for a
 * no-network view whose click calls loadData again. Button taps are dispatched by item type to an
 * in-app screen, the external browser or the in-app web view.
 */
package com.elbedor.muslim.nmainpage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.LazyBaseFragment;
import com.elbedor.muslim.Base.bean.DataBase;
import com.elbedor.muslim.Entity.RKDHEntity;
import com.elbedor.muslim.Entity.XXLTYPEEntity;
import com.elbedor.muslim.Messages.MessagesActivity;
import com.elbedor.muslim.Net.sup.Baton;
import com.elbedor.muslim.Net.sup.FBRecordEvent;
import com.elbedor.muslim.PrayerRequest.PrayerRequestActivity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.ConstantsConfig;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.more.StoryActivity;
import com.elbedor.muslim.mosques.NearByListActivity;
import com.elbedor.muslim.nmainpage.helper.adapter.MyViewPagerAdapter;
import com.elbedor.muslim.nmainpage.helper.adapter.RKDHAdapter;
import com.elbedor.muslim.nmainpage.helper.adapter.XXLTYPEAdapter;
import com.elbedor.muslim.nmainpage.helper.presenter.SecondFragment2Presenter;
import com.elbedor.muslim.nmainpage.helper.view.SecondFragment2View;
import com.elbedor.muslim.ui.AppMainActivity;
import com.elbedor.muslim.view.MyTabLayout;
import com.elbedor.muslim.view.ToastHelper;
import com.elbedor.muslim.web.BrowserActivity;
import com.elbedor.muslim.zakat.ZakatActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Use the {@link AmusementFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AmusementFragment extends LazyBaseFragment<SecondFragment2Presenter> implements SecondFragment2View {

    private FixedIndicatorView integral_tabs;
    private ViewPager dispatch_vp;

    private MyTabLayout tab_layout;

    private View no_net_view;
    private RecyclerView fragment_find_top_rv;


    private List<LazyBaseFragment> fragments = new ArrayList<>();
    private XXLTYPEAdapter<LazyBaseFragment> adapter;
    private IndicatorViewPager indicatorViewPager;
    private MyViewPagerAdapter pagerAdapter;
    private TextView test_tv;
    private RKDHAdapter topAdapter;
    private boolean isnonet = false;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private List<RKDHEntity.RkdhData> topDatas;
    private CoordinatorLayout coordinator_layout;
    /**
     * Static, so one debounce timestamp is shared by every instance of this fragment.
     */
    private static long lastClickTime;
    private static final long TIME = 800;
    private int topDataLoad =0;
    private int typeDataLoad =0;
    private XXLTYPEEntity.ZEIData type_datas;
    private boolean openFlag = true;
    private AppBarLayout app_bar;

    /**
     * Returns true when less than TIME (800 ms) has passed since the last accepted click. Only
     * accepted clicks move lastClickTime, so taps at 0, 500 and 900 ms give false, true, false:
     * 500 is within the window, and 900 is measured from 0, not from 500.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Opens the link in any external app that can view the URI; any exception, including no app to
     * handle it, ends in an error toast and no navigation.
     */
    private void gotoBrowser(String link){
        try {
            Uri uri = Uri.parse(link);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addCategory(Intent.CATEGORY_BROWSABLE);
            // Needed because mContext is used to start the activity, and starting one from a
            // non-Activity context requires a new task.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(it);
        }catch (Exception e){
            ToastHelper.showRes(R.string.error, Toast.LENGTH_LONG);
        }
    }

    /**
     * Maps a module key from the button row to a screen; a key that matches no branch does
     * nothing. path must be non-null, and the host activity must be an AppMainActivity for the
     * cast branches.
     */
    private void localPage(String path){
        if (path.equals("muslimglj")){
            ((AppMainActivity)getActivity()).onPermissionAction(1);
        }else if (path.equals("muslimfj")){
            // A zero latitude from AppPreferences sends the user to onPermissionAction(0) instead
            // of the nearby list; the same check guards the next branch.
            if (AppPreferences.getLat() != 0) {
                startActivityForResult(new Intent(mContext, NearByListActivity.class), PreferenceUitl.requestCodeG2005);
            }else {
                ((AppMainActivity)getActivity()).onPermissionAction(0);
            }
        }else if (path.equals("muslimdg")){
            if (AppPreferences.getLat() != 0) {

                ((AppMainActivity)getActivity()).onPermissionAction(3);

            }else {
                ((AppMainActivity)getActivity()).onPermissionAction(0);
            }
        }else if (path.equals("muslimsq")){
            startActivityForResult(new Intent(mContext, PrayerRequestActivity.class),
                    PreferenceUitl.requestCodeC2001);
        }else if (path.equals("muslimtk")){
            startActivity(new Intent(mContext, ZakatActivity.class));
        }else if (path.equals("muslimxx")){
            startActivity(new Intent(mContext,MessagesActivity.class));
        }else if (path.equals("muslimxzdgs")){
            startActivityForResult(new Intent(mContext, StoryActivity.class),PreferenceUitl.requestCodeK2009);
        }
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AmusementFragment.
     */
    public static AmusementFragment newInstance(String param1, String param2) {
        // The two strings are kept in the arguments bundle and read back in getLayoutId.
        AmusementFragment fragment = new AmusementFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AmusementFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        // Arguments are read here, the first hook called on the fragment in this file.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        return R.layout.amusement_fragment_layout;
    }

    @Override
    protected void initViews() {

        coordinator_layout = mContentView.findViewById(R.id.coordinator_layout);
        test_tv = mContentView.findViewById(R.id.test_tv);
        // Tapping this text only redraws the current button row; it loads nothing.
        test_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topAdapter != null) {
                    topAdapter.notifyDataSetChanged();
                }
            }
        });
        fragment_find_top_rv = mContentView.findViewById(R.id.fragment_find_top_rv);

        integral_tabs = mContentView.findViewById(R.id.integral_tabs);
        dispatch_vp = mContentView.findViewById(R.id.dispatch_vp);

        tab_layout = mContentView.findViewById(R.id.tab_layout);
        no_net_view =  mContentView.findViewById(R.id.no_net_view);
        // Retries both requests; success hides this view again.
        no_net_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        app_bar = mContentView.findViewById(R.id.app_bar);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void loadData() {
        // Each state is set to 1 before its request goes out, so reloadTopOrType sees the request
        // as in flight and does not send it twice.
        topDataLoad=1;
        mPresenter.requestRKDH(null);
        typeDataLoad=1;
        mPresenter.requestXXL_TYPE(null);
    }

    /**
     * Retries only a request that failed (state 3) and still left its list empty or null; states 1
     * and 2 are left alone.
     */
    private void reloadTopOrType(){

        if (topDataLoad==3){
            //二次加载
            if (topDatas==null||topDatas.size()==0){
                topDataLoad =1;
                mPresenter.requestRKDH(null);
            }

        }
        if (typeDataLoad==3){
            //二次加载
            if (type_datas==null){
                typeDataLoad =1;
                mPresenter.requestXXL_TYPE(null);
            }

        }
    }

    /**
     * 第一次初始化，在不同fragment之间切换时调用
     */
    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears openFlag; retries start from the second resume onward.
        if (openFlag){
            openFlag = false;
        }else {
            reloadTopOrType();
        }

    }

    /**
     * Copies the items into topDatas and builds a new adapter on every call; a null or empty list
     * hides the row and leaves the old topDatas unchanged.
     */
    public void setTopData(List<RKDHEntity.RkdhData> datas) {

        if (datas != null && datas.size() > 0) {
            fragment_find_top_rv.setVisibility(View.VISIBLE);
            if (topDatas == null) {
                topDatas = new ArrayList<>();
            } else {
                topDatas.clear();
            }
            topDatas.addAll(datas);
            topAdapter = new RKDHAdapter(topDatas);
            // A one-span horizontal staggered grid lays the buttons out as one scrolling row.
            fragment_find_top_rv.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL));
            fragment_find_top_rv.setAdapter(topAdapter);
            topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Taps within 800 ms of the last accepted tap are dropped, so one press cannot
                    // open a screen twice.
                    if (isFastDoubleClick()){
                        return;
                    }

                    // position indexes topDatas, the same list the adapter was built from.
                    RKDHEntity.RkdhData rkdhData = topDatas.get(position);
                    Map<String, String> params = new HashMap<>();
                    params.put("pary_type",
                            AppUtils.getNextPrayerName(mContext));
                    params.put("ispre",
                            AppPreferences.isPremium()+"");
                    params.put("rkdh_id",
                            rkdhData.getId()+"");
                    FBRecordEvent.record(mContext,mFirebaseAnalytics,
                            "find_top_but_click",params);
                    if (!TextUtils.isEmpty(rkdhData.getName().getZh())){
                        Baton.addYYWAD("butClick",
                                rkdhData.getName().getZh(),mContext);
                    }
                    // Type 1 passes the module key to localPage, type 2 opens the URL in the
                    // external browser, types 3 and 4 open the in-app web view, and any other type
                    // only records the event.
                    int type = rkdhData.getType();
                    switch (type){
                        case 1:
                            topButClick(type,rkdhData.getModule());
                            break;
                        case 2:
                            topButClick(type,rkdhData.getUrl());
                            break;
                        case 3:
                            toWebView(rkdhData);

                            break;
                        case 4:
                            toWebView(rkdhData);

                            break;
                    }
                }
            });
        } else {
            fragment_find_top_rv.setVisibility(View.GONE);
        }
    }

    /**
     * The page title is the item name in the device language: the zh name for "zh", the in name
     * for "in", the en name for every other language.
     */
    private void toWebView(RKDHEntity.RkdhData rkdhData){
        Intent intent = new Intent(mContext, BrowserActivity.class);
        Locale locale = AppUtils.getLocale(mContext);
        String language = locale.getLanguage();
        if (language.equals("zh")){
            intent.putExtra("title",rkdhData.getName().getZh());
        }else if (language.equals("in")){
            intent.putExtra("title",rkdhData.getName().getIn());
        }else {
            intent.putExtra("title",rkdhData.getName().getEn());
        }
        intent.putExtra("url",rkdhData.getUrl());
        startActivity(intent);
    }

    private void topButClick(int type,String muslim){
        switch (type){
            case 1:
                localPage(muslim);
                break;
            case 2:
                gotoBrowser(muslim);
                break;
            case 3:
                String packageName = muslim;

                Uri uripackage = Uri.parse("market://details?id=" + packageName);
                Intent browIntent = new Intent(Intent.ACTION_VIEW, uripackage);
                browIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 检查是否有Google Play服务
                if (mContext.getPackageManager().resolveActivity(
                        browIntent,PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    // The start is still wrapped in try because the resolved activity can be gone
                    // by the time it is started; a failure is only logged.
                    try {
                        startActivity(browIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    @Override
    protected SecondFragment2Presenter getPresenter() {
        return new SecondFragment2Presenter(mContext);
    }



    /**
     * The cast in each branch assumes code 0 always comes with an RKDHEntity and code 1 with an
     * XXLTYPEEntity.
     */
    @Override
    public void success(int code, DataBase dataBase, String uri) {

        // Any successful reply proves the network is back, so the content is shown again and the
        // no-network view is hidden.
        if (isnonet){
            //没网了
            isnonet = false;
            coordinator_layout.setVisibility(View.VISIBLE);
            no_net_view.setVisibility(View.GONE);
        }

        if (code ==0){
            topDataLoad = 2;
            setTopData(((RKDHEntity)dataBase).getData());
        }else if (code == 1){
            typeDataLoad = 2;
            type_datas = ((XXLTYPEEntity) dataBase).getData();
            setTypeData(type_datas);
        }
    }

    @Override
    public void fail(int code, int errorcode, String uri) {
        AppLog.log(uri);
        // The no-network view replaces the content only when there is no network and the
        // categories never loaded; once tabs exist, a failure keeps them visible.
        if (!AppUtils.isNetworkAvailable(mContext)&&type_datas==null){
            //没网了
            isnonet =true;
            coordinator_layout.setVisibility(View.GONE);
            no_net_view.setVisibility(View.VISIBLE);
        }

        // State 3 marks the list for a retry on the next resume.
        if (code ==0){
            topDataLoad = 3;
        }else if (code == 1){
            typeDataLoad = 3;
        }
    }

    /**
     * Picks the category list for the device language (zh, in, else en) and adds one
     * FindSonFragment per category, with its feed type and channel as the page arguments.
     */
    public void setTypeData(XXLTYPEEntity.ZEIData datas) {

        Locale locale = AppUtils.getLocale(mContext);
        String language = locale.getLanguage();
        List<XXLTYPEEntity.XXLTYPEData> typeDatas = null;
        if (language.equals("zh")){
            typeDatas = datas.getZh();
        }else if (language.equals("in")){
            typeDatas = datas.getIn();
        }else {
            typeDatas = datas.getEn();
        }

        if (typeDatas != null && typeDatas.size() > 0) {
            dispatch_vp.setVisibility(View.VISIBLE);
            for (int i = 0; i < typeDatas.size(); i++) {
                fragments.add(FindSonFragment.newInstance(typeDatas.get(i).getFeed_type(),
                        typeDatas.get(i).getChannel()));
            }
            // Keeps up to three pages on each side of the current one alive.
            dispatch_vp.setOffscreenPageLimit(3);

            adapter = new XXLTYPEAdapter<>(getChildFragmentManager(), fragments, typeDatas);
            // With fewer than five categories the bar is fixed and its minimum width is
            // ConstantsConfig.width split by the count, e.g. 1080 / 3 = 360. With five or more it
            // scrolls, and the width is divided by 4.
            if (fragments.size()<5){
                tab_layout.setMinimumWidth(ConstantsConfig.width / fragments.size());
                tab_layout.setTabMode(TabLayout.MODE_FIXED);
            }else {
                tab_layout.setMinimumWidth(ConstantsConfig.width / 4);
                tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            pagerAdapter = new MyViewPagerAdapter(
                    getChildFragmentManager(), fragments, typeDatas);
            // setupWithViewPager listens for adapter changes, so the tabs are built from
            // pagerAdapter once it is attached on the next line.
            tab_layout.setupWithViewPager(dispatch_vp);
            dispatch_vp.setAdapter(pagerAdapter);
        } else {
            dispatch_vp.setVisibility(View.GONE);
        }
    }

    /**
     * Expands the app bar with animation.
     */
    public void zhankai(){
        app_bar.setExpanded(true,true);
    }
}
