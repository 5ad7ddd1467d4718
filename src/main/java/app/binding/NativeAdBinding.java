/*
 * Binds an inflated native-ad layout whose root is a NativeAdView, resolving seventeen child views
 * by id and keeping each as a final public field. bind checks the children one after another in a
 * fixed order; the first lookup that returns null leaves the labeled block, and the method then
 * throws with that child's resource name. Several ids here, such as ResourceIds.priceView,
 * storeView and rowRight, are also looked up by ImageTextItemBinding or NativeAdCompactBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView headlineView;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final AppCompatButton callToActionView;

  @NonNull
  public final TextView storeView;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final TextView advertiserView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView reviewCountView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout mediaLayout;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final LinearLayoutCompat leftRow;

  @NonNull
  public final LinearLayoutCompat centerRow;

  @NonNull
  public final LinearLayoutCompat rightRow;

  private NativeAdBinding(@NonNull NativeAdView rootView, @NonNull TextView headlineView,
      @NonNull TextView bodyView, @NonNull ImageView iconView, @NonNull TextView priceView,
      @NonNull AppCompatButton callToActionView, @NonNull TextView storeView,
      @NonNull MediaView mediaView, @NonNull TextView advertiserView,
      @NonNull RatingBar ratingBar, @NonNull TextView reviewCountView,
      @NonNull Guideline guideline, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout mediaLayout, @NonNull ConstraintLayout actionLayout,
      @NonNull LinearLayoutCompat leftRow, @NonNull LinearLayoutCompat centerRow,
      @NonNull LinearLayoutCompat rightRow) {
    this.rootView = rootView;
    this.headlineView = headlineView;
    this.bodyView = bodyView;
    this.iconView = iconView;
    this.priceView = priceView;
    this.callToActionView = callToActionView;
    this.storeView = storeView;
    this.mediaView = mediaView;
    this.advertiserView = advertiserView;
    this.ratingBar = ratingBar;
    this.reviewCountView = reviewCountView;
    this.guideline = guideline;
    this.contentLayout = contentLayout;
    this.mediaLayout = mediaLayout;
    this.actionLayout = actionLayout;
    this.leftRow = leftRow;
    this.centerRow = centerRow;
    this.rightRow = rightRow;
  }

  /**
   * Returns a fully populated binding or throws; there is no partial result, since the constructor
   * runs only after all seventeen lookups succeed.
   */
  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    // Updated just before each lookup, so when one fails it still holds that id, e.g. a missing
    // rating bar leaves ResourceIds.ratingBar here.
    int id;
    // A break out of this labeled block skips the return and lands on the exception code below it.
    missingId: {
      id = ResourceIds.headlineView;
      // findChildViewById is generic, so the cast to TextView happens at this assignment; a view
      // of another type under this id throws ClassCastException rather than yielding null.
      TextView headlineView = ViewBindings.findChildViewById(rootView, id);
      if (headlineView == null) {
        break missingId;
      }

      id = ResourceIds.bodyView;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      // The icon is looked up under ResourceIds.imageView, the same id ImageTextItemBinding uses
      // for its image.
      id = ResourceIds.imageView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ResourceIds.callToActionView;
      AppCompatButton callToActionView = ViewBindings.findChildViewById(rootView, id);
      if (callToActionView == null) {
        break missingId;
      }

      id = ResourceIds.storeView;
      TextView storeView = ViewBindings.findChildViewById(rootView, id);
      if (storeView == null) {
        break missingId;
      }

      id = ResourceIds.mediaView;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = ResourceIds.advertiserView;
      TextView advertiserView = ViewBindings.findChildViewById(rootView, id);
      if (advertiserView == null) {
        break missingId;
      }

      id = ResourceIds.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ResourceIds.reviewCountView;
      TextView reviewCountView = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountView == null) {
        break missingId;
      }

      id = ResourceIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.mediaLayout;
      ConstraintLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = ResourceIds.actionLayout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ResourceIds.leftRow;
      LinearLayoutCompat leftRow = ViewBindings.findChildViewById(rootView, id);
      if (leftRow == null) {
        break missingId;
      }

      id = ResourceIds.centerRow;
      LinearLayoutCompat centerRow = ViewBindings.findChildViewById(rootView, id);
      if (centerRow == null) {
        break missingId;
      }

      // The right row is looked up under ResourceIds.rowRight; NativeAdCompactBinding reads its
      // footer from the same id.
      id = ResourceIds.rowRight;
      LinearLayoutCompat rightRow = ViewBindings.findChildViewById(rootView, id);
      if (rightRow == null) {
        break missingId;
      }

      // The cast requires the bound root to be a NativeAdView, otherwise ClassCastException is
      // thrown.
      return new NativeAdBinding((NativeAdView) rootView, headlineView, bodyView, iconView,
          priceView, callToActionView, storeView, mediaView, advertiserView, ratingBar,
          reviewCountView, guideline, contentLayout, mediaLayout, actionLayout, leftRow, centerRow,
          rightRow);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required child surfaces as NullPointerException, e.g. without the
    // guideline the message ends with the guideline's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
