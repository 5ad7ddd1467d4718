/*
 * Holds twelve view references for a card item layout on top of BaseBinding. A subclass
 * constructor passes in views it has already located, the base class receives the binding
 * component, root and local field count, and the fields then stay fixed for the binding's life. No
 * lookup or binding logic lives here; that is in the subclass and BaseBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBaseBinding extends BaseBinding {
  @NonNull
  public final android.widget.FrameLayout frameContainer;
  @NonNull
  public final android.widget.ImageView imageView;
  @NonNull
  public final androidx.cardview.widget.CardView cardView;
  @NonNull
  public final com.google.android.material.card.MaterialCardView materialCard;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
  @NonNull
  public final android.widget.ImageView imageViewTwo;
  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchView;
  @NonNull
  public final android.widget.TextView labelOne;
  @NonNull
  public final android.widget.TextView labelTwo;
  @NonNull
  public final android.widget.TextView labelThree;
  @NonNull
  public final android.view.View dividerView;

  /**
   * The parameter order must match the order in which the subclass passes its located views.
   * Several parameters share a type (three TextViews and two ImageViews), so swapping two of them
   * still compiles but binds the wrong views.
   */
  protected CardItemBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout frameContainer
        , android.widget.ImageView imageView
        , androidx.cardview.widget.CardView cardView
        , com.google.android.material.card.MaterialCardView materialCard
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.ImageView imageViewTwo
        , com.facebook.shimmer.ShimmerFrameLayout shimmerLayout
        , androidx.appcompat.widget.SwitchCompat switchView
        , android.widget.TextView labelOne
        , android.widget.TextView labelTwo
        , android.widget.TextView labelThree
        , android.view.View dividerView
        ) {
    // The base constructor runs first, so every view field below is still unset while it executes.
    super(bindingComponent, root, localFieldCount);
    this.frameContainer = frameContainer;
    this.imageView = imageView;
    this.cardView = cardView;
    this.materialCard = materialCard;
    this.contentLayout = contentLayout;
    this.imageViewTwo = imageViewTwo;
    this.shimmerLayout = shimmerLayout;
    this.switchView = switchView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.dividerView = dividerView;
  }
}
