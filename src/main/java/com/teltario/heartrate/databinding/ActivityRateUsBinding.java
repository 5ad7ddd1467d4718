package com.teltario.heartrate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding.BaseBinding;
import com.qualerio.heart.rate.monitor.R;

/**
 * Binding of activity_rate_us (RateUsActivity): the emoji rating bar, submit and close.
 */
public class ActivityRateUsBinding extends BaseBinding {
  @NonNull
  public final com.teltario.heartrate.utils.EmojiRatingBar ratingBar;
  @NonNull
  public final android.widget.Button submitButton;
  @NonNull
  public final android.widget.ImageView closeButton;

  // Views with an id, mapped to their index in the bindings array; index 0 is the root,
  // found by its tag "layout/activity_rate_us_0".
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rating_bar, 1);
    sViewsWithIds.put(R.id.submit_button, 2);
    sViewsWithIds.put(R.id.close_button, 3);
  }

  public ActivityRateUsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityRateUsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.ratingBar = (com.teltario.heartrate.utils.EmojiRatingBar) bindings[1];
    this.submitButton = (android.widget.Button) bindings[2];
    this.closeButton = (android.widget.ImageView) bindings[3];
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
