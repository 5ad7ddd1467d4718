/*
 * Shows one heart-rate measurement against a chosen training zone and lets the user save it.
 * onCreate binds the views and runs initViews. applyTrainingZone then reads the bpm and zone from
 * the intent extras, falling back to the stored "trainingTimeZone" preference and then to "Default
 * Zone", and styles the seek bar, bpm text and four zone labels; readIntentExtras then writes the
 * date and the bpm text. The zone and position dialogs rewrite the shared trainingZone and
 * position fields and restyle the same views, and each zone pick is stored in preferences. Saving
 * runs on a background executor, updating the record being edited or inserting a new one, and then
 * finishes after an interstitial.
 */
package com.teltario.heartrate.views.activities;

import app.core.AppConstants;
import app.core.AppUtils;
import app.core.MonitorThreadPoolExecutor;
import app.core.PrefsManager;
import res.Colors;
import res.Drawables;
import res.LayoutRes;
import app.resources.ResourceIds;
import res.StringRes;
import ads.AdManager;
import analytics.Analytics;
import app.tracking.ActivityTracker;
import listeners.PositionDialogClickListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.teltario.heartrate.model.HeartMonitorModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;
import com.orm.SugarRecord;
import com.warkiz.widget.IndicatorSeekBar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ResultActivity extends AppCompatActivity {
    /**
     * Cycles 0, 1, 2, 0 and so on each time carouselRunnable runs; it starts at 0, so the first
     * run right after resume sets it to 1.
     */
    private int carouselIndex;
    /**
     * Set to true inside the interstitial callback after a successful save; being public static,
     * the value lives on the class rather than on this instance.
     */
    public static boolean resultSaved;
    public static boolean shouldRefresh;
    public static boolean showStatistics;
    public static boolean fromProfile;
    /**
     * Filled by readIntentExtras from the "bpm", "date", "time" and "timezone" string extras; each
     * is null when its extra is missing.
     */
    String bpmExtra;
    /**
     * Holds the "id" long extra, or -1 when none was sent; here it is written to the debug log in
     * readIntentExtras and in the save task.
     */
    Long recordId;
    String dateExtra, timeExtra, timezoneExtra;
    /**
     * Created at the end of onCreate, before onResume first calls startCarousel, so
     * carouselRunnable always has a handler to post to once the screen is resumed.
     */
    private Handler handler;
    private TextView bpmText, dateText, zoneLabel4, zoneLabel1, zoneLabel3, zoneLabel2, positionText;
    /**
     * Measured bpm taken from the "BPMTotal" extra, or 0 when it is missing; it picks the colour
     * band, sets the seek bar progress and is written into the saved record.
     */
    private int bpmTotal = 0;
    private IndicatorSeekBar seekBar;
    /**
     * Body position code: 1 standing, 2 sitting, 3 exercising, 4 stretching. It starts at 1 to
     * match the standing text that initViews sets, and the save task stores it as the record's
     * heart status.
     */
    private int position = 1;
    private PrefsManager prefs;
    /**
     * Holds one of "Default Zone", "Rest Zone", "Fat Burn Zone", "Cardio Zone" or "Peak Zone". The
     * switches match these exact literals, so any other spelling falls through every case; the
     * save task stores this string with the record.
     */
    String trainingZone;

    /**
     * Builds the zone picker. It inflates the dialog, marks the row for the current trainingZone
     * and reapplies that zone's title, image and label texts to the screen. It then wires each row
     * to its onXSelected handler, which restyles the screen, stores the pick and dismisses the
     * dialog.
     */
    private void showZonesDialog() {
        Analytics.getInstance().logEvent("clicked", "btn_training_zones_dialogResultHeartRate");
        // Inflated with no parent because setView on the AlertDialog supplies the container;
        // layout params from the root of the dialog layout are therefore not applied at inflate
        // time.
        final View dialogView = LayoutInflater.from(this).inflate(LayoutRes.dialog_training_zones, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(dialogView);

        final ConstraintLayout btnDefault = dialogView.findViewById(ResourceIds.default_zone_layout);
        final ConstraintLayout btnRest = dialogView.findViewById(ResourceIds.rest_zone_layout);
        final ConstraintLayout btnFatBurn = dialogView.findViewById(ResourceIds.fat_burn_zone_layout);
        final ConstraintLayout btnCardio = dialogView.findViewById(ResourceIds.cardio_zone_layout);
        final ConstraintLayout btnPeak = dialogView.findViewById(ResourceIds.peak_zone_layout);
        final ImageView checkMarkNormal = dialogView.findViewById(ResourceIds.default_zone_check);
        final ImageView checkMarkRest = dialogView.findViewById(ResourceIds.rest_zone_check);
        final ImageView checkMarkFatBurn = dialogView.findViewById(ResourceIds.fat_burn_zone_check);
        final ImageView checkMarkCardio = dialogView.findViewById(ResourceIds.cardio_zone_check);
        final ImageView checkMarkPeak = dialogView.findViewById(ResourceIds.peak_zone_check);

        // Only the current zone's check mark is made visible. A trainingZone outside the five
        // literals hits the empty default, so the check marks and texts keep whatever the layout
        // or earlier calls left.
        switch (trainingZone) {
            // Rest, fat burn, cardio and peak share one label order: label 2 takes the alt text
            // and icon and label 3 the common ones. Default reverses this further down.
            case "Rest Zone":
                zoneTitle.setText(StringRes.rest_zone);
                zoneImage.setImageResource(Drawables.img_rest_zone);
                zoneLabel2.setText(StringRes.zone_label_alt);
                zoneLabel3.setText(StringRes.zone_label_common);
                zoneLabel2.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_alt, 0, 0, 0);
                zoneLabel3.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_common, 0, 0, 0);
                Analytics.getInstance().logEvent("clicked", "btn_training_zones_dialog_rest_zoneResultHeartRate");
                zoneTitle.setText(StringRes.rest_zone);
                zoneImage.setImageResource(Drawables.img_rest_zone);
                trainingZone = "Rest Zone";
                checkMarkNormal.setVisibility(View.GONE);
                checkMarkRest.setVisibility(View.VISIBLE);
                checkMarkFatBurn.setVisibility(View.GONE);
                checkMarkCardio.setVisibility(View.GONE);
                checkMarkPeak.setVisibility(View.GONE);
                break;

            case "Fat Burn Zone":
                zoneLabel2.setText(StringRes.zone_label_alt);
                zoneLabel3.setText(StringRes.zone_label_common);
                zoneLabel2.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_alt, 0, 0, 0);
                zoneLabel3.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_common, 0, 0, 0);
                Analytics.getInstance().logEvent("clicked", "btn_training_zones_dialog_fat_burnResultHeartRate");
                zoneTitle.setText(StringRes.fat_burn_zone);
                zoneImage.setImageResource(Drawables.img_fat_burn_zone);
                trainingZone = "Fat Burn Zone";
                checkMarkNormal.setVisibility(View.GONE);
                checkMarkRest.setVisibility(View.GONE);
                checkMarkFatBurn.setVisibility(View.VISIBLE);
                checkMarkCardio.setVisibility(View.GONE);
                checkMarkPeak.setVisibility(View.GONE);
                break;

            case "Cardio Zone":
                zoneLabel2.setText(StringRes.zone_label_alt);
                zoneLabel3.setText(StringRes.zone_label_common);
                zoneLabel2.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_alt, 0, 0, 0);
                zoneLabel3.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_common, 0, 0, 0);
                Analytics.getInstance().logEvent("clicked", "btn_training_zones_dialog_cardioResultHeartRate");
                zoneTitle.setText(StringRes.cardio_zone);
                zoneImage.setImageResource(Drawables.img_cardio_zone);
                trainingZone = "Cardio Zone";
                checkMarkNormal.setVisibility(View.GONE);
                checkMarkRest.setVisibility(View.GONE);
                checkMarkFatBurn.setVisibility(View.GONE);
                checkMarkCardio.setVisibility(View.VISIBLE);
                checkMarkPeak.setVisibility(View.GONE);
                break;

            case "Peak Zone":
                Analytics.getInstance().logEvent("clicked", "btn_training_zones_dialog_peakResultHeartRate");
                zoneLabel2.setText(StringRes.zone_label_alt);
                zoneLabel3.setText(StringRes.zone_label_common);
                zoneLabel2.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_alt, 0, 0, 0);
                zoneLabel3.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_common, 0, 0, 0);
                zoneTitle.setText(StringRes.peak_zone);
                zoneImage.setImageResource(Drawables.img_peak_zone);
                trainingZone = "Peak Zone";
                checkMarkNormal.setVisibility(View.GONE);
                checkMarkRest.setVisibility(View.GONE);
                checkMarkFatBurn.setVisibility(View.GONE);
                checkMarkCardio.setVisibility(View.GONE);
                checkMarkPeak.setVisibility(View.VISIBLE);
                break;

            // Default zone swaps the order used by the other four zones: label 2 gets the common
            // text and icon, and label 3 gets the default-only alt text with the alt icon.
            case "Default Zone":
                zoneTitle.setText(StringRes.default_zone);
                zoneImage.setImageResource(Drawables.img_default_zone);
                zoneLabel2.setText(StringRes.zone_label_common);
                zoneLabel3.setText(StringRes.zone_label_alt_default);
                Analytics.getInstance().logEvent("clicked", "btn_training_zones_dialog_defaultResultHeartRate");
                zoneLabel2.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_common, 0, 0, 0);
                zoneLabel3.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_alt, 0, 0, 0);
                trainingZone = "Default Zone";
                checkMarkNormal.setVisibility(View.VISIBLE);
                checkMarkRest.setVisibility(View.GONE);
                checkMarkFatBurn.setVisibility(View.GONE);
                checkMarkCardio.setVisibility(View.GONE);
                checkMarkPeak.setVisibility(View.GONE);
                break;
            default:
        }

        // Each lambda hands over all five check marks and the dialog, so the chosen handler can
        // hide the other marks, show its own and dismiss, without keeping the dialog views in
        // fields.
        btnDefault.setOnClickListener(v -> onDefaultSelected(checkMarkNormal, checkMarkRest, checkMarkFatBurn, checkMarkCardio, checkMarkPeak, dialog, v));
        btnRest.setOnClickListener(v -> onRestSelected(checkMarkNormal, checkMarkRest, checkMarkFatBurn, checkMarkCardio, checkMarkPeak, dialog, v));
        btnFatBurn.setOnClickListener(v -> onFatBurnSelected(checkMarkNormal, checkMarkRest, checkMarkFatBurn, checkMarkCardio, checkMarkPeak, dialog, v));
        btnCardio.setOnClickListener(v -> onCardioSelected(checkMarkNormal, checkMarkRest, checkMarkFatBurn, checkMarkCardio, checkMarkPeak, dialog, v));
        btnPeak.setOnClickListener(v -> onPeakSelected(checkMarkNormal, checkMarkRest, checkMarkFatBurn, checkMarkCardio, checkMarkPeak, dialog, v));

        // A transparent window background replaces the default dialog frame, so only the inflated
        // layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawableResource(R.color.mtrl_btn_transparent_bg_color);
        dialog.show();
    }

    /**
     * Builds the position picker the same way as the zone picker. It marks the row for the current
     * position and resets positionText to match. The standing row gets a
     * PositionDialogClickListener built from this activity, the four check marks and the dialog;
     * the other three rows use lambdas into the onXSelected methods.
     */
    private void showPositionDialog() {
        Analytics.getInstance().logEvent("clicked", "btn_position_dialogResultHeartRate");
        View dialogView = LayoutInflater.from(this).inflate(LayoutRes.dialog_position, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(dialogView);

        final ConstraintLayout btnStanding = dialogView.findViewById(ResourceIds.standing_layout);
        final ConstraintLayout btnSitting = dialogView.findViewById(ResourceIds.sitting_layout);
        final ConstraintLayout btnExercising = dialogView.findViewById(ResourceIds.exercising_layout);
        final ConstraintLayout btnStretching = dialogView.findViewById(ResourceIds.stretching_layout);
        final ImageView standingCheck = dialogView.findViewById(ResourceIds.standing_check);
        final ImageView sittingCheck = dialogView.findViewById(ResourceIds.sitting_check);
        final ImageView exercisingCheck = dialogView.findViewById(ResourceIds.exercising_check);
        final ImageView stretchingCheck = dialogView.findViewById(ResourceIds.stretching_check);

        // Only one check mark becomes visible, the one for the current code. A position outside 1
        // to 4 matches no branch, so the text and marks stay as they are.
        int i = position;
        if (i == 1) {
            positionText.setText(StringRes.standing);
            position = 1;
            standingCheck.setVisibility(View.VISIBLE);
            sittingCheck.setVisibility(View.GONE);
            exercisingCheck.setVisibility(View.GONE);
            stretchingCheck.setVisibility(View.GONE);
        } else if (i == 2) {
            positionText.setText(StringRes.sitting);
            position = 2;
            standingCheck.setVisibility(View.GONE);
            sittingCheck.setVisibility(View.VISIBLE);
            exercisingCheck.setVisibility(View.GONE);
            stretchingCheck.setVisibility(View.GONE);
        } else if (i == 3) {
            positionText.setText(StringRes.exercising);
            position = 3;
            standingCheck.setVisibility(View.GONE);
            sittingCheck.setVisibility(View.GONE);
            exercisingCheck.setVisibility(View.VISIBLE);
            stretchingCheck.setVisibility(View.GONE);
        } else if (i == 4) {
            positionText.setText(StringRes.stretching);
            position = 4;
            standingCheck.setVisibility(View.GONE);
            sittingCheck.setVisibility(View.GONE);
            exercisingCheck.setVisibility(View.GONE);
            stretchingCheck.setVisibility(View.VISIBLE);
        }
        // Unlike the other rows, standing is handled by a separate listener class; selectStanding
        // is the public static bridge that reaches the private onStandingSelected.
        btnStanding.setOnClickListener(new PositionDialogClickListener(this, standingCheck, sittingCheck, exercisingCheck, stretchingCheck, dialog));
        btnSitting.setOnClickListener(v -> onSittingSelected(standingCheck, sittingCheck, exercisingCheck, stretchingCheck, dialog, v));
        btnExercising.setOnClickListener(v -> onExercisingSelected(standingCheck, sittingCheck, exercisingCheck, stretchingCheck, dialog, v));
        btnStretching.setOnClickListener(v -> onStretchingSelected(standingCheck, sittingCheck, exercisingCheck, stretchingCheck, dialog, v));
        // Same transparent window background as the zone dialog, so only the inflated layout's own
        // background shows.
        dialog.getWindow().setBackgroundDrawableResource(R.color.mtrl_btn_transparent_bg_color);
        dialog.show();
    }

    /**
     * Resolves bpmTotal and trainingZone, then sets the seek bar range and the title, image and
     * label texts for that zone. It colours bpmText and bolds one of the four labels for the band
     * the bpm falls in. Example: Default Zone with 85 bpm lands in 80 to under 100, so bpmText
     * gets zone_alt and zoneLabel3 turns bold.
     */
    private void applyTrainingZone() {
        Resources resources = getResources();
        // Replaces the resource configuration with platform defaults before any string is set
        // below, so the later setText calls with string ids resolve against that configuration.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, bpmTotal stays 0 and trainingZone keeps its field value, which is
        // null on a fresh instance, so the preference fallback below applies.
        if (bundle != null) {
            bpmTotal = bundle.getInt("BPMTotal", 0);
            trainingZone = bundle.getString("Training_Time_Zone");
        }
        // The guide screen sends no zone: the zone last chosen here applies, else the default.
        if (trainingZone == null) trainingZone = prefs.getString("trainingTimeZone");
        // An empty stored preference falls back to "Default Zone" so the switch reaches a real
        // case instead of changing nothing.
        if (trainingZone.isEmpty()) trainingZone = "Default Zone";

        // A zone string outside the five literals matches no case: the seek bar range, texts and
        // colours keep their layout values, but the progress is still set after the switch.
        switch (trainingZone) {
            case "Default Zone":
                seekBar.setMin(40.0f);
                seekBar.setMax(140.0f);
                zoneTitle.setText(StringRes.default_zone);
                zoneImage.setImageResource(Drawables.img_default_zone);
                zoneLabel2.setText(StringRes.zone_label_common);
                zoneLabel3.setText(StringRes.zone_label_alt_default);
                zoneLabel2.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_common, 0, 0, 0);
                zoneLabel3.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_alt, 0, 0, 0);
                // Default bands are half-open: 40–61 low, 62–79 common, 80–99 alt, 100–139 high. A
                // bpm under 40 or at 140 and above matches no band, so bpmText keeps its colour
                // and no label is bolded.
                if (bpmTotal >= 40 && bpmTotal < 62) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_low));
                    resetZoneLabelStyles();
                    zoneLabel1.setTypeface(null, Typeface.BOLD);
                } else if (bpmTotal >= 62 && bpmTotal < 80) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_common));
                    resetZoneLabelStyles();
                    zoneLabel2.setTypeface(null, Typeface.BOLD);
                } else if (bpmTotal >= 80 && bpmTotal < 100) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_alt));
                    resetZoneLabelStyles();
                    zoneLabel3.setTypeface(null, Typeface.BOLD);
                } else if (bpmTotal >= 100 && bpmTotal < 140) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_high));
                    resetZoneLabelStyles();
                    zoneLabel4.setTypeface(null, Typeface.BOLD);
                }
                break;
            case "Rest Zone":
                zoneIcon.setImageResource(Drawables.ic_rest_zone);
                seekBar.setMin(20.0f);
                seekBar.setMax(140.0f);
                zoneTitle.setText(StringRes.rest_zone);
                zoneImage.setImageResource(Drawables.img_rest_zone);
                zoneLabel2.setText(StringRes.zone_label_alt);
                zoneLabel3.setText(StringRes.zone_label_common);
                zoneLabel2.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_alt, 0, 0, 0);
                zoneLabel3.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_common, 0, 0, 0);
                // Rest bands: 20–39 low, 40–59 alt, 60–99 common, 100–139 high. Only this zone
                // lowers the seek bar minimum to 20, so 25 bpm is both on the bar and coloured.
                if (bpmTotal >= 20 && bpmTotal < 40) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_low));
                    resetZoneLabelStyles();
                    zoneLabel1.setTypeface(null, Typeface.BOLD);
                } else if (bpmTotal >= 40 && bpmTotal < 60) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_alt));
                    resetZoneLabelStyles();
                    zoneLabel2.setTypeface(null, Typeface.BOLD);
                } else if (bpmTotal >= 60 && bpmTotal < 100) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_common));
                    resetZoneLabelStyles();
                    zoneLabel3.setTypeface(null, Typeface.BOLD);
                } else if (bpmTotal >= 100 && bpmTotal < 140) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_high));
                    resetZoneLabelStyles();
                    zoneLabel4.setTypeface(null, Typeface.BOLD);
                }
                break;
            case "Fat Burn Zone":
                zoneIcon.setImageResource(Drawables.ic_fat_burn_zone);
                seekBar.setMin(40.0f);
                seekBar.setMax(140.0f);
                zoneTitle.setText(StringRes.fat_burn_zone);
                zoneImage.setImageResource(Drawables.img_fat_burn_zone);
                zoneLabel2.setText(StringRes.zone_label_alt);
                zoneLabel3.setText(StringRes.zone_label_common);
                zoneLabel2.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_alt, 0, 0, 0);
                zoneLabel3.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_common, 0, 0, 0);
                // Fat burn bands: 40–49 low, 50–59 alt, 60–99 common, 100–139 high. For example,
                // 55 bpm colours bpmText zone_alt and bolds zoneLabel2.
                if (bpmTotal >= 40 && bpmTotal < 50) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_low));
                    resetZoneLabelStyles();
                    zoneLabel1.setTypeface(null, Typeface.BOLD);
                } else if (bpmTotal >= 50 && bpmTotal < 60) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_alt));
                    resetZoneLabelStyles();
                    zoneLabel2.setTypeface(null, Typeface.BOLD);
                } else if (bpmTotal >= 60 && bpmTotal < 100) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_common));
                    resetZoneLabelStyles();
                    zoneLabel3.setTypeface(null, Typeface.BOLD);
                } else if (bpmTotal >= 100 && bpmTotal < 140) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_high));
                    resetZoneLabelStyles();
                    zoneLabel4.setTypeface(null, Typeface.BOLD);
                }
                break;
            case "Cardio Zone":
                zoneIcon.setImageResource(Drawables.ic_cardio_zone);
                seekBar.setMin(50.0f);
                seekBar.setMax(140.0f);
                zoneTitle.setText(StringRes.cardio_zone);
                zoneImage.setImageResource(Drawables.img_cardio_zone);
                zoneLabel2.setText(StringRes.zone_label_alt);
                zoneLabel3.setText(StringRes.zone_label_common);
                zoneLabel2.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_alt, 0, 0, 0);
                zoneLabel3.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_common, 0, 0, 0);
                // Cardio bands: 50–59 low, 60–79 alt, 80–99 common, 100–139 high. The seek bar
                // starts at 50, so 45 bpm is below both the bar and every band.
                if (bpmTotal >= 50 && bpmTotal < 60) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_low));
                    resetZoneLabelStyles();
                    zoneLabel1.setTypeface(null, Typeface.BOLD);
                } else if (bpmTotal >= 60 && bpmTotal < 80) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_alt));
                    resetZoneLabelStyles();
                    zoneLabel2.setTypeface(null, Typeface.BOLD);
                } else if (bpmTotal >= 80 && bpmTotal < 100) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_common));
                    resetZoneLabelStyles();
                    zoneLabel3.setTypeface(null, Typeface.BOLD);
                } else if (bpmTotal >= 100 && bpmTotal < 140) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_high));
                    resetZoneLabelStyles();
                    zoneLabel4.setTypeface(null, Typeface.BOLD);
                }
                break;
            case "Peak Zone":
                zoneIcon.setImageResource(Drawables.ic_peak_zone);
                seekBar.setMin(40.0f);
                seekBar.setMax(160.0f);
                zoneTitle.setText(StringRes.peak_zone);
                zoneImage.setImageResource(Drawables.img_peak_zone);
                zoneLabel2.setText(StringRes.zone_label_alt);
                zoneLabel3.setText(StringRes.zone_label_common);
                zoneLabel2.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_alt, 0, 0, 0);
                zoneLabel3.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_common, 0, 0, 0);
                // Peak bands: 40–59 low, 60–79 alt, 80–89 common, 90–159 high. This is the only
                // zone whose seek bar max is 160, so 150 bpm is still coloured high.
                if (bpmTotal >= 40 && bpmTotal < 60) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_low));
                    resetZoneLabelStyles();
                    zoneLabel1.setTypeface(null, Typeface.BOLD);
                } else if (bpmTotal >= 60 && bpmTotal < 80) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_alt));
                    resetZoneLabelStyles();
                    zoneLabel2.setTypeface(null, Typeface.BOLD);
                } else if (bpmTotal >= 80 && bpmTotal < 90) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_common));
                    resetZoneLabelStyles();
                    zoneLabel3.setTypeface(null, Typeface.BOLD);
                } else if (bpmTotal >= 90 && bpmTotal < 160) {
                    bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_high));
                    resetZoneLabelStyles();
                    zoneLabel4.setTypeface(null, Typeface.BOLD);
                }
                break;
        }
        // Set after setMin and setMax so that the value is placed against the range of the zone
        // just applied, rather than against the layout's range.
        seekBar.setProgress(bpmTotal);
        // The zone picker opens from the title only once a zone has been applied, so the dialog's
        // switch always starts from a resolved trainingZone.
        zoneTitle.setOnClickListener(v1 -> onZonesClick(v1));

    }

    /**
     * Binds the bpm, date, zone-label and position views that later methods write to, and wires
     * the save and position taps. It must run before applyTrainingZone and readIntentExtras, which
     * would otherwise call methods on null views.
     */
    private void initViews() {
        bpmText = findViewById(ResourceIds.bpm_text);
        dateText = findViewById(ResourceIds.date_text);
        zoneLabel4 = findViewById(ResourceIds.zone_label_4);
        zoneLabel1 = findViewById(ResourceIds.zone_label_1);
        zoneLabel3 = findViewById(ResourceIds.zone_label_3);
        zoneLabel2 = findViewById(ResourceIds.zone_label_2);
        positionText = findViewById(ResourceIds.position_text);
        TextView saveBtn = findViewById(ResourceIds.save_button);
        // Starts on standing so the label agrees with position's initial value of 1 before any
        // pick is made.
        positionText.setText(StringRes.standing);
        saveBtn.setSoundEffectsEnabled(false);
        // A fresh SaveClickListener is bound once; it disables the button itself on each tap, so
        // repeated taps cannot start parallel saves.
        saveBtn.setOnClickListener(new SaveClickListener());
        positionText.setOnClickListener(this::onPositionClick);


    }

    /**
     * Runs the runnable once right away, and it then reposts itself. Because this is called on
     * every onResume, any pending post is removed first, so two cycles never run side by side.
     */
    void startCarousel() {
        stopCarousel();
        if (carouselRunnable != null) {
            carouselRunnable.run();
        }
    }

    /**
     * Removes any pending repost of carouselRunnable. It is called from onStop and at the start of
     * startCarousel, and the null checks let it run harmlessly before onCreate has created the
     * handler.
     */
    void stopCarousel() {
        if (handler != null && carouselRunnable != null) {
            handler.removeCallbacks(carouselRunnable);
        }
    }

    // Advances the carousel index and reschedules itself every 10 seconds.
    Runnable carouselRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Modulo 3 keeps the index within 0 to 2: from 2 the next run gives (2 + 1) % 3 =
                // 0.
                carouselIndex = (carouselIndex + 1) % 3;

            } finally {
                // The repost sits in finally, so the ten-second cycle continues even if the body
                // throws; in this class only stopCarousel's removeCallbacks ends it.
                handler.postDelayed(carouselRunnable, 10000);
            }
        }
    };
    /**
     * Views bound in onCreate. zoneTitle, zoneIcon and zoneImage are restyled each time a zone is
     * applied at start or picked in the dialog.
     */
    FrameLayout adContainer;
    TextView zoneTitle;
    ImageView zoneIcon;
    TextView titleText;
    LinearLayout resultLayout;
    FrameLayout nativeAdContainer;
    MaterialCardView cardView;
    ImageView zoneImage, positionImage, deleteButton;

    /**
     * Calls the superclass back handling directly, so unlike the overridden onBackPressed it does
     * not go through AdManager's interstitial first.
     */
    public void BackPressed(View view) {
        super.onBackPressed();
    }

    /**
     * Goes through the overridden onBackPressed, so leaving this screen is handed to AdManager's
     * interstitial callback like the back key.
     */
    public void recheckBpm_click(View view) {
        Analytics.getInstance().logEvent("clicked", "btn_recheck_bpmResultHeartRate");
        onBackPressed();
    }

    /**
     * Opens the training zone info screen on top of this one; this screen stays on the back stack.
     */
    public void showInfoClick(View view) {
        Analytics.getInstance().logEvent("clicked", "btn_show_infoResultHeartRate");
        startActivity(new Intent(this, TrainingTimeZoneInfoActivity.class));

    }

    /**
     * The real back navigation runs only inside the callback given to showInterstitial. The lambda
     * returns null because the callback is a function type that must return a value.
     */
    @Override
    public void onBackPressed() {
        AdManager.INSTANCE.showInterstitial(this, () -> {
            super.onBackPressed();
            return null;
        });
    }


    /**
     * Order matters here: views are bound before initViews; initViews runs before
     * applyTrainingZone; applyTrainingZone runs before readIntentExtras, which reads the bpmTotal
     * it sets. The handler is created last, before onResume starts the carousel.
     */
    @Override
    public void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.activity_result);
        Analytics.getInstance().logScreenStart("ResultHeartRate");
        ActivityTracker.tracker.track(this);
        adContainer = findViewById(ResourceIds.ad_container);
        cardView = findViewById(ResourceIds.native_ad_card);
        // Fetched before applyTrainingZone, which reads the stored zone from it when no zone extra
        // was sent.
        prefs = PrefsManager.getInstance();
        zoneImage = findViewById(ResourceIds.zone_image);
        positionImage = findViewById(ResourceIds.position_image);
        deleteButton = findViewById(ResourceIds.delete_button);
        seekBar = findViewById(ResourceIds.bpm_seek_bar);
        zoneTitle = findViewById(ResourceIds.zone_title);
        zoneIcon = findViewById(ResourceIds.zone_icon);
        titleText = findViewById(ResourceIds.title_text);
        resultLayout = findViewById(ResourceIds.result_layout);
        nativeAdContainer = findViewById(ResourceIds.native_ad_container);
        initViews();
        // Both scans run over the shared pendingItems list that the save task appends new records
        // to.
        findMaxBpm(AppConstants.pendingItems);
        findMinBpm(AppConstants.pendingItems);
        // Increments a shared AppConstants counter every time onCreate runs, including when the
        // activity is recreated after a configuration change.
        AppConstants.selectedIndex++;
        applyTrainingZone();
        readIntentExtras();
        // Loads a native ad into adContainer, with the native_ad_layout resource, the card view
        // and the shimmer layout passed along to AdManager.
        AdManager.INSTANCE.loadNativeVideoAd(this, adContainer, getLayoutInflater(), LayoutRes.native_ad_layout, null, cardView, (ShimmerFrameLayout) findViewById(ResourceIds.shimmer_layout));
        // Created on the main thread during onCreate, so carousel runs posted to it execute on the
        // main thread too.
        handler = new Handler();
        // The delete icon only opens the confirmation dialog; the actual handling is in the
        // dialog's buttons.
        deleteButton.setOnClickListener(view -> onDeleteRecordClick(view));
    }


    @Override
    protected void onDestroy() {
        // Logs the end of the screen that onCreate started logging with the same "ResultHeartRate"
        // name.
        super.onDestroy();
        Analytics.getInstance().logScreenEnd("ResultHeartRate");
    }

    /**
     * The home/up button goes through onBackPressed so it gets the same interstitial flow as the
     * back key; the super call still supplies the return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Analytics.getInstance().logEvent("clicked", "btn_homeResultHeartRate");
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Paired with onStop: the carousel cycles only between resume and stop, and startCarousel
     * clears any leftover post first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startCarousel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCarousel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Linear scan that starts from the first item and keeps the highest heart rate; an empty list
     * gives 0. Example: rates 72, 95, 60 give 95.
     */
    private static int findMaxBpm(List<HeartMonitorModel> list) {
        if (list.isEmpty()) {
            return 0;
        }
        int maxBpm = list.get(0).getHearRate();
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i).getHearRate() > maxBpm) {
                maxBpm = list.get(i).getHearRate();
            }
        }
        return maxBpm;
    }

    /**
     * Same scan as findMaxBpm, keeping the lowest value; an empty list gives 0. Example: rates 72,
     * 95, 60 give 60.
     */
    private static int findMinBpm(List<HeartMonitorModel> list) {
        if (list.isEmpty()) {
            return 0;
        }
        int minBpm = list.get(0).getHearRate();
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i).getHearRate() < minBpm) {
                minBpm = list.get(i).getHearRate();
            }
        }
        return minBpm;
    }

    /**
     * Asks for confirmation with the delete message. Confirm calls finish() on the whole activity,
     * and cancel only dismisses the dialog.
     */
    private void showDeleteRecordDialog() {
        View dialogView = LayoutInflater.from(this).inflate(LayoutRes.dialog_delete_record, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(dialogView);

        final View btnDeleteCancel = dialogView.findViewById(ResourceIds.delete_cancel_button);
        final View btnDeleteYes = dialogView.findViewById(ResourceIds.delete_confirm_button);
        TextView headingText = dialogView.findViewById(ResourceIds.delete_dialog_title);
        headingText.setText(StringRes.delete_record_message);
        btnDeleteYes.setOnClickListener(this::onDeleteYesClick);
        // The lambda captures the local dialog so that the static cancel handler can dismiss it
        // without a field.
        btnDeleteCancel.setOnClickListener(view -> onDeleteCancelClick(dialog, view));
        dialog.getWindow().setBackgroundDrawableResource(R.color.mtrl_btn_transparent_bg_color);
        dialog.show();
    }

    /**
     * Logs the confirm tap and ends the activity with finish().
     */
    private void onDeleteYesClick(View view) {
        Analytics.getInstance().logEvent("clicked", "btn_delete_Record_yesResultHeartRate");
        finish();
    }

    /**
     * Static because it uses only its arguments: it logs the cancel tap and closes the dialog it
     * is given.
     */
    private static void onDeleteCancelClick(AlertDialog dialog, View view) {
        Analytics.getInstance().logEvent("clicked", "btn_delete_Record_cancelResultHeartRate");
        dialog.dismiss();
    }

    private void onDeleteRecordClick(View view) {
        Analytics.getInstance().logEvent("clicked", "btn_delete_RecordResultHeartRate");
        showDeleteRecordDialog();
    }

    // Entry point for the standing option's click listener.
    public static void selectStanding(
            ResultActivity activity,
            ImageView standingCheck,
            ImageView sittingCheck,
            ImageView exercisingCheck,
            ImageView stretchingCheck,
            AlertDialog dialog,
            View view) {
        activity.onStandingSelected(standingCheck, sittingCheck, exercisingCheck, stretchingCheck, dialog, view);
    }

    /**
     * Sets position to 1 and the standing label, shows only the standing check, swaps the position
     * image and dismisses. Being private, it is reached through selectStanding from the standing
     * row's listener.
     */
    private void onStandingSelected(
            ImageView standingCheck,
            ImageView sittingCheck,
            ImageView exercisingCheck,
            ImageView stretchingCheck,
            AlertDialog dialog,
            View view) {
        Analytics.getInstance().logEvent("clicked", "btn_position_dialog_standingResultHeartRate");
        positionText.setText(StringRes.standing);
        position = 1;
        standingCheck.setVisibility(View.VISIBLE);
        sittingCheck.setVisibility(View.GONE);
        exercisingCheck.setVisibility(View.GONE);
        stretchingCheck.setVisibility(View.GONE);
        positionImage.setImageResource(Drawables.ic_standing);
        dialog.dismiss();
    }

    /**
     * Sets position to 2 with the sitting label, check mark and image, then dismisses; the save
     * task stores this code as heart status.
     */
    private void onSittingSelected(
            ImageView standingCheck,
            ImageView sittingCheck,
            ImageView exercisingCheck,
            ImageView stretchingCheck,
            AlertDialog dialog,
            View view) {
        Analytics.getInstance().logEvent("clicked", "btn_position_dialog_sittingResultHeartRate");
        positionText.setText(StringRes.sitting);
        position = 2;
        standingCheck.setVisibility(View.GONE);
        sittingCheck.setVisibility(View.VISIBLE);
        exercisingCheck.setVisibility(View.GONE);
        stretchingCheck.setVisibility(View.GONE);
        positionImage.setImageResource(Drawables.ic_sitting);
        dialog.dismiss();
    }


    /**
     * Sets position to 3 with the exercising label, check mark and image, then dismisses the
     * dialog.
     */
    private void onExercisingSelected(
            ImageView standingCheck,
            ImageView sittingCheck,
            ImageView exercisingCheck,
            ImageView stretchingCheck,
            AlertDialog dialog,
            View view) {
        Analytics.getInstance().logEvent("clicked", "btn_position_dialog_exercisingResultHeartRate");
        positionText.setText(StringRes.exercising);
        position = 3;
        standingCheck.setVisibility(View.GONE);
        sittingCheck.setVisibility(View.GONE);
        exercisingCheck.setVisibility(View.VISIBLE);
        stretchingCheck.setVisibility(View.GONE);
        positionImage.setImageResource(Drawables.ic_exercising);
        dialog.dismiss();
    }

    /**
     * Sets position to 4 with the stretching label, check mark and image, then dismisses the
     * dialog.
     */
    private void onStretchingSelected(
            ImageView standingCheck,
            ImageView sittingCheck,
            ImageView exercisingCheck,
            ImageView stretchingCheck,
            AlertDialog dialog,
            View view) {
        Analytics.getInstance().logEvent("clicked", "btn_position_dialog_strechingResultHeartRate");
        positionText.setText(StringRes.stretching);
        position = 4;
        standingCheck.setVisibility(View.GONE);
        sittingCheck.setVisibility(View.GONE);
        exercisingCheck.setVisibility(View.GONE);
        stretchingCheck.setVisibility(View.VISIBLE);
        positionImage.setImageResource(Drawables.ic_stretching);
        dialog.dismiss();
    }

    /**
     * Reads the detail extras, then stamps dateText with the current time, not the "date" extra,
     * as yyyy/MM/dd HH:mm in the default locale. It writes bpmText last. Example: bpmTotal 72
     * shows "72", while 35 or the missing-extra default of 0 shows "<40".
     */
    private void readIntentExtras() {
        bpmExtra = getIntent().getStringExtra("bpm");
        dateExtra = getIntent().getStringExtra("date");
        timeExtra = getIntent().getStringExtra("time");
        timezoneExtra = getIntent().getStringExtra("timezone");
        // The default of -1 is returned when there is no "id" extra.
        recordId = getIntent().getLongExtra("id", -1);

        Log.d("TAGHEARTRATE", "onDetailClick: " + recordId);
        Date currentDate = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        String formattedDate = dateFormat.format(currentDate);
        dateText.setText(formattedDate);
        // Under 40, the text shows "<40" and the seek bar progress stays as applyTrainingZone set
        // it.
        if (bpmTotal >= 40) {
            String bloodPressureText = String.valueOf(bpmTotal);
            if (bloodPressureText.length() == 2) {
            } else if (bloodPressureText.length() == 3) {
            }
            bpmText.setText(String.valueOf(bpmTotal));
            seekBar.setProgress(bpmTotal);
            return;
        }
        bpmText.setText("<40");


    }

    /**
     * Applies the fat burn zone to the screen the same way applyTrainingZone does and marks its
     * row. It stores the zone, then re-bands bpmTotal with the fat burn bands before dismissing.
     */
    private void onFatBurnSelected(ImageView defaultCheck, ImageView restCheck, ImageView fatBurnCheck, ImageView cardioCheck, ImageView peakCheck, AlertDialog dialog, View view) {
        Analytics.getInstance().logEvent("clicked", "btn_burnResultHeartRate");
        zoneTitle.setText(StringRes.fat_burn_zone);
        zoneImage.setImageResource(Drawables.img_fat_burn_zone);
        zoneLabel2.setText(StringRes.zone_label_alt);
        zoneLabel3.setText(StringRes.zone_label_common);
        zoneLabel2.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_alt, 0, 0, 0);
        zoneLabel3.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_common, 0, 0, 0);
        defaultCheck.setVisibility(View.GONE);
        restCheck.setVisibility(View.GONE);
        fatBurnCheck.setVisibility(View.VISIBLE);
        cardioCheck.setVisibility(View.GONE);
        peakCheck.setVisibility(View.GONE);
        trainingZone = "Fat Burn Zone";
        // Stored so that a later result screen opened without a zone extra starts on this zone,
        // through the fallback in applyTrainingZone.
        prefs.putString("trainingTimeZone", "Fat Burn Zone");
        zoneIcon.setImageResource(Drawables.ic_fat_burn_zone);
        seekBar.setMin(40.0f);
        seekBar.setMax(140.0f);
        // Progress is set before the band check. A bpm that fits no band here leaves the colour
        // and bold label from the zone shown before.
        seekBar.setProgress(bpmTotal);
        if (bpmTotal >= 40 && bpmTotal < 50) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_low));
            resetZoneLabelStyles();
            zoneLabel1.setTypeface(null, Typeface.BOLD);
        } else if (bpmTotal >= 50 && bpmTotal < 60) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_alt));
            resetZoneLabelStyles();
            zoneLabel2.setTypeface(null, Typeface.BOLD);
        } else if (bpmTotal >= 60 && bpmTotal < 100) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_common));
            resetZoneLabelStyles();
            zoneLabel3.setTypeface(null, Typeface.BOLD);
        } else if (bpmTotal >= 100 && bpmTotal < 140) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_high));
            resetZoneLabelStyles();
            zoneLabel4.setTypeface(null, Typeface.BOLD);
        }

        dialog.dismiss();
    }

    /**
     * Applies the cardio zone, moves the check mark and stores the zone. It raises the seek bar
     * minimum to 50 and re-bands bpmTotal with the cardio bands before dismissing.
     */
    private void onCardioSelected(ImageView defaultCheck, ImageView restCheck, ImageView fatBurnCheck, ImageView cardioCheck, ImageView peakCheck, AlertDialog dialog, View view) {
        Analytics.getInstance().logEvent("clicked", "btn_cardioResultHeartRate");
        zoneTitle.setText(StringRes.cardio_zone);
        zoneImage.setImageResource(Drawables.img_cardio_zone);
        zoneLabel2.setText(StringRes.zone_label_alt);
        zoneLabel3.setText(StringRes.zone_label_common);
        zoneLabel2.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_alt, 0, 0, 0);
        zoneLabel3.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_common, 0, 0, 0);
        defaultCheck.setVisibility(View.GONE);
        restCheck.setVisibility(View.GONE);
        fatBurnCheck.setVisibility(View.GONE);
        cardioCheck.setVisibility(View.VISIBLE);
        peakCheck.setVisibility(View.GONE);
        trainingZone = "Cardio Zone";
        // Saved under the same "trainingTimeZone" key that applyTrainingZone reads when no zone
        // extra arrives.
        prefs.putString("trainingTimeZone", "Cardio Zone");
        zoneIcon.setImageResource(Drawables.ic_cardio_zone);
        seekBar.setMin(50.0f);
        seekBar.setMax(140.0f);
        seekBar.setProgress(bpmTotal);
        if (bpmTotal >= 50 && bpmTotal < 60) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_low));
            resetZoneLabelStyles();
            zoneLabel1.setTypeface(null, Typeface.BOLD);
        } else if (bpmTotal >= 60 && bpmTotal < 80) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_alt));
            resetZoneLabelStyles();
            zoneLabel2.setTypeface(null, Typeface.BOLD);
        } else if (bpmTotal >= 80 && bpmTotal < 100) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_common));
            resetZoneLabelStyles();
            zoneLabel3.setTypeface(null, Typeface.BOLD);
        } else if (bpmTotal >= 100 && bpmTotal < 140) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_high));
            resetZoneLabelStyles();
            zoneLabel4.setTypeface(null, Typeface.BOLD);
        }

        dialog.dismiss();
    }

    /**
     * Applies the peak zone, marks its row and stores it. It widens the seek bar to 40–160 and
     * re-bands bpmTotal with the peak bands, where 90–159 counts as high.
     */
    private void onPeakSelected(ImageView defaultCheck, ImageView restCheck, ImageView fatBurnCheck, ImageView cardioCheck, ImageView peakCheck, AlertDialog dialog, View view) {
        Analytics.getInstance().logEvent("clicked", "btn_peakResultHeartRate");
        zoneTitle.setText(StringRes.peak_zone);
        zoneImage.setImageResource(Drawables.img_peak_zone);
        zoneLabel2.setText(StringRes.zone_label_alt);
        zoneLabel3.setText(StringRes.zone_label_common);
        zoneLabel2.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_alt, 0, 0, 0);
        zoneLabel3.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_common, 0, 0, 0);
        defaultCheck.setVisibility(View.GONE);
        restCheck.setVisibility(View.GONE);
        fatBurnCheck.setVisibility(View.GONE);
        cardioCheck.setVisibility(View.GONE);
        peakCheck.setVisibility(View.VISIBLE);
        trainingZone = "Peak Zone";
        // Persisted under the shared key, so the peak zone is also what the next result screen
        // falls back to.
        prefs.putString("trainingTimeZone", "Peak Zone");
        zoneIcon.setImageResource(Drawables.ic_peak_zone);
        seekBar.setMin(40.0f);
        seekBar.setMax(160.0f);
        seekBar.setProgress(bpmTotal);
        if (bpmTotal >= 40 && bpmTotal < 60) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_low));
            resetZoneLabelStyles();
            zoneLabel1.setTypeface(null, Typeface.BOLD);
        } else if (bpmTotal >= 60 && bpmTotal < 80) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_alt));
            resetZoneLabelStyles();
            zoneLabel2.setTypeface(null, Typeface.BOLD);
        } else if (bpmTotal >= 80 && bpmTotal < 90) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_common));
            resetZoneLabelStyles();
            zoneLabel3.setTypeface(null, Typeface.BOLD);
        } else if (bpmTotal >= 90 && bpmTotal < 160) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_high));
            resetZoneLabelStyles();
            zoneLabel4.setTypeface(null, Typeface.BOLD);
        }

        dialog.dismiss();
    }

    private void onZonesClick(View view) {
        showZonesDialog();
    }

    /**
     * Applies the default zone with its swapped label order and the default icon, marks its row
     * and stores it. It re-bands bpmTotal with the default bands: 40–61, 62–79, 80–99, 100–139.
     */
    private void onDefaultSelected(ImageView defaultCheck, ImageView restCheck, ImageView fatBurnCheck, ImageView cardioCheck, ImageView peakCheck, AlertDialog dialog, View view) {
        Analytics.getInstance().logEvent("clicked", "btn_defaultResultHeartRate");
        zoneTitle.setText(StringRes.default_zone);
        zoneImage.setImageResource(Drawables.img_default_zone);
        zoneLabel2.setText(StringRes.zone_label_common);
        zoneLabel3.setText(StringRes.zone_label_alt_default);
        zoneLabel2.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_common, 0, 0, 0);
        zoneLabel3.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_alt, 0, 0, 0);
        defaultCheck.setVisibility(View.VISIBLE);
        restCheck.setVisibility(View.GONE);
        fatBurnCheck.setVisibility(View.GONE);
        cardioCheck.setVisibility(View.GONE);
        peakCheck.setVisibility(View.GONE);
        trainingZone = "Default Zone";
        // Stored explicitly rather than cleared, so later screens get "Default Zone" from the
        // preference itself.
        prefs.putString("trainingTimeZone", "Default Zone");
        zoneIcon.setImageResource(Drawables.ic_default_zone);
        seekBar.setMin(40.0f);
        seekBar.setMax(140.0f);
        seekBar.setProgress(bpmTotal);
        if (bpmTotal >= 40 && bpmTotal < 62) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_low));
            resetZoneLabelStyles();
            zoneLabel1.setTypeface(null, Typeface.BOLD);
        } else if (bpmTotal >= 62 && bpmTotal < 80) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_common));
            resetZoneLabelStyles();
            zoneLabel2.setTypeface(null, Typeface.BOLD);
        } else if (bpmTotal >= 80 && bpmTotal < 100) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_alt));
            resetZoneLabelStyles();
            zoneLabel3.setTypeface(null, Typeface.BOLD);
        } else if (bpmTotal >= 100 && bpmTotal < 140) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_high));
            resetZoneLabelStyles();
            zoneLabel4.setTypeface(null, Typeface.BOLD);
        }

        dialog.dismiss();
    }

    /**
     * Applies the rest zone, marks its row and stores it. It lowers the seek bar minimum to 20 and
     * re-bands bpmTotal with the rest bands, where 20–39 counts as low.
     */
    private void onRestSelected(ImageView defaultCheck, ImageView restCheck, ImageView fatBurnCheck, ImageView cardioCheck, ImageView peakCheck, AlertDialog dialog, View view) {
        Analytics.getInstance().logEvent("clicked", "btn_restResultHeartRate");
        zoneTitle.setText(StringRes.rest_zone);
        zoneImage.setImageResource(Drawables.img_rest_zone);
        zoneLabel2.setText(StringRes.zone_label_alt);
        zoneLabel3.setText(StringRes.zone_label_common);
        zoneLabel2.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_alt, 0, 0, 0);
        zoneLabel3.setCompoundDrawablesWithIntrinsicBounds(Drawables.ic_zone_label_common, 0, 0, 0);
        defaultCheck.setVisibility(View.GONE);
        restCheck.setVisibility(View.VISIBLE);
        fatBurnCheck.setVisibility(View.GONE);
        cardioCheck.setVisibility(View.GONE);
        peakCheck.setVisibility(View.GONE);
        trainingZone = "Rest Zone";
        // Stored under the same key as the other zone picks, so the last pick of any zone wins.
        prefs.putString("trainingTimeZone", "Rest Zone");
        zoneIcon.setImageResource(Drawables.ic_rest_zone);
        seekBar.setMin(20.0f);
        seekBar.setMax(140.0f);
        seekBar.setProgress(bpmTotal);

        if (bpmTotal >= 20 && bpmTotal < 40) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_low));
            resetZoneLabelStyles();
            zoneLabel1.setTypeface(null, Typeface.BOLD);
        } else if (bpmTotal >= 40 && bpmTotal < 60) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_alt));
            resetZoneLabelStyles();
            zoneLabel2.setTypeface(null, Typeface.BOLD);
        } else if (bpmTotal >= 60 && bpmTotal < 100) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_common));
            resetZoneLabelStyles();
            zoneLabel3.setTypeface(null, Typeface.BOLD);
        } else if (bpmTotal >= 100 && bpmTotal < 140) {
            bpmText.setTextColor(ContextCompat.getColorStateList(this, Colors.zone_high));
            resetZoneLabelStyles();
            zoneLabel4.setTypeface(null, Typeface.BOLD);
        }
        dialog.dismiss();
    }

    private void onPositionClick(View view) {
        showPositionDialog();
    }

    /**
     * Handles the save tap. A background task writes the record, and then, on the main thread,
     * stores the last bpm, shows a toast, sets RESULT_OK and finishes through the interstitial
     * callback.
     */
    private class SaveClickListener implements View.OnClickListener {
        private SaveClickListener() {
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public void onClick(View view) {
            Analytics.getInstance().logEvent("clicked", "btn_saveResultHeartRate");
            // Disabled at once so further taps cannot queue more saves; it is re-enabled only when
            // an edit finds no record to update.
            view.setEnabled(false);
            @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> saveTask = new AsyncTask<Void, Void, Void>() {
                // Stays true for inserts; in edit mode it reports whether the record with the
                // tracker's id was found.
                private boolean saved = true;
                @Override
                protected Void doInBackground(Void... objects) {
                    ActivityTracker tracker = ActivityTracker.tracker;
                    // In edit mode, the record whose id the tracker holds is overwritten with the
                    // current bpm, time, date, position and zone instead of a new row being
                    // inserted.
                    if (tracker.isEditMode()) {
                        HeartMonitorModel record = SugarRecord.findById(HeartMonitorModel.class, tracker.getEditRecordId());
                        // A missing record leaves edit mode on and makes onPostExecute re-enable
                        // the button, so the user can retry.
                        saved = record != null;
                        if (record != null) {
                            record.setHearRate(bpmTotal);
                            record.setRecordTime(AppUtils.getCurrentTime());
                            record.setRecordDate(AppUtils.getCurrentDate());
                            record.setRecordStatus(false);
                            record.setHeartStatus(position);
                            record.setHearRateUnit(trainingZone);
                            record.setRecordStatus(true);
                            record.save();

                            // Edit mode is cleared only after a successful update, so the next
                            // save from this flow inserts a new record.
                            tracker.setEditMode(false);
                        }
                        Log.d("TAGHEARTRATE", "onDetailClick: " + recordId);

                    } else {
                        // A new record gets bpmTotal, the current time and date, the position
                        // code, the zone string and a final flag of false.
                        HeartMonitorModel item = new HeartMonitorModel(bpmTotal, AppUtils.getCurrentTime(), AppUtils.getCurrentDate(), position, trainingZone, false);
                        // Appended to the shared pendingItems list as well, the same list onCreate
                        // scans for the highest and lowest heart rate.
                        AppConstants.pendingItems.add(item);
                        item.save();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // Only the edit case with no record found reaches here; nothing is stored and
                    // the screen stays open.
                    if (!saved) {
                        view.setEnabled(true);
                        return;
                    }
                    // The key is the text of the last_bpm_key string resource, so the key and the
                    // string stay tied to each other.
                    prefs.putInt(getString(StringRes.last_bpm_key), bpmTotal);
                    prefs.putBoolean("isMainScreen", false);
                    Toast.makeText(ResultActivity.this, getResources().getString(StringRes.record_saved), Toast.LENGTH_SHORT).show();
                    // RESULT_OK is set before finish, so the calling screen receives it once this
                    // activity ends.
                    setResult(RESULT_OK);
                    // finish and resultSaved = true run only when AdManager invokes this callback,
                    // not straight after the toast.
                    AdManager.INSTANCE.showInterstitial(ResultActivity.this, () -> {
                        finish();
                        resultSaved = true;
                        return null;
                    });
                }
            };
            // Runs on the pool from MonitorThreadPoolExecutor.getOrCreate instead of AsyncTask's
            // default serial executor used by execute().
            saveTask.executeOnExecutor(MonitorThreadPoolExecutor.Companion.getOrCreate());
        }


    }

    /**
     * This is called before one label is bolded, so earlier highlights do not pile up.
     */
    private void resetZoneLabelStyles() {
        // Passing a null typeface with a style picks the platform default family in that style;
        // the bold calls elsewhere do the same, so any custom font on the labels is replaced.
        zoneLabel1.setTypeface(null, Typeface.NORMAL);
        zoneLabel4.setTypeface(null, Typeface.NORMAL);
        zoneLabel3.setTypeface(null, Typeface.NORMAL);
        zoneLabel2.setTypeface(null, Typeface.NORMAL);
    }
}
