/*
 * Menu screen that picks one of three heart tests and opens TestSteps for it. Each test button
 * stores its number under test_number before TestSteps starts, and TestSteps reads it in onCreate:
 * 1 is squat, 2 floor, 3 stamina. The back button and the toolbar home item both leave through
 * onBackPressed, which also requests an interstitial. A self-rescheduling runnable reloads a
 * native ad into the binding's container every 10 seconds between onCreate/onResume and onStop.
 */
package com.teltario.heartrate.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.teltario.heartrate.TestSteps;
import com.teltario.heartrate.databinding.CardioTestBinding;
import app.core.AppConstants;
import app.core.PrefsManager;
import android.util.Log;
import ads.AdManager;
import com.qualerio.heart.rate.monitor.R;

public class CardioTestActivity extends AppCompatActivity implements View.OnClickListener {

    PrefsManager prefs;
    CardioTestBinding binding;

    private Handler adHandler;
    private int adIndex;
    Runnable adRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Cycles through 0, 1 and 2; it only decides whether this run loads, since every
                // load passes the same arguments.
                adIndex = (adIndex + 1) % 3;
                if (adIndex < AppConstants.nativeAdUnitIds.size()) {
                    AdManager.getInstance().loadNativeAd(CardioTestActivity.this, binding.nativeAdContainer, getLayoutInflater(), R.layout.ad_app_install, false, null, null, null);
                }
                Log.d("CardioTestActivity", "Ad Run: " + adIndex);
            } finally {
                // Reposting in finally keeps the chain running even if the load throws; adHandler
                // is created in onCreate before the first run.
                adHandler.postDelayed(adRunnable, 10000);
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdManager.getInstance().showInterstitialAd(this);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    public void onClick(View view) {
        // Built before the id checks. Every path except back starts TestSteps, and an id matching
        // no branch starts it with whatever test_number is already stored.
        Intent intent = new Intent(CardioTestActivity.this, TestSteps.class);
        if (view.getId() == R.id.squat_test_btn) {
            prefs.putInt(getString(R.string.test_number), 1);
        } else if (view.getId() == R.id.floor_test_btn) {
            prefs.putInt(getString(R.string.test_number), 2);
        } else if (view.getId() == R.id.stamina_test_btn) {
            prefs.putInt(getString(R.string.test_number), 3);
        } else if (view.getId() == R.id.mood_iv_back) {
            onBackPressed();
            // Returning here keeps TestSteps from also being started on the way out.
            return;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate and setContentView so the window is fullscreen from the
        // start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cardio_test);

        prefs = PrefsManager.getInstance();

        binding.squatTestButton.setOnClickListener(this);
        binding.floorTestButton.setOnClickListener(this);

        binding.staminaTestButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);

        // Must be assigned before startAdCycle, because the runnable posts to it.
        adHandler = new Handler();
        startAdCycle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startAdCycle clears the queued post first, so onCreate followed by onResume runs the
        // body twice but leaves a single pending chain.
        startAdCycle();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // No reloads run while stopped; onResume restarts the chain.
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

}
