/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications. The optional
 * "promo_url" comes from the data payload, and the title and body come from the notification
 * payload. Tapping the notification sends a broadcast with NOTIFICATION_ACTION, limited to this
 * app's package and carrying that URL. GlassApplication registers the receiver for that action and
 * opens the promo page. Notifications go to channel NOTIFICATION_CHANNEL_ID, which is created here
 * before each post.
 */
package com.renrovel.glass.managers.Notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renrovel.glass.R;

/**
 * This class serves as a Firebase Messaging Service for handling push notifications.
 * It extends FirebaseMessagingService provided by Google to handle messages received from Firebase Cloud Messaging (FCM).
 */
public class HWFirebaseMessagingService extends FirebaseMessagingService {

    // Define a constant string for the notification action
    public static final String NOTIFICATION_ACTION = "FIREBASE_NOTIFICATION_ACTION";

    // The app's notification channel, the one the notifications permission request creates
    public static final String NOTIFICATION_CHANNEL_ID = "DebugNotificaitonChanalID";

    /**
     * This method is called when a message is received from Firebase.
     * It processes data and notification from the received message and shows a notification.
     * @param remoteMessage The message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String promoURL = null;
        // A message without a data payload leaves promoURL null, and the null is still put as the
        // "promo_url" extra.
        if (remoteMessage.getData().size() > 0) {
            promoURL = remoteMessage.getData().get("promo_url");
        }
        String title = null;
        String message = null;
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages have no notification part, so title and message stay null;
        // showNotification then uses the app name as the title and shows an empty body.
        if (notification != null) {
            title = notification.getTitle();
            message = notification.getBody();
        }
        showNotification(title, message, promoURL);
    }

    /**
     * Displays a notification with the provided title, message, and promo URL.
     * @param title The title of the notification.
     * @param message The body of the notification.
     * @param promoURL The promotional URL associated with the notification.
     */
    public final void showNotification(String title, String message, String promoURL) {
        Context context = getApplicationContext();
        Intent intent = new Intent(HWFirebaseMessagingService.NOTIFICATION_ACTION);
        // Setting the package makes the broadcast reach only receivers inside this app, such as
        // the one GlassApplication registers for NOTIFICATION_ACTION.
        intent.setPackage(context.getPackageName());
        intent.putExtra("promo_url", promoURL);
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // For Android 12 and above, the pending intent must be immutable
            flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            // For Android versions below 12, use FLAG_UPDATE_CURRENT
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // Request code 2 and the same action make every call map to one PendingIntent. With
        // FLAG_UPDATE_CURRENT its "promo_url" extra is replaced by the newest value, so tapping an
        // earlier notification opens the latest URL.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, intent, flags);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(2131165484)
                .setPriority(0)
                .setContentTitle((title == null || title.isEmpty())
                        ? context.getString(R.string.app_name)
                        : title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists leaves the user's settings for it in place,
        // so calling this before every notification is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8+ drops a notification whose channel does not exist
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Every notification uses id 0, so a new message replaces the one currently shown instead
        // of adding a second.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * This method is called when a FCM token is refreshed.
     * @param s The newly generated token.
     */
    @Override
    public void onNewToken(String s) {
        // The refreshed token is only written to the log; nothing here sends it anywhere.
        Log.d("Notification", "Refreshed token: " + s);
    }
}
