/*
 * Handles Firebase Cloud Messaging callbacks: every message is logged, and a notification is shown
 * only when one is attached.
 */
package com.teltario.heartrate.service

import helpers.NotificationHelper
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Firebase Cloud Messaging service.
 * Logs incoming messages and shows their notification part.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val tag = "ADS==>"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(tag, "Message data payload: " + remoteMessage.data)
        // Data-only messages have a null notification, so they are logged above but nothing is
        // shown.
        remoteMessage.notification?.let { notification ->
            Log.d(tag, "Message Notification Body: ${notification.body}")
            // Display the notification.
            NotificationHelper.show(this, notification)
        }
    }

    override fun onNewToken(token: String) {
        // Only the arrival is logged; the token itself is not printed, stored or sent here.
        Log.d(tag, "Refreshed token received")
    }
}
