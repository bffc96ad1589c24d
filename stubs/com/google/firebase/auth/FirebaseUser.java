// Stand-in for Firebase Auth (not served): a user signed in locally from a credential; the uid is derived from the provider and token, the provider data holds that provider;
// the name and email come from the Google ID token's claims (a JWT), or for Facebook the name from the Facebook SDK's current profile.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.facebook.Profile;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class FirebaseUser {
    private final String uid;
    private final List<UserInfo> providerData;
    private final String displayName;
    private final String email;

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
                // No photo is ever given, unlike Firebase, where a provider's entry can carry that
                // provider's profile photo.
                return null;
            }
        });
        if (FacebookAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            Profile profile = Profile.getCurrentProfile();
            displayName = profile != null ? profile.getName() : null;
            email = null;
        } else {
            JSONObject claims = idTokenClaims(credential.token);
            displayName = claims.optString("name", null);
            email = claims.optString("email", null);
        }
    }

    /** The payload of a JWT (header.payload.signature, base64url); empty for a token that is not one. */
    private static JSONObject idTokenClaims(String token) {
        String[] parts = token.split("\\.");
        try {
            return new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public String getUid() {
        return uid;
    }

    public String getProviderId() {
        return "firebase";
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        // Always false in this stub, unlike Firebase, where it tells whether the account's email
        // has been verified.
        return false;
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }
}
