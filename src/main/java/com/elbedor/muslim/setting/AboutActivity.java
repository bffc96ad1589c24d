/*
 * Shows the about screen: the version text (with a premium suffix when the stored flag is set), a
 * publisher label picked from a manifest meta-data channel value, and a red background whenever
 * the stored base url differs from the one held in NetUtils. Four tap targets drive a small state
 * machine in tapStep. Completing the sequence opens a dialog whose two buttons rewrite the static
 * server urls in NetUtils, persist the ZK url and debug flag through AppPreferences, and rewrite
 * the dialog text.
 */
package com.elbedor.muslim.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.AppUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private View firstTapView;
    private View secondTapView;
    private View thirdTapView;
    private View fourthTapView;
    /**
     * Progress through the hidden tap sequence: 0 means no progress and 1 to 3 count the correct
     * taps so far. A wrong tap resets it to 0.
     */
    private int tapStep = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(R.string.set_about);
        setBackButton();
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);

        // Compares the persisted base url with the static value now in NetUtils; a mismatch tints
        // the whole screen red as a visible marker.
        if (!AppPreferences.getBaseUrl().equals(NetUtils.BASE_URL)) {
            rootLayout.setBackgroundColor(Color.RED);
        }

        if (AppPreferences.isPremium()) {
            ((TextView) findViewById(R.id.tv_version)).setText(AppUtils.getVersionName(context) + "(Premium Version)");
        } else {
            ((TextView) findViewById(R.id.tv_version)).setText(AppUtils.getVersionName(context));
        }
        TextView publish = (TextView) findViewById(R.id.tv_publish);
        // The channel is read from manifest meta-data. An unlisted or absent value leaves the
        // publish text unchanged.
        String channel = AppUtils.getMetaDataString(context, "UMENG_CHANNEL");
        if ("360_OS-1".equals(channel)) {
            publish.setText("360");
        } else if ("PRELOAD".equals(channel)) {
            publish.setText("acme");
        } else if ("GooglePlay".equals(channel)) {
            publish.setText("google play");
        } else if ("online".equals(channel)) {
            publish.setText("online");
        }
        firstTapView = findViewById(R.id.iv_tap_first);
        secondTapView = findViewById(R.id.iv_tap_second);
        thirdTapView = findViewById(R.id.iv_tap_third);
        fourthTapView = findViewById(R.id.iv_tap_final);
        // All four views share this activity's onClick, which tells them apart by view id.
        firstTapView.setOnClickListener(this);
        secondTapView.setOnClickListener(this);
        thirdTapView.setOnClickListener(this);
        fourthTapView.setOnClickListener(this);
    }

    // Tapping first, third, second and then final opens the server switch dialog
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the first view always restarts the sequence at step 1, even partway
            // through.
            case R.id.iv_tap_first:
                tapStep = 1;
                break;
            case R.id.iv_tap_second:
                // The second view is the third correct tap, accepted only after first then third:
                // tapStep 2 becomes 3, and any other state loses all progress.
                if (tapStep == 2) {
                    tapStep = 3;
                } else {
                    tapStep = 0;
                }
                break;
            case R.id.iv_tap_third:
                // The third view is accepted only right after the first view, moving from step 1
                // to 2.
                if (tapStep == 1) {
                    tapStep = 2;
                } else {
                    tapStep = 0;
                }
                break;
            case R.id.iv_tap_final:
                // tapStep is not reset after the dialog opens, so further taps on the final view
                // reopen it until another view is tapped.
                if (tapStep == 3) {
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle("Change Server Url");
                    final TextView dialogText = new TextView(context);
                    // The height is 100 dp converted to pixels, while the padding below is given
                    // in raw pixels.
                    dialogText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppUtils.dpToPx(getResources(), 100)));
                    dialogText.setPadding(30, 30, 30, 30);
                    // Puts the persisted ZK url on the first line and the live static BASE_URL on
                    // the second.
                    dialogText.setText("当前域名：" + AppPreferences.getBaseZkUrl() + "\n" + NetUtils.BASE_URL);
                    dialog.setView(dialogText);
                    dialog.setPositiveButton("Test", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Assigning the NetUtils statics switches the urls for this process at
                            // once, but only the ZK url and the debug flag are written to
                            // preferences here.
                            NetUtils.BASEURL_ZK = "http://staging.example";
                            NetUtils.BASE_URL = "http://staging-web.example/index.php/API/";
                            AppPreferences.setBaseZkUrl(NetUtils.BASEURL_ZK);
                            AppPreferences.setMuslimDebug(AboutActivity.this, true);
                            dialogText.setText("当前域名：" + AppPreferences.getBaseZkUrl() + "\n" + NetUtils.BASE_URL);
                        }
                    });
                    dialog.setNegativeButton("OFFICIAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NetUtils.BASEURL_ZK = "http://live.example";
                            NetUtils.BASE_URL = "http://live-web.example/index.php/API/";
                            AppPreferences.setBaseZkUrl(NetUtils.BASEURL_ZK);
                            AppPreferences.setMuslimDebug(AboutActivity.this, false);
                            // Only the official choice resets the background to white; choosing
                            // test leaves the background as it was.
                            rootLayout.setBackgroundColor(Color.WHITE);
                            dialogText.setText("当前域名：" + AppPreferences.getBaseZkUrl() + "\n" + NetUtils.BASE_URL);
                        }
                    });
                    // Back or a touch outside the dialog closes it without changing any url.
                    dialog.setCancelable(true);
                    AlertDialog alertDialog = dialog.create();
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                } else {
                    tapStep = 0;
                }
                break;
        }
    }
}
