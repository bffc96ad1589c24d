/*
 * Maps SecondActivity's location and storage actions onto Android runtime permission requests.
 * Each WithPermissionCheck entry point runs the action at once when every permission in its group
 * is held; otherwise it hands the activity a PermissionRequest when a rationale should be shown,
 * or asks the system directly with a fixed request code. The activity forwards
 * onRequestPermissionsResult here, where the request code picks the group and the grant results
 * choose between the action, the never-ask handler and the denied handler. The PermissionRequest
 * holders keep only weak references, so a pending rationale does not keep a destroyed activity
 * alive.
 */
package com.elbedor.muslim.nmainpage;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SecondActivityPermissionsDispatcher {
  /**
   * Request codes 6 and 7 must differ from each other and from any other request the activity
   * makes, since result routing relies only on them.
   */
  private static final int REQUEST_SHOWLOCATION = 6;

  /**
   * Both fine and coarse location must be granted; verifyPermissions succeeds only when every
   * grant result is granted.
   */
  private static final String[] PERMISSION_SHOWLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private static final int REQUEST_SHOWWRITEEXTERNAL = 7;

  private static final String[] PERMISSION_SHOWWRITEEXTERNAL = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private SecondActivityPermissionsDispatcher() {
  }

  static void onRequestPermissionsResult(SecondActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
      target.showLocation();
     } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWLOCATION)) {
      target.showNeverAskForLocation();
     } else {
      target.showDeniedForLocation();
     }
     break;
      
      case REQUEST_SHOWWRITEEXTERNAL:
      if (PermissionUtils.verifyPermissions(grantResults)) {
      target.showWriteExternal();
     } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWWRITEEXTERNAL)) {
      target.showNeverAskForWriteExternal();
     } else {
      target.showDeniedForWriteExternal();
     }
     break;
      
      // Results for other request codes are ignored.
      default:
      break;
    }
  }

  /**
   * Same three-way decision as the result handler, but made before asking: permission held,
   * rationale due, or a plain system request.
   */
  static void showLocationWithPermissionCheck(SecondActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWLOCATION)) {
      target.showLocation();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWLOCATION)) {
        target.showRationaleForLocation(new SecondActivityShowLocationPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
      }
    }
  }
  static void showWriteExternalWithPermissionCheck(SecondActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWWRITEEXTERNAL)) {
      target.showWriteExternal();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWWRITEEXTERNAL)) {
        target.showRationaleForWriteExternal(new SecondActivityShowWriteExternalPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWWRITEEXTERNAL, REQUEST_SHOWWRITEEXTERNAL);
      }
    }
  }

  private static final class SecondActivityShowLocationPermissionRequest implements PermissionRequest {
    private final WeakReference<SecondActivity> weakTarget;

    private SecondActivityShowLocationPermissionRequest(SecondActivity target) {
      this.weakTarget = new WeakReference<SecondActivity>(target);
    }

    @Override
    public void proceed() {
      SecondActivity target = weakTarget.get();
      // If the activity has been collected, proceeding does nothing.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
    }

    @Override
    public void cancel() {
      SecondActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForLocation();
    }
  }
  private static final class SecondActivityShowWriteExternalPermissionRequest implements PermissionRequest {
    private final WeakReference<SecondActivity> weakTarget;

    private SecondActivityShowWriteExternalPermissionRequest(SecondActivity target) {
      this.weakTarget = new WeakReference<SecondActivity>(target);
    }

    @Override
    public void proceed() {
      SecondActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWWRITEEXTERNAL, REQUEST_SHOWWRITEEXTERNAL);
    }

    @Override
    public void cancel() {
      SecondActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForWriteExternal();
    }
  }
}
