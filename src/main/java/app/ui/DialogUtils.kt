package app.ui

import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.core.UserPrefs
import com.teltario.heartrate.receivers.MyNotificationPublisher
import com.teltario.heartrate.utils.AlarmReceiver
import java.util.Calendar

/** Dialog and daily-reminder helpers shared by the screens. */
object DialogUtils {

    /** How to measure: a plain message dialog. */
    @JvmStatic
    fun showReadme(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(com.teltario.heartrate.R.string.readme_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Asks before an action; [onConfirm] runs on the positive button. */
    @JvmStatic
    fun showConfirmDialog(activity: Activity, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(com.teltario.heartrate.R.string.confirm_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Arms the daily reminder that NotificationActivity stores (UserPrefs notify time, shown as
     * "07hr :05min ") for its next time still ahead: the same alarm as
     * NotificationActivity.scheduleAlarm (request code and extra 999, utils.AlarmReceiver), so it
     * replaces that one. Does nothing while the reminder is off or no time is stored.
     */
    @JvmStatic
    fun scheduleReminders(context: Context) {
        val prefs = UserPrefs(context)
        val time = prefs.notifyTime
        if (!prefs.isNotificationEnabled || time == null) return
        val numbers = Regex("\\d+").findAll(time).map { it.value.toInt() }.toList()
        if (numbers.size < 2) return
        val next = Calendar.getInstance()
        next.set(Calendar.HOUR_OF_DAY, numbers[0])
        next.set(Calendar.MINUTE, numbers[1])
        next.set(Calendar.SECOND, 0)
        next.set(Calendar.MILLISECOND, 0)
        if (!next.after(Calendar.getInstance())) next.add(Calendar.DAY_OF_MONTH, 1)
        val intent = Intent(context, AlarmReceiver::class.java)
        intent.putExtra(MyNotificationPublisher.notificationIdKey, 999)
        val pendingIntent = PendingIntent.getBroadcast(context, 999, intent, PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, next.timeInMillis, pendingIntent)
    }

    /** Called by the alarm receiver after it posted a reminder: the one-shot alarm is armed again for the next day. */
    @JvmStatic
    fun onAlarmReceived(context: Context) {
        scheduleReminders(context)
    }
}
