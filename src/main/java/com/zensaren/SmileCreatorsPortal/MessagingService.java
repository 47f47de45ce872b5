/*
 * Turns incoming Firebase messages that carry a notification payload into a system notification;
 * tapping it opens StartActivity with the boolean extra "notified" set to true. Data-only messages
 * are ignored. On Android 8.0 and above, the code first creates a channel whose ID comes from a
 * string resource and attaches the builder to it. Below that version, it posts the same
 * notification without a channel. Both branches post with the launcher icon resource as the
 * notification ID, so each message replaces the one shown before instead of stacking.
 */
package com.zensaren.SmileCreatorsPortal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zensaren.oshodentallab.R;

public class MessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("gg", "From: " + remoteMessage.getFrom());
        // getNotification() is null for data-only messages, and returning here keeps the getBody()
        // calls below from throwing.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Log.e("bb", "Notification Message Body: " + remoteMessage.getNotification().getBody());

        String messageBody = remoteMessage.getNotification().getBody();

        // NotificationChannel and setChannelId exist only from API 26, and on those versions a
        // notification posted without a channel is not shown.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            Notification.Builder notificationBuilder =
                    new Notification.Builder(this);

            Intent intent = new Intent(this, StartActivity.class);
            intent.putExtra("notified", true);

            // Request code 0 with FLAG_UPDATE_CURRENT makes every message reuse one PendingIntent
            // and refresh its extras.
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );

            // The result of build() here is discarded; the notification actually posted is
            // produced later by getNotification(), after the sound and channel have been set.
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Acme Clinic")
                    .setContentText(messageBody)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true) // clear notification after click
                    .build();

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder.setSound(alarmSound);

            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Acme Clinic", NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.
            notificationChannel.setDescription("Acme Clinic Notifications");
            // Creating a channel whose ID already exists adds no duplicate; it only updates the
            // name and description.
            mNotificationManager.createNotificationChannel(notificationChannel);

            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);


            Notification notification = notificationBuilder.getNotification();
            // Because the ID is fixed, the new message replaces the previous notification.
            mNotificationManager.notify(R.mipmap.ic_launcher, notification);
        } else {


            // Same steps as the branch above, without a channel, for versions before API 26.
            Notification.Builder notificationBuilder =
                    new Notification.Builder(this);

            Intent intent = new Intent(this, StartActivity.class);
            intent.putExtra("notified", true);

            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );

            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Acme Clinic")
                    .setContentText(messageBody)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true) // clear notification after click
                    .build();

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder.setSound(alarmSound);

            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


            Notification notification = notificationBuilder.getNotification();
            mNotificationManager.notify(R.mipmap.ic_launcher, notification);

        }

    }
}
