/*
 * Wraps the Facebook SDK login in one shared object that holds the CallbackManager, which links an
 * activity result to the registered listener. Order matters: initFaceBook must run before
 * faceBookLogin and before any result arrives, because setOnActivityResult drops results while
 * callbackManager is null.
 */
package com.elbedor.muslim.nmainpage.helper.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Facebook login shared by the screens that offer it. initFaceBook registers the screen's
 * listener (the last one registered gets the result), faceBookLogin starts the login, and the
 * screen hands its activity results to setOnActivityResult so the result reaches the listener.
 */
public class FaceBookLoginManager {
    /**
     * Created on the first getInstance call and kept for the process; nothing here clears it.
     */
    private static FaceBookLoginManager instance;
    private CallbackManager callbackManager;

    public static FaceBookLoginManager getInstance() {
        if (instance == null) {
            instance = new FaceBookLoginManager();
        }
        return instance;
    }

    public void initFaceBook(Context context, final OnLoginSuccessListener listener) {
        if (!FacebookSdk.isInitialized()) {
            // The SDK is started once with the application context; later calls skip this step.
            FacebookSdk.sdkInitialize(context.getApplicationContext());
        }
        // Each call makes a new CallbackManager and drops the old one, so only results passed in
        // after this call reach this listener.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                listener.onSuccess(loginResult);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(FacebookException exception) {
                listener.onError(exception);
            }
        });
    }

    public void faceBookLogin(Activity activity) {
        // Asks only for the email and public profile read permissions; the outcome arrives later
        // through setOnActivityResult, not as a return value.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
    }

    public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
