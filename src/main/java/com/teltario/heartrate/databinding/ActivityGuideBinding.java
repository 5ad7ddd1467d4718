/*
 * Holds typed references to every identified view of the guide screen's layout, so callers reach
 * them as fields. The public constructor has mapBindings walk the root and fill a 24-slot array:
 * slot 0 is the root and slots 1 to 23 are the views listed in sViewsWithIds. The private
 * constructor then casts each slot into its field. No variables are bound, so running the bindings
 * does nothing.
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
 * Binding of activity_guide (GuideActivity): the drawer root and the measuring screen's views.
 */
public class ActivityGuideBinding extends BaseBinding {
  /**
   * The drawer is the layout's root itself (slot 0), so the root view must be a DrawerLayout or
   * the cast in the constructor throws.
   */
  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
  @NonNull
  public final android.widget.FrameLayout adContainer;
  @NonNull
  public final android.widget.ImageView backButton;
  @NonNull
  public final android.widget.ImageView menuButton;
  @NonNull
  public final android.widget.LinearLayout cardioTestButton;
  @NonNull
  public final android.widget.LinearLayout historyButton;
  @NonNull
  public final android.widget.TextView heartRateText;
  @NonNull
  public final android.widget.TextView heartRateLabel;
  @NonNull
  public final com.mikhaellopez.circularprogressbar.CircularProgressBar progressBar;
  @NonNull
  public final android.widget.TextView bpmText;
  @NonNull
  public final android.widget.TextView statusText;
  @NonNull
  public final com.google.android.material.navigation.NavigationView navigationView;
  @NonNull
  public final android.widget.ImageView removeAdsButton;
  @NonNull
  public final android.widget.Button startButton;
  @NonNull
  public final android.widget.LinearLayout measuringLayout;
  @NonNull
  public final android.widget.LinearLayout maxLayout;
  @NonNull
  public final android.widget.LinearLayout minLayout;
  @NonNull
  public final android.widget.LinearLayout idleLayout;
  @NonNull
  public final android.widget.TextView maxText;
  @NonNull
  public final android.widget.TextView minText;
  @NonNull
  public final android.widget.ImageView thumbImage;
  @NonNull
  public final android.widget.ImageView backgroundImage;
  @NonNull
  public final android.view.SurfaceView preview;
  @NonNull
  public final android.widget.TextView fingerStateText;

  // Views with an id, mapped to their index in the bindings array; index 0 is the root,
  // found by its tag "layout/activity_guide_0".
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each number here is the index the constructor reads back; changing one without its matching
    // bindings[...] cast below puts a view into the wrong field or makes the cast fail.
    sViewsWithIds.put(R.id.ad_container, 1);
    sViewsWithIds.put(R.id.back_button, 2);
    sViewsWithIds.put(R.id.menu_button, 3);
    sViewsWithIds.put(R.id.cardio_test_button, 4);
    sViewsWithIds.put(R.id.history_button, 5);
    sViewsWithIds.put(R.id.heart_rate_text, 6);
    sViewsWithIds.put(R.id.heart_rate_label, 7);
    sViewsWithIds.put(R.id.progress_bar, 8);
    sViewsWithIds.put(R.id.bpm_text, 9);
    sViewsWithIds.put(R.id.status_text, 10);
    sViewsWithIds.put(R.id.navigation_view, 11);
    sViewsWithIds.put(R.id.remove_ads_button, 12);
    sViewsWithIds.put(R.id.start_button, 13);
    sViewsWithIds.put(R.id.measuring_layout, 14);
    sViewsWithIds.put(R.id.max_layout, 15);
    sViewsWithIds.put(R.id.min_layout, 16);
    sViewsWithIds.put(R.id.idle_layout, 17);
    sViewsWithIds.put(R.id.max_text, 18);
    sViewsWithIds.put(R.id.min_text, 19);
    sViewsWithIds.put(R.id.thumb_image, 20);
    sViewsWithIds.put(R.id.background_image, 21);
    // Example: the view with id preview lands in slot 22 and becomes the preview field; a listed
    // id absent from the inflated layout leaves its slot, and so its field, null.
    sViewsWithIds.put(R.id.preview, 22);
    sViewsWithIds.put(R.id.finger_state_text, 23);
  }

  public ActivityGuideBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 24 is one root slot plus the 23 ids above; the null argument means no included sub-layouts
    // are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
  }

  private ActivityGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
    this.adContainer = (android.widget.FrameLayout) bindings[1];
    this.backButton = (android.widget.ImageView) bindings[2];
    this.menuButton = (android.widget.ImageView) bindings[3];
    this.cardioTestButton = (android.widget.LinearLayout) bindings[4];
    this.historyButton = (android.widget.LinearLayout) bindings[5];
    this.heartRateText = (android.widget.TextView) bindings[6];
    this.heartRateLabel = (android.widget.TextView) bindings[7];
    this.progressBar = (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[8];
    this.bpmText = (android.widget.TextView) bindings[9];
    this.statusText = (android.widget.TextView) bindings[10];
    this.navigationView = (com.google.android.material.navigation.NavigationView) bindings[11];
    this.removeAdsButton = (android.widget.ImageView) bindings[12];
    this.startButton = (android.widget.Button) bindings[13];
    this.measuringLayout = (android.widget.LinearLayout) bindings[14];
    this.maxLayout = (android.widget.LinearLayout) bindings[15];
    this.minLayout = (android.widget.LinearLayout) bindings[16];
    this.idleLayout = (android.widget.LinearLayout) bindings[17];
    this.maxText = (android.widget.TextView) bindings[18];
    this.minText = (android.widget.TextView) bindings[19];
    this.thumbImage = (android.widget.ImageView) bindings[20];
    this.backgroundImage = (android.widget.ImageView) bindings[21];
    this.preview = (android.view.SurfaceView) bindings[22];
    this.fingerStateText = (android.widget.TextView) bindings[23];
    ((View) bindings[0]).setTag(null);
    // Attaches this binding to the root view, so the binding can later be fetched from that view.
    setRootTag(root);
    // Marks everything dirty and asks for a rebind; because executeBindings is empty, that pass
    // changes no view.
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
