/*
 * Shows a static heart-rate information page with a native ad slot and a text-size control.
 * onCreate binds the layout, starts screen analytics, hides or loads the ad and wires the three
 * buttons. The two font buttons step fontSize between 12 and 25, and applyFontSize pushes that
 * size to the heading and the six body views. Leaving the page, by system back or by the on-screen
 * button, goes through onBackPressed, which also asks AdManager for an interstitial.
 */
package com.teltario.heartrate.views.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.teltario.heartrate.databinding.HeartRateInfoBinding;
import com.teltario.heartrate.config.AdsPolicy;
import app.core.AppConstants;
import app.core.PrefsManager;
import ads.AdCallback;
import analytics.Analytics;
import ads.AdManager;
import app.tracking.ActivityTracker;
import com.qualerio.heart.rate.monitor.R;

public class HeartRateInfoActivity extends AppCompatActivity {
    private static final String TAG = HeartRateInfoActivity.class.getSimpleName();

    HeartRateInfoBinding binding;
    /**
     * Current text size in sp. It starts at 12, the lower bound, so at first only increases have
     * any effect.
     */
    int fontSize = 12;
    int fontSizeOffset = 11;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is requested after the default back handling has run, not before it as
        // in InfoActivity.
        AdManager.getInstance().showInterstitialAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.activity_heart_rate_info);
        Analytics.getInstance().startScreen(TAG);
        ActivityTracker.track(this);
        // The ad container is hidden when ads are off globally or the user has bought removal; the
        // native ad load below still runs in either case.
        if (!AdsPolicy.areAdsEnabled() || PrefsManager.getInstance().getBoolean(AppConstants.removeAdsKey, false))
            binding.clAd.setVisibility(View.GONE);

        AdManager.getInstance().loadNativeAd(findViewById(R.id.nativeAd), getLayoutInflater(), R.layout.native_ad_media_layout, true, true, new AdCallback() {
            @Override
            public void onAdLoaded() {
                // The shimmer placeholder stays visible until an ad actually loads.
                binding.shimmerViewContainer.setVisibility(View.GONE);
            }
        });

        // Assign actions
        binding.btnBack.setOnClickListener(this::onBackButtonClick);
        binding.ivDecreaseFont.setOnClickListener(this::onFontDecreaseClick);
        binding.ivIncreaseFont.setOnClickListener(this::onFontIncreaseClick);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        Analytics.getInstance().endScreen(TAG);
    }


    private void onFontIncreaseClick(View v) {
        Analytics.getInstance().logEvent("clicked", "font_increase" + TAG);
        // Upper bound 25: at 25 a tap still logs the analytics event but changes neither the size
        // nor the label.
        if (fontSize < 25) {
            fontSize += 1;
            fontSizeOffset+=1;
            binding.tvFontNo.setText(String.valueOf(fontSize));
            applyFontSize();
        }
    }


    private void onFontDecreaseClick(View v) {
        Analytics.getInstance().logEvent("clicked", "font_decrease" + TAG);
        if (fontSize > 12) {
            fontSize -= 1;
            fontSizeOffset -= 1;
            binding.tvFontNo.setText(String.valueOf(fontSize));
            applyFontSize();
        }
    }


    private void onBackButtonClick(View v) {
        Analytics.getInstance().logEvent("clicked", "btnBack" + TAG);
        onBackPressed();
    }


    private void applyFontSize() {
        binding.tvHeading.setTextSize(fontSize);
        binding.tvBody1.setTextSize(fontSize);
        binding.tvBody2.setTextSize(fontSize);
        binding.tvBody3.setTextSize(fontSize);
        binding.tvBody4.setTextSize(fontSize);
        binding.tvBody5.setTextSize(fontSize);
        binding.tvBody6.setTextSize(fontSize);
    }
}
