/*
 * Runs the main activity's runtime permission flow for location, phone state and external storage.
 * Each request method calls the activity's granted callback at once if the permission is already
 * held, passes a PermissionRequest to a rationale callback when Android says an explanation should
 * be shown, and otherwise asks the system with a fixed request code. handlePermissionResult maps
 * that code back to a granted, never-ask or denied callback on the same activity. The nested
 * request classes let the rationale UI later resume the system request or report a denial.
 */
package com.elbedor.muslim.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AppMainPermissions {
    private static final String[] PHONE_STATE_PERMISSIONS = {"android.permission.READ_PHONE_STATE"};
    /**
     * Both fine and coarse location are requested and checked together, so the location callbacks
     * cover the pair rather than either one alone.
     */
    private static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    // Request codes: 0 = location, 1 = phone state, 2 = write external storage
    static void handlePermissionResult(AppMainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // After a denial, a false rationale flag means the user chose not to be asked
                // again, which is why that branch goes to the never-ask callback while the
                // remaining branch is a plain denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showLocation();
                    return;
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                    target.showNeverAskForLocation();
                    return;
                } else {
                    target.showDeniedForLocation();
                    return;
                }
            case 1:
                // Same grant, never-ask and denied split as location, checked against the single
                // phone-state permission.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPhoneStateNeeded();
                    return;
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
                    target.onPhoneStateNeverAsk();
                    return;
                } else {
                    target.onPhoneStateDenied();
                    return;
                }
            case 2:
                // Same split again for storage, so each of the three codes ends in exactly one
                // activity callback.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showWriteExternal();
                    return;
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.showNeverAskForWriteExternal();
                    return;
                } else {
                    target.showDeniedForWriteExternal();
                    return;
                }
            default:
                // Codes other than 0, 1 and 2 are ignored, so results from unrelated permission
                // requests produce no callback.
                return;
        }
    }

    /**
     * Checks run in order: already held, then rationale, then the system prompt, so the prompt is
     * only shown when no explanation is due.
     */
    static void requestPhoneStatePermission(AppMainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PHONE_STATE_PERMISSIONS)) {
            target.onPhoneStateNeeded();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
            target.onPhoneStateRationale(new PhoneStatePermissionRequest(target));
        } else {
            // Code 1 must stay in step with case 1 of handlePermissionResult and with
            // PhoneStatePermissionRequest.proceed, or the result reaches the wrong callbacks.
            ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS, 1);
        }
    }

    static void requestLocationPermission(AppMainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.showLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
            target.showRationaleForLocation(new LocationPermissionRequest(target));
        } else {
            // Code 0 pairs with case 0 and LocationPermissionRequest.proceed.
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, 0);
        }
    }

    static void requestWriteExternalPermission(AppMainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.showWriteExternal();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showRationaleForWriteExternal(new WriteExternalPermissionRequest(target));
        } else {
            // Code 2 pairs with case 2 and WriteExternalPermissionRequest.proceed.
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 2);
        }
    }

    private static final class PhoneStatePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the activity from being garbage
         * collected.
         */
        private final WeakReference<AppMainActivity> weakTarget;

        private PhoneStatePermissionRequest(AppMainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AppMainActivity target = this.weakTarget.get();
            // If the activity has been collected, proceed quietly does nothing and no request is
            // made.
            if (target != null) {
                ActivityCompat.requestPermissions(target, AppMainPermissions.PHONE_STATE_PERMISSIONS, 1);
            }
        }

        @Override
        public void cancel() {
            AppMainActivity target = this.weakTarget.get();
            if (target != null) {
                // Dismissing the rationale counts as an ordinary denial, not never-ask, so the
                // user can still be asked later.
                target.onPhoneStateDenied();
            }
        }
    }

    private static final class LocationPermissionRequest implements PermissionRequest {
        private final WeakReference<AppMainActivity> weakTarget;

        private LocationPermissionRequest(AppMainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AppMainActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, AppMainPermissions.LOCATION_PERMISSIONS, 0);
            }
        }

        @Override
        public void cancel() {
            AppMainActivity target = this.weakTarget.get();
            if (target != null) {
                // As with phone state, cancelling the rationale reports a plain location denial.
                target.showDeniedForLocation();
            }
        }
    }

    private static final class WriteExternalPermissionRequest implements PermissionRequest {
        private final WeakReference<AppMainActivity> weakTarget;

        private WriteExternalPermissionRequest(AppMainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AppMainActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, AppMainPermissions.STORAGE_PERMISSIONS, 2);
            }
        }

        @Override
        public void cancel() {
            AppMainActivity target = this.weakTarget.get();
            if (target != null) {
                // Storage follows the same rule: a cancelled rationale ends in the denied
                // callback.
                target.showDeniedForWriteExternal();
            }
        }
    }
}
