/*
 * Handles Firebase Cloud Messaging events. Each new registration token is stored in
 * SharedPreferencesRepository under FIREBASE_DEVICE_ID. A message that carries a notification
 * payload becomes a system notification. onMessageReceived takes an optional "url" from the data
 * payload and passes it to showNotification together with the notification's title and body.
 * showNotification puts them in an Intent for SplashActivity and posts it on the
 * notification_channel channel.
 */
package app.calnotor.android.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.calnotor.android.R;
import app.calnotor.android.activities.SplashActivity;
import app.calnotor.android.utils.Constants;
import app.calnotor.android.utils.SharedPreferencesRepository;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessageReceiver extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.e("----> newToken", "received");
        // The save uses apply(), so the disk write finishes in the background. The new token
        // replaces any earlier one under the same key.
        new SharedPreferencesRepository(this.getApplicationContext()).saveString(SharedPreferencesRepository.FIREBASE_DEVICE_ID , token);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        System.out.println("---------> onMessageReceived");
        String url="";
        // For a message without data, url keeps its initial empty value. A data payload that lacks
        // "url" sets it to null.
        if(message.getData().size()>0) {
            url = message.getData().get("url");
            System.out.println("---------> link :" + message.getData().get("url"));
        }
        // Data-only messages, which have no notification block, show nothing here.
        if(message.getNotification() != null)
            showNotification(
                    message.getNotification().getTitle(),
                    message.getNotification().getBody(),
                    url);
    }

    public void showNotification(String title, String desc, String address) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("title", title);
        intent.putExtra(Constants.DESCRIPTION, desc);
        intent.putExtra("url", address);
        System.out.println("----------> injaaaa: " + intent.getExtras().getString("url"));

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification reuses one
        // PendingIntent, and the newest message overwrites its extras. FLAG_IMMUTABLE is required
        // when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String CHANNEL_ID = "notification_channel";
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                        .setSmallIcon(R.drawable.app_icon)
                        .setAutoCancel(true)
                        .setVibrate(new long[] {1000,1000,1000,1000,1000})
                        .setOnlyAlertOnce(true)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(desc);
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel that already exists leaves it
        // unchanged, so calling this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,"web_app", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, builder.build());
    }
}
