/*
 * Main-screen presenter that runs network requests and reports each outcome to a PrayerListView,
 * and that loads an interstitial ad through the shared InterstitialAdManager. Every request
 * callback first checks that obtainView() still returns a view; if it returns null, the result is
 * dropped, including any preference writes. On success it stores or forwards data and calls
 * success with a request id (0 config, 2 prayer list, 3 calendar, 4 prayer submit). Server-side
 * errors go to fail with -10 and "code-message", and transport errors go to fail with -1. For the
 * ad, requestInterstitialAd sets the manager's config before loading, keeps the returned
 * interstitial, and hands that same object back to the manager once the loaded callback fires.
 */
package com.elbedor.muslim.ui.sup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.presenter.BaseModel;
import com.elbedor.muslim.Entity.AppConfigEntity;
import com.elbedor.muslim.Entity.CalendarEntity;
import com.elbedor.muslim.Entity.PrayerRequestEntity;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Entity.ZSJEntity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.Net.sup.Baton;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.Utils.UnlockHelper;
import com.elbedor.muslim.admanager.tradplusad.InterstitialAdManager;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdConfig;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdListener;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.mobileads.TradPlusInterstitialExt;

import java.util.Calendar;
import java.util.List;

/**
 * Ties the view type PrayerListView to the requester type ApiRequester through BaseModel; the
 * requester instance is reached below through the inherited model field.
 */
public class AppMainPresenter extends BaseModel<PrayerListView,ApiRequester> {
    /**
     * Context used for every network call, for the PreferenceUitl instance, and as the Toast
     * context. It is held for the presenter's whole lifetime.
     */
    private Context context;

    /**
     * The base class receives a fresh ApiRequesterImpl, which backs the model calls in
     * requestAppConfig, requestCalendar, submitPrayerRequest and requestPrayerRequests;
     * requestUpgrade bypasses it.
     */
    public AppMainPresenter(Context context) {
        super(new ApiRequesterImpl());
        this.context = context;
    }

    //////////////////////////////////////插页广告//////////////////////////////////////////////////
    private TradPlusInterstitialExt interstitial;

    /**
     * Builds a TradPlus interstitial config whose listener mostly logs, installs it on the
     * InterstitialAdManager singleton, records a "request" page event, and then starts loading. A
     * later call replaces both the manager's config and the interstitial field.
     */
    public void requestInterstitialAd(final Activity activity) {
        TradPlusAdConfig.Builder builder = new TradPlusAdConfig.Builder();
        builder.setActivity(activity);
        builder.setAdType(TradPlusAdConfig.AdType.AD_INTERSTITIAL);
        // The app's package name is used as the ad channel, so every interstitial request from
        // this app carries the same channel value.
        builder.setChannel(activity.getPackageName());
        builder.setAdunitid("YOUR_TRADPLUS_AD_UNIT_ID");
        builder.setListener(new TradPlusAdListener() {
            @Override
            public void onTradCanLoad() {
                AppLog.debug("TradPlusAdConfig onTradCanLoad");
            }

            @Override
            public void onTradCollapsed(Object o) {
                AppLog.debug("TradPlusAdConfig onTradCollapsed");
            }

            @Override
            public void onTradClicked(Object o) {
                AppLog.debug("TradPlusAdConfig onTradClicked");
            }

            @Override
            public void onTradDismissed(Object o) {

            }

            @Override
            public void onTradExpanded(Object o) {
                AppLog.debug("TradPlusAdConfig onTradExpanded");
            }

            @Override
            public void onTradFailed(Object o, TradPlusErrorCode tradPlusErrorCode) {
                AppLog.debug("TradPlusAdConfig onTradFailed" + tradPlusErrorCode.toString());
                // This local shadows the interstitial field, so the failed ad object passed in is
                // inspected here, not the stored field.
                TradPlusInterstitial interstitial = (TradPlusInterstitial) o;
                String network = interstitial.getChannelName();
                String adUnitId = interstitial.getAdUnitId();
                if (!TextUtils.isEmpty(network)) {
                    AppLog.debug("TradPlusAdConfig onTradFailed" + ":" + network + ":" + adUnitId);
                }
            }

            @Override
            public void onTradLoadStatus(boolean b, String adUnitId) {
                AppLog.debug("TradPlusAdConfig onTradLoadStatus" + ":" + b + ":" + adUnitId);
                if (b)
                    Baton.addPageAD("loaded",activity);
            }

            @Override
            public void onTradLoaded(Object o) {
                AppLog.debug("TradPlusAdConfig onTradLoaded" + ":" );
                InterstitialAdManager.getInstance().setSecondaryInterstitial(interstitial);
            }

            @Override
            public void onTradRewarded(Object o, String reward, int count) {
                AppLog.debug("TradPlusAdConfig onTradRewarded");
            }

            @Override
            public void onTradShown(Object o) {
                AppLog.debug("TradPlusAdConfig onTradShown");
            }
        });
        // The config must be set before loadSecondaryInterstitial so the load uses this activity,
        // ad type, unit id and listener.
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.setConfig(builder.build());
        Baton.addPageAD("request",activity);
        // The returned interstitial is kept so that onTradLoaded can hand it back to the manager.
        interstitial =manager.loadSecondaryInterstitial();
    }


    //////////////////////////////////////插页广告//////////////////////////////////////////////////


    /**
     * 获取广告配置和选项设置
     */
    public void requestAppConfig(int apiId, String unlockPassword) {
        // Forwards apiId and unlockPassword unchanged to the requester. The response is treated as
        // an AppConfigEntity only after its code is checked.
        model.getAppConfig(context,apiId,unlockPassword, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult model) {
                AppLog.info("requestAppConfig:");
                // With no attached view, nothing below runs, so a response that arrives after the
                // view is gone updates no preferences.
                if (obtainView() != null) {
                    // "0000" is the success code for this API; any other code goes to fail with
                    // -10.
                    if (model.getCode().equals("0000")) {
                        AppConfigEntity appConfigEntity = (AppConfigEntity) model;
                        AppConfigEntity.EntityBean entity = appConfigEntity.getEntity();
                        AppPreferences.setDownloadUrl(entity.getURLAddressofResource());
                        AppPreferences.setAdsRequestTime(entity.getAdsRequestTime());
                        AppPreferences.setShowPremium(entity.getShowpremium());
                        AppLog.info("requestAppConfig:"+"getURLAddressofResource"+entity.getURLAddressofResource());
                        // Each ad placement value from the server overwrites its own
                        // PreferenceUitl key, so a placement sent as null or empty is stored as
                        // that value rather than keeping the old one.
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceA, entity.getAdsplacement().getA());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceB, entity.getAdsplacement().getB());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceC, entity.getAdsplacement().getC());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceD, entity.getAdsplacement().getD());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceE, entity.getAdsplacement().getE());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceF, entity.getAdsplacement().getF());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceG, entity.getAdsplacement().getG());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceH, entity.getAdsplacement().getH());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceI, entity.getAdsplacement().getI());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceJ, entity.getAdsplacement().getJ());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceK, entity.getAdsplacement().getK());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceL, entity.getAdsplacement().getL());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceM, entity.getAdsplacement().getM());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceN, entity.getAdsplacement().getN());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceO, entity.getAdsplacement().getO());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.choiceP, entity.getAdsplacement().getP());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.communityIq, entity.getAdsplacement().getIqcommunity());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.quranIq, entity.getAdsplacement().getIqquran());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.qiblaIq, entity.getAdsplacement().getIqqibla());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.prayerTimeIq, entity.getAdsplacement().getIqprayrertime());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.nearbyIq, entity.getAdsplacement().getIqnearby());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.icIq, entity.getAdsplacement().getIqic());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.nameAllahIq, entity.getAdsplacement().getIqnameallah());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.duasIq, entity.getAdsplacement().getIqduas());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.storyIq, entity.getAdsplacement().getIqstory());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.wuduIq, entity.getAdsplacement().getIqwudu());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.hijaiyahIq, entity.getAdsplacement().getIqhijaiyah());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.zakatCalIq, entity.getAdsplacement().getIqzakatcal());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.selectQiblaIq, entity.getAdsplacement().getIqselectqibla());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.selectTasbihIq, entity.getAdsplacement().getIqselecttasbih());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.messageB, entity.getAdsplacement().getBmessage());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.nameAllahB, entity.getAdsplacement().getBnameallah());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.duasB, entity.getAdsplacement().getBduas());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.storyB, entity.getAdsplacement().getBstory());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.wuduB, entity.getAdsplacement().getBwudu());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.qhijaiyahB, entity.getAdsplacement().getBqhijaiyah());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.zakatB, entity.getAdsplacement().getBzakat());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.hadistBookIq, entity.getAdsplacement().getIqhadistbook());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.hadistBookB, entity.getAdsplacement().getBhadistbook());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.hadistChapterIq, entity.getAdsplacement().getIqhadistchapter());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.hadistChapterB, entity.getAdsplacement().getBhadistchapter());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.hadistSectionIq, entity.getAdsplacement().getIqhadistsection());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.hadistSectionB, entity.getAdsplacement().getBhadistsection());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.hadistIq, entity.getAdsplacement().getIqhadist());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.hadistB, entity.getAdsplacement().getBhadist());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.radioIq, entity.getAdsplacement().getIqradio());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.radioB, entity.getAdsplacement().getBradio());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.shalatSunnahListIq, entity.getAdsplacement().getIqshalatsunnahlist());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.shalatSunnahListB, entity.getAdsplacement().getBshalatsunnahlist());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.shalatSunnahIq, entity.getAdsplacement().getIqshalatsunnah());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.shalatSunnahB, entity.getAdsplacement().getBshalatsunnah());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.videoN, entity.getAdsplacement().getNvideo());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.videoB, entity.getAdsplacement().getBvideo());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.videoIq, entity.getAdsplacement().getIqvideo());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.channelIq, entity.getAdsplacement().getIqchannel());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.guideSholatIq, entity.getAdsplacement().getIqguidesholat());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.guideSholatB, entity.getAdsplacement().getBguidesholat());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.hukumTajweedIq, entity.getAdsplacement().getIqhukumtajweed());
                        PreferenceUitl.getInstance(context).putString(PreferenceUitl.hukumTajweedB, entity.getAdsplacement().getBhukumtajweed());

                        // Ad source slots 0 to 2 are cleared first, so a shorter list leaves the
                        // unused slots empty instead of stale. Entries past index 2 are ignored.
                        // For example, ["x","y"] gives source0=x, source1=y and source2="".
                        List<String> adssourcelist = entity.getAdssourcelist();
                        AppPreferences.setAdsSource0("");
                        AppPreferences.setAdsSource1("");
                        AppPreferences.setAdsSource2("");
                        // Each index writes only its own slot. An empty list leaves all three
                        // slots as "", and a null list would throw on size().
                        for (int i = 0; i < adssourcelist.size(); i++) {
                            switch (i) {
                                case 0:
                                    AppPreferences.setAdsSource0(adssourcelist.get(0));
                                    break;
                                case 1:
                                    AppPreferences.setAdsSource1(adssourcelist.get(1));
                                    break;
                                case 2:
                                    AppPreferences.setAdsSource2(adssourcelist.get(2));
                                    break;
                            }
                        }

                        // The toast shows only when the stored base URL differs from
                        // NetUtils.BASE_URL and no other app is in the foreground. It lists the
                        // three ad source slots just written.
                        if(!AppPreferences.getBaseUrl().equals(NetUtils.BASE_URL)&&!AppUtils.isAnotherAppForeground(MuslimApplication.getAppContext())){
                            Toast.makeText(context,"ads config update."+"1"+AppPreferences.getAdsSource0()+"2"+AppPreferences.getAdsSource1()+"3"+AppPreferences.getAdsSource2(), Toast.LENGTH_LONG).show();
                        }

                        // showEmpty runs before the remaining settings are saved and before
                        // success is reported, so the view clears before it receives the result.
                        obtainView().showEmpty();
                        // 更新设置
                        AppPreferences.setStartAppOneMonth(entity.getNStartAppOneMonth());
                        AppPreferences.setRicePricePerKg(entity.getRicePricePerKg());
                        AppPreferences.setGoldPricePerGram(entity.getGoldPricePerGram());

                        // Records when the config was last fetched and increments the fetch
                        // counter by one. For example, a stored count of 4 becomes 5.
                        AppPreferences.setAppConfigTime(Calendar.getInstance().getTimeInMillis());
                        int qtyGetAppCfg = AppPreferences.getQtyGetAppCfg();
                        AppPreferences.setQtyGetAppCfg(qtyGetAppCfg+1);

                        // Request id 0 tells the view that this result came from the app config
                        // call.
                        obtainView().success(0, model, "success");
                    } else {
                        // A server reply with a non-success code is reported with -10 and a
                        // message joined as code-message, for example "1001-xyz".
                        obtainView().fail(0, -10, model.getCode() + "-" + model.getMessage());
                    }
                }
            }

            @Override
            public void failed(String error) {
                AppLog.info("requestAppConfig:failed");
                if (obtainView() != null) {
                    // A transport failure is reported with -1 and the raw error string,
                    // distinguishing it from the -10 server-code case.
                    obtainView().fail(0, -1, error);
                }
            }
        });
    }

    /**
     * Calls requester API 3 for calendar data. Only a non-empty list is saved, so an empty or null
     * list keeps the previously cached calendar, yet success is still reported.
     */
    public void requestCalendar() {
        model.requestApi(3, context, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult result) {
                if (obtainView() != null) {
                    if (result.getCode().equals("0000")) {
                        CalendarEntity calendarEntity = (CalendarEntity) result;
                        List<CalendarEntity.EntityBean> entity = calendarEntity.getEntity();
                        if (entity != null && entity.size() > 0) {
                            //初始化本地配置
                            AppPreferences.saveCalendarEntities(entity);
                        }

                        // Success id 3 is sent even when no calendar entries were saved.
                        obtainView().success(3, result, "success");
                    } else {
                        obtainView().fail(3, -10, result.getCode() + "-" + result.getMessage());
                    }
                }
            }

            @Override
            public void failed(String error) {
                if (obtainView() != null) {
                    obtainView().fail(3, -1, error);
                }
            }
        });
    }

    /**
     * Sends the selected prayer request's id with the text des. On success it shows that same
     * entity's detail and then reports success id 4.
     */
    public void submitPrayerRequest(PrayerRequestEntity.EntityEntity entity, String des) {
        model.sendPrayForThis(context, entity.getId(), des, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult result) {
                if (obtainView() != null) {
                    // Success requires a non-null result with code "0000". Any other result takes
                    // the fail branch with id 4.
                    if (result != null && result.getCode().equals("0000")) {
                        obtainView().showPrayerDetail(entity);

                        obtainView().success(4, result, "success");
                    } else {
                        obtainView().fail(4, -10, result.getCode() + "-" + result.getMessage());
                    }
                }
            }

            @Override
            public void failed(final String error) {
                if (obtainView() != null) {
                    obtainView().fail(4, -1, error);
                }
            }
        });
    }

    /**
     * Calls requester API 2 for the prayer list. showPrayers runs only for a non-empty list, but
     * success id 2 is reported either way, so the view must handle an unchanged list.
     */
    public void requestPrayerRequests() {
        model.requestApi(2, context, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult result) {
                if (obtainView() != null) {
                    if (result.getCode().equals("0000")) {
                        PrayerRequestEntity prayerRequestEntity = (PrayerRequestEntity) result;
                        List<PrayerRequestEntity.EntityEntity> entity = prayerRequestEntity.getEntity();
                        if (entity != null && entity.size() > 0) {
                            //显示祈祷列表
                            obtainView().showPrayers(entity);
                        }
                        obtainView().success(2, result, "success");
                    } else {
                        obtainView().fail(2, -10, result.getCode() + "-" + result.getMessage());
                    }
                }
            }

            @Override
            public void failed(String error) {
                if (obtainView() != null) {
                    obtainView().fail(2, -1, error);
                }
            }
        });
    }

    /**
     * Calls Api.getUpgrade2 directly instead of the requester. It passes ZSJEntity.class and
     * ZSJEntity.ZsjDataBean.class, the types the success branch casts to and reads.
     */
    public void requestUpgrade() {
        Api.getUpgrade2(context, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult model) {
                AppLog.info("success "+ model.getMessage());
                if (obtainView() != null) {
                    // This API signals success with "0" rather than "0000". On success only
                    // showZsjData is called and no success callback is sent, while failures still
                    // use request id 5.
                    if (model != null && model.getCode().equals("0")) {
                        ZSJEntity zsjEntity = (ZSJEntity) model;
                        obtainView().showZsjData(zsjEntity.getData());
                    } else {
                        obtainView().fail(5, -10, model.getCode() + "-" + model.getMessage());
                    }
                }
            }

            @Override
            public void failed(String error) {
                // The error is logged before the view check, so failures leave a log entry even
                // when no view is attached.
                AppLog.info("failed "+ error);

                if (obtainView() != null) {
                    obtainView().fail(5, -1, error);
                }
            }
        }, ZSJEntity.class, ZSJEntity.ZsjDataBean.class);
    }

    /**
     * Runs the three UnlockHelper selection checks in a fixed order: tasbih, qibla, then reader.
     * Each uses the presenter's context, and none needs a view or a network call.
     */
    public void initStartupTasks() {
        UnlockHelper.ensureTasbihSelection(context);
        UnlockHelper.ensureQiblaSelection(context);
        UnlockHelper.ensureReaderSelection(context);
    }
}
