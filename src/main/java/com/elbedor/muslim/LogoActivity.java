/*
 * Runs the launch screen. onCreate schedules the reminder alarm, binds the local service, records
 * an app_open analytics event with the current time and refreshes stored prayer times. On a first
 * launch it also reads the install referrer, then posts onDelayedStart 700 ms later on the
 * application's main handler. That step may add a home-screen shortcut, then hands the storage
 * permission check to PermissionHelper, which calls back into one of the show methods here. Each
 * of those callbacks ends in openMainActivity, which finishes this screen.
 */
package com.elbedor.muslim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Net.sup.FBRecordEvent;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.FileUtils;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.ui.AppMainActivity;
import com.elbedor.muslim.view.ToastHelper;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elbedor.muslim.R;

import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

public class LogoActivity extends FragmentActivity {

	private void fetchInstallReferrer(Context context) {
		try {
			final InstallReferrerClient mClient = InstallReferrerClient.newBuilder(context).build();
			mClient.startConnection(new InstallReferrerStateListener() {
				@Override
				public void onInstallReferrerSetupFinished(int i) {
					// The codes are the library's response constants: 0 OK, 1 service unavailable,
					// 2 feature not supported, 3 developer error and -1 disconnected; only 0 reads
					// the details.
					switch (i) {
						case 3:
							AppLog.log("InstallReferrer", "DEVELOPER_ERROR");
							break;
						case 2:
							AppLog.log("InstallReferrer", "FEATURE_NOT_SUPPORTED");
							break;
						case 1:
							AppLog.log("InstallReferrer", "SERVICE_UNAVAILABLE");
							break;
						case 0:
							if (mClient != null) {
								try {
									ReferrerDetails mResponse = mClient.getInstallReferrer();
									if (mResponse != null) {
										// The referrer details are only written to the log;
										// nothing here stores them.
										Log.i("InstallReferrer", "referrer = " + mResponse.getInstallReferrer() + ", clickTime = " +
												mResponse.getReferrerClickTimestampSeconds() + ", installBeginTime = " +
												mResponse.getInstallBeginTimestampSeconds() + ", playInstant = "
												+ mResponse.getGooglePlayInstantParam());
									}

									mClient.endConnection();
								} catch (Exception e) {
									AppLog.log("InstallReferrer", e.toString());
								}
							}
							break;
						case -1:
							AppLog.log("InstallReferrer", "SERVICE_DISCONNECTED");
					}
				}

				@Override
				public void onInstallReferrerServiceDisconnected() {
					AppLog.log("InstallReferrer", "onInstallReferrerServiceDisconnected");
				}
			});
		} catch (Exception e) {
			AppLog.log("InstallReferrer", e.toString());
		}
	}

	private void createShortcut() {
		// Uses the legacy launcher broadcast. Setting "duplicate" to false asks the launcher not
		// to add a second icon, and the target intent reopens this launch screen rather than the
		// main activity.
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));

		shortcutIntent.putExtra("duplicate", false);

		Intent intent = new Intent(Intent.ACTION_MAIN);

		intent.setClassName(getPackageName(), LogoActivity.class.getName());

		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, com.elbedor.muslim.R.mipmap.ic_launcher));

		sendBroadcast(shortcutIntent);
	}

	private void openMainActivity() {
		startActivity(new Intent(getApplication(), AppMainActivity.class));
		// Fades between the screens, and finish removes the launch screen so Back from the main
		// screen does not return to it.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}

	private void onDelayedStart() {
		// Runs 700 ms after onCreate, so the user may already have left; returning here avoids a
		// shortcut or permission dialog over a closing activity.
		if (isFinishing()) {
			return;
		}


		// The shortcut is added only while the stored config time is still zero.
		if(AppPreferences.getAppConfigTime()==0){
			createShortcut();
		}

		// NOTE: delayed permission check, only show when all related setup(s) are done.
		this.showWriteExternalPermissionCheck();
	}

	/**
	 * Checks the storage permission and continues to the matching callback.
	 */
	private void showWriteExternalPermissionCheck() {
		PermissionHelper.requestWriteExternal(LogoActivity.this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(com.elbedor.muslim.R.layout.activity_logo);

		AppUtils.scheduleRemindAlarm(getApplicationContext());
		AppUtils.bindLocalService(getApplicationContext());


		Map<String, String> props = new HashMap<>();
		props.put("TimeMillis",""+System.currentTimeMillis());
		FBRecordEvent.record(this,FirebaseAnalytics.getInstance(this),"app_open",props);


		AppPreferences.refreshPrayerTimes();
		AppPreferences.initScreenHeight(LogoActivity.this);


		// The first-launch flag is cleared only in showWriteExternal, so while storage permission
		// is not granted, every launch counts as first and fetches the referrer again.
		if(AppPreferences.isFirst()){
			AppLog.log("第一次启动，获取引荐来源");
			fetchInstallReferrer(this);
		}

		// NOTE: delayed permission check, only show when all related setup(s) are done.
		final Handler handler = MuslimApplication.getInstance().getMainHandler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onDelayedStart();
			}
		}, 700);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The helper acts only on request code 3; other codes produce no callback.
		PermissionHelper.handlePermissionResult(LogoActivity.this, requestCode, grantResults);
	}



	void showDeniedForWriteExternal() {
		//Das Schreiben auf eine externe Speicherkarte wurde nicht erlaubt
		ToastHelper.showShortRes(com.elbedor.muslim.R.string.toast_no_write_permission);
		openMainActivity();

	}

	void showNeverAskForWriteExternal() {
		//Schreiben auf eine externe Speicherkarte wurde nicht erlaubt (und es wurde mehrmals gefragt)
		ToastHelper.showShortRes(com.elbedor.muslim.R.string.toast_no_write_permission);
		openMainActivity();

	}


	/**
	 * Shows the same toast as a plain denial and opens the main screen without calling proceed or
	 * cancel on the request.
	 */
	void showRationaleForWriteExternal(PermissionRequest request) {
		//Schreiben auf eine externe Karte wurde nicht erlaubt - zeige Grund
		ToastHelper.showShortRes(com.elbedor.muslim.R.string.toast_no_write_permission);
		openMainActivity();
	}

	void showWriteExternal() {
		// The downloader instance is obtained before its soundDir is read for the copy targets.
		ContentDownloader.getInstance();
		try {
			FileUtils.getInstance(this).copyAsset(this, "Adhan_Madina.mp3", ContentDownloader.soundDir + "Adhan_Madina.mp3");
			FileUtils.getInstance(this).copyAsset(this, "Adhan_Fajr.mp3", ContentDownloader.soundDir + "Adhan_Fajr.mp3");
		} catch (Exception e) {
			// A failed copy is only printed, so navigation to the main screen still happens.
			e.printStackTrace();
		}

		// This check must come before setFirst(false); in the reverse order the hadist cache would
		// never be cleared on a first install.
		if(AppPreferences.isFirst()){
			//首次安装，删除hadist
			ContentDownloader.getInstance().clearHadistCache();
		}
		AppPreferences.setFirst(false);

		//有可写sd卡的权限
		openMainActivity();

	}
}
