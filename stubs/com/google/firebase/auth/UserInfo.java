// Stand-in for Firebase Auth (not served): what one sign-in provider knows of the user.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
    String getProviderId();

    Uri getPhotoUrl();
}
