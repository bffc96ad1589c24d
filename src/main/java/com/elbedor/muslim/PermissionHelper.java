/*
 * Drives the storage permission flow for LogoActivity. An existing grant goes straight to
 * showWriteExternal, a needed rationale hands over a ProceedRequest, and otherwise the system
 * dialog opens with request code 3. handlePermissionResult maps the result for that code to the
 * granted, never-ask or denied callback.
 */
package com.elbedor.muslim;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
	private static final String[] writePermissions = new String[]{
		"android.permission.WRITE_EXTERNAL_STORAGE"};

	static void handlePermissionResult(LogoActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case 3:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.showWriteExternal();
				} else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, writePermissions)) {
					// Reached when the rationale flag is false after a refusal, which means the
					// user chose not to be asked again.
					target.showNeverAskForWriteExternal();
				} else {
					target.showDeniedForWriteExternal();
				}
				break;
			default:
				break;
		}
	}

	static void requestWriteExternal(LogoActivity target) {
		if(PermissionUtils.hasSelfPermissions(target, writePermissions)) {
			target.showWriteExternal();
		}else{
			if (PermissionUtils.shouldShowRequestPermissionRationale(target, writePermissions)) {
				target.showRationaleForWriteExternal(new PermissionHelper.ProceedRequest(target));
			} else {
				ActivityCompat.requestPermissions(target, writePermissions, 3);
			}
		}
	}

	private static final class ProceedRequest implements PermissionRequest {
		/**
		 * Weak so that a held request does not keep a destroyed activity alive; proceed and cancel
		 * do nothing once the activity has been collected.
		 */
		private final WeakReference<LogoActivity> activityRef;

		@Override
		public void proceed() {
			LogoActivity target = this.activityRef.get();
			if(target == null) {
				return;
			}

			ActivityCompat.requestPermissions(target, PermissionHelper.writePermissions, 3);
		}

		@Override
		public void cancel() {
			LogoActivity target = this.activityRef.get();
			if(target == null) {
				return;
			}

			target.showDeniedForWriteExternal();
		}

		private ProceedRequest(LogoActivity target) {
			this.activityRef = new WeakReference<>(target);
		}
	}
}
