/*
 * Shows the premium subscription screen and runs its purchase flow. onCreate builds the views,
 * turns the checked radio button into a subscription SKU in selectedSku, and starts the billing
 * helper. Once setup succeeds, it registers a purchases-updated receiver and queries the
 * inventory, and the inventory listener records the active plan and the stored premium flag. The
 * buy button launches a purchase of selectedSku; the result comes back through onActivityResult to
 * the helper and then to purchaseListener, which marks premium and closes the screen. onDestroy
 * unregisters the receiver and disposes the helper, and every callback returns early once the
 * helper is null.
 */
package com.elbedor.muslim.billing;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.SjiconItemData;
import com.elbedor.muslim.Net.sup.FBRecordEvent;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.view.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PremiumActivity extends BaseActivity implements View.OnClickListener {
    private Button buyButton;
    private TextView closeButton;
    /**
     * Set to null in onDestroy after dispose, so billing callbacks that arrive late find null and
     * return without touching state.
     */
    IabHelper billingHelper;
    IabBroadcastReceiver broadcastReceiver;
    /**
     * Set to true once an inventory query succeeds.
     */
    boolean inventoryLoaded;
    private ViewPager bannerPager;
    private LinearLayout dotsContainer;
    private TextView headerText;
    private ImageView bannerImage;
    private TextView subtitleText;
    private RecyclerView recyclerView;
    private SjiconAdapter adapter;
    private List<SjiconItemData> items;
    private RadioGroup planGroup;
    private RadioButton monthlyRadio;
    private RadioButton sixMonthRadio;
    private RadioButton yearlyRadio;


    /**
     * True when the inventory holds any of the three subscription purchase records, whether or not
     * it reports isPurchased.
     */
    boolean subscribed = false;
    /**
     * True only when one of those records also reports isPurchased.
     */
    boolean activeSubscription = false;
    /**
     * The SKU the buy button launches. Both the radio group and the inventory listener write it,
     * and the empty default means no plan has been chosen or found.
     */
    String selectedSku = "";

    /**
     * Receives the outcome of the launchPurchaseFlow call made in onClick.
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {

        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            if (billingHelper == null) return;

            // A failure shows the helper's message and leaves the stored premium flag unchanged.
            if (result.isFailure()) {
                ToastHelper.showLong(result.getMessage());
                return;
            }

            // Only a purchase of the currently selected SKU marks premium. A different SKU
            // produces no toast, and the screen stays open.
            if (info.getSku().equals(selectedSku)) {
                ToastHelper.showLong(getString(R.string.pre_buy_suc));
                selectedSku = info.getSku();
                AppPreferences.setPremium(true);
                // 购买成功 返回结果
                setResult(RESULT_OK);
                PremiumActivity.this.finish();
            }

        }
    };

    /**
     * Runs after every inventory query, both at startup and on each purchases-updated broadcast.
     * It rewrites selectedSku, both subscription flags and the stored premium flag.
     */
    IabHelper.OnInventoryLoadedListener inventoryListener = new IabHelper.OnInventoryLoadedListener() {
        @Override
        public void onInventoryLoaded(IabResult result, Inventory inventory) {
            if (billingHelper == null) return;

            // A failed query leaves all earlier state and the stored premium flag as they were.
            if (result.isFailure()) {
                // task failed
                return;
            }

            //获取当前订阅
            Purchase monthlyPurchase = inventory.getPurchase("1month_sub_v1");
            Purchase sixMonthPurchase = inventory.getPurchase("6month_sub_v1");
            Purchase yearlyPurchase = inventory.getPurchase("12month_sub_v1");

            // Checks run monthly, then six-month, then yearly, so the first purchased plan in that
            // order wins. For example, an unpurchased monthly record plus a purchased yearly one
            // selects "12month_sub_v1".
            if (monthlyPurchase != null && monthlyPurchase.isPurchased()) {
                selectedSku = "1month_sub_v1";
                activeSubscription = true;
            } else if (sixMonthPurchase != null && sixMonthPurchase.isPurchased()) {
                selectedSku = "6month_sub_v1";
                activeSubscription = true;
            } else if (yearlyPurchase != null && yearlyPurchase.isPurchased()) {
                selectedSku = "12month_sub_v1";
                activeSubscription = true;
            } else {
                // With no purchased plan the selection is cleared, replacing what the radio group
                // had set until the user checks a button again.
                selectedSku = "";
                activeSubscription = false;
            }

            inventoryLoaded = true;

            // 是否已订阅
            subscribed = (monthlyPurchase != null || sixMonthPurchase != null || yearlyPurchase != null);

            // Premium needs a purchased plan. For example, only an unpurchased six-month record
            // gives subscribed true, activeSubscription false and premium false. Because
            // activeSubscription implies subscribed, this test equals activeSubscription alone.
            if (subscribed && activeSubscription) {
                AppPreferences.setPremium(true);
            } else {
                AppPreferences.setPremium(false);
            }

        }
    };


    /**
     * Fills the horizontal feature strip with four icon and label pairs. recyclerView must already
     * be looked up, which is why onCreate calls this last.
     */
    private void initSkuList() {
        items = new ArrayList<>();

        items.add(new SjiconItemData(R.drawable.ic_sjicon6, getString(R.string.sty_sjicon6)));
        items.add(new SjiconItemData(R.drawable.ic_sjicon4, getString(R.string.sty_sjicon4)));
        items.add(new SjiconItemData(R.drawable.ic_sjicon5, getString(R.string.sty_sjicon5)));
        items.add(new SjiconItemData(R.drawable.ic_sjicon1, getString(R.string.sty_sjicon1)));

        adapter = new SjiconAdapter(items);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 is the request code passed to launchPurchaseFlow, so only the purchase flow's
        // result is handed to the helper.
        if (requestCode == 10001) {
            if (billingHelper == null) return;

            if (!billingHelper.handleActivityResult(requestCode,
                    resultCode, data)) {
                // not handled by the billing helper, so pass it on
                super.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.btn_buy:

                Map<String, String> params = new HashMap<>();
                // The buy event is logged with the next prayer name and the current premium flag
                // before any billing check, so taps on unsupported devices are still recorded.
                params.put("pary_type", AppUtils.getNextPrayerName(PremiumActivity.this));
                params.put("ispre", AppPreferences.isPremium() + "");
                FBRecordEvent.record(PremiumActivity.this, analytics, "index_pre_buy", params);

                // Devices without subscription support get a message and no purchase flow.
                if (!billingHelper.isSubscriptionSupported()) {
                    ToastHelper.showLong(getString(R.string.pre_buy_low_ver));
                    return;
                }
                try {
                    // Starts a "subs" purchase of selectedSku with request code 10001 and an empty
                    // extra-data string. If another async operation is running the helper throws
                    // IabAsyncInProgressException, the catch swallows it, and that tap starts no
                    // purchase.
                    billingHelper.launchPurchaseFlow(context, selectedSku, "subs", null, 10001, purchaseListener, "");

                } catch (IabHelper.IabAsyncInProgressException e) {
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium);

        setTitle(R.string.pre_title);

        setBackButton();

        // initViews assigns planGroup and the radio buttons, so it must run before the listener
        // below is attached.
        initViews();

        planGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each checked plan maps to its subscription SKU, using the same three strings the
                // inventory listener checks.
                switch (checkedId) {
                    case R.id.monthly:
                        selectedSku = "1month_sub_v1";
                        break;
                    case R.id.six_month:
                        selectedSku = "6month_sub_v1";
                        break;
                    case R.id.yearly:
                        selectedSku = "12month_sub_v1";
                        break;
                }
            }
        });

        buyButton = (Button) findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(this);

        closeButton = (TextView) findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        // Setup finishes asynchronously, so the receiver and the first inventory query happen only
        // in the callback below, and only after a successful setup.
        billingHelper = new IabHelper(this);
        billingHelper.enableDebugLogging(true);

        // 开始配置
        billingHelper.startSetup(new IabHelper.OnSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // On setup failure no receiver is registered, so onDestroy's null check skips
                // unregistering.
                if (!result.isSuccess()) {
                    return;
                }

                // The activity may have been destroyed while setup ran, which leaves the helper
                // null.
                if (billingHelper == null) return;
                // 当有购买更改时，registerReceiver()接受更新通知。
                broadcastReceiver = new IabBroadcastReceiver(new IabBroadcastReceiver.BroadcastListener() {
                    @Override
                    public void onBroadcastReceived() {
                        try {
                            // Querying again on each broadcast keeps selectedSku and the premium
                            // flag in step with the purchase changes the broadcast reports.
                            billingHelper.queryInventoryAsync(inventoryListener);
                        } catch (IabHelper.IabAsyncInProgressException e) {
                        }
                    }
                });
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(broadcastReceiver, filter);

                // 获取订阅状态
                try {
                    // This first query sets the premium flag from the current subscription state.
                    // If a query is already in progress the helper throws, and the empty catch
                    // drops this one.
                    billingHelper.queryInventoryAsync(inventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                }
            }
        });

        bannerImage = findViewById(R.id.banner_image);
        subtitleText = findViewById(R.id.subtitle_text);

        //设置banner,以语言为准
        String language = AppUtils.getLocale(this).getLanguage();
        // Only the language code is compared, so every region variant of these languages gets the
        // same banner, and all other languages get the _en banner.
        if ("zh".equals(language)) {
            bannerImage.setImageResource(R.drawable.banner_image_zh);
        } else if ("in".equals(language)) {
            bannerImage.setImageResource(R.drawable.banner_image_in);
        } else {
            bannerImage.setImageResource(R.drawable.banner_image_en);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycle);

        initSkuList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver exists only if setup succeeded, so after a failed or unfinished setup there
        // is nothing to unregister.
        if (broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);

        if (billingHelper != null) {
            // Setting the helper to null after dispose is what the callbacks' null checks rely on.
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    /**
     * Looks up the banner, the plan group and the radio buttons. It then gives each plan button a
     * two-line label made of the price string, a newline and the plan string.
     */
    public void initViews() {
        bannerPager = findViewById(R.id.banner_pager);
        dotsContainer = findViewById(R.id.dots_container);
        headerText = findViewById(R.id.header_text);
        planGroup = findViewById(R.id.plan_group);
        monthlyRadio = findViewById(R.id.monthly);
        sixMonthRadio = findViewById(R.id.six_month);
        yearlyRadio = findViewById(R.id.yearly);

        //设置月，半年，年的分价格显示

        SpannableString spanBold1 = new SpannableString(getString(R.string.pre_1_month_price) + "\n" + getString(R.string.pre_1_month));
        // Characters from index 4 to the end are drawn at half size, in a fixed ARGB colour and
        // normal style, while the first four keep the default look. For example, a 4-character
        // price stays full size, and the newline and plan text shrink.
        spanBold1.setSpan(new RelativeSizeSpan(0.5f), 4, spanBold1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBold1.setSpan(new ForegroundColorSpan(Color.parseColor("#80000000")), 4, spanBold1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBold1.setSpan(new StyleSpan(Typeface.NORMAL), 4, spanBold1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spanBold2 = new SpannableString(getString(R.string.pre_6_month_price) + "\n" + getString(R.string.pre_6_month));
        // The six-month and yearly labels use the same styling starting at index 6, so their first
        // six characters keep full size.
        spanBold2.setSpan(new RelativeSizeSpan(0.5f), 6, spanBold2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBold2.setSpan(new ForegroundColorSpan(Color.parseColor("#80000000")), 6, spanBold2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBold2.setSpan(new StyleSpan(Typeface.NORMAL), 6, spanBold2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spanBold3 = new SpannableString(getString(R.string.pre_12_month_price) + "\n" + getString(R.string.pre_12_month));
        spanBold3.setSpan(new RelativeSizeSpan(0.5f), 6, spanBold3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBold3.setSpan(new ForegroundColorSpan(Color.parseColor("#80000000")), 6, spanBold3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBold3.setSpan(new StyleSpan(Typeface.NORMAL), 6, spanBold3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        monthlyRadio.setText(spanBold1);
        sixMonthRadio.setText(spanBold2);
        yearlyRadio.setText(spanBold3);
    }

}
