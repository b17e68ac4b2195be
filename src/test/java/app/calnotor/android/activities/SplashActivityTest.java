/*
 * Drives SplashActivity against a local MockWebServer whose base URL goes into the system property
 * that Constants reads, with answers queued in the order requests will arrive. Each test starts
 * the activity and runs the main looper until it finishes or shows a dialog. It then clicks dialog
 * buttons and checks which activity or browser view was started. Together the tests cover being up
 * to date, forced and optional updates, error statuses with retries, and an unreachable server.
 */
package app.calnotor.android.activities;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.calnotor.android.R;
import app.calnotor.android.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static app.calnotor.android.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    static final String UPDATE_LINK = "https://example.com/calnotor.apk";
    MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // This must be set before any activity starts, because the Retrofit client reads the
        // server URL when it is built.
        System.setProperty(Constants.SERVER_URL, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    void answerVersion(int forced, int optional) {
        // In these tests 28 counts as current and 29 as newer, so (29, 0) forces an update and (0,
        // 29) offers one.
        server.enqueue(new MockResponse().setBody("{\"success\":1,\"details\":{\"android_update\":{\"last_forced_version\":" + forced
                + ",\"last_optional_version\":" + optional + ",\"update_link\":\"" + UPDATE_LINK + "\"}}}"));
    }

    SplashActivity start(Intent intent) throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Stops at whichever comes first: the splash hands off and finishes, or an update or error
        // dialog appears.
        idleUntil(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    Dialog clickInDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // Idling runs the work the click posted, such as removing the fragment and starting
        // activities, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    Intent browserIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the next activity start recorded for the application; the update tests expect the
        // view of the update link here.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void upToDateOpensWebViewWithUrl() throws Exception {
        answerVersion(28, 28);
        SplashActivity activity = start(new Intent().putExtra("url", "https://example.com/page"));

        // The version check is the splash's first request, and the label shows the app's own
        // version name.
        assertEquals("/api/user/version", server.takeRequest().getPath());
        assertEquals("نسخه 1.26.2", activity.binding.version.getText().toString());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/page", next.getStringExtra("url"));
    }

    @Test
    public void forcedUpdateOnlyOpensUpdateLink() throws Exception {
        answerVersion(29, 0);
        SplashActivity activity = start(new Intent());

        // The forced-update dialog is found by its fragment tag and must not be cancelable, so
        // Back cannot skip it.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        assertFalse(dialog.isCancelable());
        clickInDialog(R.id.button);
        Intent browser = browserIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(UPDATE_LINK), browser.getData());
        // After opening the link the splash stays open, so a forced update never leads on to the
        // web view.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void optionalUpdateGoesOnWithOrWithoutLink() throws Exception {
        answerVersion(0, 29);
        SplashActivity activity = start(new Intent());
        // Confirm closes the dialog, opens the update link and still goes on to WebViewActivity;
        // cancel goes on the same way without opening the link.
        assertFalse(clickInDialog(R.id.confirm).isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(Uri.parse(UPDATE_LINK), browserIntent().getData());
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A fresh answer is queued because each start makes its own version request.
        answerVersion(0, 29);
        activity = start(new Intent());
        clickInDialog(R.id.cancel);
        assertTrue(activity.isFinishing());
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void errorStatusShowsServerMessageAndRetries() throws Exception {
        // Three answers queued in order: a bare 500, a 503 whose JSON carries msg, then an
        // up-to-date version. Each retry consumes the next answer.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(503).setBody("{\"success\":0,\"msg\":\"سرور در حال به روز رسانی است\"}"));
        answerVersion(28, 0);
        SplashActivity activity = start(new Intent());
        // The bare 500 has no parsable body, so the fallback message with the status code is
        // shown.
        assertEquals("خطای سرور (500)", dialogMessage());

        clickInDialog(R.id.button);
        // The retry is answered asynchronously, so wait until the new dialog is showing.
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("سرور در حال به روز رسانی است", dialogMessage());

        clickInDialog(R.id.button);
        idleUntil(activity::isFinishing);
        // Three requests in total: the first call and two retries.
        assertEquals(3, server.getRequestCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAnswerShowsFailureAndRetries() throws Exception {
        String serverUrl = System.getProperty(Constants.SERVER_URL);
        // Port 1 on the loopback address refuses connections, which takes the failure path rather
        // than an error status.
        System.setProperty(Constants.SERVER_URL, "http://127.0.0.1:1/");
        SplashActivity activity = start(new Intent());
        assertEquals("ارتباط با سرور برقرار نشد. اتصال اینترنت خود را بررسی کنید", dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the URL restored before the retry, the retry reaches the mock server, which
        // therefore sees exactly one request.
        System.setProperty(Constants.SERVER_URL, serverUrl);
        answerVersion(28, 0);
        clickInDialog(R.id.button);
        idleUntil(activity::isFinishing);
        assertEquals(1, server.getRequestCount());
        assertTrue(activity.isFinishing());
    }
}
