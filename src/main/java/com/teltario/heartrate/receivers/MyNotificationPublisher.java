/*
 * Posts a fixed heart-rate reminder notification for each broadcast received, passing the received
 * intent on to NotificationHelper.
 */
package com.teltario.heartrate.receivers;

import helpers.NotificationHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyNotificationPublisher extends BroadcastReceiver {
    /**
     * NotificationActivity stores the alarm request code under this extra key.
     */
    public static String notificationIdKey = "notification_id";

    NotificationHelper notificationHelper;

    @Override
    public void onReceive(Context context, Intent intent) {

        notificationHelper = new NotificationHelper(context);
        notificationHelper.showNotification("Heart Rate Monitor", "Its time to check your BPM", intent);
    }
}
