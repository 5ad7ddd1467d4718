/*
 * Guides the user through one of three multi-step heart tests: squat, floor or stamina. The test
 * is chosen by the test_number preference, which CardioTestActivity writes before opening this
 * screen. Each step opens either GuideActivity for a pulse scan or TestScreenActivity for an
 * exercise screen through startActivityForResult. onActivityResult then marks the step done, reads
 * the heart rate stored in preferences and moves the click listener on to the next step, so the
 * steps run strictly in order. The last step of each test stores a rating of 1, 2 or 3 under
 * test_report, and the done buttons open TestResultActivity. A self-rescheduling runnable reloads
 * a native ad every 10 seconds between onCreate/onResume and onStop.
 */
package com.teltario.heartrate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.teltario.heartrate.databinding.TestStepsBinding;
import app.core.AppConstants;
import app.core.PrefsManager;
import ads.AdManager;
import com.teltario.heartrate.views.activities.GuideActivity;
import com.teltario.heartrate.views.activities.TestResultActivity;
import com.teltario.heartrate.views.activities.TestScreenActivity;
import com.qualerio.heart.rate.monitor.R;

public class TestSteps extends AppCompatActivity implements View.OnClickListener {

    TestStepsBinding binding;
    PrefsManager prefs;
    /**
     * Defaults to 1 (squat). onCreate replaces it with the stored test_number; any value other
     * than 1, 2 or 3 shows no test layout and wires no step.
     */
    int testType = 1;
    /**
     * Heart rate from the first scan of the current test. It is saved and restored across
     * recreation so the squat comparison and saveReport still see it.
     */
    int firstHeartRate = 0;
    FrameLayout adContainer;
    /**
     * Second squat reading, read only after request 120; unlike the first reading it is not saved
     * in the instance state.
     */
    int secondHeartRate = 0;
    private static final String KEY_FIRST_HEART_RATE = "first_heart_rate";
    /**
     * Cycles through 0, 1 and 2; it starts at 0, so the first run yields 1.
     */
    private int adIndex;
    Runnable adRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The index only decides whether this run loads an ad; it is not passed to
                // loadNativeAd. With two ad unit ids configured, runs 1 and 0 load and run 2
                // skips.
                adIndex = (adIndex + 1) % 3;
                if (adIndex < AppConstants.nativeAdUnitIds.size()) {
                    AdManager.getInstance().loadNativeAd(TestSteps.this, adContainer, getLayoutInflater(), R.layout.ad_app_install, false, null, null, null);
                }
                Log.d("TestSteps", "Ad Run: " + adIndex);
            } finally {
                // Rescheduling in finally keeps the 10-second chain alive even if loading throws,
                // until stopAdCycle removes it; adHandler must already be assigned here.
                adHandler.postDelayed(adRunnable, 10000);
            }
        }
    };
    /**
     * Created in onCreate with no Looper argument, so posts run on the main thread that created
     * it.
     */
    private Handler adHandler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the scan, changes nothing, so
        // the same step stays clickable and can be retried.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                prefs.putInt("scan_type", 0);
                // Moving the listener from the finished step to the next one is what enforces the
                // step order; every branch below follows the same pattern.
                binding.test1Step1.setOnClickListener(null);
                binding.test1Step2.setOnClickListener(this);
                binding.squatStep1Done.setVisibility(View.VISIBLE);
                binding.squatStep1Pending.setVisibility(View.GONE);
                // The scan's reading is stored under new_heartbeat; 0 is used if nothing was
                // stored.
                firstHeartRate = prefs.getInt(getString(R.string.new_heartbeat), 0);
                binding.squatStep1Result.setText(String.valueOf(firstHeartRate).concat("bpm"));
                binding.squatStep1Result.setVisibility(View.VISIBLE);
            } else if (requestCode == 110) {
                // Squat exercise screen finished; no heart rate is read here, and the repeat scan
                // is unlocked.
                binding.test1Step2.setOnClickListener(null);
                binding.test1Step3.setOnClickListener(this);
                binding.squatStep2Done.setVisibility(View.VISIBLE);
            } else if (requestCode == 120) {

                prefs.putInt("scan_type", 0);
                binding.test1Step3.setOnClickListener(null);
                binding.squatDone.setVisibility(View.VISIBLE);
                binding.squatStep3Done.setVisibility(View.VISIBLE);
                binding.squatStep3Pending.setVisibility(View.GONE);
                // The repeat scan (scan_type 2) stores its reading under the separate key
                // new_heartbeat_again.
                secondHeartRate = prefs.getInt(getString(R.string.new_heartbeat_again), 0);
                binding.squatStep3Result.setText(String.valueOf(secondHeartRate).concat("bpm"));
                binding.squatStep3Result.setVisibility(View.VISIBLE);

                // Difference between the two readings, in percent of the second one
                float difference = (float) Math.abs(firstHeartRate - secondHeartRate) / (float) secondHeartRate;
                // Example: first 80 and second 100 give 0.20, so 20, rating 1; first 140 gives 40,
                // rating 2; first 160 gives 60, rating 3. The cast truncates, so 25.9 becomes 25
                // and still rates 1. If the second reading is 0, the float division yields
                // Infinity, which casts to Integer.MAX_VALUE (rating 3), or NaN when both readings
                // are 0, which casts to 0 (rating 1).
                int result = (int) (difference * 100);
                if (result <= 25) {
                    prefs.putInt(getString(R.string.test_report), 1);
                } else if ((result > 25) && (result <= 50)) {
                    prefs.putInt(getString(R.string.test_report), 2);
                } else {
                    prefs.putInt(getString(R.string.test_report), 3);
                }
            } else if (requestCode == 130) {
                // Floor step 1 exercise screen done; no reading is taken, and step 2 is unlocked.
                binding.test2Step1.setOnClickListener(null);
                binding.test2Step2.setOnClickListener(this);
                binding.floorStep1Done.setVisibility(View.VISIBLE);
                binding.floorStep1Button.setOnClickListener(null);
                binding.floorStep1Pending.setVisibility(View.GONE);
            } else if (requestCode == 140) {
                // Clears the scan type that was set to 1 for this scan.
                prefs.putInt("scan_type", 0);
                binding.test2Step2.setOnClickListener(null);
                binding.floorStep2Done.setVisibility(View.VISIBLE);
                binding.floorStep2Pending.setVisibility(View.GONE);
                firstHeartRate = prefs.getInt(getString(R.string.new_heartbeat), 0);
                binding.floorStep2Result.setText(String.valueOf(firstHeartRate).concat("bpm"));
                binding.floorStep2Result.setVisibility(View.VISIBLE);

                // The floor test has only two outcomes: 118 bpm rates 1 and 121 bpm rates 3;
                // rating 2 is never stored here.
                if (firstHeartRate <= 120) {
                    prefs.putInt(getString(R.string.test_report), 1);
                } else {
                    prefs.putInt(getString(R.string.test_report), 3);
                }
                binding.floorDone.setVisibility(View.VISIBLE);
            } else if (requestCode == 150) {
                // Clears the scan type that was set to 1 for this scan.
                prefs.putInt("scan_type", 0);
                // Stamina scan done; its reading becomes firstHeartRate, which saveReport uses
                // after request 160.
                binding.test3Step2.setOnClickListener(null);
                binding.test3Step3.setOnClickListener(this);
                binding.staminaStep2Done.setVisibility(View.VISIBLE);
                binding.staminaStep2Pending.setVisibility(View.GONE);
                firstHeartRate = prefs.getInt(getString(R.string.new_heartbeat), 0);
                binding.staminaStep2Result.setText(String.valueOf(firstHeartRate).concat("bpm"));
                binding.staminaStep2Result.setVisibility(View.VISIBLE);
            } else if (requestCode == 160) {
                // Uses the same fallback of 0 as saveReport, so the displayed age matches the
                // rated one.
                int val = prefs.getInt(getString(R.string.age), 0);

                binding.test3Step3.setOnClickListener(null);
                binding.staminaStep3Done.setVisibility(View.VISIBLE);
                binding.staminaDone.setVisibility(View.VISIBLE);
                binding.staminaStep3Pending.setVisibility(View.GONE);
                binding.staminaAgeText.setText(String.valueOf(val).concat("Yrs"));
                binding.staminaAgeText.setVisibility(View.VISIBLE);
                // Rates the stamina test from the reading taken at request 150.
                saveReport();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super has finished the activity; the slide-right transition mirrors the
        // slide-left transition used when steps open screens.
        AdManager.getInstance().showInterstitialAd(this);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // A step view has this listener only while that step is the one in turn, so each step case
        // can fire only in order.
        switch (view.getId()) {
            case R.id.test_step_iv_back:
                onBackPressed();
                break;
            case R.id.test_3_step_1:
                // Stamina step 1 opens no other screen, so it completes here instead of in
                // onActivityResult.
                binding.test3Step1.setOnClickListener(null);
                binding.test3Step2.setOnClickListener(this);
                binding.staminaStep1Done.setVisibility(View.VISIBLE);
                binding.staminaStep1Button.setOnClickListener(null);
                binding.staminaStep1Pending.setVisibility(View.GONE);
                break;
            case R.id.test_1_step_1:
                // Scan type is 1 for a first reading and 2 for the repeat reading at squat step 3.
                // onActivityResult resets it to 0 for requests 100, 120, 140 and 150.
                prefs.putInt("scan_type", 1);
                intent = new Intent(this, GuideActivity.class);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case R.id.test_2_step_1:
                // test_number is not rewritten for the floor test, unlike the launches for
                // requests 110 and 160.
                intent = new Intent(this, TestScreenActivity.class);
                startActivityForResult(intent, 130);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case R.id.test_3_step_2:
                prefs.putInt("scan_type", 1);
                intent = new Intent(this, GuideActivity.class);
                startActivityForResult(intent, 150);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case R.id.test_3_step_3:
                // Rewrites test_number to 3 just before the stamina exercise screen opens.
                prefs.putInt(getString(R.string.test_number), 3);
                intent = new Intent(this, TestScreenActivity.class);
                startActivityForResult(intent, 160);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case R.id.test_1_step_2:
                prefs.putInt(getString(R.string.test_number), 1);
                intent = new Intent(this, TestScreenActivity.class);
                startActivityForResult(intent, 110);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case R.id.test_1_step_3:
                prefs.putInt("scan_type", 2);
                intent = new Intent(this, GuideActivity.class);
                startActivityForResult(intent, 120);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case R.id.test_2_step_2:
                prefs.putInt("scan_type", 1);
                intent = new Intent(this, GuideActivity.class);
                startActivityForResult(intent, 140);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case R.id.squat_done:
            case R.id.floor_done:
            case R.id.stamina_done:
                // No data goes into the intent; the rating reaches the result screen only through
                // test_report in preferences.
                intent = new Intent(TestSteps.this, TestResultActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_test_steps);
        // Restoring firstHeartRate lets a result delivered after recreation (request 120 or 160)
        // still use the first reading.
        if (savedInstanceState != null) {
            firstHeartRate = savedInstanceState.getInt(KEY_FIRST_HEART_RATE, 0);
        }

        adContainer = findViewById(R.id.step_native_ad);
        // An interstitial is requested on every entry to this screen, as well as on back.
        AdManager.getInstance().showInterstitialAd(this);
        prefs = PrefsManager.getInstance();

        // With nothing stored, the default 1 selects the squat test.
        this.testType = prefs.getInt(getString(R.string.test_number), 1);

        binding.testStepIvBack.setOnClickListener(this);
        binding.squatDone.setOnClickListener(this);
        binding.floorDone.setOnClickListener(this);
        binding.staminaDone.setOnClickListener(this);

        // Only step 1 of the chosen test gets a listener. Later steps are unlocked in order by
        // onActivityResult, or by onClick for stamina step 1.
        if (testType == 1) {
            binding.squatLayout.setVisibility(View.VISIBLE);
            binding.stepsTitle.setText(R.string.squat_steps);
            binding.test1Step1.setOnClickListener(this);
        } else if (testType == 2) {
            binding.floorLayout.setVisibility(View.VISIBLE);
            binding.stepsTitle.setText(R.string.floor_steps);
            binding.test2Step1.setOnClickListener(this);
        } else if (testType == 3) {
            binding.staminaLayout.setVisibility(View.VISIBLE);
            binding.stepsTitle.setText(R.string.stamina_steps);
            binding.test3Step1.setOnClickListener(this);
        }

        // Must exist before startAdCycle, because the runnable's finally block posts to it.
        adHandler = new Handler();
        // Because onResume also starts the cycle, a fresh launch runs the body twice: adIndex goes
        // to 1 here and to 2 in onResume.
        startAdCycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the cycle again right away. startAdCycle first drops the pending post, so one chain
        // runs at a time.
        startAdCycle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only firstHeartRate is kept; secondHeartRate and the step progress shown on screen are
        // not saved.
        outState.putInt(KEY_FIRST_HEART_RATE, firstHeartRate);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the pending post stops ad reloads while the screen is stopped; onResume starts
        // the chain again.
        stopAdCycle();
    }

    /**
     * Rates the stamina test by comparing the first reading against 220 minus the stored age. At
     * age 30 the limit is 190, so 150 bpm rates 1, 190 rates 1 and 200 rates 3. With no stored age
     * the limit is 220.
     */
    void saveReport() {
        int age = prefs.getInt(getString(R.string.age), 0);
        float standardHeartbeat = 220 - age;
        if (standardHeartbeat >= firstHeartRate) {
            prefs.putInt(getString(R.string.test_report), 1);
        } else {
            prefs.putInt(getString(R.string.test_report), 3);
        }
    }

    void startAdCycle() {
        // Drops any queued run, then runs the body at once on the calling thread; that run
        // re-posts itself, so one delayed post is pending afterwards.
        stopAdCycle();
        if (adRunnable != null) {
            adRunnable.run();
        }
    }

    void stopAdCycle() {
        // Does nothing while adHandler is still null, before onCreate creates it.
        if (adHandler != null && adRunnable != null) {
            adHandler.removeCallbacks(adRunnable);
        }
    }
}
