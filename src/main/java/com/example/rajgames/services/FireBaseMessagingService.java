/*
 * Receives Firebase Cloud Messaging pushes and turns each data payload into one on-screen
 * notification. onMessageReceived reads title, message and time from the data map and passes them
 * to showNotification. showNotification picks the activity to open from the stored login flag and
 * wraps it in a PendingIntent. On Android 8 and later it builds a channel-based notification with
 * a custom expanded layout; on older versions it builds a plain one. Both paths post under the
 * same fixed ID, so a new push replaces the previous notification instead of adding another.
 */
package com.example.rajgames.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.example.rajgames.R;
import com.example.rajgames.activity.LogInActivity;
import com.example.rajgames.activity.MainActivity;
import com.example.rajgames.utils.SharedPreferenceUtility;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FireBaseMessagingService extends FirebaseMessagingService {

    private static String TAG = "FireBaseMessagingService";

    /**
     * The builder's channel ID and the created channel's ID both use this value; on Android 8 and
     * later a notification whose channel does not exist is not shown.
     */
    public static String NOTIFICATION_CHANNEL_ID = "com.itw.firebasepushnotificationdemo";
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onNewToken(@NonNull String token) {
        // This only logs that a new token arrived; the token itself is neither stored nor sent
        // anywhere here.
        Log.e(TAG, "Refreshed token");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        if (remoteMessage.getData() != null) {
            Map<String, String> data = remoteMessage.getData();
            Log.e(TAG, "notificationxxxx: " + data.toString());

            Log.e(TAG, "Message Notification title: " + data.get("title"));
            Log.e(TAG, "Message Notification message: " + data.get("message"));

            // A key missing from the payload yields null, which is passed on as is; only the
            // channel name later substitutes the app name for an empty or null title.
            String title = data.get("title");
            String message = data.get("message");
            String time = data.get("time");
showNotification(getBaseContext(), title, message,time);
        }
    }

    private void showNotification(Context context, String title, String message,String time) {
        Intent intent;
        // Uses the same "isLogin" key as Constant.isLogin, and defaults to false when it was
        // never stored, which sends the user to login.
        if (SharedPreferenceUtility.getInstance().get("isLogin", false)) {
            intent = new Intent(context, MainActivity.class);
        } else {
            intent = new Intent(context, LogInActivity.class);
        }
        // A unique data URI and action make each intent unequal under Intent.filterEquals, so
        // request code 0 with FLAG_UPDATE_CURRENT creates a fresh PendingIntent rather than
        // overwriting the extras of an earlier one.
        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        intent.setAction("actionstring" + System.currentTimeMillis());
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target activity and removes
        // the activities above it, instead of starting another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            RemoteViews notificationViews = new RemoteViews(context.getPackageName(), R.layout.activity_custom_notification);
            notificationViews.setTextViewText(R.id.title, title);
            notificationViews.setTextViewText(R.id.text, message);
            notificationViews.setTextViewText(R.id.time,time);
            // On Android 8 and later the priority set here is ignored, and the channel's
            // IMPORTANCE_DEFAULT governs alerting. setAutoCancel(false) keeps the notification in
            // the shade after a tap, unlike the older-version branch.
            notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(getNotificationIcon())

                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))

                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                    .setAutoCancel(false)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentTitle(title).build();

            // This is assigned after build() so the custom RemoteViews replace the expanded view
            // that BigTextStyle would otherwise produce.
            notification.bigContentView = notificationViews;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The message title, or the app's name when it has none, becomes the channel name.
            // Recreating an existing channel ID can update its name but not its importance.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, TextUtils.isEmpty(title) ? getString(R.string.app_name) : title, importance);
            // The channel has to exist before notify on Android 8 and later; creating it again on
            // every message is allowed for an existing ID.
            notificationManager.createNotificationChannel(notificationChannel);
            notificationManager.notify(NOTIFICATION_ID, notification);
        } else {
            // This builder has no channel ID, matching versions without channels. Here a tap
            // dismisses the notification, and no custom layout, large icon or big-text style is
            // applied.
            notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(getNotificationIcon())
                    .setAutoCancel(true)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentTitle(title).build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    private int getNotificationIcon() {
        // Returns the logo drawable on API 21 and above and the launcher mipmap below that. From
        // API 21 the system draws small icons using only their alpha channel.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.logo : R.mipmap.ic_launcher;
    }

    private int getNotificationLargeIcon() {
        // Makes the same version check and returns the same drawable as getNotificationIcon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.logo : R.mipmap.ic_launcher;
    }


}
