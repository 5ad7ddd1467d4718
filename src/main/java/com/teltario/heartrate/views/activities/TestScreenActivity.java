/*
 * Runs one of three test screens chosen by the test_number preference: 1 is squats with an
 * animation and spoken prompts, 2 is stairs, and any other value is an age picker. Each done
 * button sets RESULT_OK and finishes, and the age button also saves the picked age under the age
 * preference. A native ad reloads every 10 seconds through adRunnable on adHandler; rotation
 * starts in onCreate and onResume and stops in onStop. Going back shows an interstitial, calls
 * stop on AppAdsInitializer and opens CardioTestActivity.
 */
package com.teltario.heartrate.views.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppConstants;
import app.core.PrefsManager;
import ads.AdManager;
import com.teltario.heartrate.helpers.AppAdsInitializer;
import com.qualerio.heart.rate.monitor.R;

public class TestScreenActivity extends AppCompatActivity  implements View.OnClickListener {


  AnimationDrawable playAnimation;
  Button squatDoneButton;
  Button stairsDoneButton;
  Button ageDoneButton;

  ConstraintLayout layout;

  ImageView playIcon;
  ImageView backIcon;
  TextView headingText;
  NumberPicker agePicker;
  PrefsManager prefs;
  int testType = 1;
  FrameLayout adContainer;
  private int adCounter;
  private Handler adHandler;
  /**
   * adCounter cycles 1, 2, 0, and an ad loads only when the counter is below the number of stored
   * unit ids. With two ids, for example, one run in three skips loading. The finally block reposts
   * the runnable even if loading throws, so rotation continues until stopAdRotation removes it.
   */
  Runnable adRunnable = new Runnable() {
    @Override
    public void run() {
      try {
        adCounter = (adCounter + 1) % 3;
        if (adCounter < AppConstants.nativeAdUnitIds.size())
          AdManager.getInstance().loadNativeAd(TestScreenActivity.this, adContainer, getLayoutInflater(), R.layout.ad_app_install, false, null, null, null);
        Log.d("TestScreenActivity", "Ad Run: " + adCounter);
      } finally {
        // 100% guarantee that this always happens, even if
        // your update method throws an exception
        adHandler.postDelayed(adRunnable, 10000);
      }
    }
  };

  @Override
  public void onBackPressed() {

    super.onBackPressed();
    AdManager.getInstance().showInterstitialAd(this);
    AppAdsInitializer.getInstance(getApplication()).stop();
    // CardioTestActivity is started directly on this path, so the caller receives no RESULT_OK
    // from it.
    final Intent in = new Intent(TestScreenActivity.this, CardioTestActivity.class);
    startActivity(in);
    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    TestScreenActivity.this.finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test_screen);
    prefs = PrefsManager.getInstance();
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    adContainer = findViewById(R.id.ad_container);
    squatDoneButton = findViewById(R.id.squate_test_done);
    stairsDoneButton = findViewById(R.id.stairs_done);
    ageDoneButton = findViewById(R.id.age_done);
    agePicker = findViewById(R.id.np_age);
    playIcon = findViewById(R.id.iv_play);
    backIcon = findViewById(R.id.play_iv_back);
    headingText = findViewById(R.id.play_heading);
    // The picker allows ages 5 through 40 inclusive.
    agePicker.setMinValue(5);
    agePicker.setMaxValue(40);
    squatDoneButton.setOnClickListener(this);
    stairsDoneButton.setOnClickListener(this);
    ageDoneButton.setOnClickListener(this);
    backIcon.setOnClickListener(this);
    testType = prefs.getInt(getString(R.string.test_number), 1);

    // layout is assigned in every branch, so the setVisibility call below always has a view to
    // reveal.
    if (testType == 1) {
      layout = findViewById(R.id.layout_play);
      playIcon.setBackgroundResource(R.drawable.animation);
      playAnimation = (AnimationDrawable) playIcon.getBackground();
      headingText.setText(R.string.squat);
      playAnimation.start();
      AppAdsInitializer.getInstance(getApplication()).speak("do, twenty, squats");
      // The second prompt follows 3000 ms after the first on a separate Handler, so stopAdRotation
      // does not cancel it.
      new Handler().postDelayed(new Runnable() {

        @Override
        public void run() {

          AppAdsInitializer.getInstance(getApplication()).speak("after squats press done");
        }
      }, 3000);
    } else if (testType == 2) {
      layout = findViewById(R.id.layout_stairs_test);
      headingText.setText(R.string.floor_test);
    } else {
      layout = findViewById(R.id.layout_age_test);
      headingText.setText(R.string.stamina_test);
    }
    layout.setVisibility(View.VISIBLE);

    // adHandler must exist before startAdRotation, because the runnable reposts itself through it.
    adHandler = new Handler();
    startAdRotation();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onClick(View view) {

    // Only the squat branch calls stop on AppAdsInitializer, the object that spoke the squat
    // prompts.
    if (view.getId() == R.id.squate_test_done) {
      AppAdsInitializer.getInstance(getApplication()).stop();
      final Intent intent = new Intent();
      setResult(RESULT_OK, intent);
    } else if (view.getId() == R.id.stairs_done) {
      final Intent intent = new Intent();
      setResult(RESULT_OK, intent);
    } else if (view.getId() == R.id.age_done) {
      prefs.putInt(getString(R.string.age), agePicker.getValue());
      final Intent intent = new Intent();
      setResult(RESULT_OK, intent);
      overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    } else {
      // Clicks from any other view return early without finishing; only the back icon does
      // anything here.
      if (view.getId() == R.id.play_iv_back) {
        onBackPressed();
      }
      return;
    }
    finish();
  }

  @Override
  protected void onResume() {

    super.onResume();
    startAdRotation();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {

    super.onWindowFocusChanged(hasFocus);
  }

  @Override
  protected void onStop() {

    super.onStop();
    stopAdRotation();
  }

  /**
   * Pending posts are removed before running, so starting rotation in both onCreate and onResume
   * leaves a single repost chain rather than two.
   */
  void startAdRotation() {
    stopAdRotation();
    if (adRunnable != null)
      adRunnable.run();
  }

  void stopAdRotation() {
    if (adHandler != null && adRunnable != null)
      adHandler.removeCallbacks(adRunnable);
  }
}
