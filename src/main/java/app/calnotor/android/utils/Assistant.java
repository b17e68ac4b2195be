/*
 * Helpers for activities: input checks, soft keyboard control, runtime permission checks and
 * requests, and GPS and VPN state. The only multi-step flow is the location prompt.
 * showLocationDialog keeps its ConfirmDialog in the confirmDialog field so the button callbacks
 * can dismiss it. On confirm it calls displayLocationSettingsRequest, which asks Play services to
 * check location settings. If the settings can be resolved, that method launches the system
 * dialog, and the answer reaches the activity's onActivityResult under REQUEST_CHECK_SETTINGS.
 */
package app.calnotor.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.calnotor.android.dialogs.ConfirmDialog;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Assistant {
    ConfirmDialog confirmDialog;
    /**
     * requestPermissions sends this request code, and onRequestPermissionsResult receives it back.
     * requestStoragePermission also uses it, so both requests report 103.
     */
    public static int locationRequestCode = 103;
    int REQUEST_CHECK_SETTINGS = 1004;

    /**
     * Returns the current epoch milliseconds. Two calls within the same millisecond return equal
     * numbers.
     */
    public static long generateResNum() {
        return System.currentTimeMillis();
    }



    public static void openUrl(Context context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // NEW_TASK allows starting from a non-Activity context. If no app can handle the URI,
        // startActivity throws ActivityNotFoundException.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Requires "09" followed by exactly nine digits, eleven characters in total. "09123456789"
     * passes, while "9123456789" and "0912345678" fail.
     */
    public boolean isMobile(String mobile) {
        return mobile.matches("^09\\d{9}$");
    }

    public boolean isPassword(String pass) {
        return pass.length() >= 4;
    }

    /**
     * find() succeeds on any single character from the listed Unicode blocks (Arabic, Arabic
     * Supplement, Hebrew, Arabic Presentation Forms-B). A Latin string containing one such
     * character returns true, and plain Latin text returns false.
     */
    public boolean isPersianAlphabet(String text) {
        String persian = "[\\u0600-\\u06FF\\u0750-\\u077F\\u0590-\\u05FF\\uFE70-\\uFEFF]";
        Pattern r = Pattern.compile(persian);
        Matcher m = r.matcher(text);
        return m.find();
    }

    public void showSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // shown hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view. Without focus there is no token to pass,
        // so the call is skipped.
        if (imm.isAcceptingText() && activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public boolean isNumber(String text) {
        // Commas are removed first, so "1,234" passes. The value must fit an int, so "3000000000",
        // "1.5" and "" fail. A null text throws before the try.
        text = text.replace(",", "");
        try{
            Integer.parseInt(text);
            return true;
        }catch(Exception e){
            return false;
        }
    }

    public boolean checkLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestLocationPermission(Activity activity) {
            ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.ACCESS_FINE_LOCATION}, locationRequestCode);
    }

    public void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, locationRequestCode);
    }

    public boolean gpsIsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. Network-based location being on does not count.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    public void showLocationDialog(FragmentManager fragmentManager, Context context, Activity activity) {
        confirmDialog = new ConfirmDialog("سیستم موقعیت یاب",
                "موقعیت مکانی شما غیر فعال است. آیا مایلید آن را فعال کنید",
                "بله",
                "خیر",
                new ConfirmDialog.ConfirmButtonClicks() {
                    @Override
                    public void onConfirmClicked() {
                        confirmDialog.dismiss();
                        displayLocationSettingsRequest(context, activity);
                    }

                    @Override
                    public void onCancelClicked() {
                        confirmDialog.dismiss();
                    }
                });
        confirmDialog.show(fragmentManager, "ConfirmDialog");
    }

    /**
     * Connects a GoogleApiClient just for this check and disconnects it in the result callback.
     * setAlwaysShow(true) removes the resolution dialog's option to never ask again.
     */
    private void displayLocationSettingsRequest(Context context, Activity activity) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for high accuracy with updates every 10 s and at most one every 5 s. The settings
        // check tests whether the device's current location settings can meet these needs.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(locationSettingsResult -> {
            googleApiClient.disconnect();
            final Status status = locationSettingsResult.getStatus();
            // Only RESOLUTION_REQUIRED leads to an action. SUCCESS and SETTINGS_CHANGE_UNAVAILABLE
            // are only logged, and other codes pass without effect.
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    Log.i("ContentValues", "All location settings are satisfied.");
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    Log.i("ContentValues", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                    try {
                        // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                        status.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        Log.i("ContentValues", "PendingIntent unable to execute request.");
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    Log.i("ContentValues", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                    break;
            }
        });
    }

    /**
     * Returns true if any network reports VPN transport, and false when there are no networks. The
     * loop does not stop at the first match, so every network gets logged.
     */
    public boolean VPNEnabled(Context context) {
        ConnectivityManager cmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final Network[] networks = cmgr.getAllNetworks();
        Log.i("TAG", "Network count: " + networks.length);
        boolean vpn = false;
        for (int i=0; i<networks.length; i++) {
            NetworkCapabilities caps = cmgr.getNetworkCapabilities(networks[i]);
            Log.i("TAG", "Network " + i + ": " + networks[i].toString());
            Log.i("TAG", "VPN transport is: " + caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
            Log.i("TAG", "NOT_VPN capability is: " + caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN));
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                vpn = true;
        }
        return vpn;
    }

}
