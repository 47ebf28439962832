/*
 * Drives MyFirebaseMessagingService under Robolectric. A push arrives as a MESSAGING_EVENT intent
 * carrying title, body and type extras, and the test reads the posted notification back from the
 * NotificationManager shadow. A second test calls onNewToken on a created service and reads the
 * token back from the app's shared preferences.
 */
package com.cysaria.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cysaria.common.Constants;
import com.cysaria.ui.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void pushMessagePostsNotificationThatOpensSplashScreen() {
        // The message reaches the service as the intent it is started with; startCommand passes
        // that intent to onStartCommand.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Report viewed")
                .putExtra("body", "Your report was viewed")
                .putExtra("type", "parent_viewed");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted for the single push.
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("Report viewed", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your report was viewed", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the intent wrapped by the notification's PendingIntent, which must
        // target SplashScreen.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void newTokenIsKeptInPreferences() {
        // onNewToken is called directly on the created service instance, so no intent is involved.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("abc");

        // The null default makes a missing write fail the assertion instead of matching some
        // stored value.
        assertEquals("abc", RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getString("pushNotificationToken", null));
    }
}
