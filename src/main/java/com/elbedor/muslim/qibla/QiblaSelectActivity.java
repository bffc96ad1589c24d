/*
 * Shows the qibla backgrounds in a two-column grid and returns the chosen index to the caller as
 * the "bg_position" result extra. Positions 0 and 1 and premium users can pick any item directly.
 * Other positions must be unlocked first: tapping a locked one opens a three-option dialog, and
 * the unlock option plays a rewarded ad whose reward callback unlocks the item and closes the
 * page. selectedPosition carries the tapped index from the click to that callback. The adLoaded,
 * waitingToShow and adShown flags coordinate loading and showing, and onDestroy hands a loaded ad
 * back to the shared InterstitialAdManager so it can be reused.
 */
package com.elbedor.muslim.qibla;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.sup.Baton;
import com.elbedor.muslim.Net.sup.FBRecordEvent;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.ConstantsConfig;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.Utils.UnlockHelper;
import com.elbedor.muslim.admanager.tradplusad.InterstitialAdManager;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdConfig;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdListener;
import com.elbedor.muslim.billing.PremiumActivity;
import com.elbedor.muslim.view.DialogHelper;
import com.elbedor.muslim.view.ToastHelper;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.mobileads.TradPlusInterstitialExt;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class QiblaSelectActivity extends BaseActivity implements DialogHelper.ButtonListener {

    /**
     * Half the screen width, set in onCreate before the adapter creates any holder; each
     * GridViewHolder applies it as the height of both of its images.
     */
    private int itemHeight;
    private RecyclerView recyclerView;
    private RecyclerGridViewAdapter adapter;

    /**
     * Index of the last tapped item. onTradRewarded reads it to decide what to unlock, so it must
     * be set before the dialog and ad appear.
     */
    private int selectedPosition = 0;

    /**
     * Drawable names indexed by grid position. Its length is the adapter's item count, and
     * handleNames is read with the same index, so both arrays must keep the same length and order.
     */
    public static String[] backgroundNames = {
            "qibla_background_green",
            "qibla_background_white2",
            "qibla_background_white",
            "qibla_background_khakigolden",
            "qibla_background_blackyellow",
            "qibla_background_blue",
            "qibla_background_gray",
            "qibla_background_gray2",
            "qibla_background_black",
            "qibla_background_white3",
            "qibla_background_white4",
            "qibla_background_blueorange",
            "qibla_background_redgray",
            "qibla_background_golden1",
            "qibla_background_golden2",
    };
    /**
     * Handle drawable drawn over the background at the same index; several positions share one
     * name.
     */
    public static String[] handleNames = {
            "kabaa_handle_white",
            "kabaa_handle_white2",
            "kabaa_handle_white",
            "kabaa_handle_khakigolden",
            "kabaa_handle_white",
            "kabaa_handle_blue",
            "kabaa_handle_gray",
            "kabaa_handle_gray2",
            "kabaa_handle_black",
            "kabaa_handle_white3",
            "kabaa_handle_white4",
            "kabaa_handle_default",
            "kabaa_handle_default",
            "kabaa_handle_white",
            "kabaa_handle_white",
    };

    private ProgressDialog progressDialog;
    public InterstitialAdManager adManager;
    public TradPlusInterstitialExt interstitial;
    /**
     * Set when an ad is available; onDestroy uses it to decide whether to keep the ad instance in
     * the manager.
     */
    private boolean adLoaded = false;
    /**
     * Counts failures reported with a non-empty channel name, and resets to 0 after any successful
     * load.
     */
    private int failCount = 0;
    /**
     * True while the user is waiting for an ad that was not ready, so onTradLoaded shows it at
     * once instead of only caching it.
     */
    private boolean waitingToShow = false;
    /**
     * Read by the 3-second timeout in showAd: if still false, the user gets the failure toast.
     */
    private boolean adShown = false;

    /**
     * Runs only for non-premium users. If the manager already holds a primary interstitial from an
     * earlier visit, it counts as loaded and no "request" event is logged. loadPrimaryInterstitial
     * then supplies the instance that showAd and the lifecycle methods use.
     */
    private void setupAd() {
        TradPlusAdConfig.Builder builder = new TradPlusAdConfig.Builder();
        builder.setActivity(this);
        builder.setAdType(TradPlusAdConfig.AdType.AD_REWARDVIDEO);
        builder.setChannel(getPackageName());
        builder.setAdunitid("YOUR_TRADPLUS_AD_UNIT_ID");
        builder.setListener(new TradPlusAdListener() {
            @Override
            public void onTradCanLoad() {
                AppLog.debug("TradPlusAdConfig onTradCanLoad");
            }

            @Override
            public void onTradClicked(Object o) {
                AppLog.debug("TradPlusAdConfig onTradClicked");
                Baton.addTFCXXZAD("adClick", QiblaSelectActivity.this);
            }

            @Override
            public void onTradCollapsed(Object o) {
                AppLog.debug("TradPlusAdConfig onTradCollapsed");
            }

            @Override
            public void onTradDismissed(Object o) {
                // A dismissed ad has been used up, so the flags are cleared and a fresh load
                // starts at once, letting the next unlock find an ad ready.
                adShown = false;
                AppLog.debug("TradPlusAdConfig onTradDismissed");
                adLoaded = false;
                Baton.addTFCXXZAD("showingEnd", QiblaSelectActivity.this);
                Baton.addTFCXXZAD("request", QiblaSelectActivity.this);
                interstitial.load();
            }

            @Override
            public void onTradExpanded(Object o) {
                AppLog.debug("TradPlusAdConfig onTradExpanded");
            }

            @Override
            public void onTradFailed(Object o, TradPlusErrorCode tradPlusErrorCode) {
                AppLog.debug("TradPlusAdConfig onTradFailed" + tradPlusErrorCode.getErrormessage());

                TradPlusInterstitial tradPlusInterstitial = (TradPlusInterstitial) o;
                String channelName = tradPlusInterstitial.getChannelName();
                String adUnitId = tradPlusInterstitial.getAdUnitId();
                if (!TextUtils.isEmpty(channelName)) {
                    AppLog.debug("TradPlusAdConfig onTradFailed:" + channelName + ":" + adUnitId);
                    // Each failing source adds one. Once the count passes AD_SOURCE_COUNT, the
                    // loading spinner is dismissed without waiting for the timeout, and counting
                    // starts again from 0.
                    failCount++;
                    if (failCount > ConstantsConfig.AD_SOURCE_COUNT) {
                        if (!isFinishing() && (progressDialog != null && progressDialog.isShowing())) {
                            progressDialog.dismiss();
                        }
                        failCount = 0;
                    }
                }
            }

            @Override
            public void onTradLoadStatus(boolean b, String s) {
                AppLog.debug("TradPlusAdConfig onTradLoadStatus:" + b + ":" + s);
                // A false status ends the whole load attempt, so the spinner is dismissed straight
                // away.
                if (!b) {
                    if (!isFinishing() && (progressDialog != null && progressDialog.isShowing())) {
                        progressDialog.dismiss();
                    }
                    failCount = 0;
                } else {
                    Baton.addTFCXXZAD("loaded", QiblaSelectActivity.this);
                    adLoaded = true;
                    // This hand-off happens only while the activity is finishing. In every other
                    // case, onDestroy passes the ad back to the manager.
                    if (isFinishing() && adManager != null && interstitial != null) {
                        AppLog.info("TradPlusAdConfig:onTradLoadStatus--成功");
                        adManager.setPrimaryInterstitial(interstitial);
                    }
                }
            }

            @Override
            public void onTradLoaded(Object o) {
                // Any successful load closes the spinner and clears the failure count.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                failCount = 0;
                AppLog.debug("TradPlusAdConfig onTradLoaded");
                TradPlusInterstitial tradPlusInterstitial = (TradPlusInterstitial) o;
                String channelName = tradPlusInterstitial.getChannelName();
                String adUnitId = tradPlusInterstitial.getAdUnitId();

                // If the user is waiting, adShown is set before showAd, so the pending 3-second
                // check finds it true and skips the failure toast. Otherwise the ad is only marked
                // as loaded for a later tap.
                if (waitingToShow) {
                    waitingToShow = false;
                    adShown = true;
                    showAd();
                } else {
                    adLoaded = true;
                }
            }

            @Override
            public void onTradRewarded(Object o, String s, int i) {
                AppLog.debug("TradPlusAdConfig onTradRewarded");
                // Positions 0 and 1 are never locked, so a reward there unlocks nothing and the
                // page stays open.
                if (selectedPosition == 0 || selectedPosition == 1) {
                    // 最前面2个免费，不需要解锁
                } else {
                    // 显示奖励视频广告，则在这里回调给予奖励
                    // 解锁当前项目
                    UnlockHelper.unlockQibla(QiblaSelectActivity.this, selectedPosition);
                    // The unlock is saved first, so the refresh in finishAfterDelay redraws the
                    // item without its lock overlay before the page closes.
                    finishAfterDelay(selectedPosition);
                }

                Baton.addTFCXXZAD("rewarded", QiblaSelectActivity.this);
            }

            @Override
            public void onTradShown(Object o) {
                adShown = true;
                AppLog.debug("TradPlusAdConfig onTradShown");
                Baton.addTFCXXZAD("showing", QiblaSelectActivity.this);
            }
        });
        adManager = InterstitialAdManager.getInstance();
        adManager.setConfig(builder.build());
        if (adManager.getPrimaryInterstitial() == null) {
            Baton.addTFCXXZAD("request", QiblaSelectActivity.this);
        } else {
            adLoaded = true;
        }
        interstitial = adManager.loadPrimaryInterstitial();
    }

    /**
     * 完成页面并设置返回结果
     *
     * @param position
     */
    private void finishWithResult(int position) {
        Intent intent = new Intent();
        intent.putExtra("bg_position", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * A ready ad is shown at once. Otherwise a spinner appears, waitingToShow is set, a load
     * starts, and a check runs 3000 ms later.
     */
    private void showAd() {

        if (interstitial.isReady()) {
            Map<String, String> map = new HashMap<>();
            map.put("ad_space_id", "muslim_qiblaselect_ad004");
            map.put("butClickState", "0:可以播放");
            FBRecordEvent.record(QiblaSelectActivity.this, analytics, "butClickState", map);
            interstitial.show();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("ad_space_id", "muslim_qiblaselect_ad004");
            map.put("butClickState", "1:没有准备好的广告:2:" + InterstitialAdManager.primaryAdmobError);
            FBRecordEvent.record(QiblaSelectActivity.this, analytics, "butClickState", map);

            // The dialog is created once and reused on later calls.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(getString(R.string.loading));
            }

            progressDialog.show();

            Baton.addTFCXXZAD("request", QiblaSelectActivity.this);

            // Set before load() so that onTradLoaded shows the ad whenever it arrives, instead of
            // only caching it.
            waitingToShow = true;

            interstitial.load();

            AppLog.info("TradPlusAdConfig:开始时间：" + System.currentTimeMillis());
            // Example: if the ad loads at 1.2 s, onTradLoaded dismisses the spinner and sets
            // adShown, so at 3 s this does nothing. If it loads at 4 s, this check has already
            // cleared waitingToShow and shown the toast, so the late ad is only marked loaded.
            MuslimApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLog.info("TradPlusAdConfig3s时间到1：showStart" + adShown);
                    AppLog.info("TradPlusAdConfig3s时间到1：nowShow" + waitingToShow);
                    if (!isFinishing() && (progressDialog != null && progressDialog.isShowing())) {
                        waitingToShow = false;
                        progressDialog.dismiss();
                        AppLog.info("TradPlusAdConfig3s时间到2：" + waitingToShow);
                    }

                    if (!adShown) {
                        Map<String, String> map = new HashMap<>();
                        map.put("ad_space_id", "muslim_qiblaselect_ad004");
                        map.put("butClickState", "1:没有准备好的广告:3:请求超时");
                        FBRecordEvent.record(QiblaSelectActivity.this, analytics, "butClickState", map);
                        ToastHelper.showRes(R.string.failed_to_load_ad, Toast.LENGTH_LONG);
                    }
                    AppLog.info("TradPlusAdConfig:结束时间：" + System.currentTimeMillis());
                }
            }, 3000);
        }
    }

    /**
     * 刷新列表，300毫秒后关闭页面并返回选中位置
     *
     * @param position 选中的背景位置
     */
    private void finishAfterDelay(int position) {
        // Rebinds every item first so the newly unlocked position loses its lock overlay on
        // screen.
        adapter.notifyDataSetChanged();

        // defer runs the 300 ms sleep at subscription time on the io scheduler, so the main thread
        // is not blocked. An interrupt only cuts the wait short.
        Observable<String> observable = Observable.defer(new Callable<ObservableSource<? extends String>>() {
            @Override
            public ObservableSource<? extends String> call() throws Exception {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
                return Observable.just("finish");
            }
        });

        CompositeDisposable disposable = new CompositeDisposable();
        DisposableObserver<String> subject = new DisposableObserver<String>() {

            @Override
            public void onNext(String value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Runs on the main thread because of observeOn. The isFinishing check stops a
                // second quick tap from setting the result and finishing again.
                if (!isFinishing()) {
                    finishWithResult(position);
                }
            }
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subject);
        disposable.add(subject);
    }

    @Override
    public void onButtonClick(int flag, String action) {
        // Flag 1 is the unlock choice. The ad plays only if ads are allowed and the stored
        // "pary_time_hide_ad" value is not "no_ad_time" (it defaults to "show_ad_time"); otherwise
        // only an analytics event is recorded. Flag 2 opens PremiumActivity, and flag 0 does
        // nothing.
        if (flag == 1) {
            String hide_ad_time = PreferenceUitl.getInstance(this).getStringOrDefault("pary_time_hide_ad", "show_ad_time");
            if (ConstantsConfig.adAllow && !hide_ad_time.equals("no_ad_time")) {
                // ok 解锁
                Baton.addTFCXXZAD("okClick", QiblaSelectActivity.this);
                showAd();
            } else {
                AppLog.info("no allow ad.");
                Map<String, String> map = new HashMap<>();
                map.put("ad_space_id", "muslim_qiblaselect_ad004");
                map.put("butClickState", "4:祷告期间");
                FBRecordEvent.record(QiblaSelectActivity.this, analytics, "butClickState", map);
            }
        } else if (flag == 0) {
            // cancel
        } else if (flag == 2) {
            // 去高级版
            startActivity(new Intent(QiblaSelectActivity.this, PremiumActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qibla_select);

        setBackButton();
        setTitle(R.string.choose_background);

        // Must be computed before the adapter is attached, because holders read it when they are
        // constructed.
        itemHeight = getScreenWidth() / 2;

        //1.RecyclerView的实例化（源码）
        recyclerView = findViewById(R.id.recycle_view);
        //2.实例化布局管理器（源码）
        GridLayoutManager manager = new GridLayoutManager(context, 2);

        //3.为RecyclerView设置布局管理器
        recyclerView.setLayoutManager(manager);

        //4.创建适配器，填充数据源
        adapter = new RecyclerGridViewAdapter(context);

        //5.为RecyclerView设置适配器
        recyclerView.setAdapter(adapter);

        //6.设置列表项点击事件的监听器
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stored on every tap, including free ones, because the reward callback may use it
                // later.
                selectedPosition = position;
                // The dialog appears only for positions 2 and up that are neither unlocked nor
                // premium. Positions 0 and 1 always close the page directly.
                if (!UnlockHelper.isQiblaAvailable(QiblaSelectActivity.this, position) &&
                        !(position == 0 || position == 1) && !AppPreferences.isPremium()) {
                    DialogHelper.showThreeOptionDialog(QiblaSelectActivity.this, "", getString(R.string.restrict_func),
                            QiblaSelectActivity.this);
                } else {
                    finishAfterDelay(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        // For premium users, adManager and interstitial stay null; the null checks in onPause,
        // onResume and onDestroy rely on that.
        if (!AppPreferences.isPremium()) {
            setupAd();
        }
    }

    @Override
    protected void onDestroy() {
        // A loaded ad is left in the singleton manager, so the next visit's setupAd finds it and
        // skips a new request. Otherwise the manager's slot is cleared, so the next visit requests
        // a fresh one.
        if (adManager != null) {
            if (adLoaded) {
                adManager.setPrimaryInterstitial(interstitial);
                AppLog.info("TradPlusAdConfig:onDestroy--成功");
            } else {
                adManager.setPrimaryInterstitial(null);
                AppLog.info("TradPlusAdConfig:onDestroy--失败");
            }
        } else {
            AppLog.info("TradPlusAdConfig:onDestroy--失败");
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the activity's pause and resume on to the ad object, which exists only when
        // setupAd ran.
        if (interstitial != null) {
            interstitial.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (interstitial != null) {
            interstitial.onResume();
        }
    }

    /**
     * Item count is fixed at backgroundNames.length. The lock state is worked out again on each
     * bind, so notifyDataSetChanged is enough to show a new unlock.
     */
    public class RecyclerGridViewAdapter extends RecyclerView.Adapter<RecyclerGridViewAdapter.GridViewHolder> {


        private Context context;
        private LayoutInflater inflater;
        private ItemClickListener listener;

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        public RecyclerGridViewAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return backgroundNames.length;
        }

        @Override
        public void onBindViewHolder(final GridViewHolder holder, int position) {
            if (holder == null) {
                return;
            }
            // Listeners are set again on every bind and read the position only at click time, so a
            // recycled holder always reports its current item.
            if (listener != null) {
                bindClickListener(holder);
                bindLongClickListener(holder);
            }


            // Image ids are looked up by drawable name through the activity's context, using the
            // same index in both name arrays.
            holder.backgroundImage.setImageResource(AppUtils.getDrawableId(QiblaSelectActivity.this.context, backgroundNames[position]));
            holder.handleImage.setImageResource(AppUtils.getDrawableId(QiblaSelectActivity.this.context, handleNames[position]));

            // 判断是否解锁 付费用户直接解锁
            if (position == 0 || position == 1 || AppPreferences.isPremium()) {
                holder.lockIcon.setVisibility(View.GONE);
                holder.lockLayout.setVisibility(View.GONE);
            } else {
                if (UnlockHelper.isQiblaAvailable(context, position)) {
                    // 已解锁，不显示锁标识
                    holder.lockIcon.setVisibility(View.GONE);
                    holder.lockLayout.setVisibility(View.GONE);
                } else {
                    // 默认未解锁
                    holder.lockIcon.setVisibility(View.GONE);
                    holder.lockLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_qibla_background, parent, false);
            GridViewHolder holder = new GridViewHolder(view);
            return holder;
        }

        private void bindClickListener(final RecyclerView.ViewHolder holder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the click happens, not when the item was
                    // bound, so the index matches what is on screen.
                    int position = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }

        private void bindLongClickListener(final RecyclerView.ViewHolder holder) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    listener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press, so it does not also trigger a normal
                    // click.
                    return true;
                }
            });
        }

        class GridViewHolder extends RecyclerView.ViewHolder {
            ImageView backgroundImage;
            ImageView handleImage;
            ImageView lockIcon;
            RelativeLayout lockLayout;

            /**
             * Both images take the shared itemHeight when the holder is created, giving every cell
             * the same height whatever the drawable size.
             */
            public GridViewHolder(View itemView) {
                super(itemView);
                backgroundImage = itemView.findViewById(R.id.image_item);
                backgroundImage.getLayoutParams().height = itemHeight;

                handleImage = itemView.findViewById(R.id.image_handle);
                handleImage.getLayoutParams().height = itemHeight;

                lockIcon = itemView.findViewById(R.id.lock_icon);
                lockLayout = itemView.findViewById(R.id.lock_layout);
            }
        }
    }

    /**
     * Implemented in onCreate, where only onItemClick acts; the long-click method has an empty
     * body.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


}
