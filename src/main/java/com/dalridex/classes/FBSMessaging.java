/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications. onMessageReceived
 * takes the body of the notification payload and passes it to sendNotification, which builds an
 * auto-cancelling, high-priority notification titled with the app name. On Android O and later it
 * first registers the "Miscellaneous" channel, the same id the builder targets. Every notification
 * is posted with id 0, so a newer message replaces the one before it.
 */
package com.dalridex.classes;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FBSMessaging extends FirebaseMessagingService {

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    RemoteMessage.Notification notification = remoteMessage.getNotification();
    // Messages without a notification payload, such as data-only messages, produce nothing.
    if (notification != null) {
      sendNotification(notification.getBody());
    }
  }

  // Create and show a simple notification containing the received FCM message.
  private void sendNotification(String messageBody) {
    NotificationCompat.Builder builder =
        new NotificationCompat.Builder(this, "Miscellaneous")
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(getResources().getString(R.string.app_name))
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_HIGH);

    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Channels exist only from O, and before O the builder's channel id has no effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel =
          ApiCompatHelper.newNotificationChannel(
              "Miscellaneous", "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT);
      notificationManager.createNotificationChannel(channel);
    }
    notificationManager.notify(0, builder.build());
  }

  @Override
  public void onNewToken(String token) {}
}
