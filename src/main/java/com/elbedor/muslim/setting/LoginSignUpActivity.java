/*
 * Starts a Facebook login as soon as the screen opens and exchanges the returned access token for
 * a Firebase credential. FaceBookLoginManager gets its callbacks before faceBookLogin starts the
 * flow, and onActivityResult forwards results back to it. Success is picked up by the Firebase
 * auth state listener, attached in onStart and removed in onStop, which finishes the activity once
 * a current user exists. Failures along the way are only logged through onLoginFailed.
 */
package com.elbedor.muslim.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.nmainpage.helper.login.FaceBookLoginManager;
import com.elbedor.muslim.nmainpage.helper.login.OnLoginSuccessListener;
import com.elbedor.muslim.view.ToastHelper;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;

public class LoginSignUpActivity extends BaseActivity {
    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener authListener;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.include_dua);
        // Callbacks are registered here, before faceBookLogin below starts the flow.
        FaceBookLoginManager .getInstance().initFaceBook(LoginSignUpActivity.this, new OnLoginSuccessListener() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The progress dialog stays up while Firebase signs in; it is dismissed on
                // Firebase failure or when the listener sees a user.
                showProgress();
                signInWithFacebook(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.e("FacebookException","onCancel");
                // Error codes passed to onLoginFailed: 0 cancel, 1 Facebook error, 2 Firebase
                // sign-in failure, 3 no current user.
                onLoginFailed(0,"onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("FacebookException",exception.toString());
                onLoginFailed(1,"onError");
            }
        });
        firebaseAuth = FirebaseAuth.getInstance();
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                // The listener also fires when it is added, so with nobody signed in,
                // onLoginFailed(3) is logged at start.
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    onLoginSucceeded();
                } else {
                    onLoginFailed(3,"fail");
                }
            }
        };
        FaceBookLoginManager .getInstance().faceBookLogin(LoginSignUpActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode,data);;
        // Without this forwarding the Facebook SDK never receives the result of its login screen.
        FaceBookLoginManager .getInstance().setOnActivityResult(requestCode,resultCode,data);
    }
    @Override
    public void onStart() {
        super.onStart();
        firebaseAuth.addAuthStateListener(authListener);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // onCreate always assigns authListener, so this check passes whenever onCreate has run.
        if (authListener != null) {
            firebaseAuth.removeAuthStateListener(authListener);
        }
    }


    private void signInWithFacebook(AccessToken accessToken) {
        AuthCredential credential = FacebookAuthProvider.getCredential(accessToken.getToken());
        // Skips the Firebase sign-in when the activity is already finishing.
        if (!LoginSignUpActivity.this.isFinishing()) {
            Task<AuthResult> firebaseAuthResult = firebaseAuth.signInWithCredential(credential);
            // Bound to this activity, so the callback is dropped once the activity stops.
            firebaseAuthResult.addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    // Success needs no handling here; the auth state listener reacts to the new
                    // current user.
                    if (!task.isSuccessful()) {
                        dismissProgress();
                        ToastHelper.showLong("Authentication failed.");
                        onLoginFailed(2, "onFailure");
                    }
                }
            });
            // Not bound to the activity; it only logs Firebase's error code.
            firebaseAuthResult.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (e instanceof FirebaseAuthException) {
                        AppLog.log("firebaseAuthWithFacebook:" + ((FirebaseAuthException) e).getErrorCode());
                    }
                }
            });
        }
    }

    //登陆失败回调
    public void onLoginFailed(int error, String result) {
        // Only logs the result; it neither dismisses the progress dialog nor closes the screen.
        AppLog.log("loginFila:" + result);
    }

    public void onLoginSucceeded() {
        AppLog.log("loginSuccess:");
        dismissProgress();
        finish();
    }

    private void showProgress() {
        // The dialog is built once and reused on later calls.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading_message));
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    private void dismissProgress() {
        // The isShowing check skips dismissing a dialog that is not on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
