/*
 * Lets the user switch a heart-rate reminder on or off and pick its time, keeping both in
 * UserPrefs. Switching on checks exact-alarm permission on Android 12 and later. If allowed, it
 * re-arms stored reminders through DialogUtils; otherwise it opens the system settings page, and
 * onActivityResult finishes the job. A time is chosen through a custom dialog and then a
 * TimePickerDialog, and onSaveClicked turns it into a one-shot RTC_WAKEUP alarm aimed at
 * AlarmReceiver under request code 999. Switching off cancels that same PendingIntent, so
 * scheduling and cancelling must share the receiver class and request code.
 */
package com.teltario.heartrate.views.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.teltario.heartrate.receivers.MyNotificationPublisher;
import com.teltario.heartrate.utils.AlarmReceiver;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import ads.AdManager;
import app.ui.DialogUtils;
import app.binding.CardItemBaseBinding;
import app.core.PrefsManager;
import app.core.AppUtils;
import app.core.AppConstants;
import app.core.UserPrefs;
import analytics.Analytics;
import session.AppSession;
import resources.ColorRes;
import resources.IdRes;
import resources.LayoutRes;
import resources.StringRes;

import java.util.Calendar;

import kotlin.Unit;

public class NotificationActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {

    CardItemBaseBinding binding;
    private UserPrefs reminderPrefs;
    AlertDialog dialog;
    /**
     * Last saved time text; it stays null until it is loaded from enabled prefs or saved, and
     * while null the dialog opens with no time shown.
     */
    private String reminderText;
    private final Activity hostActivity = this;
    private final Context hostContext = this;
    /**
     * Reassigned each time the dialog opens, so onTimeSet and onSaveClicked act on the newest
     * dialog's text.
     */
    private TextView timeTextView;
    /**
     * Set only by onTimeSet; onSaveClicked reads its millis when the text differs from the stored
     * time.
     */
    private Calendar reminderTime;
    /**
     * Set in onCreate, before any switch or save event can use it.
     */
    int pendingIntentFlags;


    /**
     * Below Android 12 exact alarms need no permission; from 12 on, AlarmManager is asked. If
     * refused, prefs stay unchanged and settings open, so the switch can look on while prefs say
     * off until onActivityResult and onResume settle it.
     */
    private void enableReminder() {

        boolean canScheduleAlarm;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            canScheduleAlarm = hasExactAlarmPermission();
        } else {
            canScheduleAlarm = true;
        }

        if (canScheduleAlarm) {
            reminderPrefs.setNotificationEnabled(true);
            // A stored reminder time is armed again (turning the switch off cancelled it).
            DialogUtils.scheduleReminders(hostContext);
            showReminderEnabled();
        } else {
            openAlarmSettings();
        }
    }

    private boolean hasExactAlarmPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            return alarmManager.canScheduleExactAlarms();
        }
        return true;
    }

    /**
     * Runs after the binding exists and before the switch listener is attached, so setChecked here
     * does not call onSwitchChanged. When the reminder is disabled, the views keep their layout
     * defaults.
     */
    private void loadReminderState() {
        reminderPrefs = new UserPrefs(hostActivity);

        if (reminderPrefs.isNotificationEnabled()) {
            binding.switchView.setChecked(true);
            binding.labelTwo.setTextColor(getResources().getColor(ColorRes.text_active));
            binding.labelThree.setTextColor(getResources().getColor(ColorRes.text_active));
            binding.imageViewTwo.setVisibility(View.VISIBLE);
            reminderText = reminderPrefs.getNotifyTime();
            binding.labelThree.setText(reminderText);
        }
    }

    /* function to show custom dialog */
    public void showCustomNotificationDialog(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Serves only as the parent for layout params during inflation; attachToRoot is false, so
        // the dialog view is not added to it.
        ViewGroup viewGroup = v.findViewById(android.R.id.content);
        //then we will inflate the custom alert dialog xml
        View dialogView = LayoutInflater.from(v.getContext()).inflate(LayoutRes.dialog_notification_time, viewGroup, false);

        builder.setView(dialogView);

        timeTextView = dialogView.findViewById(IdRes.time_text);
        Button saveBtn = dialogView.findViewById(IdRes.save_button);

        //show the previously saved time
        if (reminderText != null) {
            // With the saved time shown, pressing Save without a new pick finds the text equal to
            // prefs and skips rescheduling.
            timeTextView.setText(reminderText);
        }

        saveBtn.setOnClickListener(this::onSaveClicked);

        timeTextView.setOnClickListener(this::onTimeTextClicked);

        dialog = builder.create();


        // Clears the default window background so the dialog shows only what the inflated layout
        // draws.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Taps on the card are ignored while the switch is off.
     */
    private void onTimeButtonClicked(View v) {
        if (binding.switchView.isChecked()) {
            Analytics.getInstance().logEvent("clicked", "btn_timeNotificationActivity");

            showCustomNotificationDialog(v);
        }
    }

    private void onBackButtonClicked(View v) {
        Analytics.getInstance().logEvent("clicked", "backButtonNotificationActivity");

        BackPressed(v);
    }

    /**
     * Also fires for setChecked calls in onResume whenever the stored state differs from the
     * switch.
     */
    private void onSwitchChanged(CompoundButton button, boolean isChecked) {
        Analytics.getInstance().logEvent("clicked", "btn_switch_notifyNotificationActivity");
        if (isChecked) {
            enableReminder();
        } else {
            // The stored time is kept, so a later re-enable can re-arm it.
            reminderPrefs.setNotificationEnabled(false);
            // Cancels the alarm scheduleAlarm set (same request code and receiver), so a disabled
            // reminder no longer fires.
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(hostContext, 999, new Intent(hostContext, AlarmReceiver.class), pendingIntentFlags));
            showReminderDisabled();
        }
    }

    /**
     * Empty text saves nothing and leaves the dialog open. A text equal to the stored time,
     * ignoring case, skips scheduling: for example, with "08hr :05min " stored and 08:05 picked
     * again, no new alarm is set. In both of these non-empty cases the toast shows and the dialog
     * closes.
     */
    private void onSaveClicked(View v) {
        Analytics.getInstance().logEvent("clicked", "btn_save");

        if (timeTextView.getText().toString().isEmpty()) {
            Toast.makeText(this, StringRes.select_time_first, Toast.LENGTH_SHORT).show();
        } else {
            if (!timeTextView.getText().toString().equalsIgnoreCase(reminderPrefs.getNotifyTime())) {
                // Setting an alarm for an existing PendingIntent replaces the earlier alarm, so
                // only one reminder alarm remains. scheduleAlarm swallows errors, so the prefs
                // below are updated even if scheduling failed.
                scheduleAlarm(hostContext, reminderTime.getTimeInMillis(), 999);
                reminderText = timeTextView.getText().toString();
                binding.labelThree.setText(reminderText);
                reminderPrefs.setNotifyTime(reminderText);
            }

            Toast.makeText(hostActivity, StringRes.reminder_saved, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    /**
     * Opens the picker in 24-hour mode with this activity as listener; the chosen time arrives in
     * onTimeSet.
     */
    private void onTimeTextClicked(View v) {
        Analytics.getInstance().logEvent("clicked", "btn_timeNotificationActivity");

        Calendar now = Calendar.getInstance();
        TimePickerDialog datePickerDialog = TimePickerDialog.newInstance(
                NotificationActivity.this,
                true);

        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Request code 1001 is what onActivityResult checks. Below Android 12 this does nothing, and
     * enableReminder never calls it there.
     */
    private void openAlarmSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * Changes only the views; prefs are not touched.
     */
    private void showReminderDisabled() {
        binding.labelTwo.setTextColor(getResources().getColor(ColorRes.text_inactive));
        binding.labelThree.setTextColor(getResources().getColor(ColorRes.text_inactive));
        binding.imageViewTwo.setVisibility(View.GONE);
    }

    private void showReminderEnabled() {
        binding.labelTwo.setTextColor(getResources().getColor(ColorRes.text_active));
        binding.labelThree.setTextColor(getResources().getColor(ColorRes.text_active));
        binding.imageViewTwo.setVisibility(View.VISIBLE);
    }


    /* scheduling notification with alarm manger */
    /**
     * calling this method will schedule the notification with a specified time
     * the time should be passed in millis.
     */
    public void scheduleAlarm(Context context, long time, int id) {
        // The intent carries id under the publisher's key, and id is also the PendingIntent
        // request code. The alarm fires at the given wall-clock time and is set the same way in
        // both version branches. Any exception is printed and dropped, so the caller gets no sign
        // of failure.
        try {
            AlarmManager alarmManager;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.putExtra(MyNotificationPublisher.notificationIdKey, id);
                @SuppressLint("UnspecifiedImmutableFlag") PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, pendingIntentFlags);
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            } else {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.putExtra(MyNotificationPublisher.notificationIdKey, id);
                @SuppressLint("UnspecifiedImmutableFlag") PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, pendingIntentFlags);
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the dialog text, for example 14:30 becomes "14hr :30min " and 7:05 becomes "07hr
     * :05min ", then builds reminderTime.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // pad hour and minute with a leading zero when below 10
        timeTextView.setText((hourOfDay < 10 ? "0" : "") + hourOfDay + (minute < 10 ? "hr :0" : "hr :") + minute + "min ");
        Log.d("NotificationActivity", "onTimeSet: hr" + hourOfDay);
        Log.d("NotificationActivity", "onTimeSet: min" + minute);
        Log.d("NotificationActivity", "onTimeSet: sec" + second);

        // Starts from now, so the date is today and milliseconds are kept; a time that has already
        // passed today is moved to tomorrow.
        reminderTime = Calendar.getInstance();
        reminderTime.set(Calendar.SECOND, second);
        reminderTime.set(Calendar.MINUTE, minute);
        reminderTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        // Example: at 10:00, picking 09:30 gives 09:30 today, which is not after now, so it
        // becomes 09:30 tomorrow.
        if (!reminderTime.after(Calendar.getInstance())) reminderTime.add(Calendar.DAY_OF_MONTH, 1);

    }

    /**
     * Goes through onBackPressed, so this route also passes through AdManager.
     */
    public void BackPressed(View v) {
        onBackPressed();
    }

    /**
     * Runs before onResume. If permission is denied, onResume then sets the switch off, and
     * onSwitchChanged cancels alarm 999.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the exact-alarm settings page; the reminder stays off unless exact alarms
        // are now allowed.
        if (requestCode == 1001) {
            if (hasExactAlarmPermission()) {
                // Alarm permission granted
                reminderPrefs.setNotificationEnabled(true);
                // Same steps as the allowed branch of enableReminder.
                DialogUtils.scheduleReminders(hostContext);
                showReminderEnabled();

            } else {

                reminderPrefs.setNotificationEnabled(false);
                showReminderDisabled();
                // Alarm permission denied
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The real back handling is handed to AdManager as a callback instead of being run here.
        AdManager.INSTANCE.showInterstitialThenRun(this, this::callSuperOnBackPressed);
    }

    /**
     * Calls the superclass handler that the override above bypasses; the Unit return type fits the
     * Kotlin callback type.
     */
    private Unit callSuperOnBackPressed() {
        super.onBackPressed();
        return null;
    }

    /**
     * The binding must exist before loadReminderState writes to its views, and state is loaded
     * before the listeners are attached, so restoring it triggers no handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, LayoutRes.activity_notification);

        Analytics.getInstance().logScreenView("NotificationActivity");

        AppSession.INSTANCE.trackActivity(this);

        loadReminderState();
        // FLAG_IMMUTABLE exists from Android 6 (M); earlier versions fall back to
        // FLAG_UPDATE_CURRENT.
        pendingIntentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;


        // The ad card is hidden when the device is offline or the remove-ads preference is set.
        if (!AppUtils.isNetworkConnected() || PrefsManager.getInstance().getBoolean(AppConstants.removeAdsKey, false)) {
            binding.materialCard.setVisibility(View.GONE);
        }

        binding.cardView.setOnClickListener(v -> onTimeButtonClicked(v));
        binding.imageView.setOnClickListener(v -> onBackButtonClicked(v));
        binding.switchView.setOnCheckedChangeListener((button, isChecked) -> onSwitchChanged(button, isChecked));

        AdManager.INSTANCE.loadNativeVideoAd(this, binding.frameContainer, getLayoutInflater(), LayoutRes.native_ad_notification, null, binding.materialCard, binding.shimmerLayout);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Analytics.getInstance().logScreenClosed("NotificationActivity");
    }

    /**
     * Keeps the switch in step with stored state, for example after returning from the settings
     * page; a change here fires onSwitchChanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        binding.switchView.setChecked(reminderPrefs.isNotificationEnabled());
    }
}
