/*
 * Both entry points go through post. post makes sure the channel exists on Android 8 and later,
 * builds a notification whose tap opens StartActivity, and posts it under an id. showNotification
 * takes the id from the intent, while show always uses 0.
 */
package helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.teltario.heartrate.receivers.MyNotificationPublisher;
import com.teltario.heartrate.views.activities.StartActivity;

import app.resources.IconResources;
import app.resources.StringRes;

/**
 * Posts the program's plain notifications (MyNotificationPublisher, MyFirebaseMessagingService) on
 * the channel "default" that utils.AlarmReceiver posts its reminders on; tapping one opens
 * StartActivity.
 */
public class NotificationHelper {
    /**
     * Because reminders share this id, the channel's name and importance apply to both kinds of
     * notification.
     */
    private static final String CHANNEL_ID = "default";
    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * The notification id is the broadcast's "notification_id" extra (0 when absent).
     */
    public void showNotification(String title, String text, Intent intent) {
        post(context, intent.getIntExtra(MyNotificationPublisher.notificationIdKey, 0), title, text);
    }

    public static void show(Context context, RemoteMessage.Notification notification) {
        // Using id 0 means each new Firebase message replaces the previous one, and also any
        // publisher notification posted without an id extra.
        post(context, 0, notification.getTitle(), notification.getBody());
    }

    private static void post(Context context, int id, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance. Below Android
            // 8, the builder ignores the channel id.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(StringRes.channelName), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The notification id doubles as the request code, so different ids get separate
        // PendingIntents. A repeated id updates the same one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, new Intent(context, StartActivity.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(IconResources.notificationIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // Posting again with an id that is already shown replaces that notification.
        manager.notify(id, notification);
    }
}
