/*
 * Collects a star rating and, on submit, sends it either to a feedback email flow or to the store
 * intent from AppUtils; the close button just finishes the screen. The rating bar's listener
 * stores each new value in the rating field, and the submit handler reads that field, so
 * submitting without touching the bar passes 0.
 */
package com.teltario.heartrate.views.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.teltario.heartrate.databinding.ActivityRateUsBinding;
import app.core.AppUtils;
import com.qualerio.heart.rate.monitor.R;

public class RateUsActivity extends AppCompatActivity {

  private float rating;
  ActivityRateUsBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_rate_us);
    binding.setLifecycleOwner(this);
    setupListeners();
  }

  private void setupListeners() {

    binding.ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> RateUsActivity.this.rating = rating);
    // The field is read when the button is clicked, not when the listener is set, so the submit
    // always uses the latest bar value.
    binding.submitButton.setOnClickListener(view -> handleRating(rating));
    binding.closeButton.setOnClickListener(view -> RateUsActivity.this.finish());
  }

  private void handleRating(float rating) {

    // Ratings of 3 or less open the feedback email flow. Higher ratings start the store intent
    // from AppUtils.
    if (rating == 3.0F || rating < 3.0F) {
      final com.webianks.easy_feedback.EasyFeedback.Builder feedback = new com.webianks.easy_feedback.EasyFeedback.Builder(this);
      feedback.withEmail("feedback@mail.example");
      feedback.withSystemInfo();
      feedback.build().start();
    } else {
      startActivity(AppUtils.playStoreIntent());
    }
  }
}
