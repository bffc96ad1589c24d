/*
 * Finds the user's city from the device position, shows it, and saves it to AppPreferences.
 * onCreateView calls startLocationLookup, which builds and connects a Play services client;
 * onConnected checks the location settings, and on success requestLocation takes a cached or
 * single fresh fix that applyLocation reverse-geocodes into the fields. On the automatic tab the
 * city is saved two seconds later, otherwise a confirm button saves it. The last fix lives in a
 * static field shared by all instances, and onStop drops the client so the next lookup builds a
 * new one.
 */
package com.elbedor.muslim.view;

import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.elbedor.muslim.Base.BaseFragment;
import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FragmentAutoCity extends BaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private TextView cityText;
    private TextView errorText;
    private Button confirmButton;
    /**
     * Latitude through district hold the last geocoded result and are read by saveCityAndClose;
     * they stay unset until applyLocation finds an address.
     */
    double latitude;
    double longitude;
    String timeZoneId;
    String countryName;
    String adminArea;
    String city;
    String district;
    LocationRequest locationRequest;
    private View progressView;
    public GoogleApiClient googleApiClient;
    private ChangeCityDialog.RefreshListener refreshListener;
    private FragmentActivity activity;
    ChangeCityDialog dialog;
    /**
     * Passed to startResolutionForResult as the request code; this class does not read the result.
     */
    int requestCode = 101;
    /**
     * Static, so a fix found once is reused by every later instance; nothing here clears it, so
     * later lookups skip the location request.
     */
    private static Location lastLocation;

    public FragmentAutoCity() {}


    /**
     * Connecting is asynchronous: the lookup only moves on when onConnected is called.
     */
    synchronized private void buildGoogleApiClient() {
        GoogleApiClient.Builder googleApiClientBuilder = new GoogleApiClient.Builder(activity);
        googleApiClientBuilder.addConnectionCallbacks(this);
        googleApiClientBuilder.addOnConnectionFailedListener(this);
        googleApiClientBuilder.addApi(LocationServices.API);
        googleApiClient = googleApiClientBuilder.build();
        googleApiClient.connect();
    }

    private void checkLocationSettings() {
        LocationSettingsRequest.Builder requestBuilder = new LocationSettingsRequest.Builder();
        requestBuilder.addLocationRequest(createLocationRequest());
        // Asks whether the device settings allow a request like the one from
        // createLocationRequest; the callback then either fetches a fix or prompts the user. Any
        // other status code is ignored.
        PendingResult<LocationSettingsResult> locationResult = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, requestBuilder.build());
        locationResult.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult settingsResult) {
                Status status = settingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        requestLocation();
                        break;
                    // Shows the system prompt to change settings on the host activity, tagged with
                    // requestCode.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(activity, requestCode);
                        } catch (IntentSender.SendIntentException e) {
                            // the settings dialog could not be shown; nothing else to do
                        }
                        break;
                }
            }
        });
    }

    private void requestLocation() {
        // Only asks the fused provider for its last known fix when no static fix exists yet; the
        // provider can still return null.
        if (lastLocation == null) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        }
        if (lastLocation == null) {
            // no cached fix: ask for a single update, then unregister
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, createLocationRequest(), new LocationListener() {
                @Override
                public void onLocationChanged(final Location location) {
                    // The fix is stored statically first, so startLocationLookup takes its
                    // applyLocation branch; the listener then unregisters itself after this first
                    // update.
                    lastLocation = location;
                    applyLocation(lastLocation);
                    startLocationLookup();
                    LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
                }
            });
        } else {
            startLocationLookup();
        }
    }

    private LocationRequest createLocationRequest() {
        // Built once and cached, so the settings check and the update request use the same object:
        // one update, normally every 5000 ms and no faster than every 1000 ms.
        if (locationRequest == null) {
            locationRequest = new LocationRequest();
            locationRequest.setInterval(5000);
            locationRequest.setFastestInterval(1000);
            locationRequest.setNumUpdates(1);
            locationRequest.setPriority(102);
            return locationRequest;
        }
        return locationRequest;
    }

    /**
     * Entry point of the lookup and re-entry point after a fix: with no client it builds one and
     * waits for onConnected; with a client and a stored fix it only applies the fix; with a client
     * but no fix it checks settings when connected.
     */
    private void startLocationLookup() {
        if (googleApiClient == null) {
            buildGoogleApiClient();
        } else {
            if (lastLocation == null) {
                if (googleApiClient.isConnected()) {
                    checkLocationSettings();
                }
            } else {
                applyLocation(lastLocation);
            }
        }
    }

    /**
     * Writes the geocoded values and passes true to setAipEnabled (the manual page passes false),
     * then notifies the host, closes the dialog and shows a toast.
     */
    private void saveCityAndClose() {
        AppPreferences.setLat(String.valueOf(latitude));
        AppPreferences.setLng(String.valueOf(longitude));
        AppPreferences.setTimeZoneId(timeZoneId);
        AppPreferences.setCountryName(countryName);
        AppPreferences.setAreaName(adminArea);
        AppPreferences.setCityNameNew(city);
        AppPreferences.setSublocality(district);
        AppPreferences.setAipEnabled(true);
        refreshListener.refresh();
        dialog.dismiss();
        ToastHelper.showShortRes(R.string.city_save);
    }

    @Override
    public void onConnectionSuspended(int cause) {}

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        checkLocationSettings();
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {}


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_city_automatic, container, false);
        progressView = view.findViewById(R.id.progressView);
        cityText = (TextView) view.findViewById(R.id.city_text);
        errorText = (TextView) view.findViewById(R.id.error_text);
        confirmButton = (Button) view.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCityAndClose();
            }
        });
        startLocationLookup();
        return view;
    }

    /**
     * Disconnects and forgets the client when the page stops, so the next startLocationLookup
     * builds and connects a fresh one.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        googleApiClient = null;
    }



    /**
     * Does nothing once the dialog is hidden, so late callbacks do not touch its views.
     * getFromLocation asks for at most one address; a geocoder exception leaves addresses null and
     * ends in the not-found message, like an empty result or a null fix.
     */
    public void applyLocation(Location location){
        if (dialog.isVisible()) {
            if(location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                Geocoder gcd = new Geocoder(activity, Locale.getDefault());
                List<Address> addresses = null;
                try {
                    addresses = gcd.getFromLocation(latitude, longitude, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (addresses != null && addresses.size() > 0) {
                    Address geoLocation = addresses.get(0);
                    countryName = geoLocation.getCountryName();
                    adminArea = geoLocation.getAdminArea();
                    city = geoLocation.getLocality();
                    district = geoLocation.getSubLocality();
                    // The time zone is the device default, not one derived from the found
                    // coordinates.
                    timeZoneId = TimeZone.getDefault().getID();

                    progressView.setVisibility(View.GONE);
                    cityText.setVisibility(View.VISIBLE);
                    cityText.setText(city);
                    errorText.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.GONE);
                    // Position 0 is this automatic tab: while the user stays on it the city is
                    // saved after 2000 ms, rechecking visibility so a dialog closed meanwhile
                    // saves nothing; on the manual tab the confirm button is shown instead.
                    if (dialog.tabLayout.getSelectedTabPosition() == 0)
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(dialog.isVisible()) {
                                    saveCityAndClose();
                                }
                            }
                        }, 2000);
                    else
                        confirmButton.setVisibility(View.VISIBLE);
                } else {
                    progressView.setVisibility(View.GONE);
                    cityText.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.GONE);
                    errorText.setText(activity.getString(R.string.changecity_city_not_found));
                }
            } else {
                progressView.setVisibility(View.GONE);
                cityText.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                errorText.setText(activity.getString(R.string.changecity_city_not_found));
            }
        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setDialog(ChangeCityDialog dialog) {
        this.dialog = dialog;
    }

    public void setRefreshListener(ChangeCityDialog.RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
