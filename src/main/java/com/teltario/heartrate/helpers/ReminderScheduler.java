package com.teltario.heartrate.helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.teltario.heartrate.receivers.AlarmReceiver;

import java.util.Calendar;

/**
 * The daily reminder of the settings screen: an alarm every day at the chosen time, delivered to
 * receivers.AlarmReceiver, which hands it back here to post the reminder notification.
 */
public class ReminderScheduler {

    private static final int REQUEST_CODE = 1002;
    private final Context context;

    private ReminderScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The scheduler keeps no state of its own: the alarm lives in the AlarmManager. */
    public static ReminderScheduler getInstance(Context context) {
        return new ReminderScheduler(context);
    }

    private PendingIntent reminderIntent() {
        Intent intent = new Intent(context, AlarmReceiver.class);
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** Sets the alarm for the next hour:minute to come (today or tomorrow), repeating daily. */
    public void schedule(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, reminderIntent());
    }

    public void cancel() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = reminderIntent();
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /** Posts the reminder notification, with the same texts and pictures as the main reminder. */
    public void handleAlarm() {
        new com.teltario.heartrate.utils.AlarmReceiver().onReceive(context, new Intent());
    }
}
