/*
 * Binds the nine child views of a native ad layout whose root is a LinearLayout. bind searches for
 * each child by resource id in a fixed order and calls the private constructor only when all are
 * found. Otherwise, the first missing id is turned into its resource name and thrown as a
 * NullPointerException. The fields carry no nullness annotations, but every instance comes from
 * bind, so each field is set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;

import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIds;

public final class NativeAdBinding2 {
  private final LinearLayout rootView;

  public final TextView headlineView;

  public final ImageView iconView;

  public final TextView bodyView;

  public final TextView callToActionView;

  public final TextView advertiserView;

  public final MediaView mediaView;

  public final TextView storeView;

  public final RatingBar ratingBar;

  public final TextView priceView;

  /**
   * Stores references only; it is reached only from bind, after every lookup has returned a view.
   */
  private NativeAdBinding2(LinearLayout rootView, TextView headlineView, ImageView iconView,
                           TextView bodyView, TextView callToActionView, TextView advertiserView,
                           MediaView mediaView, TextView storeView, RatingBar ratingBar,
                           TextView priceView) {
    this.rootView = rootView;
    this.headlineView = headlineView;
    this.iconView = iconView;
    this.bodyView = bodyView;
    this.callToActionView = callToActionView;
    this.advertiserView = advertiserView;
    this.mediaView = mediaView;
    this.storeView = storeView;
    this.ratingBar = ratingBar;
    this.priceView = priceView;
  }

  public static NativeAdBinding2 bind(View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // Setting id before each lookup lets the error path name the right view. For example, if
      // headlineView is found but iconView is not, the break at iconView leaves id equal to
      // ResourceIds.iconView.
      id = ResourceIds.headlineView;
      TextView headlineView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headlineView == null) {
        break missingId;
      }

      id = ResourceIds.iconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.bodyView;
      TextView bodyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = ResourceIds.callToActionView;
      TextView callToActionView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (callToActionView == null) {
        break missingId;
      }

      id = ResourceIds.advertiserView;
      TextView advertiserView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (advertiserView == null) {
        break missingId;
      }

      id = ResourceIds.mediaView;
      // This is the Google Mobile Ads MediaView. A view of another class under this id fails at
      // the cast with ClassCastException, not through the missing-id path.
      MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = ResourceIds.storeView;
      TextView storeView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storeView == null) {
        break missingId;
      }

      id = ResourceIds.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ResourceIds.priceView;
      TextView priceView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a LinearLayout.
      return new NativeAdBinding2((LinearLayout) rootView, headlineView, iconView, bodyView,
          callToActionView, advertiserView, mediaView, storeView, ratingBar, priceView);
    }
    // getResourceName throws Resources.NotFoundException if the id cannot be resolved, and that
    // exception would replace the missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
