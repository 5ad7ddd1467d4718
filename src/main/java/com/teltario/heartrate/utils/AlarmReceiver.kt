/*
 * Posts one notification per broadcast that opens StartActivity when tapped. It picks one of seven
 * title, text and picture combinations at random, then calls DialogUtils.onAlarmReceived.
 * onReceive first stores the context and builds the content PendingIntent in fields, because
 * buildNotification and getNotificationManager read those fields. On Android O and later it
 * registers the "default" channel and builds through buildNotification. Older versions build
 * inline and also show the picture as the large icon. Both paths post with id 1, so a later alarm
 * replaces the earlier notification instead of adding another.
 */
package com.teltario.heartrate.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.core.app.TaskStackBuilder
import com.teltario.heartrate.views.activities.StartActivity
import app.ui.DialogUtils
import app.resources.IconResources
import app.resources.ResourceIdsQuaternary
import app.resources.StringRes
import java.util.Random

class AlarmReceiver : BroadcastReceiver() {
    /**
     * Reads context, channelId and contentIntent from fields, so it only works after onReceive has
     * set them. Called earlier, it throws on the uninitialized lateinit context. Auto-cancel
     * removes the notification once it is tapped.
     */
    fun buildNotification(title: String?, text: String?, style: Notification.BigPictureStyle): Notification.Builder {
        val builder = Notification.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(IconResources.notificationIcon)
            .setContentIntent(contentIntent)
            .setStyle(style)
            .setAutoCancel(true)
        return builder
    }

    /**
     * Looks the service up once per receiver instance and caches it. The !! throws if that lookup
     * produced null.
     */
    private fun getNotificationManager(): NotificationManager {
        if (notificationManager == null) {
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        }
        return notificationManager!!
    }

    private var launchIntent: Intent? = null
    private var contentIntent: PendingIntent? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Assigned at the start of each onReceive, and any member that reads it before then throws.
     */
    private lateinit var context: Context
    /**
     * The same id names the channel created on O+ and the builder's target channel, so the two
     * must stay equal.
     */
    private val channelId = "default"
    override fun onReceive(mContext: Context, intent: Intent) {
        launchIntent = Intent(mContext, StartActivity::class.java)
        context = mContext
        val stackBuilder = TaskStackBuilder.create(mContext)
        stackBuilder.addNextIntent(launchIntent!!)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms and
        // updates it in place. API 31+ requires a mutability flag, hence FLAG_IMMUTABLE there.
        contentIntent = stackBuilder.getPendingIntent(
            0, if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The titles, texts and images are indexed in parallel by which, so each needs seven
        // entries in matching order.
        val title = listOf(
            context.getString(StringRes.title1),
            context.getString(StringRes.title2),
            context.getString(StringRes.title3),
            context.getString(StringRes.title4),
            context.getString(StringRes.title5),
            context.getString(StringRes.title6),
            context.getString(StringRes.title7)
        )
        val text = listOf(
            context.getString(StringRes.text1),
            context.getString(StringRes.text2),
            context.getString(StringRes.text3),
            context.getString(StringRes.text4),
            context.getString(StringRes.text5),
            context.getString(StringRes.text6),
            context.getString(StringRes.text4)
        )

        val images = arrayOf(
            ResourceIdsQuaternary.reminderImage1,
            ResourceIdsQuaternary.reminderImage2,
            ResourceIdsQuaternary.reminderImage3,
            ResourceIdsQuaternary.reminderImage4,
            ResourceIdsQuaternary.reminderImage5,
            ResourceIdsQuaternary.reminderImage5,
            ResourceIdsQuaternary.reminderImage6
        )

        val r = Random()
        // nextInt(7) yields 0 to 6. For example, 3 selects the fourth title, the fourth text and
        // the fourth image.
        val which = r.nextInt(7)
        val bitMapImage = BitmapFactory.decodeResource(context.resources, images[which])

        val bigPictureStyle = Notification.BigPictureStyle().bigPicture(bitMapImage)
        val builder: Notification.Builder
        // Creating a channel whose id already exists leaves the user's settings for it intact, so
        // repeating this on every alarm is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelId, context.getString(StringRes.channelName), NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.lightColor = Color.GREEN
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            getNotificationManager().createNotificationChannel(notificationChannel)
            builder = buildNotification(title[which], text[which], bigPictureStyle)
            getNotificationManager().notify(1, builder.build())
        } else {
            // The pre-O builder takes no channel id, and the picture is decoded a second time here
            // for the large icon.
            builder = Notification.Builder(mContext)
            builder.setSmallIcon(IconResources.notificationIcon)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.resources, images[which]))
                .setContentTitle(title[which])
                .setContentText(text[which])
                .setAutoCancel(true)
                .setStyle(bigPictureStyle)
                .setContentIntent(contentIntent)
            getNotificationManager()
            getNotificationManager().notify(1, builder.build())
        }
        // Reached on both branches, only after the notification has been posted.
        DialogUtils.onAlarmReceived(context)
    }

    companion object
}
