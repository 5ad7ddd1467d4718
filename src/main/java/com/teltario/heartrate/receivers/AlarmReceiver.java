package com.teltario.heartrate.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltario.heartrate.helpers.ReminderScheduler;

/**
 * Every broadcast it receives is handed to ReminderScheduler, whatever the intent's action or extras.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private void rescheduleAlarm(Context context) {
        ReminderScheduler.getInstance(context).handleAlarm();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        rescheduleAlarm(context);
    }
}
