/*
 * Exposes the heart-rate info screen's thirteen identified views as typed fields: the ad area with
 * its shimmer container, a back button, two font-size buttons with the size text, a heading and
 * six body texts. mapBindings fills a 14-slot array from the root, with slot 0 being the root and
 * slots 1 to 13 following sViewsWithIds. The private constructor casts each slot into its field,
 * clears the root's layout tag and attaches the binding to the root.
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
 * Binding of activity_heart_rate_info (HeartRateInfoActivity): the text, font controls and ad area.
 */
public class HeartRateInfoBinding extends BaseBinding {
  /**
   * This view and shimmerViewContainer are cast to ConstraintLayout and ShimmerFrameLayout, so the
   * views with ids cl_ad and shimmer_view_container must be of those classes or the constructor
   * throws ClassCastException.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAd;
  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainer;
  @NonNull
  public final android.widget.ImageView btnBack;
  @NonNull
  public final android.widget.ImageView ivDecreaseFont;
  @NonNull
  public final android.widget.ImageView ivIncreaseFont;
  @NonNull
  public final android.widget.TextView tvFontNo;
  @NonNull
  public final android.widget.TextView tvHeading;
  @NonNull
  public final android.widget.TextView tvBody1;
  @NonNull
  public final android.widget.TextView tvBody2;
  @NonNull
  public final android.widget.TextView tvBody3;
  @NonNull
  public final android.widget.TextView tvBody4;
  @NonNull
  public final android.widget.TextView tvBody5;
  @NonNull
  public final android.widget.TextView tvBody6;

  // Views with an id, mapped to their index in the bindings array; index 0 is the root,
  // found by its tag "layout/activity_heart_rate_info_0".
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // From here on the ids are mixed case (btnBack, tvBody1) while the first two use underscores;
    // each field still takes its id's slot whatever the spelling.
    sViewsWithIds.put(R.id.cl_ad, 1);
    sViewsWithIds.put(R.id.shimmer_view_container, 2);
    sViewsWithIds.put(R.id.btnBack, 3);
    sViewsWithIds.put(R.id.ivDecreaseFont, 4);
    sViewsWithIds.put(R.id.ivIncreaseFont, 5);
    sViewsWithIds.put(R.id.tvFontNo, 6);
    sViewsWithIds.put(R.id.tvHeading, 7);
    sViewsWithIds.put(R.id.tvBody1, 8);
    sViewsWithIds.put(R.id.tvBody2, 9);
    sViewsWithIds.put(R.id.tvBody3, 10);
    sViewsWithIds.put(R.id.tvBody4, 11);
    sViewsWithIds.put(R.id.tvBody5, 12);
    sViewsWithIds.put(R.id.tvBody6, 13);
  }

  public HeartRateInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 slots are the root plus the 13 ids; body texts 1 to 6 occupy slots 8 to 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  private HeartRateInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.clAd = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.shimmerViewContainer = (com.facebook.shimmer.ShimmerFrameLayout) bindings[2];
    this.btnBack = (android.widget.ImageView) bindings[3];
    this.ivDecreaseFont = (android.widget.ImageView) bindings[4];
    this.ivIncreaseFont = (android.widget.ImageView) bindings[5];
    this.tvFontNo = (android.widget.TextView) bindings[6];
    this.tvHeading = (android.widget.TextView) bindings[7];
    this.tvBody1 = (android.widget.TextView) bindings[8];
    this.tvBody2 = (android.widget.TextView) bindings[9];
    this.tvBody3 = (android.widget.TextView) bindings[10];
    this.tvBody4 = (android.widget.TextView) bindings[11];
    this.tvBody5 = (android.widget.TextView) bindings[12];
    this.tvBody6 = (android.widget.TextView) bindings[13];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // invalidateAll requests a pass through the empty executeBindings, so no view changes.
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
