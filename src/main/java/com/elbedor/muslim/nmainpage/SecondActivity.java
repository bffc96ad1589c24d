/*
 * Hosts the three-tab home screen and drives the first-run location and storage flow. onCreate
 * increments a stored launch counter, registers two broadcast receivers and builds the tabs;
 * onStart starts the location permission check whenever no city name is saved. The permission
 * dispatcher calls back into showLocation, which may show a one-time ConfirmDialog before adding
 * ChangeCityDialog. When that dialog reports a refresh, the first tab reloads its location and,
 * once, an InfoDialog leads to the storage permission check, whose grant copies two adhan sound
 * assets into ContentDownloader.soundDir. Receivers registered in onCreate are unregistered in
 * onDestroy, so the two steps must stay paired.
 */
package com.elbedor.muslim.nmainpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.elbedor.muslim.Base.BaseTitleActivity;
import com.elbedor.muslim.Base.LazyBaseFragment;
import com.elbedor.muslim.Base.presenter.BaseModel;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.FileUtils;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.nmainpage.helper.MileageAdapter;
import com.elbedor.muslim.view.ChangeCityDialog;
import com.elbedor.muslim.view.ConfirmDialog;
import com.elbedor.muslim.view.InfoDialog;
import com.elbedor.muslim.view.ToastHelper;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import permissions.dispatcher.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

/*首页*/
public class SecondActivity extends BaseTitleActivity {
    /**
     * Action strings for the two IntentFilters built in onCreate; a broadcast reaches a receiver
     * only when its action matches exactly.
     */
    public static final String INTENT_REFRESH_LOCATION = "com.elbedor.muslim.refreshlocation";
    public static final String INTENT_REFRESH_VOD = "com.elbedor.muslim.refreshvod";
    private ReceiverRefreshLocation receiverRefreshLocation;
    private ReceiverRefreshVod receiverRefreshVod;
    private IndicatorViewPager indicatorViewPager;
    private Indicator integral_tabs;
    private ViewPager dispatch_vp;
    /**
     * Order matters: index 0 must stay AboutPrayFragment, because the city dialog's refresh
     * callback casts fragments.get(0) to that type.
     */
    private List<LazyBaseFragment> fragments = new ArrayList();//fragment的集合
    private MileageAdapter<LazyBaseFragment> adapter;
    /**
     * Sized to the number of tabs; its length also sets both offscreen limits, so it must match
     * the size of the fragments list.
     */
    private String[] TITLES = new String[3];//标题切换的文字
    private ChangeCityDialog changeCityDialog;

    @Override
    protected BaseModel getPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    /**
     * Creates a fresh ChangeCityDialog on each call and adds it through a transaction rather than
     * a show call; its refresh callback ties city selection to the first tab and to the storage
     * flow.
     */
    private void showLocationDialog() {
        changeCityDialog = new ChangeCityDialog();
        changeCityDialog.setRefreshListener(new ChangeCityDialog.RefreshListener() {
            @Override
            public void refresh() {
                // Relies on initViews having run, which onCreate guarantees before any dialog can
                // appear.
                AboutPrayFragment afragment=(AboutPrayFragment)fragments.get(0);
                afragment.refreshLocation();

                // The guide flag is cleared just after the InfoDialog is built, so this branch
                // runs once until the preference is set true again.
                if (AppPreferences.isGuideLocation()) {
                    new InfoDialog(SecondActivity.this, new NetUtils.NetCallBack<InfoDialog>() {
                        @Override
                        public void success(InfoDialog t) {
                            showWriteExternalPermissionCheck();
                            t.dismiss();
                        }

                        @Override
                        public void failed(String errorMsg) {

                        }
                    });
                    // Cleared when the dialog is created, not when success fires, so closing it
                    // another way still counts as shown.
                    AppPreferences.setGuideLocation(false);
                }
            }
        });

        changeCityDialog.setActivity(this);
        FragmentManager fragmentmanager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentmanager.beginTransaction();
        fragmentTransaction.add(changeCityDialog, SecondActivity.class.getSimpleName());
        // Allowing state loss lets the dialog be added even after the activity's state was saved,
        // for example when reached from a permission result; the dialog may then not survive a
        // recreation.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showLocationPermissionCheck() {
        // The dispatcher either calls showLocation at once or requests the permissions first.
        SecondActivityPermissionsDispatcher.showLocationWithPermissionCheck(this);
    }

    private void showWriteExternalPermissionCheck() {
        SecondActivityPermissionsDispatcher.showWriteExternalWithPermissionCheck(this);
    }

    @Override
    protected void initViews() {
        integral_tabs = (Indicator) findViewById(R.id.integral_tabs);
        dispatch_vp = (ViewPager) findViewById(R.id.dispatch_vp);
        //指定标题
        TITLES[0] = getString(R.string.toptab0);
        TITLES[1] = getString(R.string.toptab1);
        TITLES[2] = getString(R.string.toptab2);
        //几个选项卡就几个fragment
        fragments.add(AboutPrayFragment.newInstance("0", "0"));
        fragments.add(MoreFragment.newInstance("1", "1"));
        fragments.add(AmusementFragment.newInstance("2", "2"));
        //设置viewpager保留界面不重新加载的页面数量
        dispatch_vp.setOffscreenPageLimit(TITLES.length);

        integral_tabs.setScrollBar(new ColorBar(this, ContextCompat.getColor(this, R.color.light_steel_blue), 3));

        int selectColor = ContextCompat.getColor(this, R.color.black);
        int unSelectColor = ContextCompat.getColor(this, R.color.nowdate_foreground);
        // The first color applies to the selected tab title, the second to the others.
        integral_tabs.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(16, 14));

        indicatorViewPager = new IndicatorViewPager(integral_tabs, dispatch_vp);
        indicatorViewPager.setPageOffscreenLimit(TITLES.length);

        // Fragments and titles are paired by index, so both arrays must keep the same order and
        // length.
        adapter = new MileageAdapter<LazyBaseFragment>(getSupportFragmentManager(), fragments, TITLES);
        indicatorViewPager.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        int startcnt = AppPreferences.getStartCount();
        // Pre-increment stores the new count: a stored 4 becomes 5 on this launch.
        AppPreferences.setStartCount(++startcnt);
        receiverRefreshLocation = new ReceiverRefreshLocation();
        IntentFilter filter = new IntentFilter(INTENT_REFRESH_LOCATION);
        // Registered before initViews so both receivers exist for the whole lifetime ended in
        // onDestroy.
        registerReceiver(receiverRefreshLocation, filter);

        receiverRefreshVod = new ReceiverRefreshVod();
        filter = new IntentFilter(INTENT_REFRESH_VOD);
        registerReceiver(receiverRefreshVod, filter);

        initViews();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiverRefreshLocation);
        unregisterReceiver(receiverRefreshVod);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repeated on every onStart until a city name is stored, so returning to the screen
        // without a city prompts again.
        if (TextUtils.isEmpty(AppPreferences.getCityNameNew()))
            showLocationPermissionCheck();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher uses the request code to pick the location or storage handlers.
        SecondActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void showLocation() {
        // First time only: a ConfirmDialog precedes the city dialog; the flag is cleared right
        // after, so later calls open the city dialog directly.
        if (AppPreferences.isGuideEarth()) {
            new ConfirmDialog(this, new NetUtils.NetCallBack<ConfirmDialog>() {
                @Override
                public void success(ConfirmDialog t) {
                    showLocationDialog();
                    t.dismiss();
                }

                @Override
                public void failed(String errorMsg) {
                }
            });
            AppPreferences.setGuideEarth(false);
        } else
            showLocationDialog();
    }

    /**
     * No rationale UI is shown; proceed immediately re-issues the system permission request.
     */
    void showRationaleForLocation(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Denial and a permanent refusal show the same toast.
     */
    void showDeniedForLocation() {
        ToastHelper.showShortRes(R.string.rationale_location);
    }

    void showNeverAskForLocation() {
        ToastHelper.showShortRes(R.string.rationale_location);
    }

    void showWriteExternal() {
        // getInstance runs and its result is dropped before the static soundDir is read for both
        // target paths.
        ContentDownloader.getInstance();
        try {
            // No separator is inserted between soundDir and the file name, so soundDir must
            // already end with one for the file to land inside it.
            FileUtils.getInstance(this).copyAsset(this, "Adhan_Madina.mp3", ContentDownloader.soundDir + "Adhan_Madina.mp3");
            FileUtils.getInstance(this).copyAsset(this, "Adhan_Fajr.mp3", ContentDownloader.soundDir + "Adhan_Fajr.mp3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showRationaleForWriteExternal(PermissionRequest request) {
        request.proceed();
    }

    void showDeniedForWriteExternal() {
        ToastHelper.showShortRes(R.string.rationale_storage);
    }

    void showNeverAskForWriteExternal() {
        ToastHelper.showShortRes(R.string.rationale_storage);
    }

    @Override
    protected void processClick(View v) {
        super.processClick(v);
        switch (v.getId()) {
        }
    }

    /**
     * Receives INTENT_REFRESH_LOCATION broadcasts while registered; onReceive takes no action.
     */
    public class ReceiverRefreshLocation extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    public class ReceiverRefreshVod extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
}
