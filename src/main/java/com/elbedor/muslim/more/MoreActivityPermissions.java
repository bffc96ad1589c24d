/*
 * Runs the location and storage permission requests for MoreActivity as a three-way decision: act
 * at once if already granted, show the activity's own rationale, or ask the system directly. Each
 * permission group has its own request code, which is used both when asking and when routing the
 * answer in onPermissionsResult. The activity must pass its permission-result callback into
 * onPermissionsResult, or a system prompt never reaches showLocation, showWriteExternal or their
 * denied and never-ask handlers. Rationale objects hold the activity only weakly, so a pending
 * rationale does not keep a finished activity in memory.
 */
package com.elbedor.muslim.more;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MoreActivityPermissions {
    /**
     * Request code tying a location prompt to its case in onPermissionsResult; it must stay
     * different from REQUEST_WRITEEXTERNAL (5) or the two answers would be handled as one.
     */
    private static final int REQUEST_LOCATION = 4;

    /**
     * Fine and coarse location are checked and requested together as one group.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Entry point for the location feature: granted leads to showLocation, a needed rationale
     * hands the activity a request object to proceed or cancel, and otherwise the system dialog
     * opens with REQUEST_LOCATION.
     */
    static void requestLocationWithCheck(MoreActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.showLocation();
        } else {
            // A rationale is due when the user has denied before without choosing never ask again.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                target.showRationaleForLocation(new LocationPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
            }
        }
    }

    /**
     * Handed to showRationaleForLocation; the activity calls proceed when the user accepts the
     * explanation and cancel when they decline.
     */
    private static final class LocationPermissionRequest implements PermissionRequest {
        private final WeakReference<MoreActivity> weakTarget;

        private LocationPermissionRequest(MoreActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MoreActivity target = weakTarget.get();
            // The activity may have been collected while the rationale was showing; then nothing
            // is asked or shown.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }

        @Override
        public void cancel() {
            MoreActivity target = weakTarget.get();
            if (target == null) return;
            // Declining the rationale is handled the same way as a system denial.
            target.showDeniedForLocation();
        }
    }


    /**
     * Request code for the storage prompt, matched by the REQUEST_WRITEEXTERNAL case below.
     */
    private static final int REQUEST_WRITEEXTERNAL = 5;

    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Same three-way decision as location, ending in showWriteExternal when granted.
     */
    static void requestWriteExternalWithCheck(MoreActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.showWriteExternal();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                target.showRationaleForWriteExternal(new WriteExternalPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_WRITEEXTERNAL);
            }
        }
    }

    /**
     * Storage counterpart of LocationPermissionRequest, with the same weak hold on the activity.
     */
    private static final class WriteExternalPermissionRequest implements PermissionRequest {
        private final WeakReference<MoreActivity> weakTarget;

        private WriteExternalPermissionRequest(MoreActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MoreActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_WRITEEXTERNAL);
        }

        @Override
        public void cancel() {
            MoreActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForWriteExternal();
        }
    }

    /**
     * Routes the system's answer by request code; codes other than 4 and 5 fall through the switch
     * and do nothing.
     */
    static void onPermissionsResult(MoreActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showLocation();
                } else {
                    // Denied with no rationale due now means the user chose never ask again, so a
                    // different message is shown from a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                        target.showNeverAskForLocation();
                    } else {
                        target.showDeniedForLocation();
                    }
                }
                break;
            case REQUEST_WRITEEXTERNAL:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showWriteExternal();
                } else {
                    // Same split for storage: no rationale after a denial leads to the never-ask
                    // handler.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.showNeverAskForWriteExternal();
                    } else {
                        target.showDeniedForWriteExternal();
                    }
                }
                break;
        }
    }
}
