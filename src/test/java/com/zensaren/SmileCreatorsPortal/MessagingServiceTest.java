/*
 * Tests under Robolectric how the messaging service turns a pushed message into a notification. A
 * message with a body must post exactly one notification with a fixed title, the body as text, the
 * launcher icon, the default notification sound and auto-cancel. It must go on the channel named
 * by default_notification_channel_id, whose name and description the service registers. Tapping it
 * must open StartActivity with the notified extra set to true. A data-only message must post
 * nothing.
 */
package com.zensaren.SmileCreatorsPortal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.RingtoneManager;

import com.google.firebase.messaging.RemoteMessage;
import com.zensaren.oshodentallab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Test
    public void aPushedMessageIsShownAndOpensTheApp() {
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("clinic", "Your appointment is tomorrow at 9"));

        NotificationManager manager = service.getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);
        assertEquals(1, notifications.size());
        // getNotification looks a notification up by its id, so the service must post it under the
        // launcher icon's resource id.
        Notification notification = notifications.getNotification(R.mipmap.ic_launcher);
        assertEquals("Acme Clinic", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your appointment is tomorrow at 9", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), notification.sound);
        // Auto-cancel is one bit in flags, so only that bit is masked out and checked for nonzero.
        assertNotEquals(0, notification.flags & Notification.FLAG_AUTO_CANCEL);

        String channelId = service.getString(R.string.default_notification_channel_id);
        assertEquals(channelId, notification.getChannelId());
        assertEquals("Acme Clinic", manager.getNotificationChannel(channelId).getName());
        assertEquals("Acme Clinic Notifications", manager.getNotificationChannel(channelId).getDescription());

        // The PendingIntent's shadow yields the Intent it wraps, which then starts the activity,
        // so the test checks that the notified extra survives the tap.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), opened.getComponent().getClassName());
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, opened).setup().get();
        assertTrue(activity.getIntent().getBooleanExtra("notified", false));
    }

    @Test
    public void aDataOnlyMessageShowsNothing() {
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("clinic"));
        // size() counts the posted notifications, so zero means nothing was shown.
        assertEquals(0, shadowOf(service.getSystemService(NotificationManager.class)).size());
    }
}
