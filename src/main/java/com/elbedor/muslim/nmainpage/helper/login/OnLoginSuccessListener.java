/*
 * Callbacks that FaceBookLoginManager forwards one-to-one from the SDK; each SDK outcome maps to
 * the method of the same name.
 */
package com.elbedor.muslim.nmainpage.helper.login;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Result of a Facebook login started through FaceBookLoginManager.
 */
public interface OnLoginSuccessListener {
    void onSuccess(LoginResult loginResult);

    void onCancel();

    void onError(FacebookException exception);
}
