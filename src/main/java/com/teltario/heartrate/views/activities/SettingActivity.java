/*
 * Drives the settings screen: a banner ad, a daily reminder switch backed by the
 * enable_daily_reminder preference, a language label, and a privacy card that reruns the ad
 * consent flow. Turning the switch on opens a time picker, and the chosen time stores the flag and
 * schedules the reminder through ReminderScheduler. Turning it off clears the flag and cancels the
 * reminder. The privacy link resets consent to UNKNOWN, then requestConsentInfo asks for an
 * update, and showConsentForm records the chosen ad personalization in the npa preference.
 */
package com.teltario.heartrate.views.activities;

import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import app.core.AppConstants;
import app.core.PrefsManager;
import ads.AdManager;
import com.teltario.heartrate.helpers.ReminderScheduler;
import analytics.Analytics;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.qualerio.heart.rate.monitor.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

public class SettingActivity extends AppCompatActivity {

    ImageView backButton;
  PrefsManager prefs;
  TextView languageName;
  TextView languageChangeDetail;
  SwitchCompat reminderSwitch;
  CardView privacyCard;
  FrameLayout adBanner;
  TextView changePrivacy;
  ConsentForm consentForm;
  ConsentInformation consentInfo;
  private static final String TAG = SettingActivity.class.getSimpleName();
  /**
   * The switch listener acts only while this is above 0. It starts at 1, whether the reminder is
   * on or off. The time picker resets it to 0, so its own setChecked(true) does not act.
   */
  private int reminderCounter = 0;

  @Override
  public void onBackPressed() {

    super.onBackPressed();
    AdManager.getInstance().showInterstitialAd(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    languageChangeDetail = findViewById(R.id.language_change_detail);
    reminderSwitch = findViewById(R.id.mute_notification_switch);
    languageName = findViewById(R.id.language_name);
    privacyCard = findViewById(R.id.cv_setting_privacy);
    adBanner = findViewById(R.id.native_ad_banner);
    changePrivacy = findViewById(R.id.change_privacy);
    backButton = findViewById(R.id.backButton);
    prefs = PrefsManager.getInstance();
    AdManager.getInstance().loadAdaptiveBanner(this, adBanner);
    Analytics.logEvent("Setting_screen", "Opened");
    changePrivacy.setOnClickListener(v -> {
      consentInfo
          .setConsentStatus(ConsentStatus.UNKNOWN);
      requestConsentInfo();
    });
    reminderSwitch.setChecked(prefs.getBoolean("enable_daily_reminder", false));
    // Since the counter starts at 0, both branches leave it at 1. The listener is attached only
    // after setChecked, so setting the initial state here fires nothing.
    if (prefs.getBoolean("enable_daily_reminder", false)) reminderCounter = 1;
    else reminderCounter += 1;
    // After every toggle the listener forces the switch back to the stored flag, so turning it on
    // shows it off again while the picker is open. That reverting setChecked re-enters this
    // listener with isChecked false, which stores false and cancels any reminder until a time is
    // chosen.
    reminderSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (reminderCounter > 0) if (isChecked) {
        showTimePicker();
      } else {
        prefs.putBoolean("enable_daily_reminder", false);
        cancelReminder();
      }
      reminderCounter += 1;
      reminderSwitch.setChecked(prefs.getBoolean("enable_daily_reminder", false));
    });
    // The privacy card shows only when the stored user_country flag is true and the device runs
    // KitKat or newer.
    if (prefs.getBoolean("user_country", false)
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      privacyCard.setVisibility(View.VISIBLE);
    } else {
      privacyCard.setVisibility(View.GONE);
    }
    // Assigned here so that the privacy click handler above, which dereferences consentInfo, finds
    // it set by the time a click can arrive.
    consentInfo = ConsentInformation.getInstance(this);
    backButton.setOnClickListener(view -> finish());
  }

  private void cancelReminder() {

    ReminderScheduler.getInstance(this).cancel();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {

    super.onResume();
    String retrieveLanguage = prefs.getString("selected_language");
    // Any stored language value containing an underscore is shown as English; any other value is
    // shown exactly as stored.
    if (retrieveLanguage.contains("_")) {
      languageName.setText("English");
    } else {
      languageName.setText(retrieveLanguage);
    }
    languageChangeDetail.setText(getString(R.string.language_text));
  }

  private void showTimePicker() {

    //time picker dialog
    Calendar cal = Calendar.getInstance();
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int minute = cal.get(Calendar.MINUTE);
    TimePickerDialog timePickerDialog;
    TimePickerDialog.OnTimeSetListener onTimeSetListener = (timePicker, selectedHour, selectedMinute) -> {
      prefs.putBoolean("enable_daily_reminder", true);
      // Zeroing the counter makes the listener ignore the setChecked(true) on the next line. That
      // listener call then raises the counter back to 1, so later user toggles act again.
      reminderCounter = 0;
      reminderSwitch.setChecked(prefs.getBoolean("enable_daily_reminder", false));
      Calendar calen = Calendar.getInstance();
      ReminderScheduler.getInstance(AppConstants.appContext)
          .schedule(selectedHour, selectedMinute);
    };
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      timePickerDialog = new TimePickerDialog(this, androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dialog, onTimeSetListener,
          hour, minute, false);
    } else {
      timePickerDialog = new TimePickerDialog(this, androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dialog, onTimeSetListener,
          hour, minute, false);
    }
    // On cancel the stored flag is still false, so the switch is set back to off.
    timePickerDialog.setOnCancelListener(dialog -> {
      dialog.dismiss();
      reminderSwitch.setChecked(prefs.getBoolean("enable_daily_reminder", false));
    });
    timePickerDialog.show();
  }

  private void requestConsentInfo() {

    consentInfo = ConsentInformation.getInstance(this);
    String[] publisherIds = {getString(R.string.publisher_id)};
    consentInfo.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
      @Override
      public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        Log.d(TAG, consentStatus.name());
        // User's consent status successfully updated.
        if (consentInfo.isRequestLocationInEeaOrUnknown()) {
          if (consentStatus == ConsentStatus.UNKNOWN) {
            prefs.putBoolean("user_country", true);
            showConsentForm();
          }
        } else {
          prefs.putBoolean("user_country", false);
        }
        prefs
            .putBoolean(SettingActivity.this.getString(R.string.is_consent_first_time_requested),
                true);
      }

      @Override
      public void onFailedToUpdateConsentInfo(String errorDescription) {
        // User's consent status failed to update.

        Log.d(TAG, "onFailedToUpdateConsentInfo: " + errorDescription);
      }
    });
  }

  private void showConsentForm() {

    URL privacyUrl = null;
    try {
      // If the URL string is malformed, privacyUrl stays null and is passed to the builder as is.
      privacyUrl = new URL(getString(R.string.privacy_policy_url));
    } catch (MalformedURLException e) {
      Log.e(TAG, "onConsentInfoUpdated: " + e.getLocalizedMessage());
    }
    consentForm = new ConsentForm.Builder(SettingActivity.this, privacyUrl).withPersonalizedAdsOption()
        .withNonPersonalizedAdsOption()
        .withListener(new ConsentFormListener() {
          @Override
          public void onConsentFormLoaded() {
            // Consent form loaded successfully.
            Log.d(TAG, "onConsentFormLoaded");
            // show is called only from this loaded callback, which fires after consentForm.load()
            // at the end of the method finishes loading.
            consentForm.show();
          }

          @Override
          public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
            // Consent form was closed.
            Log.d(TAG, "onConsentFormClosed");
            // Closing with any status other than PERSONALIZED or NON_PERSONALIZED leaves the npa
            // preference unchanged.
            if (consentStatus == ConsentStatus.PERSONALIZED) {
              prefs.putBoolean(getString(R.string.npa), false);
            } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
              prefs.putBoolean(getString(R.string.npa), true);
            }
          }

          @Override
          public void onConsentFormError(String errorDescription) {
            // Consent form error.
            Log.d(TAG, "onConsentFormError: " + errorDescription);
          }

          @Override
          public void onConsentFormOpened() {
            // Consent form opened.
            Log.d(TAG, "onConsentFormOpened");
          }
        })
        .build();
    consentForm.load();
  }
}
