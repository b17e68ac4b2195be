/*
 * Builds the first screen from either the package's launch intent or a view-link intent, then runs
 * the main looper until that activity finishes or a dialog appears. It then launches the activity
 * that screen started, if any, and walks the visible views: text views are printed, the web view
 * prints its last URL, and any dialog still showing is printed after them.
 */
package app.calnotor.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.calnotor.android.activities.DeepLinkHandlerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (see README): runs the app in Robolectric, its host here, against the server that the
 * setting calnotor.server names, from the launcher activity of the manifest or, given -Dlink=...,
 * with that link delivered as ACTION_VIEW; then prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An empty property means starting the way the launcher would; any other value becomes the
        // data of an ACTION_VIEW intent sent to DeepLinkHandlerActivity.
        String link = System.getProperty("link", "");
        Intent intent = link.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, DeepLinkHandlerActivity.class);
        Activity activity = launch(intent);
        // Both stop conditions are needed: a screen that hands off finishes itself, while an
        // update or error prompt stays open as a dialog.
        MainLooper.idleUntil(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only one hop is followed, and the next activity is built but not idled, so its own
        // network work is not awaited.
        Activity screen = next != null ? launch(next) : activity;
        System.out.println("screen: " + screen.getClass().getSimpleName());
        show(screen.getWindow().getDecorView());
        // The dialog was captured before the next screen was launched, and it is printed only if
        // it is still open.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            show(dialog.getWindow().getDecorView());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Both getLaunchIntentForPackage and setClass fill in the component, so its class name is
        // always available here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(View view) {
        // Hidden subtrees are skipped. WebView is checked before ViewGroup because it is itself a
        // ViewGroup. Buttons are TextViews, so their labels print too.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof WebView)
            System.out.println("  page: " + shadowOf((WebView) view).getLastLoadedUrl());
        else if (view instanceof TextView)
            System.out.println("  " + ((TextView) view).getText());
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                show(((ViewGroup) view).getChildAt(i));
    }
}
