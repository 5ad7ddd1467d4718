/*
 * Gives typed, non-null access to the views of one screen layout. A caller either inflates the
 * layout through inflate, which hands the new root to bind, or passes an existing root straight to
 * bind. bind looks up each child by resource id in a fixed order. Only when all forty-six are
 * present does it build the binding through the private constructor. The first id not found stops
 * the search and is reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.shawnlin.numberpicker.NumberPicker;

import androidx.viewbinding.ViewBindings;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * Instances exist only through bind because the constructor is private, so every public field is a
 * non-null view found under the same root.
 */
public final class DetailScreenBinding {
  /**
   * This is the root passed to bind, cast to ConstraintLayout; it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is found under ResourceIds.adView, not under an id matching its own name. Several
   * fields below work the same way, so check bind to learn which id fills each field.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Looked up by ResourceIds.cl_back; imageTwo is looked up by ResourceIds.imgInfo.
   */
  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ConstraintLayout sectionOne;

  @NonNull
  public final LinearLayout listLayout;

  /**
   * cardLayoutOne and cardLayoutTwo come from ResourceIds.contDate and ResourceIds.contTime.
   * cardLayoutThree to cardLayoutTen use ids with their own names.
   */
  @NonNull
  public final ConstraintLayout cardLayoutOne;

  @NonNull
  public final ConstraintLayout cardLayoutTwo;

  @NonNull
  public final ConstraintLayout cardLayoutThree;

  @NonNull
  public final ConstraintLayout cardLayoutFour;

  @NonNull
  public final ConstraintLayout cardLayoutFive;

  @NonNull
  public final ConstraintLayout cardLayoutSix;

  @NonNull
  public final ConstraintLayout cardLayoutSeven;

  @NonNull
  public final ConstraintLayout cardLayoutEight;

  @NonNull
  public final ConstraintLayout cardLayoutNine;

  /**
   * imageTen, imageEleven and imageTwelve are bound from ResourceIds.low, normal and elevated, in
   * that order.
   */
  @NonNull
  public final ImageView imageTen;

  @NonNull
  public final ImageView imageEleven;

  @NonNull
  public final ImageView imageTwelve;

  @NonNull
  public final ConstraintLayout cardLayoutTen;

  /**
   * imageThirteen to imageFifteen are bound from ResourceIds.high1, high2 and high3.
   */
  @NonNull
  public final ImageView imageThirteen;

  @NonNull
  public final ImageView imageFourteen;

  @NonNull
  public final ImageView imageFifteen;

  /**
   * Bound from ResourceIds.iv_status; imageSeventeen and imageEighteen come from arrow_left and
   * arrow_right.
   */
  @NonNull
  public final ImageView imageSixteen;

  @NonNull
  public final ImageView imageSeventeen;

  @NonNull
  public final ImageView imageEighteen;

  @NonNull
  public final ImageView imageNineteen;

  @NonNull
  public final ImageView imageTwenty;

  @NonNull
  public final ImageView imageTwentyOne;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * The three pickers are bound from ResourceIds.num1, num2 and num3 respectively. Their type is
   * the imported number picker library class, not an android.widget class.
   */
  @NonNull
  public final NumberPicker pickerOne;

  @NonNull
  public final NumberPicker pickerTwo;

  @NonNull
  public final NumberPicker pickerThree;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * labelOne to labelFive are bound from saveRecord, tvSelectedDate, tvSelectedTime, bpStatus and
   * rangeStatus; labelSix onward use ids with their own names.
   */
  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final TextView labelTen;

  @NonNull
  public final TextView labelEleven;

  @NonNull
  public final TextView labelTwelve;

  /**
   * dividerOne and dividerTwo are plain Views bound from view_left and view_right.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  /**
   * Only stores the references and does no null checks of its own; it relies on bind having
   * rejected any missing view first. The argument order mirrors the field order and many arguments
   * share a type, so a reordering here still compiles but wires the wrong views.
   */
  private DetailScreenBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout contentFrame,
                              @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
                              @NonNull ConstraintLayout sectionOne, @NonNull LinearLayout listLayout,
                              @NonNull ConstraintLayout cardLayoutOne,
                              @NonNull ConstraintLayout cardLayoutTwo,
                              @NonNull ConstraintLayout cardLayoutThree,
                              @NonNull ConstraintLayout cardLayoutFour,
                              @NonNull ConstraintLayout cardLayoutFive,
                              @NonNull ConstraintLayout cardLayoutSix,
                              @NonNull ConstraintLayout cardLayoutSeven,
                              @NonNull ConstraintLayout cardLayoutEight,
                              @NonNull ConstraintLayout cardLayoutNine, @NonNull ImageView imageTen,
                              @NonNull ImageView imageEleven, @NonNull ImageView imageTwelve,
                              @NonNull ConstraintLayout cardLayoutTen,
                              @NonNull ImageView imageThirteen, @NonNull ImageView imageFourteen,
                              @NonNull ImageView imageFifteen, @NonNull ImageView imageSixteen,
                              @NonNull ImageView imageSeventeen, @NonNull ImageView imageEighteen,
                              @NonNull ImageView imageNineteen, @NonNull ImageView imageTwenty,
                              @NonNull ImageView imageTwentyOne,
                              @NonNull LinearLayout bottomLayout, @NonNull NumberPicker pickerOne,
                              @NonNull NumberPicker pickerTwo, @NonNull NumberPicker pickerThree,
                              @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView labelOne,
                              @NonNull TextView labelTwo, @NonNull TextView labelThree,
                              @NonNull TextView labelFour, @NonNull TextView labelFive,
                              @NonNull TextView labelSix, @NonNull TextView labelSeven,
                              @NonNull TextView labelEight, @NonNull TextView labelNine,
                              @NonNull TextView labelTen, @NonNull TextView labelEleven,
                              @NonNull TextView labelTwelve, @NonNull View dividerOne,
                              @NonNull View dividerTwo) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.sectionOne = sectionOne;
    this.listLayout = listLayout;
    this.cardLayoutOne = cardLayoutOne;
    this.cardLayoutTwo = cardLayoutTwo;
    this.cardLayoutThree = cardLayoutThree;
    this.cardLayoutFour = cardLayoutFour;
    this.cardLayoutFive = cardLayoutFive;
    this.cardLayoutSix = cardLayoutSix;
    this.cardLayoutSeven = cardLayoutSeven;
    this.cardLayoutEight = cardLayoutEight;
    this.cardLayoutNine = cardLayoutNine;
    this.imageTen = imageTen;
    this.imageEleven = imageEleven;
    this.imageTwelve = imageTwelve;
    this.cardLayoutTen = cardLayoutTen;
    this.imageThirteen = imageThirteen;
    this.imageFourteen = imageFourteen;
    this.imageFifteen = imageFifteen;
    this.imageSixteen = imageSixteen;
    this.imageSeventeen = imageSeventeen;
    this.imageEighteen = imageEighteen;
    this.imageNineteen = imageNineteen;
    this.imageTwenty = imageTwenty;
    this.imageTwentyOne = imageTwentyOne;
    this.bottomLayout = bottomLayout;
    this.pickerOne = pickerOne;
    this.pickerTwo = pickerTwo;
    this.pickerThree = pickerThree;
    this.shimmerLayout = shimmerLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
  }

  /**
   * Returns the same object that was passed to bind, so for an inflated binding it is the view
   * produced by the inflater.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout parameters are not resolved
   * against a parent. The caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the attach step
   * calls addView on it.
   */
  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching, so the returned view is the layout's own
    // root rather than the parent. Parent is still passed so the root's layout parameters are
    // generated for that parent type.
    View root = inflater.inflate(LayoutRes.detailScreen, parent, false);
    // Attaching by hand after inflation keeps root pointing at the new view, which bind needs as
    // its starting point.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw if the layout lacks a required id; when attachToParent is true, the
    // root has already been added to parent by then.
    return bind(root);
  }

  /**
   * Accepts a root from any source, but the root must be a ConstraintLayout for the final cast to
   * succeed, and every required child id must be found beneath it.
   */
  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched. It is declared outside the labeled block so that its
    // last value survives a break and names the missing view.
    int id;
    // Each failed lookup breaks out of this block instead of returning, so control falls through
    // to the single error path after it.
    missingId: {
      // The id is assigned before the lookup so that, on a break, it already names the view that
      // was missing.
      id = ResourceIds.adView;
      // findChildViewById searches the views under rootView and yields null when none has this id;
      // the cast passes that null through unchanged.
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      // A null here, as at every check below, means the layout lacks this id. The search stops at
      // the first such gap, so only one missing id is reported even if several are absent.
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds.cl_back;
      ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      // Example: adView is found but cl_back is absent. id is now cl_back, this check breaks, and
      // the exception names cl_back; imgInfo and every later id are never searched.
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIds.imgInfo;
      ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIds.sectionOne;
      ConstraintLayout sectionOne = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = ResourceIds.listLayout;
      LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ResourceIds.contDate;
      ConstraintLayout cardLayoutOne = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutOne == null) {
        break missingId;
      }

      id = ResourceIds.contTime;
      ConstraintLayout cardLayoutTwo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutTwo == null) {
        break missingId;
      }

      id = ResourceIds.cardLayoutThree;
      ConstraintLayout cardLayoutThree = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutThree == null) {
        break missingId;
      }

      id = ResourceIds.cardLayoutFour;
      ConstraintLayout cardLayoutFour = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutFour == null) {
        break missingId;
      }

      id = ResourceIds.cardLayoutFive;
      ConstraintLayout cardLayoutFive = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutFive == null) {
        break missingId;
      }

      id = ResourceIds.cardLayoutSix;
      ConstraintLayout cardLayoutSix = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutSix == null) {
        break missingId;
      }

      id = ResourceIds.cardLayoutSeven;
      ConstraintLayout cardLayoutSeven = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutSeven == null) {
        break missingId;
      }

      id = ResourceIds.cardLayoutEight;
      ConstraintLayout cardLayoutEight = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutEight == null) {
        break missingId;
      }

      id = ResourceIds.cardLayoutNine;
      ConstraintLayout cardLayoutNine = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutNine == null) {
        break missingId;
      }

      id = ResourceIds.low;
      // A view that is found under the right id but belongs to another class fails here with
      // ClassCastException, not with the missing-id exception.
      ImageView imageTen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTen == null) {
        break missingId;
      }

      id = ResourceIds.normal;
      ImageView imageEleven = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageEleven == null) {
        break missingId;
      }

      id = ResourceIds.elevated;
      ImageView imageTwelve = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwelve == null) {
        break missingId;
      }

      id = ResourceIds.cardLayoutTen;
      ConstraintLayout cardLayoutTen = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutTen == null) {
        break missingId;
      }

      id = ResourceIds.high1;
      ImageView imageThirteen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThirteen == null) {
        break missingId;
      }

      id = ResourceIds.high2;
      ImageView imageFourteen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFourteen == null) {
        break missingId;
      }

      id = ResourceIds.high3;
      ImageView imageFifteen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFifteen == null) {
        break missingId;
      }

      id = ResourceIds.iv_status;
      ImageView imageSixteen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSixteen == null) {
        break missingId;
      }

      id = ResourceIds.arrow_left;
      ImageView imageSeventeen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSeventeen == null) {
        break missingId;
      }

      id = ResourceIds.arrow_right;
      ImageView imageEighteen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageEighteen == null) {
        break missingId;
      }

      id = ResourceIds.imageNineteen;
      ImageView imageNineteen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageNineteen == null) {
        break missingId;
      }

      id = ResourceIds.imageTwenty;
      ImageView imageTwenty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwenty == null) {
        break missingId;
      }

      id = ResourceIds.imageTwentyOne;
      ImageView imageTwentyOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwentyOne == null) {
        break missingId;
      }

      id = ResourceIds.bottomLayout;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Lookups run in field order. Moving one changes which id is reported when two are missing,
      // but not the binding that results when all are present.
      id = ResourceIds.num1;
      NumberPicker pickerOne = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (pickerOne == null) {
        break missingId;
      }

      id = ResourceIds.num2;
      NumberPicker pickerTwo = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (pickerTwo == null) {
        break missingId;
      }

      id = ResourceIds.num3;
      NumberPicker pickerThree = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (pickerThree == null) {
        break missingId;
      }

      id = ResourceIds.shimmerViewContainer;
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = ResourceIds.saveRecord;
      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.tvSelectedDate;
      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.tvSelectedTime;
      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.bpStatus;
      TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds.rangeStatus;
      TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ResourceIds.labelSix;
      TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ResourceIds.labelSeven;
      TextView labelSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = ResourceIds.labelEight;
      TextView labelEight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = ResourceIds.labelNine;
      TextView labelNine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = ResourceIds.labelTen;
      TextView labelTen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = ResourceIds.labelEleven;
      TextView labelEleven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = ResourceIds.labelTwelve;
      TextView labelTwelve = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      id = ResourceIds.view_left;
      // No cast is applied because the field type is View, so a view of any class under this id is
      // accepted.
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = ResourceIds.view_right;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      // Reached only when all forty-six lookups succeeded. The root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new DetailScreenBinding((ConstraintLayout) rootView, contentFrame, imageOne, imageTwo,
          sectionOne, listLayout, cardLayoutOne, cardLayoutTwo, cardLayoutThree, cardLayoutFour,
          cardLayoutFive, cardLayoutSix, cardLayoutSeven, cardLayoutEight, cardLayoutNine, imageTen,
          imageEleven, imageTwelve, cardLayoutTen, imageThirteen, imageFourteen, imageFifteen,
          imageSixteen, imageSeventeen, imageEighteen, imageNineteen, imageTwenty, imageTwentyOne,
          bottomLayout, pickerOne, pickerTwo, pickerThree, shimmerLayout, labelOne, labelTwo,
          labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen,
          labelEleven, labelTwelve, dividerOne, dividerTwo);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id has no name in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing layout views surface as NullPointerException, so a caller catching only other
    // exception types will not intercept them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
