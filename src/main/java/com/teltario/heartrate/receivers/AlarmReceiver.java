package com.teltario.heartrate.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltario.heartrate.helpers.AlarmHelper;

/**
 * Every broadcast it receives is handed to AlarmHelper, whatever the intent's action or extras.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private void rescheduleAlarm(Context context) {
        AlarmHelper.getInstance(context).handleAlarm();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        rescheduleAlarm(context);
    }
}
