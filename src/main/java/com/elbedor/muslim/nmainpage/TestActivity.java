/*
 * Screen of four buttons, each building a TradPlus ad configuration for one ad type and unit id
 * and logging every listener event. Clicks reach processClick, which calls testTrad with the
 * matching type and unit id. testTrad turns on test devices, builds a TradPlusAdConfig with a
 * logging listener and, for interstitial and rewarded video, gets an ad object from a new
 * InterstitialAdManager and passes it to showInUi. The two interstitial fields keep the last
 * object per type; the banner and native views are looked up in onCreate and destroyed in
 * onDestroy.
 */
package com.elbedor.muslim.nmainpage;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.BaseTitleActivity;
import com.elbedor.muslim.Base.presenter.BaseModel;
import com.elbedor.muslim.R;
import com.elbedor.muslim.admanager.tradplusad.InterstitialAdManager;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdConfig;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdListener;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.mobileads.TradPlusInterstitialExt;
import com.tradplus.ads.mobileads.TradPlusView;
import com.tradplus.ads.mobileads.util.TestDeviceUtil;

public class TestActivity extends BaseTitleActivity {
    TradPlusView NativeView;
    TradPlusView BannerView;
    TradPlusInterstitialExt tradPlusInterstitialExt1;
    TradPlusInterstitialExt tradPlusInterstitialExt2;
    /**
     * The parameter shadows the field of the same name, so the passed object is used, not the
     * field.
     */
    private void showInUi(TradPlusInterstitialExt tradPlusInterstitialExt1){
        if (tradPlusInterstitialExt1 == null){
            Toast.makeText(TestActivity.this,"广告 == null",Toast.LENGTH_LONG).show();
            return;
        }
        // A load does not show the ad; showing happens only on a later call that finds it ready.
        if (tradPlusInterstitialExt1.isReady()){
            tradPlusInterstitialExt1.show();
        }else {
            tradPlusInterstitialExt1.load();
        }
    }

    private void testTrad(TradPlusAdConfig.AdType type,String adunit){
        // Test-device settings are applied again on every call, before the config is built.
        TestDeviceUtil.getInstance().setNeedTestDevice(true);
        TestDeviceUtil.getInstance().setFacebookTestDevice("YOUR_FACEBOOK_TEST_DEVICE_ID");
        TestDeviceUtil.getInstance().setAdmobTestDevice("YOUR_ADMOB_TEST_DEVICE_ID");

        AppLog.info("kaishijiazai1.......11112222");
        TradPlusAdConfig.Builder builder = new TradPlusAdConfig.Builder();
        builder.setActivity(this);
        builder.setAdType(type);
        // The package name is used as the channel.
        builder.setChannel(getPackageName());
        builder.setAdunitid(adunit);
        builder.setListener(new TradPlusAdListener() {
            @Override
            public void onTradShown(Object adInfo) {
                AppLog.debug("TradPlusAdConfig onTradShown" );
            }


            @Override
            public void onTradLoaded(Object adInfo) {
                AppLog.debug("TradPlusAdConfig onTradLoaded" );
                // Empty defaults are what gets logged when the type matches neither branch.
                String channel = "";
                String adunitsrc = "";
                // The cast follows the type captured from testTrad's parameter: interstitial and
                // rewarded video are read as TradPlusInterstitial, banner and native as
                // TradPlusView.
                if (type == TradPlusAdConfig.AdType.AD_INTERSTITIAL||type == TradPlusAdConfig.AdType.AD_REWARDVIDEO){
                    channel = ((TradPlusInterstitial)adInfo).getChannelName();
                    adunitsrc = ((TradPlusInterstitial)adInfo).getAdUnitId();
                }else  if (type == TradPlusAdConfig.AdType.AD_BANNER||type == TradPlusAdConfig.AdType.AD_NATIVE){
                    channel = ((TradPlusView)adInfo).getChannelName();
                    adunitsrc = ((TradPlusView)adInfo).getAdUnitId();
                }
                AppLog.debug("TradPlusAdConfig onTradLoaded:" + channel+":"+adunitsrc );
            }
            @Override
            public void onTradLoadStatus(boolean b, String s) {
                AppLog.debug("TradPlusAdConfig onTradLoadStatus:"+s);

            }

            @Override
            public void onTradFailed(Object adInfo, TradPlusErrorCode errorCode) {
                // The error text comes from the error code; the channel and unit id are read the
                // same way as on load.
                AppLog.debug("TradPlusAdConfig onTradFailed"+errorCode.getErrormessage() );
                String channel = "";
                String adunitsrc = "";
                if (type == TradPlusAdConfig.AdType.AD_INTERSTITIAL||type == TradPlusAdConfig.AdType.AD_REWARDVIDEO){
                    channel = ((TradPlusInterstitial)adInfo).getChannelName();
                    adunitsrc = ((TradPlusInterstitial)adInfo).getAdUnitId();
                }else  if (type == TradPlusAdConfig.AdType.AD_BANNER||type == TradPlusAdConfig.AdType.AD_NATIVE){
                    channel = ((TradPlusView)adInfo).getChannelName();
                    adunitsrc = ((TradPlusView)adInfo).getAdUnitId();
                }
                AppLog.debug("TradPlusAdConfig onTradFailed:" + channel+":"+adunitsrc);
            }

            @Override
            public void onTradCanLoad() {
                AppLog.debug("TradPlusAdConfig onTradCanLoad" );
            }

            @Override
            public void onTradRewarded(Object adInfo, String name, int number) {
                AppLog.debug("TradPlusAdConfig onTradRewarded" );
            }

            @Override
            public void onTradClicked(Object adInfo) {
                AppLog.debug("TradPlusAdConfig onTradClicked" );
            }

            @Override
            public void onTradDismissed(Object adInfo) {
                AppLog.debug("TradPlusAdConfig onTradDismissed" );
            }

            @Override
            public void onTradExpanded(Object adInfo) {
                AppLog.debug("TradPlusAdConfig onTradExpanded" );
            }

            @Override
            public void onTradCollapsed(Object adInfo) {
                AppLog.debug("TradPlusAdConfig onTradCollapsed" );
            }
        });
        TradPlusAdConfig adConfig = builder.build();
        // A new manager is made on each click, so every call works with a newly obtained ad
        // object.
        InterstitialAdManager interstitialAdManager = new InterstitialAdManager(adConfig);
        if (type == TradPlusAdConfig.AdType.AD_INTERSTITIAL){
            tradPlusInterstitialExt1 = interstitialAdManager.loadPrimaryInterstitial();
            showInUi(tradPlusInterstitialExt1);
        }else if (type == TradPlusAdConfig.AdType.AD_REWARDVIDEO){
            // Rewarded video also goes through loadPrimaryInterstitial; the type differs only in
            // adConfig.
            tradPlusInterstitialExt2 = interstitialAdManager.loadPrimaryInterstitial();
            showInUi(tradPlusInterstitialExt2);
        }else if (type == TradPlusAdConfig.AdType.AD_BANNER){

        }else if (type == TradPlusAdConfig.AdType.AD_NATIVE){

        }
        AppLog.info("OVER---OVER--OVER");
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_layout);
        NativeView = (TradPlusView)this.findViewById(R.id.native_view);
        BannerView = (TradPlusView)this.findViewById(R.id.banner_view);
        // The activity itself is the listener for all four buttons; processClick tells them apart
        // by view id.
        findViewById(R.id.rv_ad).setOnClickListener(this);
        findViewById(R.id.in_ad).setOnClickListener(this);
        findViewById(R.id.banner_ad).setOnClickListener(this);
        findViewById(R.id.native_ad).setOnClickListener(this);
    }

    @Override
    protected BaseModel getPresenter() {
        return null;
    }

    @Override
    protected void processClick(View view) {
        super.processClick(view);
        // Ids outside these four cases fall through with nothing done beyond the base handling.
        switch (view.getId()){
            case R.id.rv_ad:
                testTrad(TradPlusAdConfig.AdType.AD_REWARDVIDEO,"YOUR_REWARDVIDEO_AD_UNIT_ID");
                break;
            case R.id.in_ad:
                testTrad(TradPlusAdConfig.AdType.AD_INTERSTITIAL,"YOUR_INTERSTITIAL_AD_UNIT_ID");
                break;
            case R.id.banner_ad:
                testTrad(TradPlusAdConfig.AdType.AD_BANNER,"YOUR_BANNER_AD_UNIT_ID");
                break;
            case R.id.native_ad:
                testTrad(TradPlusAdConfig.AdType.AD_NATIVE,"YOUR_NATIVE_AD_UNIT_ID");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a layout without these ids, since findViewById then returns null.
        if (BannerView != null){
            BannerView.destroy();
        }
        if (NativeView != null){
            NativeView.destroy();
        }
    }
}
