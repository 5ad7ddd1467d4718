/*
 * Exposes the test-result screen's six identified views as typed fields. mapBindings fills a
 * 7-slot array from the root, with slot 0 for the root and slots 1 to 6 following sViewsWithIds.
 * The private constructor casts each slot into its field, clears the root's layout tag and
 * attaches the binding to the root.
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
 * Binding of activity_test_result (TestResultActivity): the result image and text and its buttons.
 */
public class ActivityTestResultBinding extends BaseBinding {
  @NonNull
  public final android.widget.FrameLayout adContainer;
  @NonNull
  public final android.widget.ImageView heartImage;
  @NonNull
  public final android.widget.TextView resultText;
  @NonNull
  public final android.widget.Button rateButton;
  @NonNull
  public final android.widget.Button shareButton;
  @NonNull
  public final android.widget.Button retakeButton;

  // Views with an id, mapped to their index in the bindings array; index 0 is the root,
  // found by its tag "layout/activity_test_result_0".
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ad_container, 1);
    sViewsWithIds.put(R.id.heart_image, 2);
    sViewsWithIds.put(R.id.result_text, 3);
    sViewsWithIds.put(R.id.rate_button, 4);
    sViewsWithIds.put(R.id.share_button, 5);
    sViewsWithIds.put(R.id.retake_button, 6);
  }

  public ActivityTestResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots are the root plus the six ids; a listed id missing from the layout would leave its
    // field null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActivityTestResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.adContainer = (android.widget.FrameLayout) bindings[1];
    this.heartImage = (android.widget.ImageView) bindings[2];
    this.resultText = (android.widget.TextView) bindings[3];
    this.rateButton = (android.widget.Button) bindings[4];
    this.shareButton = (android.widget.Button) bindings[5];
    this.retakeButton = (android.widget.Button) bindings[6];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The requested rebind runs the empty executeBindings, so no view changes.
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
