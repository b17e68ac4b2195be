/*
 * Exercises FirebaseMessageReceiver under Robolectric. A new token must be stored under
 * FIREBASE_DEVICE_ID. A notification message must post a notification with the given title, body,
 * channel and icon, and tapping it must open SplashActivity with the message's url.
 */
package app.calnotor.android.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.calnotor.android.R;
import app.calnotor.android.activities.SplashActivity;
import app.calnotor.android.utils.SharedPreferencesRepository;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageReceiverTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * The service is built per test instance, and JUnit makes a fresh instance for every test
     * method.
     */
    FirebaseMessageReceiver receiver = Robolectric.buildService(FirebaseMessageReceiver.class).create().get();

    @Test
    public void newTokenIsStored() {
        receiver.onNewToken("token-1");
        assertEquals("token-1", new SharedPreferencesRepository(app).getString(SharedPreferencesRepository.FIREBASE_DEVICE_ID));
    }

    void push(String url) {
        Bundle bundle = new Bundle();
        // The gcm.n. keys form the notification part of the RemoteMessage; url travels as a plain
        // data entry.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "پیام جدید");
        bundle.putString("gcm.n.body", "متن پیام");
        bundle.putString("url", url);
        receiver.onMessageReceived(new RemoteMessage(bundle));
    }

    @Test
    public void notificationTapOpensSplashWithLatestUrl() {
        // Two pushes in a row check that the tap intent carries the later url rather than the
        // first.
        push("https://example.com/old");
        push("https://example.com/news");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Title, body, channel and small icon are read back to confirm the receiver builds the
        // notification from the message.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("پیام جدید", shadowOf(notification).getContentTitle().toString());
        assertEquals("متن پیام", shadowOf(notification).getContentText().toString());
        assertEquals("notification_channel", notification.getChannelId());
        assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
        // getSavedIntent reads the Intent wrapped in the notification's PendingIntent without
        // firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://example.com/news", tap.getStringExtra("url"));
    }
}
