/*
 * Exposes the cardio test chooser's views as typed fields. mapBindings fills a 6-slot array from
 * the root, with slot 0 for the root and slots 1 to 5 for the ids in sViewsWithIds. The private
 * constructor casts each slot into its field before clearing the root's layout tag.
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
 * Binding of activity_cardio_test (CardioTestActivity): the three test choices and back.
 */
public class CardioTestBinding extends BaseBinding {
  @NonNull
  public final android.widget.FrameLayout nativeAdContainer;
  @NonNull
  public final android.widget.LinearLayout squatTestButton;
  @NonNull
  public final android.widget.LinearLayout floorTestButton;
  @NonNull
  public final android.widget.LinearLayout staminaTestButton;
  /**
   * Field names don't follow the ids here: backButton is read from the view with id mood_iv_back,
   * and the three test buttons come from ids ending in _btn.
   */
  @NonNull
  public final android.widget.ImageView backButton;

  // Views with an id, mapped to their index in the bindings array; index 0 is the root,
  // found by its tag "layout/activity_cardio_test_0".
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.native_ad_container, 1);
    sViewsWithIds.put(R.id.squat_test_btn, 2);
    sViewsWithIds.put(R.id.floor_test_btn, 3);
    sViewsWithIds.put(R.id.stamina_test_btn, 4);
    sViewsWithIds.put(R.id.mood_iv_back, 5);
  }

  public CardioTestBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the root slot plus the five listed ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private CardioTestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.nativeAdContainer = (android.widget.FrameLayout) bindings[1];
    this.squatTestButton = (android.widget.LinearLayout) bindings[2];
    this.floorTestButton = (android.widget.LinearLayout) bindings[3];
    this.staminaTestButton = (android.widget.LinearLayout) bindings[4];
    // Slot 5 holds the mood_iv_back view, so that view must be an ImageView or this cast throws.
    this.backButton = (android.widget.ImageView) bindings[5];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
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
