/*
 * Shows the splash layout for 3000 ms, then opens FingerActivity and finishes. Each creation adds
 * one to AppConstants.launchCount. It fills AppConstants.nativeAdUnitIds with three native ad unit
 * ids only when the list is empty, so creating the screen again adds no duplicates. The delayed
 * jump is removed in onStop and posted again in onRestart. Leaving the screen therefore keeps
 * FingerActivity from opening in the background, and returning restarts the full 3000 ms delay.
 */
package com.teltario.heartrate.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AppConstants;
import app.core.PrefsManager;
import com.qualerio.heart.rate.monitor.R;

/**
 * Splash screen activity that receive app first UI
 */
public class SplashscreenActivity extends AppCompatActivity {

    private static int splashDelay = 3000;
    Intent nextIntent;
    private Handler splashHandler;
    private Runnable openNextRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splashscreen);
        PrefsManager.getInstance();

        AppConstants.launchCount += 1;
        splashHandler = new Handler();
        openNextRunnable = () -> {
            nextIntent = new Intent(SplashscreenActivity.this, FingerActivity.class);
            startActivity(nextIntent);
            finish();
        };
        splashHandler.postDelayed(openNextRunnable, splashDelay);
        if (AppConstants.nativeAdUnitIds.size() == 0) {
            AppConstants.nativeAdUnitIds.add(getResources().getString(R.string.admob_native_ad_unit1));
            AppConstants.nativeAdUnitIds.add(getResources().getString(R.string.admob_native_ad_unit2));
            AppConstants.nativeAdUnitIds.add(getResources().getString(R.string.admob_native_ad_unit3));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        splashHandler.postDelayed(openNextRunnable, splashDelay);
    }

    @Override
    protected void onStop() {
        super.onStop();
        splashHandler.removeCallbacks(openNextRunnable);
    }
}
