/*
 * Inflates or binds a placeholder card layout that holds two ShimmerFrameLayout sections alongside
 * image, text and container views. Both inflate overloads load LayoutRes.shimmerCard and hand the
 * new root to bind, which looks up seventeen required children in turn and either returns a
 * binding holding all of them or throws a NullPointerException naming the first missing id.
 * getRoot exposes the root ConstraintLayout, which is the view to add to a hierarchy when inflate
 * did not attach it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

public final class ShimmerCardBinding {
  /**
   * Set from the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerTop;

  @NonNull
  public final ShimmerFrameLayout shimmerBottom;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView ratingView;

  private ShimmerCardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull FrameLayout mediaContainer, @NonNull ImageView imageView,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull RelativeLayout overlayLayout, @NonNull ImageView thumbnailView,
      @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull LinearLayout infoLayout,
      @NonNull ShimmerFrameLayout shimmerTop, @NonNull ShimmerFrameLayout shimmerBottom,
      @NonNull TextView subtitleView, @NonNull TextView priceView, @NonNull TextView ratingView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.mediaContainer = mediaContainer;
    this.imageView = imageView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.overlayLayout = overlayLayout;
    this.thumbnailView = thumbnailView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.infoLayout = infoLayout;
    this.shimmerTop = shimmerTop;
    this.shimmerBottom = shimmerBottom;
    this.subtitleView = subtitleView;
    this.priceView = priceView;
    this.ratingView = ratingView;
  }

  /**
   * Returns the same view that was passed to bind or produced by inflate.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root receives no layout params from a
   * parent.
   */
  @NonNull
  public static ShimmerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because the view is added to it
   * directly.
   */
  @NonNull
  public static ShimmerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false a non-null parent still supplies layout params, and inflate returns
    // the card's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(LayoutRes.shimmerCard, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root pointing at the card itself.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only after all seventeen lookups succeed.
   */
  @NonNull
  public static ShimmerCardBinding bind(@NonNull View rootView) {
    // Updated before each lookup; after a break it holds the id that was not found.
    int id;
    missingId: {
      id = ResourceIds.adContainer;
      // The generic lookup casts at this assignment, so a view of another type under this id
      // throws ClassCastException.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = ResourceIds.mediaContainer;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      // Some ids differ from the field names: imageView comes from ResourceIds.mainImageView,
      // contentLayout from innerLayout and priceView from shimmerPriceView.
      id = ResourceIds.mainImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.innerLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.overlayLayout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = ResourceIds.thumbnailView;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = ResourceIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ResourceIds.shimmerTop;
      // shimmerTop and shimmerBottom are separate lookups; ShimmerDetailBinding reads
      // ResourceIds.shimmerTop for its single shimmer view.
      ShimmerFrameLayout shimmerTop = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTop == null) {
        break missingId;
      }

      id = ResourceIds.shimmerBottom;
      ShimmerFrameLayout shimmerBottom = ViewBindings.findChildViewById(rootView, id);
      if (shimmerBottom == null) {
        break missingId;
      }

      id = ResourceIds.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.shimmerPriceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ResourceIds.ratingView;
      TextView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast.
      return new ShimmerCardBinding((ConstraintLayout) rootView, adContainer, mediaContainer,
          imageView, cardView, contentLayout, headerLayout, footerLayout, overlayLayout,
          thumbnailView, iconView, titleView, infoLayout, shimmerTop, shimmerBottom, subtitleView,
          priceView, ratingView);
    }
    // Resolves the failed id to its resource name, e.g. a missing rating view puts the name of
    // ResourceIds.ratingView in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
