/*
 * Renders the "more" page: a user header with Facebook and Google sign-in, a premium-status
 * banner, and two grids of menu entries that open feature screens. Google sign-in starts an intent
 * with request code 9001, whose result reaches onActivityResult and then firebaseAuthWithGoogle.
 * The Facebook callback set in bindEvent feeds firebaseAuthWithFacebook. Both exchange a token for
 * a Firebase credential, and the Firebase auth-state listener then fills the header and calls the
 * presenter's userlogin, which answers through success or fail. The menu lists come from the
 * presenter via loadData and showList. initViews must run before bindEvent, because bindEvent and
 * showPre use the views it looks up.
 */
package com.elbedor.muslim.nmainpage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Base.LazyBaseFragment;
import com.elbedor.muslim.Base.bean.DataBase;
import com.elbedor.muslim.Entity.MoreEntity;
import com.elbedor.muslim.Messages.MessagesActivity;
import com.elbedor.muslim.Net.sup.FBRecordEvent;
import com.elbedor.muslim.PrayerRequest.PrayerRequestActivity;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;
import com.elbedor.muslim.Utils.ImageLoader;
import com.elbedor.muslim.allahnames.AllahNamesActivity;
import com.elbedor.muslim.billing.PremiumActivity;
import com.elbedor.muslim.hadist.HadistBookActivity;
import com.elbedor.muslim.more.HijaiahActivity;
import com.elbedor.muslim.more.SholatListActivity;
import com.elbedor.muslim.more.StoryActivity;
import com.elbedor.muslim.more.SunnahListActivity;
import com.elbedor.muslim.more.WudhuActivity;
import com.elbedor.muslim.mosques.NearByListActivity;
import com.elbedor.muslim.nmainpage.helper.bean.SupListEntity;
import com.elbedor.muslim.nmainpage.helper.login.FaceBookLoginManager;
import com.elbedor.muslim.nmainpage.helper.login.OnLoginSuccessListener;
import com.elbedor.muslim.nmainpage.helper.presenter.SecondFragment3Presenter;
import com.elbedor.muslim.nmainpage.helper.view.SecondFragment3View;
import com.elbedor.muslim.radio.RadioActivity;
import com.elbedor.muslim.setting.FeedbackActivity;
import com.elbedor.muslim.setting.LoginSignUpActivity;
import com.elbedor.muslim.setting.SettingsActivity;
import com.elbedor.muslim.ui.AppMainActivity;
import com.elbedor.muslim.ui.sup.MenuSectionAdapter;
import com.elbedor.muslim.view.ToastHelper;
import com.elbedor.muslim.zakat.ZakatActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.elbedor.muslim.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view (success, fail, showList), as the click listener for the header,
 * login and premium views, and as the Google client's connection-failure listener.
 */
public class MoreFragment extends LazyBaseFragment<SecondFragment3Presenter> implements SecondFragment3View, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Same text as the literal keys written in newInstance and read back in getLayoutId.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // 请求码
    private static final int RC_SIGN_IN = 9001;
    /**
     * Both login buttons are shown together by authOrLoginFail and hidden together after a
     * successful server login or when a signed-in user is offline.
     */
    private LinearLayout fb_login_button, google_login_button;
    private LinearLayout login_but_layout_ll;
    private ImageView user_head_iv;
    private TextView username_tv, userdes_tv;
    /**
     * Filled from the fragment arguments in getLayoutId; they stay null when no arguments were
     * set.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Obtained in bindEvent. The listener is registered there and removed in onDestroy.
     */
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;

    //google the client
    private GoogleApiClient mGoogleApiClient;

    /**
     * The first grid shows knowledgeList and the second shows otherList. Each lives inside the
     * card declared on the next line, which is hidden when its list is empty.
     */
    private RecyclerView fragment_more_zhishi_rv, fragment_more_qita_rv;
    private CardView fragment_more_card1, fragment_more_card2;
    /**
     * isGooglelogin is written by the two firebaseAuthWith methods and read by the auth listener
     * to pick the subtitle. openFlag makes the first onResume skip showPre, since bindEvent has
     * already drawn the banner.
     */
    private boolean isGooglelogin, openFlag = true;
    private ProgressDialog mProgressDialog;
    /**
     * Created on the first showList call and reused afterwards.
     */
    private MenuSectionAdapter zsAdapter, qtAdapter;

    /**
     * Premium banner views, updated only by showPre.
     */
    private LinearLayout my_tovip_ll, my_vip_bg_ll;
    private TextView my_vip_text_iv;
    private ImageView my_vip_tip_iv;

    /**
     * Android recreates fragments through a public no-argument constructor, so arguments go
     * through newInstance instead.
     */
    public MoreFragment() {
    }


    // 判断是用户的来源是谷歌还是facebook
    private void firebaseAuthWithFacebook(AccessToken token) {
        isGooglelogin = false;
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());

        if (getActivity() != null) {
            Task<AuthResult> signInTask = mAuth.signInWithCredential(credential);
            // Binding the listener to the activity makes Play services drop it when that activity
            // stops.
            signInTask.addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@androidx.annotation.NonNull Task<AuthResult> task) {
                    if (!task.isSuccessful()) {
                        ToastHelper.showLong("Authentication failed.");
                        authOrLoginFail(0);
                    }
                }
            });
            // Only logs the Firebase error code. The toast and UI reset come from the completion
            // listener above.
            signInTask.addOnFailureListener(new OnFailureListener() {
                public void onFailure(@androidx.annotation.NonNull Exception e) {
                    if (e instanceof FirebaseAuthException) {
                        AppLog.debug("firebaseAuthWithFacebook:" + ((FirebaseAuthException) e).getErrorCode());
                    }
                }
            });
        }

    }

    /**
     * Same flow as the Facebook variant, but it sets isGooglelogin and reports failures as
     * authOrLoginFail(1).
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        isGooglelogin = true;
        // The credential is built from the Google ID token alone. The access token is passed as
        // null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), (String) null);
        if (getActivity() != null) {
            Task<AuthResult> signInTask = mAuth.signInWithCredential(credential);
            signInTask.addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                public void onComplete(@androidx.annotation.NonNull Task<AuthResult> task) {
                    if (!task.isSuccessful()) {
                        ToastHelper.showLong("Authentication failed.");
                        authOrLoginFail(1);
                    }

                }
            });
            signInTask.addOnFailureListener(new OnFailureListener() {
                public void onFailure(@androidx.annotation.NonNull Exception e) {
                    if (e instanceof FirebaseAuthException) {
                        AppLog.debug("firebaseAuthWithGoogle:" + ((FirebaseAuthException) e).getErrorCode());
                    }
                }
            });
        }
    }


    /**
     * Static, so one timestamp is shared by every instance and by both menu grids.
     */
    private static long lastClickTime;

    private static final long TIME = 800;

    /**
     * Worked example: a tap at 1000 ms records 1000 and returns false. A tap at 1500 ms is 500 ms
     * later, below 800, so it returns true and leaves the timestamp at 1000. A tap at 1900 ms is
     * 900 ms later, so it returns false and records 1900. Blocked taps do not extend the window.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Stores both values under the keys that getLayoutId reads back.
     */
    public static MoreFragment newInstance(String param1, String param2) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Premium users get the selected banner state, the premium text and a hidden upgrade entry;
     * others get the reverse. Any exception is ignored, such as getString throwing while the
     * fragment is detached, so the banner then keeps its previous state.
     */
    private void showPre() {
        try {
            if (AppPreferences.isPremium()) {
                my_vip_bg_ll.setSelected(true);
                my_vip_tip_iv.setSelected(true);
                my_vip_text_iv.setText(getString(R.string.premium_user_00));
                my_tovip_ll.setVisibility(View.GONE);
            } else {
                my_vip_bg_ll.setSelected(false);
                my_vip_tip_iv.setSelected(false);
                my_vip_text_iv.setText(getString(R.string.premium_14));
                my_tovip_ll.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Callers pass 0 or 1 after a failed sign-in, 3 after the presenter's login fails, and 10 from
     * the auth listener when no user is signed in. Every type except 10 signs out of Firebase,
     * Facebook and Google. Firebase's signOut fires the auth listener again with no user, which
     * arrives here as type 10 and only resets the UI, so the calls do not repeat.
     */
    public void authOrLoginFail(int type) {
        if (type != 10) {
            mAuth.signOut();
            LoginManager.getInstance().logOut();
            // The Google sign-out call needs a connected client, so it is skipped otherwise.
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(mGoogleApiClient);
            }
        }
        hideProgress();
        fb_login_button.setVisibility(View.VISIBLE);
        google_login_button.setVisibility(View.VISIBLE);
    }

    /**
     * The Firebase listener is registered last, after mAuth and mGoogleApiClient are assigned.
     * Firebase calls a listener once right after it is added, and this listener can reach
     * authOrLoginFail, which uses both fields.
     */
    @Override
    protected void bindEvent() {
        user_head_iv.setOnClickListener(this);

        // Locale.getLanguage reports Indonesian as the legacy code "in". Every other language
        // falls back to the English tip image.
        String language = AppUtils.getLocale(mContext).getLanguage();
        if (language.equals("zh")) {
            my_vip_tip_iv.setImageResource(R.drawable.my_vip_tip_zh);
        } else if (language.equals("in")) {
            my_vip_tip_iv.setImageResource(R.drawable.my_vip_tip_id);
        } else {
            my_vip_tip_iv.setImageResource(R.drawable.my_vip_tip_en);
        }
        showPre();
        // facebook 相关代码******************************
        fb_login_button.setOnClickListener(this);
        // On success it shows progress and passes the token to Firebase. Cancel and error only
        // log, leaving the buttons as they were.
        FaceBookLoginManager.getInstance().initFaceBook(mContext, new OnLoginSuccessListener() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                showProgressBarDialog(getString(R.string.loading));
                firebaseAuthWithFacebook(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.e("FacebookException", "onCancel");
            }

            @Override
            public void onError(FacebookException e) {
                Log.e("FacebookException", e.toString());
            }
        });
        //  google 相关代码*********************************
        google_login_button.setOnClickListener(this);
        mAuth = FirebaseAuth.getInstance();
        // Runs on registration and after every sign-in or sign-out. It always hides the progress
        // dialog first.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@androidx.annotation.NonNull FirebaseAuth auth) {
                hideProgress();
                FirebaseUser user = auth.getCurrentUser();
                if (user != null) {
                    // A signed-in user with no network gets hidden buttons and a toast. It returns
                    // before the presenter call, so no server login is attempted.
                    if (!AppUtils.isNetworkAvailable(mContext)) {
                        fb_login_button.setVisibility(View.GONE);
                        google_login_button.setVisibility(View.GONE);
                        ToastHelper.showShortRes(R.string.Watch_your_network_settings);
                        return;
                    }
                    String userId = user.getUid();
                    String userName = user.getDisplayName();
                    String userEmail = user.getEmail();

                    // photo of the last linked provider
                    Uri photoUri = ((UserInfo) user.getProviderData().get(user.getProviderData().size() - 1)).getPhotoUrl();

                    boolean userFlag = user.isEmailVerified();
                    String userExtra = user.getProviderId();
                    ImageLoader.loadUriImage(mContext, photoUri, user_head_iv);
                    username_tv.setText(userName);

                    // The flag starts false and keeps whatever the last firebaseAuthWith call in
                    // this instance set.
                    if (isGooglelogin) {
                        userdes_tv.setText(getString(R.string.setting_google_email));
                    } else {
                        userdes_tv.setText(getString(R.string.setting_fb_email));
                    }

                    // Email verification is sent as "1" or "0". The presenter replies through
                    // success or fail, and type 0 either hides the buttons or triggers
                    // authOrLoginFail(3).
                    mPresenter.userlogin(userId, userName, userEmail, photoUri,
                            userFlag?"1":"0",
                            userExtra);
                    AppLog.debug("success:" + userName);
                }else{
                    // Type 10 resets only the UI, because there is nothing to sign out of.
                    authOrLoginFail(10);
                }

            }
        };
        // Asks Google for email, profile and an ID token. The ID token is what
        // firebaseAuthWithGoogle exchanges with Firebase.
        com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder optionsBuilder = new com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder(com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN);
        optionsBuilder.requestEmail();
        optionsBuilder.requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
        optionsBuilder.requestProfile();
        com.google.android.gms.auth.api.signin.GoogleSignInOptions options = optionsBuilder.build();
        if (getActivity() != null) {
          GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(mContext);
          // enableAutoManage lets the client connect and disconnect with the activity's lifecycle
          // and reports connection errors to onConnectionFailed.
          clientBuilder.enableAutoManage(this.getActivity(), this);
          clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, options);
          this.mGoogleApiClient = clientBuilder.build();
        }
        mAuth.addAuthStateListener(mAuthListener);
    }

    /**
     * Only type 0 is handled. It passes 3, so authOrLoginFail signs out of all providers and shows
     * the buttons again.
     */
    @Override
    public void fail(int type, int code, String msg) {
        if (type == 0) {
            authOrLoginFail(3);
        }
    }

    /**
     * Reads the arguments here as well as returning the layout, so mParam1 and mParam2 are set
     * whenever the layout is requested.
     */
    @Override
    protected int getLayoutId() {
        if (this.getArguments() != null) {
            this.mParam1 = this.getArguments().getString("param1");
            this.mParam2 = this.getArguments().getString("param2");
        }

        return R.layout.fragment_more;
    }

    /**
     * Looks up every view used later. bindEvent, showPre and showList depend on these fields being
     * non-null.
     */
    @Override
    protected void initViews() {
        user_head_iv = mContentView.findViewById(R.id.user_head_iv);
        username_tv = mContentView.findViewById(R.id.username_tv);
        userdes_tv = mContentView.findViewById(R.id.userdes_tv);

        login_but_layout_ll = mContentView.findViewById(R.id.login_but_layout_ll);
        fb_login_button = mContentView.findViewById(R.id.fb_login_button);
        google_login_button = mContentView.findViewById(R.id.google_login_button);

        my_vip_bg_ll = mContentView.findViewById(R.id.my_vip_bg_ll);
        my_vip_text_iv = mContentView.findViewById(R.id.my_vip_text_iv);
        my_vip_tip_iv = mContentView.findViewById(R.id.my_vip_tip_iv);
        my_tovip_ll = mContentView.findViewById(R.id.my_tovip_ll);
        my_tovip_ll.setOnClickListener(this);

        fragment_more_card1 = mContentView.findViewById(R.id.fragment_more_card1);
        fragment_more_card2 = mContentView.findViewById(R.id.fragment_more_card2);
        fragment_more_zhishi_rv = mContentView.findViewById(R.id.fragment_more_zhishi_rv);
        fragment_more_qita_rv = mContentView.findViewById(R.id.fragment_more_qita_rv);
    }

    /**
     * The presenter builds both menu lists and returns them through showList(SupListEntity).
     */
    @Override
    protected void loadData() {
        mPresenter.creatDataList();
    }

    /**
     * The progress dialog is hidden first for every result, including the one shown when the
     * Google button was tapped. Request code 9001 is the Google sign-in. Every other code,
     * including the premium and menu screens' codes, is forwarded to the Facebook manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hideProgress();
        if (requestCode == 9001) {
            GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A failed or cancelled Google sign-in calls authOrLoginFail(0).
            if (signInResult.isSuccess()) {
                showProgressBarDialog(getString(R.string.loading));
                firebaseAuthWithGoogle(signInResult.getSignInAccount());
            } else {
                authOrLoginFail(0);
            }
        } else {
            AppLog.debug("onActivityResult:Facebook");
            FaceBookLoginManager.getInstance().setOnActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * The Facebook button opens a sign-up screen instead of starting Facebook login directly.
     * Clicks from user_head_iv match no case and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case  R.id.my_tovip_ll:
                // The analytics parameters are the next prayer's name and the premium flag as the
                // text "true" or "false".
                Map map = new HashMap();
                map.put("pary_type", AppUtils.getNextPrayerName(mContext));
                map.put("ispre", "" + AppPreferences.isPremium());
                FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_pre_but_click", map);
                startActivityForResult(new Intent(mContext, PremiumActivity.class),  PreferenceUitl.requestCodePremium);
                break;
            case R.id.fb_login_button:
                startActivity(new Intent(mContext, com.elbedor.muslim.ui.sup.LoginSignUpActivity.class));
                break;
            case R.id.google_login_button:
                showProgressBarDialog(getString(R.string.loading));
                // Progress shows until onActivityResult hides it when the Google screen returns.
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(this.mGoogleApiClient), 9001);
                break;
        }
    }

    /**
     * Connection failures are ignored, so sign-in errors surface only through onActivityResult.
     */
    @Override
    public void onConnectionFailed(@androidx.annotation.NonNull ConnectionResult result) {
    }

    /**
     * The null check covers a fragment destroyed before bindEvent created the listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAuthListener != null) mAuth.removeAuthStateListener(mAuthListener);
    }

    /**
     * Skips showPre on the first resume and refreshes the banner on every later one, for example
     * after returning from the premium screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (openFlag) {
            openFlag = false;
        } else {
            showPre();
        }
    }

    /**
     * Unpacks the presenter's entity into the two-list overload below.
     */
    @Override
    public void showList(SupListEntity entity) {
        showList(entity.getList1(), entity.getList2());
    }

    /**
     * Type 0 means the server login succeeded, so progress is hidden and both login buttons are
     * removed. Other types are ignored.
     */
    @Override
    public void success(int type, DataBase data, String msg) {
        if (type == 0) {
            hideProgress();
            fb_login_button.setVisibility(View.GONE);
            google_login_button.setVisibility(View.GONE);
        }

    }

    /**
     * Presenter bound to this fragment's context. It builds the menu lists and performs userlogin.
     */
    @Override
    protected SecondFragment3Presenter getPresenter() {
        return new SecondFragment3Presenter(mContext);
    }

    /**
     * A null or empty list hides its section card. addData appends to whatever the reused adapter
     * already holds, and the click listener is replaced on each call.
     */
    public void showList(List<MoreEntity> knowledgeList, List<MoreEntity> otherList) {
        if (knowledgeList != null && knowledgeList.size() > 0) {
            fragment_more_card1.setVisibility(View.VISIBLE);
            if (zsAdapter == null) {
                zsAdapter = new MenuSectionAdapter();
            }
            fragment_more_zhishi_rv.setHasFixedSize(true);
            fragment_more_zhishi_rv.setNestedScrollingEnabled(false);
            // Four columns in a vertical staggered grid. Nested scrolling is off so the outer page
            // does the scrolling.
            fragment_more_zhishi_rv.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
            fragment_more_zhishi_rv.setAdapter(zsAdapter);
            zsAdapter.addData(knowledgeList);
            // Items are matched by position rather than by entry, so the presenter's list order
            // must match these cases. For example, position 3 opens StoryActivity. Positions above
            // 7 do nothing.
            zsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Taps within 800 ms of the last accepted tap, in either grid, are dropped.
                    if (isFastDoubleClick()) {
                        return;
                    }
                    Map map = new HashMap();
                    map.put("pary_type", AppUtils.getNextPrayerName(mContext));
                    map.put("ispre", "" + AppPreferences.isPremium());
                    switch (position) {
                        case 0:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_glj", map);
                            ((AppMainActivity) getActivity()).onPermissionAction(1);
                            break;
                        case 1:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_shalatsunnah", map);

                            startActivityForResult(new Intent(mContext, SunnahListActivity.class), PreferenceUitl.requestCodeSunnah);
                            break;
                        case 2:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_panduansholat", map);
                            startActivity(new Intent(mContext, SholatListActivity.class));
                            break;
                        case 3:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_xzdgs", map);
                            startActivityForResult(new Intent(mContext, StoryActivity.class), PreferenceUitl.requestCodeStory);
                            break;
                        case 4:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_albsz", map);
                            startActivityForResult(new Intent(mContext, HijaiahActivity.class), PreferenceUitl.requestCodeHijaiyah);
                            break;
                        case 5:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_jj", map);

                            startActivityForResult(new Intent(mContext, WudhuActivity.class), PreferenceUitl.requestCodeWudhu);
                            break;
                        case 6:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_zzzm", map);
                            startActivityForResult(new Intent(mContext, AllahNamesActivity.class), PreferenceUitl.requestCodeAllahNames);
                            break;
                        case 7:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_sxj", map);
                            startActivityForResult(new Intent(mContext, HadistBookActivity.class), PreferenceUitl.requestCodeHadistBook);
                            break;
                    }
                }
            });
        } else {
            fragment_more_card1.setVisibility(View.GONE);
        }
        // The second section follows the same pattern as the first, with its own adapter and
        // cases.
        if (otherList != null && otherList.size() > 0) {
            fragment_more_card2.setVisibility(View.VISIBLE);
            if (qtAdapter == null) {
                qtAdapter = new MenuSectionAdapter();
            }
            fragment_more_qita_rv.setHasFixedSize(true);
            fragment_more_qita_rv.setNestedScrollingEnabled(false);
            fragment_more_qita_rv.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
            fragment_more_qita_rv.setAdapter(qtAdapter);
            qtAdapter.addData(otherList);
            qtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (isFastDoubleClick()) {
                        return;
                    }
                    Map map = new HashMap();
                    map.put("pary_type", AppUtils.getNextPrayerName(mContext));
                    map.put("ispre", "" + AppPreferences.isPremium());
                    switch (position) {
                        case 0:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_xx", map);
                            startActivity(new Intent(mContext, MessagesActivity.class));
                            break;
                        case 1:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_sq", map);
                            startActivityForResult(new Intent(mContext, PrayerRequestActivity.class), PreferenceUitl.requestCodePrayerRequest);
                            break;
                        case 2:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_dt", map);
                            startActivityForResult(new Intent(mContext, RadioActivity.class), PreferenceUitl.requestCodeRadio);
                            break;
                        case 3:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_tk", map);
                            startActivity(new Intent(mContext, ZakatActivity.class));

                            break;
                        case 4:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_fj", map);
                            // A stored latitude of 0 is treated as having no location. The host
                            // then runs permission action 0 instead of opening the nearby list.
                            if (AppPreferences.getLat() != 0) {
                                startActivityForResult(new Intent(mContext, NearByListActivity.class),  PreferenceUitl.requestCodeNearby);
                            }else{
                                ((AppMainActivity) getActivity()).onPermissionAction(0);
                            }

                            break;
                        case 5:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_sz", map);
                            startActivity(new Intent(mContext, SettingsActivity.class));
                            break;
                        case 6:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_fx", map);
                            // Opens a plain-text share chooser with the app's subject and message.
                            // The chooser title is the app name.
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            String shareBody = mContext.getString(R.string.message_share_content);
                            String shareSub = mContext.getString(R.string.message_share_subject);
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(Intent.createChooser(sharingIntent, mContext.getString(R.string.app_name)));
                            break;
                        case 7:
                            FBRecordEvent.record(mContext, mFirebaseAnalytics, "me_item_fk", map);
                            startActivity(new Intent(mContext, FeedbackActivity.class));
                            break;
                    }
                }
            });

        } else {
            fragment_more_card2.setVisibility(View.GONE);
        }
    }
}
