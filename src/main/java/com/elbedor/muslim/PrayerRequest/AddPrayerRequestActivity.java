/*
 * Lets a signed-in user write a prayer request and send it to the server, with country, province,
 * city and area taken from the stored preferences. A live counter shows the typed length against
 * 200. When the server answers with code "0000", the screen sets RESULT_OK and closes, which
 * PrayerRequestActivity uses to refresh its lists.
 */
package com.elbedor.muslim.PrayerRequest;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elbedor.muslim.R;

import com.elbedor.muslim.Base.BaseActivity;
import com.elbedor.muslim.Entity.ServiceResult;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.view.ToastHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class AddPrayerRequestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set at the end of onCreate; the text watcher writes the running length into it.
     */
    private TextView counterView;
    private TextView submitButton;
    private EditText contentInput;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_button) {
            //提交
            String content = contentInput.getText().toString();
            // Empty text and a signed-out user both end the click without any message or request.
            if (!TextUtils.isEmpty(content)) {
                FirebaseUser fireUser = FirebaseAuth.getInstance().getCurrentUser();
                if (fireUser != null) {
                    String userId = fireUser.getUid();
                    String countryName = AppPreferences.getCountryName();
                    if (TextUtils.isEmpty(countryName)) {
                        // Only the country gets a fallback; province, city and area are passed
                        // exactly as stored, including empty values.
                        countryName = "Indonesia";
                    }
                    String provinceName = AppPreferences.getAreaName();
                    String cityName = AppPreferences.getCityNameNew();
                    String areaName = AppPreferences.getSublocality();
                    Api.sendPrayerRequest(context,
                            userId,
                            countryName,
                            provinceName,
                            cityName,
                            areaName,
                            content,
                            new NetUtils.NetCallBack<ServiceResult>() {
                                @Override
                                public void success(ServiceResult serviceResult) {
                                    // Any other code, or a null result, keeps the screen open so
                                    // the text can be sent again.
                                    if (serviceResult != null
                                            && serviceResult.getCode().equals("0000")) {
                                        // The result must be set before finish so that the
                                        // caller's onActivityResult sees RESULT_OK.
                                        setResult(RESULT_OK);
                                        ToastHelper.showShortRes(R.string.send_success);
                                        finish();
                                    } else {
                                        ToastHelper.showShortRes(R.string.error);
                                    }
                                }

                                @Override
                                public void failed(String error) {
                                    // Network failures show the raw error text and leave the input
                                    // untouched.
                                    ToastHelper.showLong(error);
                                }
                            },
                            ServiceResult.class);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_prayer_request_activity_layout);
        setTitle(R.string.NewRequest);
        setBackButton();

        submitButton = (TextView) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);

        contentInput = (EditText) findViewById(R.id.text);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The label shows the current length, for example 57 characters gives "57/200";
                // the watcher only displays the count and does not cap the input.
                counterView.setText(charSequence.length() + "/200");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // This lookup must happen before the first text change reaches the watcher, because
        // onTextChanged dereferences counterView.
        counterView = (TextView) findViewById(R.id.counter_view);
    }
}
