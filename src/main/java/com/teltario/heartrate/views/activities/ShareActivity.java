/*
 * Shows one saved heart-rate reading passed in through intent extras, colours and scales it for
 * its training zone, and lets the user share a snapshot of it, delete it or measure again.
 * onCreate binds the views, then loadIntentData reads the extras and sets the seek bar range and
 * the one highlighted label. For sharing, the reading's layout is drawn to a bitmap, saved as a
 * JPEG and handed to a share intent as a URI. On API 30 and above the image goes to internal
 * storage behind a FileProvider; below that it goes into MediaStore, which first needs the storage
 * write permission. While the screen is resumed, a handler-driven runnable advances an ad index
 * every ten seconds.
 */
package com.teltario.heartrate.views.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.teltario.heartrate.config.AdsPolicy;
import app.core.AppConstants;
import app.core.PrefsManager;
import ads.AdCallback;
import analytics.Analytics;
import ads.AdManager;
import com.teltario.heartrate.share.ShareHelper;
import com.teltario.heartrate.model.HeartMonitorModel;
import app.tracking.ActivityTracker;
import com.orm.SugarRecord;
import com.warkiz.widget.IndicatorSeekBar;
import com.qualerio.heart.rate.monitor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onDestroy() {
        // Closes the analytics screen session that onCreate opens under the same name.
        Analytics.getInstance().endScreen("ShareBPMActivity");
        super.onDestroy();
    }

    private IndicatorSeekBar bpmSeekBar;
    TextView statusText;
    private TextView averageText, maxText, healthyText, dangerText;

    ImageView deleteButton;
    FrameLayout adContainer;
    LinearLayout rateLayout;
    ImageView meterImage;
    private TextView timeText;
    private TextView rateText;
    private Handler handler;
    /**
     * Cycles through 0, 1 and 2 each time adRunnable runs.
     */
    private int adIndex;
    /**
     * Id of the stored record that this screen shows and deletes; it is 0 when the intent carries
     * no "id" extra.
     */
    Long recordId;
    String time, date, bpm, timezone;


    /**
     * Linear scan that needs a non-empty list, because element 0 is read before the loop; an empty
     * list throws IndexOutOfBoundsException. Example: rates 72, 90, 65 give 90.
     */
    private static int getMaxHeartRate(List<HeartMonitorModel> models) {
        int maxHeartRate = models.get(0).getHearRate();
        for (int i = 1; i < models.size(); i++) {
            if (models.get(i).getHearRate() > maxHeartRate) {
                maxHeartRate = models.get(i).getHearRate();
            }
        }
        return maxHeartRate;
    }

    /**
     * Same scan as getMaxHeartRate with the comparison reversed, and the same non-empty
     * precondition. Example: rates 72, 90, 65 give 65.
     */
    private static int getMinHeartRate(List<HeartMonitorModel> models) {
        int minHeartRate = models.get(0).getHearRate();
        for (int i = 1; i < models.size(); i++) {
            if (models.get(i).getHearRate() < minHeartRate) {
                minHeartRate = models.get(i).getHearRate();
            }
        }
        return minHeartRate;
    }

    private void onDeleteClick(View view) {
        Analytics.getInstance().logEvent("clicked", "btn_deleteShareBPMActivity");
        showDeleteDialog();
    }

    /**
     * Needs bpm and timezone extras that are not null, with bpm a decimal integer string;
     * otherwise equals or parseInt throws and onCreate fails. It also relies on bindMessageViews
     * having run first. Each known zone sets the seek bar range and picks one of four half-open
     * bands. That band sets the rate colour and makes one label bold. Example: Default Zone with
     * bpm 75 falls in 62 to 79, so the rate turns colorNormal and healthyText turns bold.
     */
    private void loadIntentData() {
        bpm = getIntent().getStringExtra("bpm");
        date = getIntent().getStringExtra("date");
        time = getIntent().getStringExtra("time");
        timezone = getIntent().getStringExtra("timezone");
        recordId = getIntent().getLongExtra("id", 0);
        Log.d("TAGHEARTRATE", "onDetailClick: " + recordId);
        rateText.setText(String.valueOf(bpm));
        timeText.setText(date + " " + time);
        // Only the default zone rewrites the healthy and max label texts and icons, and it keeps
        // whatever meter image the layout already shows. The other zones swap the meter image
        // instead.
        if (timezone.equals("Default Zone")) {
            bpmSeekBar.setMin(40);
            bpmSeekBar.setMax(140);
            healthyText.setText(R.string.healthy);
            maxText.setText(R.string.average_max);
            healthyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.status_healthy, 0, 0, 0);
            maxText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.status_maximum, 0, 0, 0);
            if (Integer.parseInt(bpm) >= 40 && Integer.parseInt(bpm) < 62) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorElevated));
                // Clears bold from all four labels before one is set, so a single label stays
                // highlighted.
                resetTextStyles();
                averageText.setTypeface(null, Typeface.BOLD);
            } else if (Integer.parseInt(bpm) >= 62 && Integer.parseInt(bpm) < 80) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorNormal));
                resetTextStyles();
                healthyText.setTypeface(null, Typeface.BOLD);
            } else if (Integer.parseInt(bpm) >= 80 && Integer.parseInt(bpm) < 100) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorHighLevel1));
                resetTextStyles();
                maxText.setTypeface(null, Typeface.BOLD);
            } else if (Integer.parseInt(bpm) >= 100 && Integer.parseInt(bpm) < 140) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorHighLevel3));
                resetTextStyles();
                dangerText.setTypeface(null, Typeface.BOLD);
            }
        } else if (timezone.equals("Rest Zone")) {
            meterImage.setImageResource(R.drawable.bar_rest_zone);
            bpmSeekBar.setMin(20);
            bpmSeekBar.setMax(140);
            if (Integer.parseInt(bpm) >= 20 && Integer.parseInt(bpm) < 40) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorElevated));
                resetTextStyles();
                averageText.setTypeface(null, Typeface.BOLD);
            } else if (Integer.parseInt(bpm) >= 40 && Integer.parseInt(bpm) < 60) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorHighLevel1));
                resetTextStyles();
                healthyText.setTypeface(null, Typeface.BOLD);
            } else if (Integer.parseInt(bpm) >= 60 && Integer.parseInt(bpm) < 100) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorNormal));
                resetTextStyles();
                maxText.setTypeface(null, Typeface.BOLD);
            } else if (Integer.parseInt(bpm) >= 100 && Integer.parseInt(bpm) < 140) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorHighLevel3));
                resetTextStyles();
                dangerText.setTypeface(null, Typeface.BOLD);

            }
        } else if (timezone.equals("Fat Burn Zone")) {
            meterImage.setImageResource(R.drawable.bar_fat_burn);
            bpmSeekBar.setMin(40);
            bpmSeekBar.setMax(140);
            if (Integer.parseInt(bpm) >= 40 && Integer.parseInt(bpm) < 50) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorElevated));
                resetTextStyles();
                averageText.setTypeface(null, Typeface.BOLD);
            } else if (Integer.parseInt(bpm) >= 50 && Integer.parseInt(bpm) < 60) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorHighLevel1));
                resetTextStyles();
                healthyText.setTypeface(null, Typeface.BOLD);
            } else if (Integer.parseInt(bpm) >= 60 && Integer.parseInt(bpm) < 100) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorNormal));
                resetTextStyles();
                maxText.setTypeface(null, Typeface.BOLD);
            } else if (Integer.parseInt(bpm) >= 100 && Integer.parseInt(bpm) < 140) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorHighLevel3));
                resetTextStyles();
                dangerText.setTypeface(null, Typeface.BOLD);
            }
        } else if (timezone.equals("Cardio Zone")) {
            meterImage.setImageResource(R.drawable.bar_cardio);
            bpmSeekBar.setMin(50);
            bpmSeekBar.setMax(140);
            if (Integer.parseInt(bpm) >= 50 && Integer.parseInt(bpm) < 60) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorElevated));
                resetTextStyles();
                averageText.setTypeface(null, Typeface.BOLD);
            } else if (Integer.parseInt(bpm) >= 60 && Integer.parseInt(bpm) < 80) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorHighLevel1));
                resetTextStyles();
                healthyText.setTypeface(null, Typeface.BOLD);
            } else if (Integer.parseInt(bpm) >= 80 && Integer.parseInt(bpm) < 100) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorNormal));
                resetTextStyles();
                maxText.setTypeface(null, Typeface.BOLD);
            } else if (Integer.parseInt(bpm) >= 100 && Integer.parseInt(bpm) < 140) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorHighLevel3));
                resetTextStyles();
                dangerText.setTypeface(null, Typeface.BOLD);
            }
        } else if (timezone.equals("Peak Zone")) {
            // Peak Zone is the only zone whose range reaches 160, and its top band starts at 90
            // rather than 100.
            meterImage.setImageResource(R.drawable.bar_peak_zone);
            bpmSeekBar.setMin(40);
            bpmSeekBar.setMax(160);
            if (Integer.parseInt(bpm) >= 40 && Integer.parseInt(bpm) < 60) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorElevated));
                resetTextStyles();
                averageText.setTypeface(null, Typeface.BOLD);
            } else if (Integer.parseInt(bpm) >= 60 && Integer.parseInt(bpm) < 80) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorHighLevel1));
                resetTextStyles();
                healthyText.setTypeface(null, Typeface.BOLD);
            } else if (Integer.parseInt(bpm) >= 80 && Integer.parseInt(bpm) < 90) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorNormal));
                resetTextStyles();
                maxText.setTypeface(null, Typeface.BOLD);
            } else if (Integer.parseInt(bpm) >= 90 && Integer.parseInt(bpm) < 160) {
                rateText.setTextColor(ContextCompat.getColorStateList(this, R.color.colorHighLevel3));
                resetTextStyles();
                dangerText.setTypeface(null, Typeface.BOLD);
            }
        }

        // Runs for every timezone string, including unknown ones that skipped all branches. The
        // reading is parsed again as a float because the seek bar takes a float progress.
        bpmSeekBar.setProgress(Float.parseFloat(bpm));
    }

    private void onDeleteConfirmClick(View view) {
        Analytics.getInstance().logEvent("clicked", "btn_delete_dialog_yesShareBPMActivity");
        // Deletes the record chosen by recordId. The shared list is then reloaded from the
        // database so other screens reading AppConstants.pendingItems no longer see it.
        SugarRecord.findById(HeartMonitorModel.class, recordId).delete();
        AppConstants.pendingItems = SugarRecord.listAll(HeartMonitorModel.class);
        finish();
    }

    /**
     * Runs first on the caller's thread from startAdRefresh, then every 10 seconds through
     * handler. handler must already exist, which onCreate ensures before onResume can start the
     * chain.
     */
    Runnable adRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The modulo keeps the index in 0 to 2. Example: 2 becomes (2 + 1) % 3 = 0.
                adIndex = (adIndex + 1) % 3;
                Log.d("ShareBPMActivity", "Ad Run: " + adIndex);
            } finally {
                //also call the same runnable to call it at regular interval
                handler.postDelayed(adRunnable, 10000L);
            }
        }
    };


    /**
     * If the system says a rationale should be shown, the user is only told to allow the
     * permission in settings and no request is made. Otherwise the permission is requested with
     * request code 1, and sharing must be tapped again once it is granted.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
            Toast.makeText(this, "Write External Storage permission allows us to save files. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            //And finally ask for the permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Creates a file in the getFilesDir() and Saves the bitmap passed to it as .jpg file
     *
     * @param bitmap   The bitmap to be saved
     * @param fileName Name of the file excluding .jpg
     * @return Saved File or null in case of error
     */
    public static File saveBitmapToFile(Bitmap bitmap, String fileName) {
        // Needs AppConstants.appContext to be set. The file lands in the app's private files
        // directory, so a fixed name such as "Title" overwrites the previous image on each share.
        String internalPath = AppConstants.appContext.getFilesDir().getAbsolutePath();
        File parentDirectory = new File(internalPath);
        if (!parentDirectory.exists())
            parentDirectory.mkdir();

        String fileNameWithExt = fileName + ".jpg";

        //Create the File with parent directory and name
        File savedFile = new File(parentDirectory, fileNameWithExt);

        // A failure here is ignored because FileOutputStream creates or truncates the file anyway;
        // any real write failure is caught below and returns null.
        try {
            //Create the blank file on storage
            savedFile.createNewFile();
        } catch (IOException ignored) {

        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(savedFile)) {
            // Quality 100 is the highest JPEG quality, and JPEG keeps no transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();

            return savedFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets all four zone labels back to normal weight; the band checks in loadIntentData call it
     * before bolding one.
     */
    private void resetTextStyles() {
        averageText.setTypeface(null, Typeface.NORMAL);
        dangerText.setTypeface(null, Typeface.NORMAL);
        maxText.setTypeface(null, Typeface.NORMAL);
        healthyText.setTypeface(null, Typeface.NORMAL);

    }

    /**
     * Replaces the activity's resource configuration with defaults before any text is set. The
     * strings that loadIntentData sets afterwards resolve against this configuration.
     */
    private void resetLocaleConfiguration() {
        Resources resources = getResources();
        android.content.res.Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Must run before loadIntentData, which writes into these two views.
     */
    private void bindMessageViews() {
        rateText = findViewById(R.id.TextView_message_rate);
        timeText = findViewById(R.id.TextView_message_time);
    }

    /**
     * The view must already be laid out; a width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException, so this only works after the screen is shown.
     */
    private Bitmap captureViewBitmap(View view) {
        // Create a bitmap with the same size as the view
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Draw the background of the view onto the canvas
        Drawable background = view.getBackground();
        // The JPEG written later has no alpha channel, so a background or the white fill gives
        // transparent areas a solid colour.
        if (background != null) {
            background.draw(canvas);
        } else {
            // Fill with white if there is no background drawable
            canvas.drawColor(Color.WHITE);
        }

        // Draw the view on top of the background
        view.draw(canvas);

        return bitmap;
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("InflateParams")
    private void showDeleteDialog() {
        Analytics.getInstance().logEvent("clicked", "btn_delete_dia;logShareBPMActivity");
        // Inflates with a null root because the AlertDialog supplies the parent once setView is
        // applied.
        View deleteDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null);
        AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(deleteDialogView);

        TextView cancelDelete = deleteDialogView.findViewById(R.id.tv_cancel);
        TextView yesDelete = deleteDialogView.findViewById(R.id.tv_yes);
        TextView discText = deleteDialogView.findViewById(R.id.disc_text);
        discText.setText(R.string.please_make_sure_you_want_to_delete_this_bpm_report);

        // Dismisses first because onDeleteConfirmClick finishes the activity, and the dialog
        // should not outlive its window.
        yesDelete.setOnClickListener(view -> {
            deleteDialog.dismiss();
            onDeleteConfirmClick(view);
        });

        cancelDelete.setOnClickListener(view -> {
            Analytics.getInstance().logEvent("clicked", "btn_delete_dialog_no ShareBPMActivity");
            deleteDialog.dismiss();
        });

        // A transparent window background lets the inflated layout's own shape and corners show
        // instead of the default dialog frame.
        deleteDialog.getWindow().setBackgroundDrawableResource(com.google.android.material.R.color.mtrl_btn_transparent_bg_color);


        deleteDialog.show();
    }

    /**
     * Callers below API 30 must hold the storage write permission first, because that path inserts
     * into MediaStore.
     */
    public Uri getShareImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // From API 30 on, the image is written to internal storage and exposed as a content URI.
        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File filePath = saveBitmapToFile(inImage, "Title");
            return FileProvider.getUriForFile(getApplicationContext(), "com.qualerio.heart.rate.monitor.smart-image-picket-provider", filePath);
        } else {
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
            return Uri.parse(path);
        }
    }

    public void BackPressed(View view) {
        onBackPressed();
    }

    /**
     * Captures rateLayout, so the shared image shows the reading exactly as it appears on screen,
     * with the store link appended to the text.
     */
    public void shareImage() {
        Analytics.getInstance().logEvent("clicked", "btn_share_bpm");
        Bitmap bitmap = captureViewBitmap(rateLayout);
        Uri backgroundImageUri = getShareImageUri(AppConstants.appContext, bitmap);

        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String description = getString(R.string.share_text) + link + "\n\n";

        ShareHelper.with(this).shareImage(backgroundImageUri, description);
    }


    void shareToWhatsapp() {
        Analytics.getInstance().logEvent("clicked", "btn_share_bpm_whatsapp");
        // Below API 30 the image goes through MediaStore, so without the permission this tap only
        // requests it and nothing is shared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !hasStoragePermission()) {
            requestStoragePermission();
            return;
        }

        Bitmap bitmap = captureViewBitmap(rateLayout);
        Uri backgroundImageUri = getShareImageUri(AppConstants.appContext, bitmap);
        String description = "\nCalcualte your heart rate and share with friends with the help of heart rate monitor: Heart Rate Monitor that is one of the amazing bpm tracking application.....\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";


        // The intent is aimed at a single package with setPackage, so the chooser is skipped. If
        // that app is missing, startActivity throws ActivityNotFoundException, and a toast reports
        // it.
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");

        waIntent.setPackage("com.whatsapp");

        waIntent.putExtra(Intent.EXTRA_TEXT, description);
        waIntent.putExtra(Intent.EXTRA_STREAM, backgroundImageUri);
        // This later setType replaces the text/plain set above, so the intent goes out as
        // image/jpeg with the text carried in EXTRA_TEXT.
        waIntent.setType("image/jpeg");
        // Lets the receiving app read the FileProvider content URI, which it could not open
        // otherwise.
        waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        try {
            startActivity(waIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Whatsapp is not Installed!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs the runnable at once on the calling thread, which then schedules itself every 10
     * seconds through handler.
     */
    void startAdRefresh() {
        if (adRunnable != null) {
            adRunnable.run();
        }
    }

    /**
     * Removes every pending post of adRunnable, so no further index changes happen until
     * startAdRefresh is called again.
     */
    void stopAdRefresh() {
        if (handler != null && adRunnable != null) {
            handler.removeCallbacks(adRunnable);
        }
    }

    public void moreShareClick(View view) {
        shareImage();
    }

    @Override
    public void onBackPressed() {
        // The interstitial request is made before the activity finishes, on every back navigation,
        // including the toolbar home button.
        AdManager.getInstance().showInterstitialAd(this);
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_share);
        Analytics.getInstance().startScreen("ShareBPMActivity");
        ActivityTracker.track(this);


        adContainer = findViewById(R.id.adViewSettings);
        bpmSeekBar = findViewById(R.id.bpmSeekBar);
        meterImage = findViewById(R.id.imageview_meter);
        rateLayout = findViewById(R.id.ll_rate);
        LinearLayout whatsappShareBtn = findViewById(R.id.iv_whatsapp);

        dangerText = findViewById(R.id.tv_danger);
        averageText = findViewById(R.id.tv_average);
        maxText = findViewById(R.id.tv_max);
        healthyText = findViewById(R.id.tv_healthy);
        statusText = findViewById(R.id.iv_status);

        deleteButton = findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(view -> onDeleteClick(view));

        // The ad area is hidden when ads are disabled by policy or when the remove-ads preference
        // is true; the native ad load below still runs.
        if (!AdsPolicy.areAdsEnabled() || PrefsManager.getInstance().getBoolean(AppConstants.removeAdsKey, false)) {
            findViewById(R.id.cl_ad).setVisibility(View.GONE);
        }

        try {
            // The size check keeps the min and max helpers from reading element 0 of an empty
            // list. Any exception here, including a null list, is only logged, so the screen still
            // opens.
            if (AppConstants.pendingItems.size() != 0) {
                int maxHeartRate = getMaxHeartRate(AppConstants.pendingItems);
                int minHeartRate = getMinHeartRate(AppConstants.pendingItems);
                int avgHeartRate = (maxHeartRate + minHeartRate) / 2;
            }
        } catch (Exception e) {
            Log.e("ShareBPMActivity", "onCreate: " + e);
        }
        // Counts every creation of this screen in shared app state, rotations included.
        AppConstants.shareScreenCount++;
        // Order matters: the configuration is reset, then the message views are bound, then the
        // extras fill them.
        resetLocaleConfiguration();
        bindMessageViews();
        loadIntentData();


        AdManager.getInstance().loadNativeAd(adContainer, getLayoutInflater(), R.layout.native_ad_bottom, true, true, new AdCallback() {
            @Override
            public void onAdLoaded() {
                // Hides the shimmer placeholder only once an ad has loaded; until then the
                // placeholder stays visible.
                findViewById(R.id.shimmer_view_container).setVisibility(View.GONE);
            }

        });


        // Created here, on the main thread, so the ad runnable's posts run on the UI thread;
        // onResume needs it before calling startAdRefresh.
        handler = new Handler();

        /* Click action of the Whatsapp share button */
        whatsappShareBtn.setOnClickListener(view -> onWhatsappClick(view));

    }

    private void onWhatsappClick(View view) {
        Analytics.getInstance().logEvent("clicked", "btn_whatsappShareBPMActivity");
        shareToWhatsapp();
    }

    public void showInfoClick(View view) {
        Analytics.getInstance().logEvent("clicked", "btn_show_info");
        startActivity(new Intent(this, TrainingTimeZoneInfoActivity.class));
    }

    public void showInfoShareClick(View view) {
        Analytics.getInstance().logEvent("clicked", "btn_show_info_share");
        startActivity(new Intent(this, InfoActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes through onBackPressed, so it triggers the same interstitial as the
        // system back button before super handles the item.
        if (item.getItemId() == android.R.id.home) {
            Analytics.getInstance().logEvent("clicked", "btn_homeShareBPMActivity");
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stopping before starting leaves a single pending chain, even if onStop was skipped
        // between two resumes.
        stopAdRefresh();
        startAdRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the 10-second posts while the screen is not visible; onResume restarts them.
        stopAdRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {
        return super.onTouchEvent(touchEvent);
    }

    public void recheckBpmResult_click(View view) {
        // Marks the record as pending in the tracker, then passes the same five extras to
        // MainActivity.
        ActivityTracker.setRecordPending(true);
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtra("bpm", bpm);
        resultIntent.putExtra("date", date);
        resultIntent.putExtra("time", time);
        resultIntent.putExtra("timezone", timezone);
        resultIntent.putExtra("id", recordId);
        Log.d("TAGHEARTRATE", "onDetailClick: " + recordId);
        startActivity(resultIntent);
        // Closes this activity and the activities below it in the task, so Back from MainActivity
        // does not come back here.
        finishAffinity();
    }

    /**
     * Below API 30, sharing only starts when the storage permission is already held. Otherwise
     * this tap only asks for it, or explains it.
     */
    public void shareBpmClick(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !hasStoragePermission()) {
            requestStoragePermission();
        } else {
            shareImage();
        }
    }
}
