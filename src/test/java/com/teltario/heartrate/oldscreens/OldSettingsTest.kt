/*
 * Tests the settings screen's daily reminder, the reminder broadcast, the language label and the
 * consent card. Turning the switch on opens a time picker, and confirming it stores
 * enable_daily_reminder and schedules a repeating alarm aimed at AlarmReceiver; a screen reopened
 * with the flag set shows the switch on, and one tap clears the flag and cancels that alarm.
 * reminderAlarms keeps only alarms whose pending intent targets AlarmReceiver, so other alarms
 * scheduled by the app do not affect the counts.
 */
package com.teltario.heartrate.oldscreens

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import org.robolectric.RuntimeEnvironment
import app.core.PrefsManager
import com.teltario.heartrate.R
import com.teltario.heartrate.TestSupport
import com.teltario.heartrate.receivers.AlarmReceiver
import com.teltario.heartrate.TestSupport.idle
import com.teltario.heartrate.views.activities.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * The settings screen's daily reminder (alarm set at the picked time, cancelled by one tap), the
 * reminder broadcast posting the notification, language name and consent card.
 */
@RunWith(RobolectricTestRunner::class)
class OldSettingsTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the system alarm manager, which records every alarm scheduled through it.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Before
    fun setUp() {
        TestSupport.resetPrefs()
    }

    private fun reminderAlarms() = alarms.scheduledAlarms.filter {
        // Matches on the component saved in the pending intent, so only reminder alarms are
        // counted.
        shadowOf(it.operation).savedIntent.component?.className == AlarmReceiver::class.java.name
    }

    @Test
    fun switchOnSetsADailyAlarmAtThePickedTimeAndOneTapCancelsIt() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val switch = activity.findViewById<SwitchCompat>(R.id.mute_notification_switch)
        // Off at first because setUp cleared the stored flag.
        assertFalse(switch.isChecked)

        // Turning the switch on opens a time picker instead of setting the alarm at once.
        switch.performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        assertTrue(picker.isShowing)
        picker.updateTime(7, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the confirm click and the scheduling it starts finish.
        idle()

        assertTrue(switch.isChecked)
        assertTrue(PrefsManager.getInstance().getBoolean("enable_daily_reminder", false))
        // single() fails if confirming scheduled no reminder alarm or more than one.
        val alarm = reminderAlarms().single()
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, at.get(Calendar.MINUTE))
        // Checked against now, so a 7:30 that has already passed today must be scheduled for the
        // next day.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())

        // Reopened with the reminder on: a single tap turns it off.
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val switch2 = again.findViewById<SwitchCompat>(R.id.mute_notification_switch)
        // A new screen reads the stored flag, so the switch comes back on.
        assertTrue(switch2.isChecked)
        switch2.performClick()
        assertFalse(switch2.isChecked)
        assertFalse(PrefsManager.getInstance().getBoolean("enable_daily_reminder", true))
        // Turning it off cancels the alarm with no dialog, leaving no reminder alarm scheduled.
        assertTrue(reminderAlarms().isEmpty())
    }

    @Test
    fun reminderBroadcastPostsTheNotification() {
        // Called directly with the receiver's own intent, as the alarm would deliver it.
        AlarmReceiver().onReceive(app, Intent(app, AlarmReceiver::class.java))
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals(1, manager.allNotifications.size)
        // The reminder is posted with notification id 1.
        assertTrue(manager.getNotification(1) != null)
    }

    @Test
    fun languageNameAndConsentCardShow() {
        // en_US is shown as "English"; user_country true makes the privacy card visible.
        PrefsManager.getInstance().putString("selected_language", "en_US")
        PrefsManager.getInstance().putBoolean("user_country", true)
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("English", activity.findViewById<TextView>(R.id.language_name).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cv_setting_privacy).visibility)

        PrefsManager.getInstance().putString("selected_language", "Spanish")
        val spanish = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // This value is shown exactly as stored.
        assertEquals("Spanish", spanish.findViewById<TextView>(R.id.language_name).text.toString())

        // Changing privacy asks for consent again; the consent answer is stored.
        spanish.findViewById<View>(R.id.change_privacy).performClick()
        // The consent-requested flag is set once the privacy option is tapped.
        assertTrue(PrefsManager.getInstance().getBoolean(app.getString(R.string.is_consent_first_time_requested), false))
    }
}
