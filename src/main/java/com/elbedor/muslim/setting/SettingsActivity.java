/*
 * Runs the settings screen, where each row opens another screen, shows a bottom-anchored
 * SettingDialog, or starts an upgrade check. onCreate sets the layout and then calls initViews,
 * which wires the click handlers, registers a receiver for download progress broadcasts and starts
 * a silent upgrade check; onDestroy unregisters that receiver. Upgrade results come back through
 * the UpgradeListener callbacks, where the manualCheck flag set by checkUpdate decides between a
 * dialog or toast and simply toggling the status label. The dialogs that change prayer settings
 * broadcast REFRESH_ACTION when they close, and a reciter change returned from the audio setting
 * screen restarts playback if it is playing.
 */
package com.elbedor.muslim.setting;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Entity.ZSJEntity;
import com.elbedor.muslim.MuslimApplication;
import com.elbedor.muslim.Net.sup.FBRecordEvent;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.Constants;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.mediaplay.SendAction;
import com.elbedor.muslim.quran.QuranAudioSettingActivity;
import com.elbedor.muslim.quran.QuranTextSettingActivity;
import com.elbedor.muslim.view.ToastHelper;
import com.elbedor.muslim.view.UpdateDialog;
import com.elbedor.muslim.web.BrowserActivity;

import java.util.HashMap;
import java.util.Map;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, Constants, UpgradeChecker.UpgradeListener {
    /**
     * Loaded in initViews, where its listener hides the layoutniqueSettings container once the
     * animation ends.
     */
    private Animation hideAnimation;
    private RelativeLayout progressLayout;
    private Button cancelButton;
    private ProgressBar progressBar;
    /**
     * Created and registered in initViews and unregistered in onDestroy, so initViews must run
     * exactly once per instance to keep that pair balanced.
     */
    private ReceiverRefreshProgress refreshReceiver;
    private IntentFilter refreshFilter;
    private TextView versionText;
    /**
     * Shown when the server reports a version code newer than the installed one, and hidden when
     * the check fails or finds nothing newer.
     */
    private TextView updateStatusText;

    /**
     * Must run after setContentView, because every view here is looked up by id in the inflated
     * layout.
     */
    private void initViews() {
        findViewById(R.id.layoutAdjustSetting).setOnClickListener(this);
        final LinearLayout hideLayout = (LinearLayout) findViewById(R.id.layoutniqueSettings);
        AnimationUtils.loadAnimation(this, R.anim.layout_show);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.layout_hide);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        findViewById(R.id.layoutStrikeTypeSetting).setOnClickListener(this);
        findViewById(R.id.layoutCalculationMethod).setOnClickListener(this);
        findViewById(R.id.layoutPerthodOfCalculation).setOnClickListener(this);
        findViewById(R.id.layoutLanguageSelect).setOnClickListener(this);
        findViewById(R.id.layoutTimeFormat).setOnClickListener(this);
        // A timeFormat of 0 means 24-hour display, and any other value shows the 12-hour label;
        // the time format dialog's dismiss listener repeats the same mapping.
        if (AppPreferences.timeFormat == 0)
            ((TextView) findViewById(R.id.txtTimeFormatValue)).setText(getResources().getString(R.string.setting_time_format_Twenty_four));
        else
            ((TextView) findViewById(R.id.txtTimeFormatValue)).setText(getResources().getString(R.string.setting_time_format_twelve));

        versionText = findViewById(R.id.txtVersion);
        versionText.setText(AppUtils.getVersionName(this));

        findViewById(R.id.layoutQuranSetting).setOnClickListener(this);
        findViewById(R.id.layoutReciterSetting).setOnClickListener(this);
        findViewById(R.id.layoutUpdate).setOnClickListener(this);
        findViewById(R.id.layoutFAQ).setOnClickListener(this);
        findViewById(R.id.layoutInfo).setOnClickListener(this);
        progressLayout = findViewById(R.id.update_progress_layout);
        progressBar = findViewById(R.id.progressBar);
        cancelButton = findViewById(R.id.button_cancel);
        // Cancelling clears pending downloads in the shared ContentDownloader and hides the bar at
        // once; the next progress broadcast makes it visible again.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentDownloader.getInstance().clearDownloads();
                progressLayout.setVisibility(View.GONE);
            }
        });
        refreshReceiver = new ReceiverRefreshProgress();
        refreshFilter = new IntentFilter("com.elbedor.muslim.refreshprogress");
        // Registered here rather than in onResume, so progress updates keep arriving while screens
        // opened from this one are on top, until onDestroy.
        registerReceiver(refreshReceiver, refreshFilter);
        updateStatusText = findViewById(R.id.update_status);
        updateStatusText.setVisibility(View.GONE);
        // This check runs silently when the screen opens: with manualCheck false, a result only
        // toggles the status label and never shows a dialog or toast.
        checkUpdate(false);
    }

    /**
     * isManual is stored before the request so the asynchronous onSuccess callback knows how to
     * report; a second call made before the first reply arrives overwrites the flag for both
     * replies.
     */
    private void checkUpdate(boolean isManual) {
        manualCheck = isManual;
        UpgradeChecker.checkUpgrade(this, this);
    }

    private boolean manualCheck = false;

    /**
     * A result of 0 from the dialog opens the app's store page. The intent is resolved first, so a
     * device with no handler for market links does nothing instead of throwing, and the catch
     * covers a handler that disappears in between.
     */
    private void showUpdateDialog(ZSJEntity.ZsjDataBean bean) {
        UpdateDialog dialog = new UpdateDialog(SettingsActivity.this);
        dialog.bindData(bean, new UpdateDialog.UpdateListener() {
            @Override
            public void onResult(int which, String text) {
                if (which == 0) {
                    Uri uri = Uri.parse("market://details?id=com.elbedor.muslim");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final ResolveInfo result = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (null != result) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onError(String tag, int errCode, String errMsg) {
        // A failed check only hides the status label, and results with tags other than zsj are
        // ignored.
        if (tag.equals("zsj")) {
            updateStatusText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String tag, ServiceResult result) {
        // Skipped once the activity is finishing, because the dialog needs a live window. The
        // server's version code is saved to preferences whatever its value and then compared with
        // the installed one. For example, server 42 against installed 41 shows the dialog on a
        // manual check or just the label on a silent one, while a server value of 41 or lower
        // hides the label and, on a manual check, shows a toast that no new version exists.
        if (tag.equals("zsj") && !this.isFinishing()) {
            updateStatusText.setVisibility(View.VISIBLE);
            // Assumes the result is a ZSJEntity, the type UpgradeChecker asks the network layer to
            // parse the reply into.
            ZSJEntity.ZsjDataBean bean = ((ZSJEntity) result).getData();
            int version = bean.getVersion_code();
            AppPreferences.setVersionCode(version);
            if (version > AppUtils.getVersionCode(this)) {
                if (manualCheck) {
                    showUpdateDialog(bean);
                } else {
                    updateStatusText.setVisibility(View.VISIBLE);
                }
            } else {
                updateStatusText.setVisibility(View.GONE);
                if (manualCheck) {
                    ToastHelper.showShortRes(R.string.setting_page_no_version);
                }
            }
        }
    }

    /**
     * Handles com.elbedor.muslim.refreshprogress broadcasts that carry an int progress extra, read
     * as a percentage that finishes at 100.
     */
    public class ReceiverRefreshProgress extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (progressLayout.getVisibility() == View.GONE)
                progressLayout.setVisibility(View.VISIBLE);
            // A missing extra reads as 0 and shows an empty bar. Every broadcast first makes the
            // layout visible, and only a value of exactly 100 hides it again.
            int progress = intent.getIntExtra("progress", 0);
            progressBar.setProgress(progress);
            if (progress == 100) {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code used when the reciter row launches QuranAudioSettingActivity,
        // and the reader extra holds the reciter chosen there.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                String newReader = data.getStringExtra("reader");
                // Only a real change is acted on, so picking the current reciter again leaves
                // playback untouched.
                if (newReader != null && !newReader.equals(AppPreferences.getCurrentReader())) {
                    AppPreferences.setCurrentReader(newReader);
                    // restart playback so the newly chosen reciter is used
                    if (AppUtils.isServiceBound()) {
                        // Playback is touched only when the service is bound and playing. PAUSE is
                        // sent before PLAYNEW, so playback stops before it starts again with the
                        // reader just saved.
                        boolean playing = MuslimApplication.getInstance().localService.isPlaying();
                        if (playing) {
                            SendAction.sendServiceControl(SendAction.ServiceControl.PAUSE);
                            SendAction.sendServiceControl(SendAction.ServiceControl.PLAYNEW);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.layoutAdjustSetting:
                intent = new Intent(context, SettingAdjustActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutCalculationMethod:
                intent = new Intent(context, CalculationMethodActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutLanguageSelect:
                // This row opens the daylight-saving layout with its three option ids. Closing the
                // dialog always broadcasts REFRESH_ACTION, whether or not a choice changed, so
                // receivers of that action can refresh.
                SettingDialog languageDialog = new SettingDialog(this);
                languageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Intent intent = new Intent();
                        intent.setAction("REFRESH_ACTION");
                        sendBroadcast(intent);
                    }
                });
                languageDialog.setLayoutAndButtonIds(R.layout.daylight_saving_dialog_layout,
                        new int[]{R.id.dst_auto_option, R.id.dst_plus_hour_option, R.id.dst_minus_hour_option});
                // The window is placed at the bottom and given the setting_dialog_animation style
                // before show, so the dialog appears with that position and animation.
                Window window = languageDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.setting_dialog_animation);
                languageDialog.show();
                break;
            case R.id.layoutPerthodOfCalculation:
                SettingDialog perthodOfCalculationDialog = new SettingDialog(this);
                perthodOfCalculationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Intent intent = new Intent();
                        intent.setAction("REFRESH_ACTION");
                        sendBroadcast(intent);
                    }
                });
                // Offers the high-latitude choices by id: none, midnight, one-seventh and angle.
                perthodOfCalculationDialog.setLayoutAndButtonIds(R.layout.high_latitude_dialog_layout,
                        new int[]{R.id.none, R.id.latitude_midnight_option, R.id.latitude_seventh_option, R.id.latitude_angle_option});
                Window perthodOfCalculationwindow = perthodOfCalculationDialog.getWindow();
                perthodOfCalculationwindow.setGravity(Gravity.BOTTOM);
                perthodOfCalculationwindow.setWindowAnimations(R.style.setting_dialog_animation);
                perthodOfCalculationDialog.show();
                break;

            // The braces scope window1 to this case, so its name cannot clash with window declared
            // in the language case above.
            case R.id.layoutStrikeTypeSetting: {
                SettingDialog strikeTypeSettingDialog = new SettingDialog(this);
                strikeTypeSettingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Intent intent = new Intent();
                        intent.setAction("REFRESH_ACTION");
                        sendBroadcast(intent);
                    }
                });
                // Offers the Asr method choices by id: standard or Hanafi.
                strikeTypeSettingDialog.setLayoutAndButtonIds(R.layout.asr_method_dialog_layout,
                        new int[]{R.id.asr_standard_option, R.id.asr_hanafi_option});
                Window window1 = strikeTypeSettingDialog.getWindow();
                window1.setGravity(Gravity.BOTTOM);
                window1.setWindowAnimations(R.style.setting_dialog_animation);
                strikeTypeSettingDialog.show();
                break;
            }
            case R.id.layoutTimeFormat:
                SettingDialog timeFormatSettingDialog = new SettingDialog(this);
                timeFormatSettingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // AppPreferences.timeFormat is read after the dialog closes, which relies
                        // on the dialog having stored the choice, so the row label is up to date
                        // before REFRESH_ACTION is sent.
                        if (AppPreferences.timeFormat == 0)
                            ((TextView) findViewById(R.id.txtTimeFormatValue)).setText(getResources().getString(R.string.setting_time_format_Twenty_four));
                        else
                            ((TextView) findViewById(R.id.txtTimeFormatValue)).setText(getResources().getString(R.string.setting_time_format_twelve));
                        Intent intent = new Intent();
                        intent.setAction("REFRESH_ACTION");
                        sendBroadcast(intent);
                    }
                });
                timeFormatSettingDialog.setLayoutAndButtonIds(R.layout.time_format_dialog_layout,
                        new int[]{R.id.format_24h_option, R.id.format_12h_option});
                Window timeFormatWindow = timeFormatSettingDialog.getWindow();
                timeFormatWindow.setGravity(Gravity.BOTTOM);
                timeFormatWindow.setWindowAnimations(R.style.setting_dialog_animation);
                timeFormatSettingDialog.show();
                break;
            case R.id.layoutFAQ: {
                Intent intentWeb = new Intent(context, BrowserActivity.class);
                intentWeb.putExtra("title", getString(R.string.help));
                intentWeb.putExtra("url", "http://faq.app-help.example/");
                startActivity(intentWeb);
                break;
            }
            case R.id.layoutInfo:
                intent = new Intent(context, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutReciterSetting:
                Intent audioIntent = new Intent(this, QuranAudioSettingActivity.class);
                // Started for a result with code 1000 so that onActivityResult can pick up the
                // chosen reciter.
                startActivityForResult(audioIntent, 1000);
                break;
            case R.id.layoutQuranSetting:
                intent = new Intent(context, QuranTextSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutUpdate:
                // Records an analytics event with the next prayer name, the premium flag and the
                // installed version, then starts a manual check that reports its result with a
                // dialog or a toast.
                Map<String, String> map = new HashMap<>();
                map.put("pary_type", AppUtils.getNextPrayerName(this));
                map.put("ispre", "" + AppPreferences.isPremium());
                map.put("current_version", "" + AppUtils.getVersionName(this));
                FBRecordEvent.record(this, analytics, "me_item_sz_version_update", map);
                checkUpdate(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up all of its views.
        setContentView(R.layout.settings_activity_layout);

        setTitle(R.string.settings_title);
        setBackButton();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in initViews; a receiver left registered would keep
        // this destroyed activity alive.
        unregisterReceiver(refreshReceiver);
    }
}
