/*
 * Signs the user in with Google or Facebook, turns that provider's token into a Firebase
 * credential, then registers the Firebase user with the app's server and switches the screen
 * between a signed-out layout (provider buttons and hint) and a signed-in layout (profile and
 * logout button). Google sign-in returns through onActivityResult under request code 9001, and
 * Facebook results arrive there too and go to the CallbackManager. The layout is mostly driven by
 * the AuthStateListener, attached only between onStart and onStop, rather than by the sign-in
 * calls. A rejected Google result, a failed Facebook exchange or a refused server login signs out
 * of all three services.
 */
package com.elbedor.muslim.ui.sup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.ImageLoader;
import com.elbedor.muslim.view.ToastHelper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

public class LoginSignUpActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener,View.OnClickListener {
    private TextView hintView;
    private TextView    nameView;
    private TextView    loginTypeView;
    private ImageView   avatarView;
    private RelativeLayout  contentLayout;
    private Button          logoutButton;


    /**
     * Shared by every sign-in and sign-out path; it is assigned in onCreate, so it is null until
     * then.
     */
    private FirebaseAuth firebaseAuth;
    /**
     * Reacts to each Firebase sign-in or sign-out by hiding progress and choosing the layout, and
     * is the only place that shows the profile.
     */
    private FirebaseAuth.AuthStateListener authStateListener;

    /**
     * Built in onCreate with enableAutoManage, so its connection follows this activity; sign-out
     * code still checks it is non-null and connected before using it.
     */
    private GoogleApiClient googleApiClient;

    private com.facebook.login.widget.LoginButton facebookButton;
    private SignInButton   googleButton;
    /**
     * Receives every activity result whose request code is not 9001; the Facebook button's
     * callback registered in onCreate fires from it.
     */
    private CallbackManager callbackManager;

    /**
     * On success nothing happens here, because the AuthStateListener sees the new Firebase user
     * and updates the screen; on failure only a toast is shown. The ID token exists because the
     * sign-in options built in onCreate call requestIdToken.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // Passing the activity scopes the completion listener to it, so the callback is dropped
        // once the activity stops.
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            ToastHelper.showLong("Authentication failed.");
                        }
                    }
                });
    }

    /**
     * Unlike the Google path, a failure here runs the same signOut()/logOut()/signOut() sequence as the logout
     * button and restores the signed-out layout.
     */
    private void firebaseAuthWithFacebook(AccessToken token) {

        // Success is again left to the AuthStateListener, which picks up the new user.
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            ToastHelper.showLong("Authentication failed.");
                            // Firebase is signed out first; the visibility changes below then set
                            // the signed-out layout directly.
                            firebaseAuth.signOut();
                            LoginManager.getInstance().logOut();
                            // Auth.GoogleSignInApi.signOut needs a connected client, hence both
                            // checks.
                            if(googleApiClient != null){
                                if(googleApiClient.isConnected()){
                                    Auth.GoogleSignInApi.signOut(googleApiClient);
                                }
                            }
                            facebookButton.setVisibility(View.VISIBLE);
                            googleButton.setVisibility(View.VISIBLE);
                            logoutButton.setVisibility(View.GONE);
                            hintView.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }


    /**
     * Created lazily by showProgress and reused afterwards; hideProgress only hides it, so the
     * same instance can be shown again.
     */
    private ProgressDialog progressDialog;

    /**
     * Does nothing when the dialog was never created or is not currently showing.
     */
    private void hideProgress(){
        if(progressDialog != null){
            if(progressDialog.isShowing()){
                progressDialog.hide();
            }
        }
    }

    /**
     * Every sign-in path calls this before starting work and relies on onActivityResult or the
     * AuthStateListener to hide the dialog.
     */
    private void showProgress(){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.txt_loading));
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    private void signInWithGoogle(){
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // onActivityResult uses 9001 to tell a Google result apart from a Facebook one.
        startActivityForResult(signInIntent, 9001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog shown before launching the Google picker is hidden on every result; a
        // successful Google result shows it again below while the Firebase exchange runs.
        hideProgress();
        if (requestCode == 9001) {
            // A cancelled or failed Google sign-in yields a result whose isSuccess is false.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();//手机上已存在的google账号
                showProgress();
                firebaseAuthWithGoogle(account);
            }else{
                // Runs the same three sign-outs as the logout button, then restores the signed-out
                // layout without waiting for the AuthStateListener.
                firebaseAuth.signOut();
                LoginManager.getInstance().logOut();
                if(googleApiClient != null){
                    if(googleApiClient.isConnected()){
                        Auth.GoogleSignInApi.signOut(googleApiClient);
                    }
                }
                facebookButton.setVisibility(View.VISIBLE);
                googleButton.setVisibility(View.VISIBLE);
                logoutButton.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
            }
        }else{
            // Every other request code goes to the Facebook CallbackManager, which is how the
            // Facebook button's callback receives its login result.
            callbackManager.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onClick(View view) {
        // Only the Google button is wired to this listener; the Facebook button runs its own flow
        // and the logout button has its own listener.
        switch (view.getId()){
            case R.id.sign_in_button:
                showProgress();
                signInWithGoogle();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_signup);
        setTitle(R.string.txt_login_sign_up);
        setBackButton();

        facebookButton = findViewById(R.id.login_button_facebook);
        facebookButton.setPermissions("email","public_profile");
        // Must exist before registerCallback below, which ties the Facebook button's callback to
        // this manager.
        callbackManager = CallbackManager.Factory.create();
        facebookButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The dialog is hidden later by the AuthStateListener when the Firebase state
                // changes.
                showProgress();
                firebaseAuthWithFacebook(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // Cancel and error are only logged; no progress was shown for Facebook yet, so
                // there is nothing to hide.
                Log.e("FacebookException","onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("FacebookException",exception.toString());
            }
        });

        contentLayout = findViewById(R.id.contentLayout);
        avatarView = findViewById(R.id.avatarView);
        nameView = findViewById(R.id.nameView);
        loginTypeView = findViewById(R.id.loginTypeView);
        hintView = findViewById(R.id.hintView);

        googleButton = findViewById(R.id.sign_in_button);
        googleButton.setOnClickListener(this);
        googleButton.setSize(SignInButton.SIZE_WIDE);

        logoutButton = findViewById(R.id.logout_button);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only sign-outs happen here; the layout switches when the AuthStateListener sees
                // no current user.
                firebaseAuth.signOut();
                LoginManager.getInstance().logOut();
                if(googleApiClient != null){
                    if(googleApiClient.isConnected()){
                        Auth.GoogleSignInApi.signOut(googleApiClient);
                    }
                }
                AppPreferences.setPrayNum(0);//退出切换了用户，清空祷告数量
            }
        });

        firebaseAuth = FirebaseAuth.getInstance();
        authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth auth) {
                // Runs for every state change, whether a user appeared or left.
                hideProgress();
                FirebaseUser user = auth.getCurrentUser();
                if (user != null) {
                    // With a network, the profile is filled in and sent to the server, and the
                    // signed-in layout appears only after the server accepts the login.
                    if(AppUtils.isNetworkAvailable(context)) {
                        String uid = user.getUid();
                        String name = user.getDisplayName();
                        String email = user.getEmail();
                        // The photo comes from the last entry of getProviderData(). An empty list would throw
                        // IndexOutOfBoundsException here.
                        Uri photoUrl = user.getProviderData().get(user.getProviderData().size() - 1).getPhotoUrl();
                        boolean emailve = user.isEmailVerified();
                        // The server receives email verification as the string "1" or "0".
                        String emailVerified = "0";
                        if (emailve) {
                            emailVerified = "1";
                        }
                        // Provider id of the same last entry; "google.com" selects the Google
                        // label and any other value the Facebook label.
                        String firebaseProviderId = user.getProviderData().get(user.getProviderData().size() - 1).getProviderId();
                        // Skips starting an image load for an activity that is already finishing.
                        if (!isFinishing()) {
                            ImageLoader.loadUriImage(LoginSignUpActivity.this,photoUrl,avatarView);
                        }
                        nameView.setText(name);
                        if (firebaseProviderId.equals("google.com")) {
                            loginTypeView.setText(getString(R.string.txt_google_login));
                        } else {
                            loginTypeView.setText(getString(R.string.txt_fb_login));
                        }
                        // The server's answer decides between showing the signed-in layout and
                        // undoing the whole sign-in.
                        Api.userLogin(context,uid, name, email, photoUrl, emailVerified, firebaseProviderId, new NetUtils.NetCallBack<ServiceResult>() {
                            @Override
                            public void success(ServiceResult result) {
                                facebookButton.setVisibility(View.GONE);
                                googleButton.setVisibility(View.GONE);
                                logoutButton.setVisibility(View.VISIBLE);
                                hintView.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void failed(String failure) {
                                // A refused server login clears the Firebase and provider sessions
                                // so the screen does not stay signed in locally.
                                firebaseAuth.signOut();
                                LoginManager.getInstance().logOut();
                                if(googleApiClient != null){
                                    if(googleApiClient.isConnected()){
                                        Auth.GoogleSignInApi.signOut(googleApiClient);
                                    }
                                }
                                facebookButton.setVisibility(View.VISIBLE);
                                googleButton.setVisibility(View.VISIBLE);
                                logoutButton.setVisibility(View.GONE);
                                hintView.setVisibility(View.VISIBLE);
                                contentLayout.setVisibility(View.INVISIBLE);
                            }
                        },ServiceResult.class);
                    }else{
                        // Offline, the user is still signed in to Firebase, so the logout button
                        // is offered, but the profile area stays hidden because nothing was sent
                        // to the server.
                        facebookButton.setVisibility(View.GONE);
                        googleButton.setVisibility(View.GONE);
                        logoutButton.setVisibility(View.VISIBLE);
                        hintView.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.INVISIBLE);
                        ToastHelper.showShortRes(R.string.no_network_tip);
                    }
                } else {
                    // No current user, which includes every sign-out above, brings back the
                    // provider buttons and hint.
                    facebookButton.setVisibility(View.VISIBLE);
                    googleButton.setVisibility(View.VISIBLE);
                    logoutButton.setVisibility(View.GONE);
                    hintView.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.INVISIBLE);
                }
            }
        };

        // requestIdToken is what gives firebaseAuthWithGoogle a non-null ID token; email and
        // profile are requested alongside it.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestProfile()
                .build();

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        // enableAutoManage connects and disconnects the client with this activity's lifecycle and
        // reports unresolved connection errors to onConnectionFailed.
        builder.enableAutoManage(this,this);
        builder.addApi(Auth.GOOGLE_SIGN_IN_API,gso);
        googleApiClient = builder.build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removeAuthStateListener call in onStop, so the listener is only attached while the activity
        // is started.
        firebaseAuth.addAuthStateListener(authStateListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (authStateListener != null) {
            firebaseAuth.removeAuthStateListener(authStateListener);
        }
    }
}
