/*
 * Shows a web page in a full-screen WebView with JavaScript and DOM storage turned on. The address
 * comes from the launching intent's URL extra, or, when that extra is missing or empty, from the
 * address that SharedPreferencesRepository builds. A later intent delivered to the running screen
 * loads its own address the same way.
 */
package app.calnotor.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.calnotor.android.databinding.ActivityWebViewBinding;
import app.calnotor.android.utils.Constants;
import app.calnotor.android.utils.SharedPreferencesRepository;

public class WebViewActivity extends AppCompatActivity {
    ActivityWebViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView rather than handing them
        // to another app.
        binding.webView.setWebViewClient(new WebViewClient());
        loadUrl(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) { // a deep link reorders this screen to the front
        super.onNewIntent(intent);
        // getIntent() still returns the first intent, so the new one must be read here, or the old
        // page would stay on screen.
        loadUrl(intent);
    }

    private void loadUrl(Intent intent) {
        String url = intent.getStringExtra(Constants.URL);
        if (url == null || url.isEmpty())
            url = new SharedPreferencesRepository(this).getSaeidLocalURL();
        binding.webView.loadUrl(url);
    }
}
