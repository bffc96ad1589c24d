/*
 * Shows a qibla compass and map screen. It eases two rotating images toward the heading from the
 * orientation sensor, works out the qibla bearing and the great-circle distance from the stored
 * city coordinates, and draws the user's position, the qibla point and a geodesic line on a map.
 * Lifecycle callbacks drive it: onResume starts a 20 ms rotation loop and registers the sensor
 * listener, or switches to a small-map layout when no orientation sensor is listed, and onPause
 * stops both. Map markers need both the map and the location client, so whichever of onMapReady
 * and onConnected comes later adds them. Picking a locked background as a non-premium user opens a
 * dialog that can play a rewarded ad, and a reward or a free pick reaches onActivityResult the
 * same way as a result from the background picker.
 */
package com.elbedor.muslim.qibla;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.sup.Baton;
import com.elbedor.muslim.Net.sup.FBRecordEvent;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.ConstantsConfig;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.WindowUtils;
import com.elbedor.muslim.Utils.UnlockHelper;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.admanager.tradplusad.InterstitialAdManager;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdConfig;
import com.elbedor.muslim.admanager.tradplusad.TradPlusAdListener;
import com.elbedor.muslim.billing.PremiumActivity;
import com.elbedor.muslim.view.ChangeCityDialog;
import com.elbedor.muslim.view.DialogHelper;
import com.elbedor.muslim.view.QiblaDialog;
import com.elbedor.muslim.view.ToastHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.mobileads.TradPlusInterstitialExt;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import qibla.direction.core.DirectionFinder;
import qibla.direction.core.model.DirectionMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Acts as its own map-ready, location-client and dialog-button listener, so this instance is
 * passed to getMapAsync, to the GoogleApiClient builder and to the two-image dialog.
 */
public class QiblaActivity extends BaseActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DialogHelper.ButtonListener {

    private GoogleApiClient googleApiClient;
    private GoogleMap googleMap;
    /**
     * Set only in the no-sensor branch of onResume, once the small map fragment is ready; while it
     * is null, addMiniMarker does nothing.
     */
    private GoogleMap miniGoogleMap;
    private RelativeLayout compassLayout;
    private RelativeLayout noSensorLayout;
    /**
     * The small map fragment, queried in onResume when no orientation sensor is listed.
     */
    SupportMapFragment mapFragment;
    private ImageView backButton;
    private TextView titleText;
    private ImageView infoButton;
    private TextView angleText;
    private HorizontalScrollView scrollView;
    private RecyclerView recyclerView;
    private QiblaHorAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Shared manager that keeps a primary interstitial between activity instances; it stays null
     * for premium users because initTradPlusAd is skipped for them.
     */
    public InterstitialAdManager tradPlusAdManager;
    /**
     * The ad object returned by loadPrimaryInterstitial; it is shown, reloaded, paused and resumed
     * here, and handed back to the manager in onDestroy.
     */
    public TradPlusInterstitialExt interstitialAd;
    /**
     * Created by the first showAd call that has to wait for a load, then reused; ad callbacks
     * dismiss it when a load arrives or after repeated failures.
     */
    private ProgressDialog loadingDialog;

    // ── Compass state ──────────────────────────────────────────────────────
    private SensorManager sensorManager;
    private Sensor compassSensor;
    /**
     * Angle in degrees that is currently drawn; each tick of rotationRunnable moves it part of the
     * way toward targetAzimuth.
     */
    private float currentAzimuth;
    /**
     * Latest sensor heading, negated and normalised into [0, 360) by sensorListener.
     */
    private float targetAzimuth;
    private AccelerateInterpolator interpolator;
    /**
     * True from onCreate until onResume and again after onPause; while it is set, rotationRunnable
     * returns without reposting itself, which ends the loop.
     */
    private boolean paused;
    private TextView statusText;
    private TextView distanceText;
    private Qibla2DView qiblaView;
    private Qibla2DView compassView;
    /**
     * Created when the activity is constructed on the main thread, so posted runnables run there
     * and may touch views.
     */
    protected final Handler handler = new Handler();
    /**
     * Bearing set by formatAngle; it is subtracted from the handle's rotation so the handle sits
     * at that bearing relative to the dial.
     */
    private float angleOffset = 0f;
    /**
     * Index of the last tapped background; the reward callback reads it to unlock that background,
     * and analytics events send it as bp_id.
     */
    private int selectedPosition = 0;

    // ── Ad state ───────────────────────────────────────────────────────────
    private boolean adLoaded     = false;
    /**
     * Counts failures that carry a non-empty channel name; it resets when an ad loads, when a load
     * status is false, and once it passes the configured source count.
     */
    private int     adFailCount  = 0;
    /**
     * Set when showAd starts a load the user is waiting for, so onTradLoaded shows the ad at once;
     * the 3-second timeout clears it.
     */
    private boolean waitingForAd = false;
    /**
     * Read by the 3-second timeout to decide whether the no-ad toast is needed.
     */
    private boolean adShowing    = false;

    // ── Compass animation loop ─────────────────────────────────────────────
    protected Runnable rotationRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting, so once paused the loop stays stopped until onResume
            // posts it again.
            if (qiblaView == null || compassView == null || paused) return;
            // Each tick takes the shorter way round the circle and closes a fixed share of the
            // gap. With delta clamped to ±1, getInterpolation receives 0.3, and the default
            // AccelerateInterpolator returns its input squared, 0.09. Example: current 350 and
            // target 10 give a gap of -340, below -180, so the target becomes 370; the step is 20
            // × 0.09 = 1.8, which gives 351.8.
            if (currentAzimuth != targetAzimuth) {
                float target = targetAzimuth;
                // Shifting the target by 360 keeps the gap within [-180, 180], so the image turns
                // the short way across north instead of spinning almost a full turn.
                if (target - currentAzimuth > 180f) target -= 360f;
                else if (target - currentAzimuth < -180f) target += 360f;
                float delta = target - currentAzimuth;
                if (Math.abs(delta) > 1f) delta = delta > 0 ? 1f : -1f;
                currentAzimuth = normalizeAngle(
                        currentAzimuth + (target - currentAzimuth) * interpolator.getInterpolation
                                (Math.abs(delta) > 1 ? 0.4f : 0.3f)
                );
                qiblaView.setAngle(currentAzimuth);
                // The handle turns with the dial but is offset by angleOffset, the bearing stored
                // by formatAngle.
                compassView.setAngle(currentAzimuth - angleOffset);
            }
            // Reposts itself every 20 ms, about 50 ticks a second, even when the two angles
            // already match.
            handler.postDelayed(rotationRunnable, 20L);
        }
    };

    /**
     * Inverse haversine: turns the haversine value h into the central angle 2·asin(√h) in radians,
     * with h expected in [0, 1].
     */
    static double haversineArc(double v) {
        return Math.asin(Math.sqrt(v)) * 2.0;
    }

    /**
     * Builds a new location-services client on each call and registers this activity for its
     * callbacks; onConnected then places the map markers. onResume reconnects this client and
     * onStop disconnects it.
     */
    private synchronized void connectGoogleApi() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        googleApiClient = builder.build();
        if (!googleApiClient.isConnected()) googleApiClient.connect();
    }

    /**
     * Converts both coordinates from degrees to radians and returns the central angle between them
     * in radians.
     */
    static double centralAngle(LatLng from, LatLng to) {
        return centralAngleRadians(Math.toRadians(from.latitude), Math.toRadians(from.longitude),
                Math.toRadians(to.latitude), Math.toRadians(to.longitude));
    }

    // Great-circle distance using the mean Earth radius in meters
    public static double distanceMeters(LatLng latLng, LatLng latLng2) {
        // Example: two points on the equator one degree of longitude apart give a central angle of
        // about 0.017453 rad, which is about 111,195 m; callers show this as "111km" after
        // dividing by 1000 and truncating to int.
        return centralAngle(latLng, latLng2) * 6371009.0;
    }

    /**
     * The argument order differs from haversineFormula, which takes both latitudes first and the
     * longitude difference last.
     */
    private static double centralAngleRadians(double lat1, double lng1, double lat2, double lng2) {
        return haversineArc(haversineFormula(lat1, lat2, lng1 - lng2));
    }

    /**
     * Sorts the two latitudes and the two longitudes so the first corner is the southwest one and
     * the second the northeast one, as LatLngBounds requires. Example: (30, 50) and (21.4, 39.8)
     * become southwest (21.4, 39.8) and northeast (30, 50).
     */
    private LatLngBounds boundsOf(LatLng first, LatLng second) {
        double l1 = first.latitude,  l2 = second.latitude;
        double n1 = first.longitude,  n2 = second.longitude;
        boolean a1 = l1 < l2, a2 = n1 < n2;
        if (!a1) { double t = l1; l1 = l2; l2 = t; }
        if (!a2) { double t = n1; n1 = n2; n2 = t; }
        return new LatLngBounds(new LatLng(l1, n1), new LatLng(l2, n2));
    }

    private void refreshCity() {
        // With no city stored, the angle text, angleOffset and distance are left unchanged. The
        // distance is also set here so it shows when the map never becomes ready.
        if (!TextUtils.isEmpty(AppPreferences.getCityNameNew())) {
            updateAngleText();
            LatLng curr = new LatLng(AppPreferences.getLat(), AppPreferences.getLng());
            distanceText.setText(((int) (distanceMeters(curr, new LatLng(21.422523, 39.826188)) / 1000.0)) + "km");
        }
    }

    /**
     * Reads the bearing for the current location and stores it in angleOffset as a side effect. A
     * positive bearing is shown as 360 minus its rounded value, and zero or a negative bearing as
     * its rounded absolute value. Example: 45.3 rounds to 45 and shows "315°"; -30.2 rounds to -30
     * and shows "30°".
     */
    private String formatAngle() {
        angleOffset = (float) DirectionFinder.of(QiblaLocation.current())
                .bearing(DirectionMode.DEFAULT);
        int n = Math.round(angleOffset);
        if (n > 0) n = 360 - n;
        else n = Math.abs(n);
        return n + "°";
    }

    /**
     * Maps any input of at least -720 into [0, 360). Adding 720 first keeps the remainder
     * non-negative, because Java's % keeps the sign of the dividend. Example: -90 gives 630 % 360
     * = 270.
     */
    private float normalizeAngle(float a) {
        return (a + 720f) % 360f;
    }

    /**
     * Haversine of an angle in radians: sin²(θ/2).
     */
    static double sinSquaredHalf(double val) {
        double s = Math.sin(val * 0.5d);
        return s * s;
    }

    private void onSelectionChanged() {}

    /**
     * Haversine of the central angle, from latitudes x and y and longitude difference dx, all in
     * radians: hav(x − y) + hav(dx)·cos x·cos y.
     */
    static double haversineFormula(double x, double y, double dx) {
        return sinSquaredHalf(x - y) + sinSquaredHalf(dx) * Math.cos(x) * Math.cos(y);
    }

    /**
     * Configures the shared ad manager with a rewarded-video ad and the listener below, then asks
     * it for the primary ad. If the manager already holds an ad, kept by an earlier onDestroy,
     * adLoaded starts true; otherwise a request event is logged. Only onCreate calls this, and
     * only for non-premium users.
     */
    private void initTradPlusAd() {
        TradPlusAdConfig.Builder builder = new TradPlusAdConfig.Builder();
        builder.setActivity(this);
        builder.setAdType(TradPlusAdConfig.AdType.AD_REWARDVIDEO);
        builder.setChannel(getPackageName());
        builder.setAdunitid("YOUR_TRADPLUS_AD_UNIT_ID");
        builder.setListener(new TradPlusAdListener() {
            @Override public void onTradCanLoad() { AppLog.info("TradPlusAdConfig onTradCanLoad"); }
            @Override public void onTradClicked(Object objTradPlusInterstitial) {
                AppLog.info("TradPlusAdConfig onTradClicked");
                Baton.addTFCXAD("adClick", QiblaActivity.this);
                Map<String, String> map = new HashMap<>();
                map.put("ad_result", "adClick");
                FBRecordEvent.record(QiblaActivity.this, analytics, "index_tfcx_ad_click", map);
            }
            @Override public void onTradCollapsed(Object objTradPlusInterstitial) { AppLog.info("TradPlusAdConfig onTradCollapsed"); }
            // Once a shown ad closes, the flags are reset and the next ad loads at once, so a
            // later tap can show it without waiting.
            @Override public void onTradDismissed(Object tag) {
                adShowing = false;
                AppLog.info("TradPlusAdConfig onTradDismissed");
                adLoaded = false;
                Baton.addTFCXAD("showingEnd", QiblaActivity.this);
                Baton.addTFCXAD("request", QiblaActivity.this);
                interstitialAd.load();
            }
            @Override public void onTradExpanded(Object objTradPlusInterstitial) { AppLog.info("TradPlusAdConfig onTradExpanded"); }
            @Override public void onTradFailed(Object object, TradPlusErrorCode tradPlusErrorCode) {
                AppLog.info("TradPlusAdConfig onTradFailed" + tradPlusErrorCode.getErrormessage());
                TradPlusInterstitial interstitial = (TradPlusInterstitial) object;
                String adsourceplacementid = interstitial.getChannelName();
                String adsourceid = interstitial.getAdUnitId();
                if (!TextUtils.isEmpty(adsourceplacementid)) {
                    AppLog.info("TradPlusAdConfig onTradFailed:" + adsourceplacementid + ":" + adsourceid);
                    // Only failures with a non-empty channel name are counted. Once the count
                    // exceeds AD_SOURCE_COUNT, the waiting dialog closes and counting starts over.
                    adFailCount++;
                    if (adFailCount > ConstantsConfig.AD_SOURCE_COUNT) {
                        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        adFailCount = 0;
                    }
                }
            }
            @Override public void onTradLoadStatus(boolean loadStatus, String adsourceid) {
                AppLog.info("TradPlusAdConfig onTradLoadStatus:" + loadStatus + ":" + adsourceid);
                // A false load status closes any waiting dialog at once instead of leaving it to
                // the timeout.
                if (!loadStatus) {
                    if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adFailCount = 0;
                } else {
                    Baton.addTFCXAD("loaded", QiblaActivity.this);
                    Map<String, String> map = new HashMap<>();
                    map.put("ad_preload_result", "loaded");
                    FBRecordEvent.record(QiblaActivity.this, analytics, "index_tfcx_preload_resutls", map);
                    adLoaded = true;
                    if (isFinishing() && tradPlusAdManager != null && interstitialAd != null) {
                        AppLog.debug("TradPlusAdConfig:onTradLoadStatus--成功");
                        tradPlusAdManager.setPrimaryInterstitial(interstitialAd);
                    }
                }
            }
            // Closes the waiting dialog first. If the user is waiting from showAd, adShowing is
            // set before showAd runs, so the 3-second timeout sees it and skips the no-ad toast;
            // otherwise the ad is only marked as loaded.
            @Override public void onTradLoaded(Object tag) {
                if (loadingDialog != null) loadingDialog.dismiss();
                adFailCount = 0;
                AppLog.info("TradPlusAdConfig onTradLoaded");
                TradPlusInterstitial interstitial = (TradPlusInterstitial) tag;
                AppLog.info("TradPlusAdConfig onTradLoaded:" + interstitial.getChannelName() + ":" + interstitial.getAdUnitId());
                if (waitingForAd) {
                    waitingForAd = false;
                    adShowing = true;
                    showAd();
                } else {
                    adLoaded = true;
                }
            }
            @Override public void onTradRewarded(Object tag, String rewardName, int amount) {
                AppLog.info("TradPlusAdConfig onTradRewarded");
                // Positions 0 and 1 are free backgrounds, so a reward unlocks and applies only
                // other positions; finishAfterDelay applies the background after 300 ms.
                if (selectedPosition != 0 && selectedPosition != 1) {
                    UnlockHelper.unlockQibla(QiblaActivity.this, selectedPosition);
                    finishAfterDelay(selectedPosition);
                }
                Baton.addTFCXAD("rewarded", QiblaActivity.this);
                Map<String, String> map = new HashMap<>();
                map.put("ad_result", "rewarded");
                FBRecordEvent.record(QiblaActivity.this, analytics, "index_tfcx_show_ad_reward", map);
            }
            @Override public void onTradShown(Object objTradPlusInterstitial) {
                adShowing = true;
                AppLog.info("TradPlusAdConfig onTradShown");
                Baton.addTFCXAD("showing", QiblaActivity.this);
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("pary_type", AppUtils.getNextPrayerName(QiblaActivity.this));
                eventMap.put("ispre", AppPreferences.isPremium() + "");
                eventMap.put("issupportsensor", AppPreferences.isSupportSenser(QiblaActivity.this) + "");
                eventMap.put("bp_id", selectedPosition + "");
                FBRecordEvent.record(QiblaActivity.this, analytics, "index_tfcx_show_ad", eventMap);
            }
        });

        tradPlusAdManager = InterstitialAdManager.getInstance();
        tradPlusAdManager.setConfig(builder.build());
        if (tradPlusAdManager.getPrimaryInterstitial() == null) {
            Baton.addTFCXAD("request", this);
        } else {
            adLoaded = true;
        }
        // showAd, onPause, onResume and onDestroy all use this object, and onTradDismissed calls
        // load on it.
        interstitialAd = tradPlusAdManager.loadPrimaryInterstitial();
    }

    /**
     * TYPE_ORIENTATION reports the azimuth in degrees in values[0]. getDefaultSensor returns null
     * when no such sensor exists, which is why onPause and onResume check compassSensor for null.
     */
    private void initSensors() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    /**
     * Does nothing until onMapReady has stored the map. Frames both points with 50 px padding,
     * then waits for the map to finish loading before adding the two markers, the distance text
     * and a green geodesic line between the points.
     */
    private void addQiblaMarkers() {
        if (googleMap != null) {
            LatLng curr  = new LatLng(AppPreferences.getLat(), AppPreferences.getLng());
            // Fixed coordinates used as the qibla point here, in refreshCity and in the distance
            // text.
            LatLng qibla = new LatLng(21.422523, 39.826188);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsOf(curr, qibla), 50));
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    GoogleMap map = googleMap;
                    MarkerOptions meMarker = new MarkerOptions();
                    meMarker.anchor(0.5f, 0.5f);
                    meMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_me_marker));
                    meMarker.position(curr);
                    map.addMarker(meMarker);

                    googleMap.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_qibla_marker))
                            .position(qibla));

                    // The distance appears only once a city name is stored, the same rule
                    // refreshCity uses.
                    if (!TextUtils.isEmpty(AppPreferences.getCityNameNew())) {
                        distanceText.setText(((int) (QiblaActivity.this.distanceMeters(curr, qibla) / 1000.0)) + "km");
                    }

                    PolylineOptions line = new PolylineOptions();
                    line.add(curr).add(qibla).geodesic(true).width(5).color(Color.parseColor("#ff20a661"));
                    googleMap.addPolyline(line);
                }
            });
        }
    }

    /**
     * Centres the small map on the stored position at zoom 15 and adds one compass marker, rotated
     * a fixed 300 degrees.
     */
    private void addMiniMarker() {
        if (miniGoogleMap != null) {
            LatLng curr = new LatLng(AppPreferences.getLat(), AppPreferences.getLng());
            miniGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curr, 15));
            GoogleMap map = miniGoogleMap;
            MarkerOptions marker = new MarkerOptions();
            marker.anchor(0.5f, 0.5f);
            marker.rotation(300);
            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_compass_marker));
            marker.position(curr);
            map.addMarker(marker);
        }
    }

    /**
     * Passes the chosen background straight to onActivityResult with resultCode -1, the value of
     * RESULT_OK. Taps in the strip and rewards therefore take the same path as a result from
     * QiblaSelectActivity.
     */
    private void returnResult(int position) {
        Intent intent = new Intent();
        intent.putExtra("bg_position", position);
        onActivityResult(PreferenceUitl.requestCodeQ2015, -1, intent);
    }

    /**
     * Shows the ad at once when it is ready. Otherwise it shows the loading dialog, sets
     * waitingForAd and starts a load; onTradLoaded shows the ad if it arrives while the flag is
     * still set. interstitialAd must be non-null here, which holds only after initTradPlusAd.
     */
    private void showAd() {
        if (interstitialAd.isReady()) {
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("ad_space_id", "muslim_qibla_ad003");
            eventMap.put("butClickState", "0:可以播放");
            FBRecordEvent.record(this, analytics, "butClickState", eventMap);
            interstitialAd.show();
        } else {
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("ad_space_id", "muslim_qibla_ad003");
            eventMap.put("butClickState", "1:没有准备好的广告:2:" + InterstitialAdManager.primaryAdmobError);
            FBRecordEvent.record(this, analytics, "butClickState", eventMap);

            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(context);
                loadingDialog.setMessage(getString(R.string.loading_ad));
            }
            loadingDialog.show();
            Baton.addTFCXAD("request", this);
            waitingForAd = true;
            interstitialAd.load();
            AppLog.debug("TradPlusAdConfig:开始时间：" + System.currentTimeMillis());

            // Give up waiting for the ad after 3 seconds
            MuslimApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> eventMap;
                    AppLog.debug("TradPlusAdConfig3s时间到1：showStart" + adShowing);
                    AppLog.debug("TradPlusAdConfig3s时间到1：nowShow" + waitingForAd);
                    // If the dialog is still up, no load has arrived yet. Clearing waitingForAd
                    // means a later load only marks adLoaded and does not pop the ad up
                    // unexpectedly.
                    if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                        waitingForAd = false;
                        loadingDialog.dismiss();
                        AppLog.debug("TradPlusAdConfig3s时间到2：" + waitingForAd);
                    }
                    // adShowing is set by onTradLoaded or onTradShown; if it is still false after
                    // 3 seconds, the user gets the no-ad toast.
                    if (!adShowing) {
                        eventMap = new HashMap<>();
                        eventMap.put("ad_space_id", "muslim_qibla_ad003");
                        eventMap.put("butClickState", "1:没有准备好的广告:3:请求超时");
                        FBRecordEvent.record(QiblaActivity.this, analytics, "butClickState", eventMap);
                        ToastHelper.showRes(R.string.no_ad, Toast.LENGTH_LONG);
                    }
                    AppLog.debug("TradPlusAdConfig:结束时间：" + System.currentTimeMillis());
                }
            }, 3000L);
        }
    }

    /**
     * Waits 300 ms on an io thread, then on the main thread passes position to returnResult,
     * unless the activity is finishing by then. An interrupt during the sleep is ignored, so the
     * result still follows.
     */
    private void finishAfterDelay(final int position) {
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override public void onComplete() {
                if (!isFinishing()) returnResult(position);
            }
            @Override public void onNext(String s) { }
            @Override public void onError(Throwable e) { }
        };
        CompositeDisposable bag = new CompositeDisposable();
        Observable.defer(new Callable<ObservableSource<? extends String>>() {
            @Override public ObservableSource<? extends String> call() {
                try { Thread.sleep(300L); } catch (InterruptedException ex) { }
                return Observable.just("finish");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        bag.add((Disposable) observer);
    }

    private void updateAngleText() {
        angleText.setText(formatAngle());
    }

    @Override
    public void onButtonClick(int tag, String str) {
        Map<String, String> eventMap;
        if (tag == 0) {
            eventMap = new HashMap<>();
            eventMap.put("pary_type", AppUtils.getNextPrayerName(QiblaActivity.this));
            eventMap.put("ispre", AppPreferences.isPremium() + "");
            eventMap.put("issupportsensor", AppPreferences.isSupportSenser(QiblaActivity.this) + "");
            eventMap.put("bp_id", selectedPosition + "");
            FBRecordEvent.record(this, analytics, "index_tfcx_cancle_ad_click", eventMap);
        } else if (tag == 1) {
            eventMap = new HashMap<>();
            eventMap.put("pary_type", AppUtils.getNextPrayerName(QiblaActivity.this));
            eventMap.put("ispre", AppPreferences.isPremium() + "");
            eventMap.put("issupportsensor", AppPreferences.isSupportSenser(QiblaActivity.this) + "");
            eventMap.put("bp_id", selectedPosition + "");
            FBRecordEvent.record(this, analytics, "index_tfcx_show_ad_click", eventMap);

            // The stored value defaults to "show_ad_time". Either "no_ad_time" or a false adAllow
            // blocks the ad with a toast before any load starts.
            String value = PreferenceUitl.getInstance(QiblaActivity.this)
                    .getStringOrDefault("pary_time_hide_ad", "show_ad_time");
            if (!ConstantsConfig.adAllow || value.equals("no_ad_time")) {
                AppLog.debug("no allow ad.");
                eventMap = new HashMap<>();
                eventMap.put("ad_space_id", "muslim_qibla_ad003");
                eventMap.put("butClickState", "4:祷告期间");
                FBRecordEvent.record(this, analytics, "butClickState", eventMap);
                ToastHelper.showRes(R.string.no_ad_2, Toast.LENGTH_LONG);
                return;
            }
            Baton.addTFCXAD("okClick", this);
            showAd();
        } else if (tag == 2) {
            startActivity(new Intent(this, PremiumActivity.class));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (googleApiClient != null && googleApiClient.isConnected()) addQiblaMarkers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PreferenceUitl.requestCodeQ2015) {
            // data is read only under RESULT_OK, since a cancelled picker may return none. The
            // stored index then picks both images from the picker's two name arrays, so it must be
            // a valid index into both, and the adapter moves its highlight to it.
            if (resultCode == RESULT_OK) {
                int position = data.getIntExtra("bg_position", 0);
                AppPreferences.setQiblaBgPositionValue(position);
                qiblaView.setImageResource(AppUtils.getDrawableId(context,
                        QiblaSelectActivity.backgroundNames[AppPreferences.getQiblaBgPositionValue()]));
                qiblaView.drawable = null;
                compassView.setImageResource(AppUtils.getDrawableId(context,
                        QiblaSelectActivity.handleNames[AppPreferences.getQiblaBgPositionValue()]));
                compassView.drawable = null;
                onSelectionChanged();
                if (adapter != null) {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("pary_type", AppUtils.getNextPrayerName(QiblaActivity.this));
                eventMap.put("ispre", AppPreferences.isPremium() + "");
                eventMap.put("issupportsensor", AppPreferences.isSupportSenser(QiblaActivity.this) + "");
                eventMap.put("bp_id", position + "");
                FBRecordEvent.record(this, analytics, "index_ghbp_click", eventMap);
            }
            String curPosition = PreferenceUitl.getInstance(context).getString(PreferenceUitl.qiblaSelectKey);
            if (curPosition.equals("1")) { }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {}

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        addQiblaMarkers();
        addMiniMarker();
    }

    @Override
    public void onConnectionSuspended(int i) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qibla);
        WindowUtils.applyWindowFlags(this);

        backButton      = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { onBackPressed(); }
        });
        titleText       = findViewById(R.id.titleText);
        titleText.setText(getResources().getString(R.string.qibla_direction));
        angleText       = findViewById(R.id.angleText);
        infoButton      = findViewById(R.id.infoButton);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { }
        });
        compassLayout   = findViewById(R.id.compassLayout);
        // Tapping the compass opens the background grid; its choice comes back in
        // onActivityResult under requestCodeQ2015.
        compassLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivityForResult(new Intent(QiblaActivity.this, QiblaSelectActivity.class),
                        PreferenceUitl.requestCodeQ2015);
            }
        });
        mapFragment     = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.miniMap);
        noSensorLayout  = findViewById(R.id.noSensorLayout);
        qiblaView       = findViewById(R.id.qiblaView);
        qiblaView.setImageResource(AppUtils.getDrawableId(context,
                QiblaSelectActivity.backgroundNames[AppPreferences.getQiblaBgPositionValue()]));
        compassView     = findViewById(R.id.compassView);
        compassView.setImageResource(AppUtils.getDrawableId(context,
                QiblaSelectActivity.handleNames[AppPreferences.getQiblaBgPositionValue()]));
        statusText      = findViewById(R.id.statusText);
        distanceText    = findViewById(R.id.distanceText);
        // Tapping the distance opens the city dialog, whose refresh callback reruns refreshCity to
        // update the angle and the distance. commitAllowingStateLoss lets the dialog be added even
        // after the activity's state has been saved.
        distanceText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ChangeCityDialog dialog = new ChangeCityDialog();
                dialog.setRefreshListener(new ChangeCityDialog.RefreshListener() {
                    @Override public void refresh() { refreshCity(); }
                });
                dialog.setActivity(QiblaActivity.this);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(dialog, getClass().getSimpleName());
                ft.commitAllowingStateLoss();
            }
        });
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        connectGoogleApi();
        scrollView      = findViewById(R.id.scrollView);
        recyclerView    = findViewById(R.id.rcvBg);
        adapter         = new QiblaHorAdapter(this,
                QiblaSelectActivity.backgroundNames, QiblaSelectActivity.handleNames);
        adapter.setSelectedPosition(AppPreferences.getQiblaBgPositionValue());
        layoutManager   = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setListener(new QiblaSelectActivity.ItemClickListener() {
            @Override public void onItemLongClick(View view, int position) {
                AppLog.debug("onItemLongClickListener");
            }
            @Override public void onItemClick(View view, int position) {
                // selectedPosition is stored before the dialog opens, so onButtonClick and the
                // reward callback see this tap. Positions 0 and 1, unlocked positions and premium
                // users get the background after the 300 ms delay; any other tap opens the
                // two-image dialog.
                selectedPosition = position;
                if (!UnlockHelper.isQiblaAvailable(QiblaActivity.this, position)
                        && position != 0 && position != 1 && !AppPreferences.isPremium()) {
                    DialogHelper.showTwoImageDialog(
                            QiblaActivity.this,
                            QiblaSelectActivity.backgroundNames[position].toLowerCase(),
                            QiblaSelectActivity.handleNames[position].toLowerCase(),
                            QiblaActivity.this);
                } else {
                    finishAfterDelay(position);
                }
                AppLog.debug("onItemClickListener");
            }
        });

        // Both angles start at north, so the dial begins unrotated.
        currentAzimuth  = 0f;
        targetAzimuth   = 0f;
        interpolator    = new AccelerateInterpolator();
        paused          = true;
        initSensors();
        if (!AppPreferences.isPremium()) initTradPlusAd();
        // Constructing QiblaDialog is all that happens here; the guide is then marked as shown
        // through UnlockHelper.
        if (UnlockHelper.shouldShowQiblaGuide(this)) {
            new QiblaDialog(this, null);
            UnlockHelper.markQiblaGuideShown(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Hands the ad back to the shared manager only if it finished loading, so the next
        // initTradPlusAd starts with adLoaded true; otherwise the manager's primary ad is cleared.
        if (tradPlusAdManager != null) {
            AppLog.debug(interstitialAd.getTradPlusInterstitialStauts());
            if (adLoaded) {
                tradPlusAdManager.setPrimaryInterstitial(interstitialAd);
            } else {
                tradPlusAdManager.setPrimaryInterstitial(null);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the rotation loop at its next tick; the listener is unregistered only when a
        // sensor was found, matching the registration in onResume.
        paused = true;
        if (compassSensor != null) sensorManager.unregisterListener(sensorListener);
        if (interstitialAd != null) interstitialAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects the client that onStop disconnected; onConnected then adds the markers again.
        googleApiClient.connect();
        if (isFinishing()) return;
        refreshCity();
        paused = false;
        // The loop is started only after paused is cleared, because the runnable returns at once
        // while paused is true.
        handler.postDelayed(rotationRunnable, 20L);
        // The no-sensor branch below sets sensorManager to null, so a later resume fetches it
        // again before listing sensors.
        if (sensorManager == null) initSensors();
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        // With no orientation sensor listed, the compass is hidden, the bearing is shown as text
        // through formatAngle, the small map shows the user's position, and the status text
        // disappears after 5 seconds.
        if (sensors == null || sensors.size() == 0) {
            statusText.setText(getString(R.string.not_supported_compass));
            statusText.setBackgroundColor(getResources().getColor(R.color.golden_yellow));
            statusText.setTextColor(getResources().getColor(R.color.soft_black));
            sensorManager = null;
            angleText.setText(formatAngle());
            compassLayout.setVisibility(View.GONE);
            noSensorLayout.setVisibility(View.VISIBLE);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override public void onMapReady(GoogleMap googleMap) {
                    miniGoogleMap = googleMap;
                    addMiniMarker();
                }
            });
            new Handler().postDelayed(new Runnable() {
                public void run() { statusText.setVisibility(View.GONE); }
            }, 5000L);
        } else {
            statusText.setText(getString(R.string.supported_compass));
            // SENSOR_DELAY_GAME delivers readings often enough for the 20 ms rotation loop to move
            // smoothly.
            if (compassSensor != null)
                sensorManager.registerListener(sensorListener, compassSensor, SensorManager.SENSOR_DELAY_GAME);
        }
        if (interstitialAd != null) interstitialAd.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the connect call in onResume.
        googleApiClient.disconnect();
    }

    // ── Compass sensor listener ────────────────────────────────────────────
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // values[0] of the orientation sensor is the azimuth in degrees from magnetic north;
            // negating it turns the dial against the device's turn. Example: a heading of 90
            // becomes -90, which normalises to 270.
            float azimuth = -event.values[0];
            targetAzimuth = normalizeAngle(azimuth);
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) { }
    };
}
