/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed registration token is saved to the
 * app's private preferences. Each incoming message's data payload becomes a system notification
 * that opens the splash screen when tapped. onMessageReceived reads the title, body and type keys
 * and passes the text to sendNotification, which creates the default channel on Android O and
 * later before posting.
 */
package com.cysaria.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cysaria.R;
import com.cysaria.common.Constants;
import com.cysaria.ui.SplashScreen;

import java.util.Objects;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    String userId;
    private static final String TAG = "MyFireBaseMsgService";
    /**
     * Set only for parent_viewed messages, so these keep the last such message's ids while later
     * messages of other types arrive.
     */
    String requirementId, parentId;
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "onNewToken:====> " + token);
        SharedPreferences preferences = getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // apply() writes asynchronously, so this returns before the token reaches disk.
        editor.putString("pushNotificationToken", token).apply();
    }


    @Override
    public void onMessageReceived(RemoteMessage message) {
        SharedPreferences preferences = getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The field itself is the fallback, so with no stored userId it keeps its previous value,
        // which is null on a fresh instance.
        userId = preferences.getString("userId", userId);
        String title = message.getData().get("title");
        String body = message.getData().get("body");
        String type = message.getData().get("type");
        // The constant comes first so a message without a type key compares false instead of
        // throwing.
        if("parent_viewed".equals(type)) {
            requirementId = message.getData().get("req_id");
            parentId = message.getData().get("parent_id");
            Log.d("=====>", type + " , " + requirementId + " , " + parentId + " , " + message.getData());
        }
        Log.d("=====>", title + " , " + body + " , " + type);
        sendNotification(title, body, type);
    }

    private void sendNotification(String title, String body, String type) {
        final long currentTimeMillis = System.currentTimeMillis();
        Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The request code is a random value from 0 to 99, e.g. 0.537 × 100 truncates to 53.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) (Math.random() * 100), intent, 0);
        final String CHANNEL_ID = "default";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManagers = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannels = new NotificationChannel(CHANNEL_ID, "YOUR_CHANNEL_NAME", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannels.setDescription("YOUR_NOTIFICATION_CHANNEL_DISCRIPTION");
            Objects.requireNonNull(notificationManagers).createNotificationChannel(notificationChannels);
        }
        // The second setContentTitle replaces the app name, so the message title is what shows.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.back_ground_logo)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setColor(getResources().getColor(R.color.colorPrimaryDark))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(23)
                .setContentIntent(pendingIntent);
        // Casting the millisecond clock to int keeps its low 32 bits as the id, so messages posted
        // in different milliseconds normally appear separately rather than replacing each other.
        Objects.requireNonNull((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify((int) currentTimeMillis, mBuilder.build());
    }


}
