/*
 * Binds the smaller native-ad layout, also rooted at a NativeAdView, to ten required children
 * using the same fail-fast chain as NativeAdBinding. Ids are tried in field order, and the first
 * missing one ends the labeled block and becomes a NullPointerException naming that id. Most ids
 * match those NativeAdBinding reads, so one set of child ids serves both layouts.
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
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdCompactBinding {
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
  public final RatingBar ratingBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayoutCompat footerLayout;

  private NativeAdCompactBinding(@NonNull NativeAdView rootView, @NonNull TextView headlineView,
      @NonNull TextView bodyView, @NonNull ImageView iconView, @NonNull TextView priceView,
      @NonNull AppCompatButton callToActionView, @NonNull TextView storeView,
      @NonNull MediaView mediaView, @NonNull RatingBar ratingBar,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayoutCompat footerLayout) {
    this.rootView = rootView;
    this.headlineView = headlineView;
    this.bodyView = bodyView;
    this.iconView = iconView;
    this.priceView = priceView;
    this.callToActionView = callToActionView;
    this.storeView = storeView;
    this.mediaView = mediaView;
    this.ratingBar = ratingBar;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
  }

  /**
   * Either every child is found and a binding is returned, or nothing is built and the exception
   * is thrown.
   */
  @NonNull
  public static NativeAdCompactBinding bind(@NonNull View rootView) {
    // Carries the id of the lookup in progress, so the message after a break names the missing
    // child.
    int id;
    missingId: {
      id = ResourceIds.headlineView;
      TextView headlineView = ViewBindings.findChildViewById(rootView, id);
      if (headlineView == null) {
        break missingId;
      }

      id = ResourceIds.bodyView;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = ResourceIds.imageView;
      // The icon comes from ResourceIds.imageView, the id also read by ImageTextItemBinding and
      // NativeAdBinding.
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

      id = ResourceIds.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The footer is looked up under ResourceIds.rowRight, the id NativeAdBinding binds to its
      // right row, and the view there must be a LinearLayoutCompat.
      id = ResourceIds.rowRight;
      LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Casting the root requires it to be a NativeAdView.
      return new NativeAdCompactBinding((NativeAdView) rootView, headlineView, bodyView, iconView,
          priceView, callToActionView, storeView, mediaView, ratingBar, contentLayout,
          footerLayout);
    }
    // getResourceName converts the failed id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
