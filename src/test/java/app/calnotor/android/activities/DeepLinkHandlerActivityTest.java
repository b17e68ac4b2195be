/*
 * Checks that a view link given to DeepLinkHandlerActivity finishes that activity and starts
 * WebViewActivity with the right url extra. This is tested for a custom-scheme link carrying an
 * encoded url parameter and for a plain web link, which is passed through unchanged.
 */
package app.calnotor.android.activities;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerActivityTest {

    String webViewUrlFor(String link) {
        DeepLinkHandlerActivity activity = Robolectric.buildActivity(DeepLinkHandlerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    @Test
    public void linksOpenWebView() {
        // The parameter is percent-decoded once, so %3A, %2F, %3F and %3D become :, /, ? and = in
        // the opened address.
        assertEquals("https://example.com/a?b=1", webViewUrlFor("calnotor://open?url=https%3A%2F%2Fexample.com%2Fa%3Fb%3D1"));
        assertEquals("https://example.com/page", webViewUrlFor("https://example.com/page"));
    }
}
