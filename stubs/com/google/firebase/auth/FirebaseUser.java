// Stand-in for Firebase Auth (not served): a user signed in locally from a credential; the uid is derived from the provider and token, the provider data holds that provider.
package com.google.firebase.auth;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class FirebaseUser {
    private final String uid;
    private final List<UserInfo> providerData;

    FirebaseUser(final AuthCredential credential) {
        uid = UUID.nameUUIDFromBytes((credential.provider + ":" + credential.token).getBytes())
                .toString().replace("-", "");
        providerData = Collections.<UserInfo>singletonList(new UserInfo() {
            @Override
            public String getProviderId() {
                return credential.provider;
            }

            @Override
            public Uri getPhotoUrl() {
                return null;
            }
        });
    }

    public String getUid() {
        return uid;
    }

    public String getProviderId() {
        return "firebase";
    }

    public String getDisplayName() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public boolean isEmailVerified() {
        return false;
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }
}
