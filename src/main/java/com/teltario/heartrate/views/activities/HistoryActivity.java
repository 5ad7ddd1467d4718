package com.teltario.heartrate.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConstants;
import app.core.PrefsManager;
import app.billing.BillingManager;
import ads.AdManager;
import com.teltario.heartrate.ui.adapters.HistoryAdapter;
import com.teltario.heartrate.ui.listeners.HistoryItemListener;
import com.teltario.heartrate.model.HeartMonitorModel;
import com.orm.SugarRecord;
import com.qualerio.heart.rate.monitor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity class is responsible for showing history of the previous registered records
 */

public class HistoryActivity extends AppCompatActivity implements HistoryItemListener {

    ProgressBar progressBar;

    BillingManager billingManager;

    ImageView backButton;
    TextView noItemView;
    PrefsManager prefs;

    public HistoryAdapter historyAdapter;

    private int adIndex;
    /**
     * Rebuilt by refreshAdapter. It holds the saved records, with null entries marking ad slots.
     * The adapter receives this list, not AppConstants.pendingItems.
     */
    List<Object> models = new ArrayList<>();
    RecyclerView recyclerView;
    /******************
     * Ads section
     ************************/
    private Handler refreshHandler;

    // Maps a list position to a record index, skipping the ad slot inserted after every 4 records
    private int adjustForAds(int position) {
        // Every group of 5 list items holds 4 records and one ad slot, so one slot is skipped per
        // full group before the position. Examples: 5 gives 4, 10 gives 8, 13 gives 11.
        return position - position / 5;
    }

    Runnable adRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // The index cycles 1, 2, 0. An ad is shown only when the index has a unit id, and
                // SplashscreenActivity adds three.
                adIndex = (adIndex + 1) % 3;
                if (adIndex < AppConstants.nativeAdUnitIds.size())
                    AdManager.getInstance().loadNativeAd(HistoryActivity.this, (FrameLayout) findViewById(R.id.ad_container),
                            getLayoutInflater(), R.layout.ad_app_install, false, null, null, null);
                Log.d("HistoryActivity", "Ad Run: " + adIndex);
            } finally {
                // 100% guarantee that this always happens, even if
                // your update method throws an exception
                refreshHandler.postDelayed(adRunnable, 10000);
            }
        }
    };

    /**
     * Rebuilds models from AppConstants.pendingItems and replaces the adapter. Call it after every
     * change to the saved records.
     */
    private void refreshAdapter() {
        updateEmptyState();
        models = new ArrayList<>();
        // add one ad slot (null) per 4 recyclerview items
        if (AppConstants.pendingItems.size() == 1 || AppConstants.pendingItems.size() == 2
                || AppConstants.pendingItems.size() == 3 || AppConstants.pendingItems.size() == 4) {
            // With 1 to 4 records, the only ad slot goes after the last record.
            for (int recyclerCount = 0; recyclerCount < AppConstants.pendingItems.size(); recyclerCount++) {
                models.add(AppConstants.pendingItems.get(recyclerCount));
            }
            models.add(null);
        } else {
            // With 0 or more than 4 records, an ad slot comes before every fourth record and none
            // comes at the end. For example, 9 records give slots at positions 4 and 9, 11 items
            // in all. 0 records give an empty list.
            for (int recyclerCount = 0; recyclerCount < AppConstants.pendingItems.size(); recyclerCount++) {
                if (recyclerCount > 0 && recyclerCount % 4 == 0) {
                    models.add(null);
                }
                models.add(AppConstants.pendingItems.get(recyclerCount));
            }
        }
        // Create the adapter to convert the list to views
        historyAdapter = new HistoryAdapter(this, models, this);
        // Attach the adapter to the RecyclerView

        recyclerView.setAdapter(historyAdapter);
    }

    /**
     * With no records, the empty text shows and native ads rotate in the ad container. Otherwise
     * the container is hidden and no rotation starts here.
     */
    private void updateEmptyState() {
        if (AppConstants.pendingItems.size() == 0) {
            noItemView.setVisibility(View.VISIBLE);
            findViewById(R.id.ad_container).setVisibility(View.VISIBLE);
            startAdRotation();
        } else {
            noItemView.setVisibility(View.GONE);
            findViewById(R.id.ad_container).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteRequested(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
        // Add the buttons
        builder.setCancelable(true);
        builder.setMessage(getString(R.string.delete_detail));
        builder.setPositiveButton(getString(R.string.text_yes), (dialog, id) -> {
            int index = adjustForAds(position);
            // Position 0 is always the first record.
            if (position == 0) index = position;
            // The database row is found by the id of the in-memory record. Both copies are then
            // removed so the list and storage stay in step.
            final HeartMonitorModel record = SugarRecord.findById(HeartMonitorModel.class, AppConstants.pendingItems.get(index).getId());
            record.delete();
            AppConstants.pendingItems.remove(index);
            refreshAdapter();

            Toast.makeText(this,
                    "Record deleted",
                    Toast.LENGTH_SHORT).show();
        });

        builder.setNegativeButton(getString(R.string.no), (dialog, id) -> dialog.dismiss());
        builder.show();
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onBackPressed() {
        // Back always opens GuideActivity instead of the previous screen. The toolbar home item
        // and the back button call super.onBackPressed, so they skip this.
        startActivity(new Intent(HistoryActivity.this, GuideActivity.class));
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        refreshHandler = new Handler();
        setContentView(R.layout.activity_history);
        noItemView = (TextView) findViewById(R.id.no_item_found);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_history);
        backButton = (ImageView) findViewById(R.id.statistics_back_btn);
        billingManager = new BillingManager(this);
        billingManager.connect();
        prefs = PrefsManager.getInstance();
        // show Interstitial Ad when not opened from the main screen
        if (!prefs.getBoolean(getString(R.string.is_main_screen), true))
            AdManager.getInstance().showInterstitialAd(this);
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        progressBar.setVisibility(View.GONE);
        refreshAdapter();
        getIntent();
        Toast.makeText(this, "Long Press to Delete Record",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.remove_ad, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.remove_ad:
                billingManager.launchPurchase("android.hrmw.purchased",
                        123, AppConstants.purchasePayload);
                return true;
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        backButton.setOnClickListener(view -> HistoryActivity.super.onBackPressed());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the 10-second repost chain. Nothing on return restarts it except a later
        // updateEmptyState.
        stopAdRotation();
    }

    void startAdRotation() {
        stopAdRotation();

        // Runs the first rotation at once. The runnable then reposts itself every 10 seconds.
        if (adRunnable != null)
            adRunnable.run();
    }

    void stopAdRotation() {

        if (refreshHandler != null && adRunnable != null)
            refreshHandler.removeCallbacks(adRunnable);
    }
}
