/*
 * Exercises MainActivity's profile tab, the personal-data screen, the daily reminder screen and
 * the notifications posted by the alarm receiver, the broadcast publisher and the messaging
 * service, all under Robolectric. Every test starts from reset preferences. Results are read back
 * through UserPrefs and PrefsManager, the shadow alarm and notification managers, and the shadow
 * activity's started-intent queue. Work posted to the main looper runs only when ShadowLooper
 * idles it, so tests idle after navigation, after clicks that open dialogs or fragments, and after
 * firing an alarm; some also advance the clock so delayed steps run. The reminder helpers
 * pickAndSave and onlyAlarm rely on exactly one RTC_WAKEUP alarm aimed at AlarmReceiver existing
 * after each save.
 */
package com.teltario.heartrate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.firebase.messaging.RemoteMessage;
import com.shawnlin.numberpicker.NumberPicker;
import com.teltario.heartrate.TestSupport;
import com.teltario.heartrate.model.HeartMonitorModel;
import com.teltario.heartrate.model.Profile;
import com.teltario.heartrate.receivers.MyNotificationPublisher;
import com.teltario.heartrate.service.MyFirebaseMessagingService;
import com.teltario.heartrate.utils.AlarmReceiver;
import com.teltario.heartrate.views.activities.LanguageActivity;
import com.teltario.heartrate.views.activities.MainActivity;
import com.teltario.heartrate.views.activities.NotificationActivity;
import com.teltario.heartrate.views.activities.PersonalActivity;
import com.teltario.heartrate.views.activities.StartActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import app.core.AppConstants;
import app.core.PrefsManager;
import app.core.UserPrefs;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.StringRes;
import app.ui.DialogUtils;

/** The profile tab, personal data, the daily reminder and the notifications the program posts. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRemindersTest {

    private Application context;

    @Before
    public void freshProcess() {
        // Resetting preferences first keeps the reminder state, profile and personal data saved by
        // another test from showing up here.
        TestSupport.resetPrefs();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Wraps the system AlarmManager in its shadow so scheduled alarms can be listed and fired
     * without real time passing.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * The shadow notification manager records every posted notification by id, which the
     * notification tests look up.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * String.valueOf turns a missing title into the text "null", so assertions compare strings and
     * show the actual value on failure.
     */
    private static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /**
     * Same conversion as title, for the notification's body text.
     */
    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    // ---- profile tab ----

    @Test
    public void profileTabShowsStoredProfileAndOpensItsScreens() {
        // The first-time flag is set to false before MainActivity starts, so the activity opens
        // past its first-run path.
        PrefsManager.getInstance().putBoolean2(AppConstants.firstTimeHeartScreenKey, false);
        // One stored reading of 72, whose rate and its date and time joined by a hyphen the
        // profile tab is expected to show.
        new HeartMonitorModel(72, "10:30 AM", "2026/12/17", 0, "BPM", true).save();
        // The profile is written straight into the "UserPref" file as JSON under profile_user, the
        // form UserPrefs reads back. commit writes it at once, before the activity starts.
        context.getSharedPreferences("UserPref", 0).edit()
                .putString("profile_user", "{\"name\":\"Anna\",\"weight\":\"70 kg\",\"weightUnit\":\"kg\"}").commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idled after setup and again after switching tabs so the pending fragment transactions
        // run before the fragment is looked up.
        ShadowLooper.idleMainLooper();
        BottomNavigationView nav = activity.findViewById(IdRes.bottomNavigation);
        nav.setSelectedItemId(IdRes.nav_profile);
        ShadowLooper.idleMainLooper();
        Fragment profile = activity.getSupportFragmentManager().findFragmentByTag("tag_profile");
        // Added and not hidden shows that the profile fragment is the visible tab, not just
        // attached.
        assertTrue(profile.isAdded() && !profile.isHidden());
        View root = profile.requireView();

        assertEquals("72", ((TextView) root.findViewById(IdRes.profile_border)).getText().toString());
        assertEquals("2026/12/17-10:30 AM", ((TextView) root.findViewById(IdRes.profile_background_text_incompatible)).getText().toString());
        assertEquals("Anna", ((TextView) root.findViewById(IdRes.profile_background_text)).getText().toString());
        // The tab stores the last used time back into the profile.
        assertEquals("2026/12/17-10:30 AM", new UserPrefs(context).getProfile().getLast_used());

        // Clears intents MainActivity started while starting up, so each next check sees only what
        // the button click started.
        shadowOf(activity).clearNextStartedActivities();
        // Each button starts one screen, and the checks take the intents off the queue in click
        // order.
        root.findViewById(IdRes.notifications_button).performClick();
        assertEquals(NotificationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(IdRes.languages_button).performClick();
        assertEquals(LanguageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(IdRes.personal_info_button).performClick();
        assertEquals(PersonalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(IdRes.install_bp_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The companion-app button opens a fixed store page for another package, not this app's
        // own.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.bloodpressure.monitor", store.getDataString());

        root.findViewById(IdRes.profile_avatar_frame_count).performClick();
        // The subscription dialog is a fragment added by a transaction, so the looper is idled
        // before looking it up by tag.
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SubscriptionDialogFragment"));
    }

    @Test
    public void backupCountdownEndsWhenTheDialogIsCancelledOrTheScreenLeft() {
        PrefsManager.getInstance().putBoolean2(AppConstants.firstTimeHeartScreenKey, false);
        // The controller is kept so the activity can be taken through pause, stop and destroy in
        // the middle of a countdown.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) activity.findViewById(IdRes.bottomNavigation)).setSelectedItemId(IdRes.nav_profile);
        ShadowLooper.idleMainLooper();
        View root = activity.getSupportFragmentManager().findFragmentByTag("tag_profile").requireView();

        // Back on the countdown dialog: no rewarded ad and no restore follow.
        root.findViewById(IdRes.profile_frame).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancelling stands in for pressing back on the countdown dialog.
        dialog.cancel();
        // Clearing the queue makes the next check see only activities started after the cancel.
        shadowOf(activity).clearNextStartedActivities();
        // Advancing six seconds lets any delayed step of the countdown run, so a missed cancel
        // would show as a started activity.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // No activity was started for a result, so neither the rewarded ad nor the restore
        // followed.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Leaving the screen during the countdown ends it with the view.
        root.findViewById(IdRes.profile_frame).performClick();
        // Destroying mid-countdown leaves only the delayed work to run. With no assertion after
        // it, the test passes as long as that work runs without throwing.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    }

    // ---- personal data ----

    @Test
    public void personalDataIsSavedAndRestoredIncludingGender() {
        PersonalActivity first = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // No gender chosen yet: save refuses.
        first.findViewById(IdRes.actionButton).performClick();
        // Saving without a gender shows the gender error and stores no profile at all.
        assertEquals(first.getString(StringRes.errorGender), ShadowToast.getTextOfLatestToast());
        assertNull(new UserPrefs(context).getProfile());

        ((NumberPicker) first.findViewById(IdRes.hourPicker)).setValue(1985);
        ((MaterialButtonToggleGroup) first.findViewById(IdRes.modeToggleGroup)).check(IdRes.idLbs);
        // Choosing lbs shows the yearPicker and hides the monthPicker. The yearPicker then takes
        // the weight of 160.
        assertEquals(View.VISIBLE, first.findViewById(IdRes.yearPicker).getVisibility());
        assertEquals(View.GONE, first.findViewById(IdRes.monthPicker).getVisibility());
        ((NumberPicker) first.findViewById(IdRes.yearPicker)).setValue(160);
        ((MaterialButtonToggleGroup) first.findViewById(IdRes.unitToggleGroup)).check(IdRes.idCm);
        // Choosing cm shows contentLayoutAlt, where the minutePicker takes the height of 180.
        assertEquals(View.VISIBLE, first.findViewById(IdRes.contentLayoutAlt).getVisibility());
        ((NumberPicker) first.findViewById(IdRes.minutePicker)).setValue(180);
        // Tapping iconTop selects the gender later stored as "Female".
        first.findViewById(IdRes.iconTop).performClick();
        first.findViewById(IdRes.actionButton).performClick();
        // An interstitial loaded by an earlier test shows first and closes after its delay.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        // A successful save shows the success toast and finishes the screen.
        assertEquals(first.getString(StringRes.saveSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());
        Profile saved = new UserPrefs(context).getProfile();
        // Each measure is stored as its value and unit joined by a space, with the unit also kept
        // on its own: 160 with lbs gives "160 lbs", and 180 with cm gives "180 cm".
        assertEquals("160 lbs", saved.getWeight());
        assertEquals("lbs", saved.getWeightUnit());
        assertEquals("180 cm", saved.getHeight());
        assertEquals("cm", saved.getHeightUnit());
        // The value set on the hourPicker, 1985, is stored under "year". It goes to PrefsManager,
        // not into the profile JSON, as does the gender.
        assertEquals("1985", PrefsManager.getInstance().getString("year"));
        assertEquals("Female", PrefsManager.getInstance().getString("gender"));

        // Reopening restores pickers, units and gender.
        PersonalActivity second = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // A fresh screen must restore every picker value, both unit choices and the selected
        // gender icon from storage.
        assertEquals(1985, ((NumberPicker) second.findViewById(IdRes.hourPicker)).getValue());
        assertEquals(IdRes.idLbs, ((MaterialButtonToggleGroup) second.findViewById(IdRes.modeToggleGroup)).getCheckedButtonId());
        assertEquals(160, ((NumberPicker) second.findViewById(IdRes.yearPicker)).getValue());
        assertEquals(IdRes.idCm, ((MaterialButtonToggleGroup) second.findViewById(IdRes.unitToggleGroup)).getCheckedButtonId());
        assertEquals(180, ((NumberPicker) second.findViewById(IdRes.minutePicker)).getValue());
        // The gender icon is checked by the drawable resource it was created from, since the
        // selected state is shown only through that image.
        assertEquals(DrawableRes.radioSelected, shadowOf(((ImageView) second.findViewById(IdRes.iconTop)).getDrawable()).getCreatedFromResId());

        // Saving again without touching the gender keeps it; feet and inches are stored as 5'7''.
        ((MaterialButtonToggleGroup) second.findViewById(IdRes.unitToggleGroup)).check(IdRes.idFt);
        ((NumberPicker) second.findViewById(IdRes.secondPicker)).setValue(5);
        ((NumberPicker) second.findViewById(IdRes.dayPicker)).setValue(7);
        // Feet 5 and inches 7 are saved as "5'7''".
        second.findViewById(IdRes.actionButton).performClick();
        assertEquals(second.getString(StringRes.saveSuccess), ShadowToast.getTextOfLatestToast());
        // The gender survives the second save even though iconTop was not tapped on this screen.
        assertEquals("Female", PrefsManager.getInstance().getString("gender"));
        assertEquals("5'7''", new UserPrefs(context).getProfile().getHeight());

        PersonalActivity third = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // The third screen restores the feet unit and both of its pickers.
        assertEquals(IdRes.idFt, ((MaterialButtonToggleGroup) third.findViewById(IdRes.unitToggleGroup)).getCheckedButtonId());
        assertEquals(5, ((NumberPicker) third.findViewById(IdRes.secondPicker)).getValue());
        assertEquals(7, ((NumberPicker) third.findViewById(IdRes.dayPicker)).getValue());
    }

    // ---- the reminder ----

    private static Calendar at(long millis) {
        // Wraps the given milliseconds in a Calendar using the default time zone, so trigger times
        // can be read as day, hour and minute.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    /**
     * Opens the reminder dialog, then the time picker fragment tagged "Datepickerdialog". It calls
     * the activity's onTimeSet directly, with seconds 0, instead of driving the picker, then
     * saves, which must close the dialog and toast.
     */
    private void pickAndSave(NotificationActivity activity, int hour, int minute) {
        activity.findViewById(IdRes.cardInnerCard).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView time = dialog.findViewById(IdRes.time_text);
        time.performClick();
        // The picker fragment is shown through a transaction, so the looper is idled before the
        // tag lookup.
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Datepickerdialog"));
        // The activity itself is the picker's listener, so passing a null view is enough to
        // deliver the chosen time.
        activity.onTimeSet(null, hour, minute, 0);
        dialog.findViewById(IdRes.save_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(StringRes.reminder_saved), ShadowToast.getTextOfLatestToast());
    }

    private ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        // Exactly one alarm is required after every save, which also shows that a new save
        // replaces the earlier alarm instead of adding a second.
        List<ShadowAlarmManager.ScheduledAlarm> list = alarms().getScheduledAlarms();
        assertEquals(1, list.size());
        ShadowAlarmManager.ScheduledAlarm alarm = list.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        // The alarm intent carries the notification id 999 under the publisher's key.
        assertEquals(999, intent.getIntExtra(MyNotificationPublisher.notificationIdKey, 0));
        return alarm;
    }

    @Test
    public void reminderOnSetsAlarmAtNextTimeAndOffCancelsIt() {
        // With exact alarms allowed, the switch turns on directly with no trip to the settings
        // page.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).setup();
        NotificationActivity activity = controller.get();
        SwitchCompat reminderSwitch = activity.findViewById(IdRes.cardSwitch);
        assertFalse(reminderSwitch.isChecked());
        reminderSwitch.performClick();
        assertTrue(new UserPrefs(context).isNotificationEnabled());
        // Turning the switch on with no stored time schedules nothing until a time is saved.
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // The current time is read once, so every later comparison uses the same reference point.
        long now = System.currentTimeMillis();
        Calendar today = at(now);
        // A time still ahead today fires today.
        if (today.get(Calendar.HOUR_OF_DAY) < 23) {
            pickAndSave(activity, 23, 59);
            Calendar trigger = at(onlyAlarm().getTriggerAtMs());
            // A matching day of the year shows the alarm fires today, not tomorrow.
            assertEquals(today.get(Calendar.DAY_OF_YEAR), trigger.get(Calendar.DAY_OF_YEAR));
            assertEquals(23, trigger.get(Calendar.HOUR_OF_DAY));
            assertEquals(59, trigger.get(Calendar.MINUTE));
        }
        // 00:00 has passed today: it fires tomorrow, not at once.
        pickAndSave(activity, 0, 0);
        // Midnight has always passed once the day has begun, so the trigger moves to the next day.
        // At 14:20 it lands 9h40m later, within the 24-hour bound checked below.
        long triggerAt = onlyAlarm().getTriggerAtMs();
        assertTrue(triggerAt > now);
        assertTrue(triggerAt <= now + 24L * 60 * 60 * 1000);
        assertEquals(0, at(triggerAt).get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at(triggerAt).get(Calendar.MINUTE));
        // The chosen time is shown in the stored text form, hours and minutes zero-padded with a
        // trailing space.
        assertEquals("00hr :00min ", ((TextView) activity.findViewById(IdRes.cardExtraText)).getText().toString());
        // The first screen is destroyed so the reopened one must read the switch and time back
        // from storage.
        controller.pause().stop().destroy();

        // The state survives reopening.
        NotificationActivity reopened = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        SwitchCompat again = reopened.findViewById(IdRes.cardSwitch);
        assertTrue(again.isChecked());
        assertEquals("00hr :00min ", ((TextView) reopened.findViewById(IdRes.cardExtraText)).getText().toString());

        // Off cancels the alarm; on again arms the stored time.
        again.performClick();
        assertFalse(new UserPrefs(context).isNotificationEnabled());
        // Switching off clears the stored flag and removes the scheduled alarm.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        again.performClick();
        assertTrue(new UserPrefs(context).isNotificationEnabled());
        // Switching on again schedules the stored midnight time without opening the picker.
        assertEquals(0, at(onlyAlarm().getTriggerAtMs()).get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void reminderTurnsOnWhenExactAlarmsAreAllowedOnTheSettingsPage() {
        // With exact alarms refused, turning the switch on opens the settings page for a result
        // instead of enabling the reminder.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        SwitchCompat reminderSwitch = activity.findViewById(IdRes.cardSwitch);
        reminderSwitch.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertFalse(new UserPrefs(context).isNotificationEnabled());
        // The settings page answers RESULT_CANCELED whatever the user chose.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The reminder turns on because exact alarms are now allowed, even though the result code
        // says cancelled; the switch follows the stored flag.
        shadowOf(activity).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(new UserPrefs(context).isNotificationEnabled());
        assertTrue(reminderSwitch.isChecked());
    }

    // ---- the reminder notification ----

    @Test
    public void reminderAlarmPostsNotificationThatOpensStart() throws Exception {
        UserPrefs prefs = new UserPrefs(context);
        prefs.setNotificationEnabled(true);
        // The time uses the same text form the reminder screen stores, here 07:30.
        prefs.setNotifyTime("07hr :30min ");
        // MainActivity arms the stored reminder at start through DialogUtils.
        DialogUtils.scheduleReminders(context);
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        assertEquals(7, at(alarm.getTriggerAtMs()).get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at(alarm.getTriggerAtMs()).get(Calendar.MINUTE));

        // Firing the alarm delivers its broadcast, and idling lets AlarmReceiver run and post
        // before the lookup.
        alarms().fireAlarm(alarm);
        ShadowLooper.idleMainLooper();

        // The reminder is posted under id 1, on the "default" channel.
        Notification posted = notifications().getNotification(1);
        assertNotNull(posted);
        assertEquals("default", posted.getChannelId());
        List<String> titles = Arrays.asList(context.getString(StringRes.title1), context.getString(StringRes.title2),
                context.getString(StringRes.title3), context.getString(StringRes.title4), context.getString(StringRes.title5),
                context.getString(StringRes.title6), context.getString(StringRes.title7));
        // The title is one of seven reminder titles, so only membership is checked; the actual
        // title is the failure message.
        assertTrue(title(posted), titles.contains(title(posted)));
        PendingIntent tap = posted.contentIntent;
        assertTrue(shadowOf(tap).isActivity());
        // A tap intent may carry several intents as a back stack; the last one is the screen shown
        // on top, here StartActivity.
        Intent[] opened = shadowOf(tap).getSavedIntents();
        assertEquals(StartActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());

        // The one-shot alarm is armed again for the next day.
        ShadowAlarmManager.ScheduledAlarm next = onlyAlarm();
        // The new trigger lies in the future and keeps the stored hour of 7.
        assertTrue(next.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(7, at(next.getTriggerAtMs()).get(Calendar.HOUR_OF_DAY));
    }

    // ---- the other notifications ----

    @Test
    public void publisherAndMessagingServicePostTheirNotifications() {
        // An explicit broadcast to the publisher posts a notification under the id passed in the
        // extra, here 5.
        context.sendBroadcast(new Intent(context, MyNotificationPublisher.class).putExtra(MyNotificationPublisher.notificationIdKey, 5));
        ShadowLooper.idleMainLooper();
        Notification published = notifications().getNotification(5);
        assertNotNull(published);
        assertEquals("default", published.getChannelId());
        assertEquals("Heart Rate Monitor", title(published));
        assertEquals("Its time to check your BPM", text(published));

        // setupService creates the service and calls its onCreate before any message arrives.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A message with a notification payload is posted under id 0, with its title and body
        // copied unchanged.
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap(),
                new RemoteMessage.Notification("Weekly summary", "Your heart rate was steady this week.")));
        Notification pushed = notifications().getNotification(0);
        assertNotNull(pushed);
        assertEquals("Weekly summary", title(pushed));
        assertEquals("Your heart rate was steady this week.", text(pushed));

        // A data-only message posts nothing.
        int before = notifications().size();
        // A message with only a data map and no notification payload leaves the notification count
        // unchanged.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("k", "v"), null));
        assertEquals(before, notifications().size());
    }
}
