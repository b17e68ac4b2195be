/*
 * Shows a full-screen splash with the installed version, asks the remote API for the Android
 * version policy and then either proceeds or offers an update. onCreate builds the WebViewActivity
 * intent, copying any url extra, before starting the network check, so the intent is ready when a
 * callback opens it. getAppVersion stores versionCode first, because the response handler compares
 * the server's forced and optional version numbers against it. Failed requests go to
 * APIErrorHandler with a retry that reruns getSplashData.
 */
package app.calnotor.android.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.verify.domain.DomainVerificationManager;
import android.content.pm.verify.domain.DomainVerificationUserState;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.calnotor.android.databinding.ActivitySplashBinding;
import app.calnotor.android.dialogs.ConfirmDialog;
import app.calnotor.android.dialogs.MessageDialog;
import app.calnotor.android.retrofit_remote.RetrofitAPIRepository;
import app.calnotor.android.retrofit_remote.responses.CheckVersionResponse;
import app.calnotor.android.utils.APIErrorHandler;
import app.calnotor.android.utils.Assistant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    ActivitySplashBinding binding;
    /**
     * Installed version code; it stays 0 if the package lookup fails, so any positive forced or
     * optional version from the server then triggers an update dialog.
     */
    int versionCode = 0;
    /**
     * Launch intent for the web view, built in onCreate and started only by openWebViewActivity.
     */
    Intent intent;
    /**
     * Dialogs are kept in fields so their button callbacks can dismiss the instance they belong
     * to.
     */
    ConfirmDialog confirmDialog;
    MessageDialog messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal has to come before setContentView, since window features cannot be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A NameNotFoundException from the domain lookup is rethrown unchecked and ends startup.
        try {
            checkAppLinkVerification();
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        intent = new Intent(this, WebViewActivity.class);
        // Copies the caller's url extra so the web view can open that page.
        if (getIntent() != null && getIntent().hasExtra("url")) {
            intent.putExtra("url", getIntent().getStringExtra("url"));
            Log.d("SpashActivity", "---------> splash url: " + getIntent().getStringExtra("url"));
        }

        // versionCode must be set here before the asynchronous version check compares against it.
        getAppVersion();
        getSplashData();
    }

    /**
     * On Android 12 and later, sorts each declared app-link host by its user verification state
     * and only logs the three groups; on older releases it does nothing.
     */
    private void checkAppLinkVerification() throws PackageManager.NameNotFoundException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            DomainVerificationManager manager = getSystemService(DomainVerificationManager.class);

            // Get the state of all domains for the calling app.
            DomainVerificationUserState userState =
                    manager.getDomainVerificationUserState(getPackageName());
            Map<String, Integer> hostToStateMap = userState.getHostToStateMap();

            List<String> verifiedDomains = new ArrayList<>();
            List<String> selectedDomains = new ArrayList<>();
            List<String> unapprovedOrUnverifiedDomains = new ArrayList<>();

            for (String host : hostToStateMap.keySet()) {
                Integer stateInt = hostToStateMap.get(host);
                // Verified hosts go to the first list, selected ones to the second, and every
                // other state to the third.
                if (stateInt == DomainVerificationUserState.DOMAIN_STATE_VERIFIED) {
                    verifiedDomains.add(host);
                } else if (stateInt == DomainVerificationUserState.DOMAIN_STATE_SELECTED) {
                    selectedDomains.add(host);
                } else {
                    unapprovedOrUnverifiedDomains.add(host);
                }
            }
            Log.d("Splash", "verified: " + verifiedDomains.toString());
            Log.d("Splash", "selected: " + selectedDomains.toString());
            Log.d("Splash", "unapproved: " + unapprovedOrUnverifiedDomains.toString());
        }
    }

    /**
     * Reads the installed version code and name; on lookup failure it logs the error, shows a
     * fixed label instead and leaves versionCode at 0.
     */
    private void getAppVersion() {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    getPackageName(), 0);
            versionCode = info.versionCode;
            // The label is a fixed prefix followed by the version name, e.g. 1.26.2.
            binding.version.setText("\u0646\u0633\u062e\u0647 " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            binding.version.setText("\u0627\u06cc\u0631\u0627\u0646\u0627\u067e");
        }
    }

    /**
     * Sends the version request; every retry path calls this method again, creating a new
     * repository each time.
     */
    private void getSplashData() {
        RetrofitAPIRepository retrofitAPIRepository = new RetrofitAPIRepository();
        retrofitAPIRepository.getVersion(new Callback<CheckVersionResponse>() {
            @Override
            public void onResponse(Call<CheckVersionResponse> call, Response<CheckVersionResponse> response) {
                // The loader is hidden on every outcome before any dialog or retry appears.
                binding.loadingBar.setVisibility(View.INVISIBLE);
                if (response.isSuccessful()) {
                    // Forced wins over optional: with versionCode 28, forced 29 shows the blocking
                    // dialog even if optional is also higher, forced 20 with optional 30 shows the
                    // skippable one, and both at or below 28 continue directly. A null body also
                    // continues.
                    if (response.body() != null && response.body().details.android_update.last_forced_version > versionCode) {
                        openUpdateDialog(response.body().details.android_update.update_link, true);
                    } else if (response.body() != null && response.body().details.android_update.last_optional_version > versionCode) {
                        openUpdateDialog(response.body().details.android_update.update_link, false);
                    } else {
                        openWebViewActivity();
                    }
                } else { // handle unsuccessful response
                    // Non-2xx responses go to the response error handler with a retry that reruns
                    // the whole check.
                    APIErrorHandler.orResponseErrorHandler(getSupportFragmentManager(), SplashActivity.this, response, () -> getSplashData());
                }
            }

            @Override
            public void onFailure(Call<CheckVersionResponse> call, Throwable t) {
                binding.loadingBar.setVisibility(View.INVISIBLE);
                t.printStackTrace();
                // Network or parsing failures use the separate failure handler, also retrying by
                // rerunning the check.
                APIErrorHandler.onFailureErrorHandler(getSupportFragmentManager(), t, () -> getSplashData());
            }
        });
    }

    /**
     * Finishing the splash first keeps it off the back stack, so back from the web view does not
     * return here.
     */
    private void openWebViewActivity() {
        finish();
        startActivity(intent);
    }

    /**
     * Forced updates get a one-button message dialog; optional ones get a two-button confirm
     * dialog.
     */
    private void openUpdateDialog(String url, boolean forced) {
        if (forced) {
            messageDialog = new MessageDialog("\u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc",
                    "\u0628\u0631\u0627\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0647 \u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f. \u0628\u062f\u0648\u0646 \u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc \u0642\u0627\u062f\u0631 \u0628\u0647 \u0627\u062f\u0627\u0645\u0647 \u0646\u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0648\u062f",
                    "\u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc",
                    () -> {
                        // This path only opens the link and dismisses; the web view is not started
                        // from here, so the splash remains.
                        Assistant.openUrl(getApplicationContext(), url);
                        messageDialog.dismiss();
                    });
            messageDialog.setCancelable(false);
            messageDialog.show(getSupportFragmentManager(), "MessageDialog");
        } else {
            confirmDialog = new ConfirmDialog("\u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc",
                    "\u0628\u0631\u0627\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0647 \u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f. \u062f\u0631\u0635\u0648\u0631\u062a \u062a\u0645\u0627\u06cc\u0644 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f",
                    "\u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc", "\u0627\u062f\u0627\u0645\u0647", new ConfirmDialog.ConfirmButtonClicks() {
                @Override
                public void onConfirmClicked() {
                    // Confirming both continues to the web view and opens the update link.
                    openWebViewActivity();
                    Assistant.openUrl(getApplicationContext(), url);
                    confirmDialog.dismiss();
                }

                @Override
                public void onCancelClicked() {
                    // Declining skips the update and proceeds as if no newer version existed.
                    openWebViewActivity();
                }
            });
            // Back presses and outside taps cannot close it, so one of the two buttons must be
            // chosen.
            confirmDialog.setCancelable(false);
            confirmDialog.show(getSupportFragmentManager(), "MessageDialog");
        }
    }
}
