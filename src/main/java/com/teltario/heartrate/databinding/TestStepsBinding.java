/*
 * Exposes the 38 identified views of the test-steps screen as typed fields for the squat, floor
 * and stamina step lists. mapBindings fills a 39-slot array from the root, with slot 0 being the
 * root. The private constructor casts slot after slot into its field, in the same order as
 * sViewsWithIds: step rows in 1 to 8, squat views in 9 to 16, floor in 17 to 23 and stamina in 24
 * to 33. Then come back, the three per-test layouts and the title.
 */
package com.teltario.heartrate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding.BaseBinding;
import com.qualerio.heart.rate.monitor.R;

/**
 * Binding of activity_test_steps (TestSteps): the steps of the squat, floor and stamina tests.
 */
public class TestStepsBinding extends BaseBinding {
  /**
   * Step rows are grouped by test number: test 1 has three, test 2 has two and test 3 has three,
   * filling slots 1 to 8 in that order.
   */
  @NonNull
  public final android.widget.LinearLayout test1Step1;
  @NonNull
  public final android.widget.LinearLayout test1Step2;
  @NonNull
  public final android.widget.LinearLayout test1Step3;
  @NonNull
  public final android.widget.LinearLayout test2Step1;
  @NonNull
  public final android.widget.LinearLayout test2Step2;
  @NonNull
  public final android.widget.LinearLayout test3Step1;
  @NonNull
  public final android.widget.LinearLayout test3Step2;
  @NonNull
  public final android.widget.LinearLayout test3Step3;
  /**
   * Squat steps 1 and 3 each have done and pending icons plus a result text; step 2 has only a
   * done icon.
   */
  @NonNull
  public final android.widget.ImageView squatStep1Done;
  @NonNull
  public final android.widget.ImageView squatStep1Pending;
  @NonNull
  public final android.widget.TextView squatStep1Result;
  @NonNull
  public final android.widget.ImageView squatStep2Done;
  @NonNull
  public final android.widget.ImageView squatStep3Done;
  @NonNull
  public final android.widget.ImageView squatStep3Pending;
  @NonNull
  public final android.widget.TextView squatStep3Result;
  /**
   * squatDone, floorDone and staminaDone each close their test's group in the slot order, at 16,
   * 23 and 33.
   */
  @NonNull
  public final android.widget.Button squatDone;
  @NonNull
  public final android.widget.ImageView floorStep1Done;
  /**
   * floorStep1Button is typed and cast as a TextView, not a Button, so any TextView subclass in
   * the layout satisfies the cast.
   */
  @NonNull
  public final android.widget.TextView floorStep1Button;
  @NonNull
  public final android.widget.ImageView floorStep1Pending;
  @NonNull
  public final android.widget.ImageView floorStep2Done;
  @NonNull
  public final android.widget.ImageView floorStep2Pending;
  @NonNull
  public final android.widget.TextView floorStep2Result;
  @NonNull
  public final android.widget.Button floorDone;
  @NonNull
  public final android.widget.ImageView staminaStep1Done;
  /**
   * Stamina follows floor for steps 1 and 2 (done icon, button or result text, pending icon) and
   * adds a step 3 with done and pending icons, followed by an age text.
   */
  @NonNull
  public final android.widget.TextView staminaStep1Button;
  @NonNull
  public final android.widget.ImageView staminaStep1Pending;
  @NonNull
  public final android.widget.ImageView staminaStep2Done;
  @NonNull
  public final android.widget.ImageView staminaStep2Pending;
  @NonNull
  public final android.widget.TextView staminaStep2Result;
  @NonNull
  public final android.widget.ImageView staminaStep3Done;
  @NonNull
  public final android.widget.ImageView staminaStep3Pending;
  @NonNull
  public final android.widget.TextView staminaAgeText;
  @NonNull
  public final android.widget.Button staminaDone;
  /**
   * Back icon in slot 34; the field name follows its id test_step_iv_back.
   */
  @NonNull
  public final android.widget.ImageView testStepIvBack;
  /**
   * Per-test containers sit in slots 35 to 37, one each for squat, floor and stamina.
   */
  @NonNull
  public final android.widget.LinearLayout squatLayout;
  @NonNull
  public final android.widget.LinearLayout floorLayout;
  @NonNull
  public final android.widget.LinearLayout staminaLayout;
  /**
   * The title text takes the last slot, 38.
   */
  @NonNull
  public final android.widget.TextView stepsTitle;

  // Views with an id, mapped to their index in the bindings array; index 0 is the root,
  // found by its tag "layout/activity_test_steps_0".
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Numbers here must equal the indexes read in the constructor; for example, stamina_age_text
    // is put at 32 and read from bindings[32] into staminaAgeText.
    sViewsWithIds.put(R.id.test_1_step_1, 1);
    sViewsWithIds.put(R.id.test_1_step_2, 2);
    sViewsWithIds.put(R.id.test_1_step_3, 3);
    sViewsWithIds.put(R.id.test_2_step_1, 4);
    sViewsWithIds.put(R.id.test_2_step_2, 5);
    sViewsWithIds.put(R.id.test_3_step_1, 6);
    sViewsWithIds.put(R.id.test_3_step_2, 7);
    sViewsWithIds.put(R.id.test_3_step_3, 8);
    sViewsWithIds.put(R.id.squat_step_1_done, 9);
    sViewsWithIds.put(R.id.squat_step_1_pending, 10);
    sViewsWithIds.put(R.id.squat_step_1_result, 11);
    sViewsWithIds.put(R.id.squat_step_2_done, 12);
    sViewsWithIds.put(R.id.squat_step_3_done, 13);
    sViewsWithIds.put(R.id.squat_step_3_pending, 14);
    sViewsWithIds.put(R.id.squat_step_3_result, 15);
    sViewsWithIds.put(R.id.squat_done, 16);
    sViewsWithIds.put(R.id.floor_step_1_done, 17);
    sViewsWithIds.put(R.id.floor_step_1_button, 18);
    sViewsWithIds.put(R.id.floor_step_1_pending, 19);
    sViewsWithIds.put(R.id.floor_step_2_done, 20);
    sViewsWithIds.put(R.id.floor_step_2_pending, 21);
    sViewsWithIds.put(R.id.floor_step_2_result, 22);
    sViewsWithIds.put(R.id.floor_done, 23);
    sViewsWithIds.put(R.id.stamina_step_1_done, 24);
    sViewsWithIds.put(R.id.stamina_step_1_button, 25);
    sViewsWithIds.put(R.id.stamina_step_1_pending, 26);
    sViewsWithIds.put(R.id.stamina_step_2_done, 27);
    sViewsWithIds.put(R.id.stamina_step_2_pending, 28);
    sViewsWithIds.put(R.id.stamina_step_2_result, 29);
    sViewsWithIds.put(R.id.stamina_step_3_done, 30);
    sViewsWithIds.put(R.id.stamina_step_3_pending, 31);
    sViewsWithIds.put(R.id.stamina_age_text, 32);
    sViewsWithIds.put(R.id.stamina_done, 33);
    sViewsWithIds.put(R.id.test_step_iv_back, 34);
    sViewsWithIds.put(R.id.squat_layout, 35);
    sViewsWithIds.put(R.id.floor_layout, 36);
    sViewsWithIds.put(R.id.stamina_layout, 37);
    // The highest slot, 38, sets the array size passed below: 38 plus 1 for the root gives 39.
    sViewsWithIds.put(R.id.steps_title, 38);
  }

  public TestStepsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A listed id absent from the inflated layout leaves its slot, and so its field, null despite
    // @NonNull.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 39, null, sViewsWithIds));
  }

  private TestStepsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot 0 is never stored in a field; the root only has its tag cleared after the casts.
    this.test1Step1 = (android.widget.LinearLayout) bindings[1];
    this.test1Step2 = (android.widget.LinearLayout) bindings[2];
    this.test1Step3 = (android.widget.LinearLayout) bindings[3];
    this.test2Step1 = (android.widget.LinearLayout) bindings[4];
    this.test2Step2 = (android.widget.LinearLayout) bindings[5];
    this.test3Step1 = (android.widget.LinearLayout) bindings[6];
    this.test3Step2 = (android.widget.LinearLayout) bindings[7];
    this.test3Step3 = (android.widget.LinearLayout) bindings[8];
    this.squatStep1Done = (android.widget.ImageView) bindings[9];
    this.squatStep1Pending = (android.widget.ImageView) bindings[10];
    this.squatStep1Result = (android.widget.TextView) bindings[11];
    this.squatStep2Done = (android.widget.ImageView) bindings[12];
    this.squatStep3Done = (android.widget.ImageView) bindings[13];
    this.squatStep3Pending = (android.widget.ImageView) bindings[14];
    this.squatStep3Result = (android.widget.TextView) bindings[15];
    this.squatDone = (android.widget.Button) bindings[16];
    this.floorStep1Done = (android.widget.ImageView) bindings[17];
    this.floorStep1Button = (android.widget.TextView) bindings[18];
    this.floorStep1Pending = (android.widget.ImageView) bindings[19];
    this.floorStep2Done = (android.widget.ImageView) bindings[20];
    this.floorStep2Pending = (android.widget.ImageView) bindings[21];
    this.floorStep2Result = (android.widget.TextView) bindings[22];
    this.floorDone = (android.widget.Button) bindings[23];
    this.staminaStep1Done = (android.widget.ImageView) bindings[24];
    this.staminaStep1Button = (android.widget.TextView) bindings[25];
    this.staminaStep1Pending = (android.widget.ImageView) bindings[26];
    this.staminaStep2Done = (android.widget.ImageView) bindings[27];
    this.staminaStep2Pending = (android.widget.ImageView) bindings[28];
    this.staminaStep2Result = (android.widget.TextView) bindings[29];
    this.staminaStep3Done = (android.widget.ImageView) bindings[30];
    this.staminaStep3Pending = (android.widget.ImageView) bindings[31];
    this.staminaAgeText = (android.widget.TextView) bindings[32];
    this.staminaDone = (android.widget.Button) bindings[33];
    this.testStepIvBack = (android.widget.ImageView) bindings[34];
    this.squatLayout = (android.widget.LinearLayout) bindings[35];
    this.floorLayout = (android.widget.LinearLayout) bindings[36];
    this.staminaLayout = (android.widget.LinearLayout) bindings[37];
    this.stepsTitle = (android.widget.TextView) bindings[38];
    ((View) bindings[0]).setTag(null);
    // Attaches this binding to the root, so it can be fetched from that view later.
    setRootTag(root);
    // Schedules a rebind that only runs the empty executeBindings.
    invalidateAll();
  }

  // No variables and no expressions: nothing is ever pending.
  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
