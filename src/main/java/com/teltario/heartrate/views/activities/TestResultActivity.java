/*
 * Shows the heart test result stored under the test_report preference, defaulting to level 1, and
 * copies that level into AppConstants.testResultLevel. Level 1 shows the healthy image, level 2
 * the weak image with a doctor message, and any other value the weakest image with the
 * consult_doctor text. The screen loads a banner, shows an interstitial on opening, and wires
 * rate, share and retake buttons.
 */
package com.teltario.heartrate.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.teltario.heartrate.databinding.ActivityTestResultBinding;
import app.core.AppConstants;
import app.core.PrefsManager;
import app.core.AppUtils;
import ads.AdManager;
import com.qualerio.heart.rate.monitor.R;

import java.io.File;

public class TestResultActivity extends AppCompatActivity {

  /**
   * Built as a heartMonitorResults folder under the public Pictures directory, with a trailing
   * separator.
   */
  String resultsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
      + File.separator
      + "heartMonitorResults"
      + File.separator;
  int resultLevel = 0;
  ActivityTestResultBinding binding;
  PrefsManager prefs;


  @Override
  public void onBackPressed() {

    super.onBackPressed();
    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_test_result);
    prefs = PrefsManager.getInstance();
    resultLevel = prefs.getInt(getString(R.string.test_report), 1);
    AppConstants.testResultLevel = resultLevel;
    AdManager.getInstance().loadAdaptiveBanner(this, binding.adContainer);
    //show Interstitial Ad
    AdManager.getInstance().showInterstitialAd(this);
    // Level 1 keeps the layout's own result text; only the other levels replace it.
    if (resultLevel == 1) {
      binding.heartImage.setImageResource(R.drawable.healthy_heart);
    } else if (resultLevel == 2) {
      binding.heartImage.setImageResource(R.drawable.weak_heart);
      binding.resultText
          .setText("Your Heart is not Healthy Consult a Doctor as soon as possible.");
    } else {
      binding.heartImage.setImageResource(R.drawable.weakest_heart);
      binding.resultText.setText(getString(R.string.consult_doctor));
    }
    binding.rateButton
        .setOnClickListener(view -> TestResultActivity.this.startActivity(AppUtils.playStoreIntent()));
    binding.shareButton
        .setOnClickListener(view -> TestResultActivity.this.startActivity(AppUtils.createShareIntent()));
    binding.retakeButton.setOnClickListener(view -> {
      //show Interstitial Ad
      AdManager.getInstance().showInterstitialAd(this);
      final Intent intent = new Intent(TestResultActivity.this, GuideActivity.class);
      // Together these flags reuse a GuideActivity already in the back stack and drop the screens
      // above it, instead of stacking a new copy.
      intent.addFlags(
          Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(intent);
      overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
      finish();
    });
  }
}
