/*
 * Builds WebViewActivity with different intents and reads the WebView's last loaded URL. A given
 * url extra is loaded unchanged, while a missing or empty extra falls back to the home address
 * built from the server URL.
 */
package app.calnotor.android.activities;

import android.content.Intent;

import app.calnotor.android.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    String loadedUrl(Intent intent) {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return shadowOf(activity.binding.webView).getLastLoadedUrl();
    }

    @Test
    public void showsGivenUrl() {
        assertEquals("https://example.com/page", loadedUrl(new Intent().putExtra("url", "https://example.com/page")));
    }

    @Test
    public void showsHomeWithoutUrl() {
        System.setProperty(Constants.SERVER_URL, "http://127.0.0.1:3000");
        // With nothing stored, the token after Bearer and the city are both empty; %20 is the
        // encoded space after Bearer.
        String home = "http://127.0.0.1:3000?token=Bearer%20&city=&client=android";
        assertEquals(home, loadedUrl(new Intent()));
        assertEquals(home, loadedUrl(new Intent().putExtra("url", "")));
    }
}
