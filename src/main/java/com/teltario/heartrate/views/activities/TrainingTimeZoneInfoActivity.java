/*
 * Shows a text screen whose text views resize together from two buttons, with back and close both
 * waiting on an interstitial callback before leaving.
 */
package com.teltario.heartrate.views.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import ads.AdManager;

import analytics.Analytics;

import app.binding.ListItemBindingBase;
import app.resources.LayoutRes;

import session.AppSession;

public class TrainingTimeZoneInfoActivity extends AppCompatActivity {
    ListItemBindingBase binding;
    /**
     * Three size tiers that always move together, so their gaps of one and two stay fixed;
     * fontSize is held between 12 and 25, which keeps the others between 11 and 24 and between 10
     * and 23.
     */
    int fontSize = 14, tempFontSize = 13, tempFontSize2 = 12;

    /**
     * Leaves the same way as onBackPressed, after the interstitial callback.
     */
    public void closeTimeZoneActivityClick(View view) {
        AdManager.INSTANCE.showInterstitial(this, () -> {
            super.onBackPressed();
            return null;
        });
    }

    @Override
    public void onBackPressed(){
        AdManager.INSTANCE.showInterstitial(this, () -> {
            super.onBackPressed();
            return null;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, LayoutRes.activity_training_time_zone_info);

        Analytics.getInstance().startScreen("TrainingTimeZoneInfoAct");
        AppSession.INSTANCE.register(this);

        AdManager.INSTANCE.loadNativeVideoAd(this, binding.container, getLayoutInflater(), LayoutRes.adLayout, null, binding.card, binding.shimmer);

        binding.icon.setOnClickListener(this::onDecreaseClick);
        binding.badge.setOnClickListener(this::onIncreaseClick);
    }

    private void onDecreaseClick(View view) {
        Analytics.getInstance().logEvent("clicked", "font_decreaseTrainingTimeZoneInfoAct");
        // Starting from 14, two taps reach 12 and a third does nothing.
        if (fontSize > 12) {
            fontSize--;
            tempFontSize--;
            tempFontSize2--;

            // durationText shows the current base size.
            binding.durationText.setText(String.valueOf(fontSize));
            applyFontSizes();
        }
    }

    private void onIncreaseClick(View view) {
        Analytics.getInstance().logEvent("clicked", "font_increaseTrainingTimeZoneInfoAct");
        if (fontSize < 25) {
            fontSize++;
            tempFontSize++;
            tempFontSize2++;

            binding.durationText.setText(String.valueOf(fontSize));
            applyFontSizes();
        }
    }

    private void applyFontSizes() {
        // setTextSize with a single float sets the size in sp; each tier covers four views.
        binding.ratingText.setTextSize(fontSize);
        binding.countText.setTextSize(fontSize);
        binding.priceText.setTextSize(fontSize);
        binding.statusText.setTextSize(fontSize);
        binding.detailText.setTextSize(tempFontSize);
        binding.tagText.setTextSize(tempFontSize);
        binding.labelText.setTextSize(tempFontSize);
        binding.captionText.setTextSize(tempFontSize);
        binding.titleText.setTextSize(tempFontSize2);
        binding.subtitleText.setTextSize(tempFontSize2);
        binding.authorText.setTextSize(tempFontSize2);
        binding.dateText.setTextSize(tempFontSize2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the analytics screen started in onCreate.
        Analytics.getInstance().endScreen("TrainingTimeZoneInfoAct");
    }
}
