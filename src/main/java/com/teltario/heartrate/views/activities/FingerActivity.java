/*
 * Start screen that gates measuring behind the camera permission. Tapping OK with the permission
 * granted opens GuideActivity, records accepted and finishes; otherwise the permission is
 * requested. On creation it loads every saved HeartMonitorModel record on a background pool into
 * AppConstants.pendingItems, resets scan_type, loads a banner and may show the subscription
 * dialog. The dialog's PurchaseListener callback routes the chosen item to BillingManager, and a
 * successful purchase marks the app purchased and restarts it at SplashscreenActivity. Back opens
 * an exit dialog that carries an AdMob and a MoPub banner shown in alternation.
 */
package com.teltario.heartrate.views.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.AppConstants;
import app.core.PrefsManager;
import app.billing.PurchaseListener;
import ads.AdManager;
import app.billing.BillingManager;
import com.teltario.heartrate.h.MoPubBannerManager;
import com.teltario.heartrate.j.b.ConfirmDialog;
import app.fragments.SubscriptionDialogFragment;
import app.core.MonitorThreadPoolExecutor;
import com.teltario.heartrate.model.HeartMonitorModel;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;
import com.orm.SugarRecord;
import com.qualerio.heart.rate.monitor.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FingerActivity extends AppCompatActivity implements View.OnClickListener, PurchaseListener {

    /**
     * Only the camera permission is checked and requested, in onClick.
     */
    String[] permissions = {Manifest.permission.CAMERA};
    PrefsManager prefs;
    /**
     * Set true in the load task's onPreExecute.
     */
    boolean dataLoading;
    /**
     * Created on the first prompt and reused afterwards; dismissed when a purchase succeeds.
     */
    DialogFragment adDialogFragment;
    TextView okButton;
    FrameLayout bannerContainer;
    AdView adBannerView;
    MoPubView mopubBannerView;
    /**
     * Toggles between 0 and 1 in showExitDialog; the first show moves it from 0 to 1 and so shows
     * the AdMob banner.
     */
    private int adViewState;
    private AlertDialog exitDialog;
    /**
     * Built in onCreate, but onBackPressed shows exitDialog, not this one.
     */
    private ConfirmDialog exitDialogBuilder;
    private Handler adHandler;
    private int adIndex;

    // Until purchased, the purchase dialog is shown on every other call
    private void showPurchasePromptOnce() {
        if (!PrefsManager.getInstance().getBoolean(AppConstants.KEY_PURCHASED, false)) {

            // The toggle is kept in preferences, not a field, so it alternates across instances of
            // this activity. When it is false, it is set true and the dialog shows; on the next
            // call it is true, so it is set false and nothing shows. Calls 1, 3, 5 and so on show
            // the dialog.
            if (PrefsManager.getInstance().getBoolean(AppConstants.KEY_PROMPT_TOGGLE, false)) {

                PrefsManager.getInstance().putBoolean(AppConstants.KEY_PROMPT_TOGGLE, false);
            } else {
                PrefsManager.getInstance().putBoolean(AppConstants.KEY_PROMPT_TOGGLE, true);

                // Posted to run after the current main-thread message, so the fragment transaction
                // starts after onCreate has returned.
                new Handler().post(() -> {
                    FragmentTransaction fm = getSupportFragmentManager().beginTransaction();

                    if (adDialogFragment == null) {
                        adDialogFragment = SubscriptionDialogFragment.create();
                    }
                    adDialogFragment.show(fm, adDialogFragment.getTag());
                });
            }
        }
    }

    private void startPurchase(String item) {
        // item_lifetime is bought as a one-time purchase, and any other id goes through subscribe;
        // both callbacks handle the result the same way.
        if (item.equals("item_lifetime")) {
            BillingManager.getInstance().purchase(this, item, success -> {

                if (success) {
                    // Once this flag is true, showPurchasePromptOnce skips all prompting.
                    PrefsManager.getInstance().putBoolean(AppConstants.KEY_PURCHASED, true);
                    if (adDialogFragment != null) adDialogFragment.dismiss();
                    Toast.makeText(FingerActivity.this, "Payment Successful! Restarting App", Toast.LENGTH_LONG).show();
                    finish();
                    startActivity(new Intent(getApplicationContext(), SplashscreenActivity.class));
                } else {
                    Toast.makeText(FingerActivity.this, "Payment not successful", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            BillingManager.getInstance().subscribe(this, item, success -> {

                if (success) {
                    PrefsManager.getInstance().putBoolean(AppConstants.KEY_PURCHASED, true);
                    if (adDialogFragment != null) adDialogFragment.dismiss();
                    Toast.makeText(FingerActivity.this, "Payment Successful! Restarting App", Toast.LENGTH_LONG).show();
                    finish();
                    startActivity(new Intent(getApplicationContext(), SplashscreenActivity.class));
                } else {
                    Toast.makeText(FingerActivity.this, "Payment not successful", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @SuppressLint("InflateParams")
    private void setupExitDialog() {
        // A null parent is passed because the AlertDialog supplies the container through setView;
        // the matching lint warning is suppressed.
        View view = LayoutInflater.from(FingerActivity.this).inflate(R.layout.dialog_exit_, null);
        adBannerView = view.findViewById(R.id.adViewBanner);
        mopubBannerView = view.findViewById(R.id.moPubAdVieww_exit);
        // Each banner loads only if the inflated layout contains its view.
        if (adBannerView != null) {
            AdManager.getInstance().loadAdView(adBannerView);
        }

        // Exceptions from the MoPub load are printed and ignored, so the dialog is still built
        // without that banner.
        try {
            if (mopubBannerView != null) {
                if (MoPubBannerManager.getInstance() != null) {
                    MoPubBannerManager.getInstance().loadBanner(getResources().getString(R.string.mopub_cp_exit), mopubBannerView, MoPubView.MoPubAdSize.HEIGHT_280);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        exitDialog = new AlertDialog.Builder(FingerActivity.this).create();
        exitDialog.setView(view);
        // Cancel destroys and drops the MoPub view before dismissing, so later shows only have the
        // AdMob banner to switch on.
        exitDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(android.R.string.cancel),
                (dialog, which) -> {

                    if (mopubBannerView != null) {
                        mopubBannerView.destroy();
                        mopubBannerView = null;
                    }
                    dialog.dismiss();
                });
        // Yes does the same MoPub cleanup, then finishes this activity.
        exitDialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(android.R.string.yes),
                (dialog, which) -> {
                    if (mopubBannerView != null) {
                        mopubBannerView.destroy();
                        mopubBannerView = null;
                    }
                    finish();
                });

    }

    private void showExitDialog() {
        if (exitDialog != null) {
            // Dialog buttons exist only after show(), so the styling below must follow it.
            // setTransformationMethod(null) removes the default all-caps transformation, so labels
            // appear as written.
            exitDialog.show();
            exitDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            exitDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTransformationMethod(null);


            exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray));
            exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTransformationMethod(null);

            exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTransformationMethod(null);


            // Alternate between the MoPub and the AdMob banner each time the dialog is shown
            adViewState = (adViewState + 1) % 2;
            // State 0 shows MoPub and hides AdMob, and state 1 does the reverse. If the view a
            // state needs is null, that show leaves visibility as it was.
            if (mopubBannerView != null && adViewState == 0) {

                if (adBannerView != null)
                    adBannerView.setVisibility(View.GONE);
                mopubBannerView.setVisibility(View.VISIBLE);
            }

            if (adBannerView != null && adViewState == 1) {

                adBannerView.setVisibility(View.VISIBLE);
                if (mopubBannerView != null)
                    mopubBannerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPurchaseSelected(String item) {
        startPurchase(item);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; leaving needs Yes in the exit dialog, and nothing happens
        // if that dialog was not built.
        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        // The lines after finish still run, because finish only schedules the close.
        if (EasyPermissions.hasPermissions(FingerActivity.this, permissions)) {
            okButton.setText("Please Wait");
            startActivity(new Intent(FingerActivity.this, GuideActivity.class));
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            finish();
            prefs = PrefsManager.getInstance();
            // accepted is recorded only on this granted path.
            prefs.putBoolean("accepted", true);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(FingerActivity.this,
                    getString(R.string.camera_and_location_rationale), 12, permissions);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate and setContentView so the window is fullscreen from the
        // first frame.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger);
        // Loads all saved measurements off the main thread into AppConstants.pendingItems.
        new LoadHeartMonitorsTask().executeOnExecutor(MonitorThreadPoolExecutor.Companion.getOrCreate());
        okButton = findViewById(R.id.ok);
        bannerContainer = findViewById(R.id.fingure_ad_banner);

        FrameLayout nativeAdContainer = findViewById(R.id.native_finger_ad);

        // Built once here, so every back press reuses the same dialog and its loaded banners.
        setupExitDialog();

        exitDialogBuilder = new ConfirmDialog(FingerActivity.this, "Exit Application",
                "Do you want to exit application", "No", "Yes", true) {
            @Override
            public void onNegativeClick(Dialog dialog) {
                exitDialogBuilder.dismiss();
            }

            @Override
            public void onPositiveClick(Dialog dialog) {
                finish();
            }
        };
        exitDialogBuilder.create();

        okButton.setOnClickListener(this);

        // Resets the scan_type key, which TestSteps sets to 1 or 2 before it launches scans.
        PrefsManager.getInstance().putInt("scan_type", 0);

        AdManager.getInstance().loadAdaptiveBanner(this, bannerContainer);
        adHandler = new Handler();
        startAdCycle();
        // Called last; any prompt it shows is posted and appears after onCreate returns.
        showPurchasePromptOnce();

    }

    @Override
    protected void onDestroy() {
        // Destroys the MoPub view if no dialog button has already done so, then releases the
        // shared MoPub manager before super.onDestroy.
        if (mopubBannerView != null) {
            mopubBannerView.destroy();
        }
        MoPubBannerManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startAdCycle clears the queued post before running, so only one chain stays pending.
        startAdCycle();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // No runs occur while stopped; onResume restarts the chain.
        stopAdCycle();
    }

    void startAdCycle() {
        stopAdCycle();
        if (adRunnable != null) {
            adRunnable.run();
        }
    }

    void stopAdCycle() {
        if (adHandler != null && adRunnable != null) {
            adHandler.removeCallbacks(adRunnable);
        }
    }

    /**
     * Uses the same 10-second self-reposting chain as the other screens, but here the body only
     * advances and logs adIndex. adHandler must exist before startAdCycle first runs it.
     */
    Runnable adRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                adIndex = (adIndex + 1) % 3;
                if (adIndex < AppConstants.nativeAdUnitIds.size()) {

                }
                Log.d("FingerActivity", "Ad Run: " + adIndex);
            } finally {
                adHandler.postDelayed(adRunnable, 10000);
            }
        }
    };


    /**
     * doInBackground reads every HeartMonitorModel row through SugarRecord on a pool thread;
     * onPostExecute then runs on the main thread.
     */
    public class LoadHeartMonitorsTask extends AsyncTask<Void, Void, List<HeartMonitorModel>> {

        @Override
        protected List<HeartMonitorModel> doInBackground(Void... params) {

            return SugarRecord.listAll(HeartMonitorModel.class);
        }

        @Override
        protected void onPreExecute() {
            dataLoading = true;
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<HeartMonitorModel> result) {

            // clear() empties the old list object, so any code still holding that reference sees
            // it empty; the field is then pointed at the freshly loaded list.
            AppConstants.pendingItems.clear();
            AppConstants.pendingItems = result;
        }
    }

}
