/*
 * Holds typed references to the info tab's views, found by id when the binding is created. inflate
 * builds the view tree from fragment_manual and may add it to a parent. bind then looks up each id
 * in IDS and passes the results to the private constructor, which casts them by position. The
 * position of an id in IDS is the index the constructor reads, so the array and the constructor
 * must stay in step: there are 41 entries, indices 0 to 40.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Plain view binding for fragment_manual (the info tab): the scroll view, seven cards for each of
 * the heart, blood, sugar, BMI and diet articles, the questions button and two native-ad slots
 * with their loading cards. Every child is required.
 */
public final class ManualFragmentBinding {
  /**
   * Kept private and exposed through getRoot. It is the view that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialCardView heartCard1;

  @NonNull
  public final MaterialCardView heartCard2;

  @NonNull
  public final MaterialCardView heartCard3;

  @NonNull
  public final MaterialCardView heartCard4;

  @NonNull
  public final MaterialCardView heartCard5;

  @NonNull
  public final MaterialCardView heartCard6;

  @NonNull
  public final MaterialCardView heartCard7;

  @NonNull
  public final MaterialCardView bloodCard1;

  @NonNull
  public final MaterialCardView bloodCard2;

  @NonNull
  public final MaterialCardView bloodCard3;

  @NonNull
  public final MaterialCardView bloodCard4;

  @NonNull
  public final MaterialCardView bloodCard5;

  @NonNull
  public final MaterialCardView bloodCard6;

  @NonNull
  public final MaterialCardView bloodCard7;

  @NonNull
  public final MaterialCardView sugarCard1;

  @NonNull
  public final MaterialCardView sugarCard2;

  @NonNull
  public final MaterialCardView sugarCard3;

  @NonNull
  public final MaterialCardView sugarCard4;

  @NonNull
  public final MaterialCardView sugarCard5;

  @NonNull
  public final MaterialCardView sugarCard6;

  @NonNull
  public final MaterialCardView sugarCard7;

  @NonNull
  public final MaterialCardView bmiCard1;

  @NonNull
  public final MaterialCardView bmiCard2;

  @NonNull
  public final MaterialCardView bmiCard3;

  @NonNull
  public final MaterialCardView bmiCard4;

  @NonNull
  public final MaterialCardView bmiCard5;

  @NonNull
  public final MaterialCardView bmiCard6;

  @NonNull
  public final MaterialCardView bmiCard7;

  @NonNull
  public final MaterialCardView dietCard1;

  @NonNull
  public final MaterialCardView dietCard2;

  @NonNull
  public final MaterialCardView dietCard3;

  @NonNull
  public final MaterialCardView dietCard4;

  @NonNull
  public final MaterialCardView dietCard5;

  @NonNull
  public final MaterialCardView dietCard6;

  @NonNull
  public final MaterialCardView dietCard7;

  @NonNull
  public final MaterialButton questionsButton;

  @NonNull
  public final FrameLayout nativeAd;

  @NonNull
  public final FrameLayout nativeAdSecond;

  @NonNull
  public final MaterialCardView nativeAdLoading;

  @NonNull
  public final MaterialCardView nativeAdSecondLoading;

  /**
   * views[i] holds the view found for IDS[i]. For example, views[0] comes from manual_scroll_view,
   * and views[36] comes from manual_questions_button and becomes questionsButton. A view whose
   * type does not match its cast throws ClassCastException here.
   */
  private ManualFragmentBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.scrollView = (NestedScrollView) views[0];
    this.heartCard1 = (MaterialCardView) views[1];
    this.heartCard2 = (MaterialCardView) views[2];
    this.heartCard3 = (MaterialCardView) views[3];
    this.heartCard4 = (MaterialCardView) views[4];
    this.heartCard5 = (MaterialCardView) views[5];
    this.heartCard6 = (MaterialCardView) views[6];
    this.heartCard7 = (MaterialCardView) views[7];
    this.bloodCard1 = (MaterialCardView) views[8];
    this.bloodCard2 = (MaterialCardView) views[9];
    this.bloodCard3 = (MaterialCardView) views[10];
    this.bloodCard4 = (MaterialCardView) views[11];
    this.bloodCard5 = (MaterialCardView) views[12];
    this.bloodCard6 = (MaterialCardView) views[13];
    this.bloodCard7 = (MaterialCardView) views[14];
    this.sugarCard1 = (MaterialCardView) views[15];
    this.sugarCard2 = (MaterialCardView) views[16];
    this.sugarCard3 = (MaterialCardView) views[17];
    this.sugarCard4 = (MaterialCardView) views[18];
    this.sugarCard5 = (MaterialCardView) views[19];
    this.sugarCard6 = (MaterialCardView) views[20];
    this.sugarCard7 = (MaterialCardView) views[21];
    this.bmiCard1 = (MaterialCardView) views[22];
    this.bmiCard2 = (MaterialCardView) views[23];
    this.bmiCard3 = (MaterialCardView) views[24];
    this.bmiCard4 = (MaterialCardView) views[25];
    this.bmiCard5 = (MaterialCardView) views[26];
    this.bmiCard6 = (MaterialCardView) views[27];
    this.bmiCard7 = (MaterialCardView) views[28];
    this.dietCard1 = (MaterialCardView) views[29];
    this.dietCard2 = (MaterialCardView) views[30];
    this.dietCard3 = (MaterialCardView) views[31];
    this.dietCard4 = (MaterialCardView) views[32];
    this.dietCard5 = (MaterialCardView) views[33];
    this.dietCard6 = (MaterialCardView) views[34];
    this.dietCard7 = (MaterialCardView) views[35];
    this.questionsButton = (MaterialButton) views[36];
    this.nativeAd = (FrameLayout) views[37];
    this.nativeAdSecond = (FrameLayout) views[38];
    this.nativeAdLoading = (MaterialCardView) views[39];
    this.nativeAdSecondLoading = (MaterialCardView) views[40];
  }

  /**
   * Returns the LinearLayout given to bind, the top of the inflated layout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root takes no layout parameters from one and is not
   * attached.
   */
  @NonNull
  public static ManualFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attaching, so that addView adds it before bind runs.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes.fragment_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every child by id in the order of IDS; the first absent one is named in the
   * exception.
   */
  @NonNull
  public static ManualFragmentBinding bind(@NonNull View rootView) {
    // One slot per id, filled in IDS order. The loop stops at the first id with no view, so later
    // ids are never looked up.
    View[] views = new View[IDS.length];
    for (int i = 0; i < IDS.length; i++) {
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id.
      views[i] = ViewBindings.findChildViewById(rootView, IDS[i]);
      if (views[i] == null) {
        // getResourceName gives the id's full package:type/entry name, which the exception message
        // carries.
        String missingId = rootView.getResources().getResourceName(IDS[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The cast requires the inflated root to be a LinearLayout; otherwise ClassCastException is
    // thrown after every lookup has succeeded.
    return new ManualFragmentBinding((LinearLayout) rootView, views);
  }

  /**
   * Index i here is views[i] in the constructor. To add a view, append its id here and read the
   * same index in the constructor, because inserting one in the middle shifts every later field.
   */
  private static final int[] IDS = {
      ResourceIds.manual_scroll_view,
      ResourceIds.heart_card_1,
      ResourceIds.heart_card_2,
      ResourceIds.heart_card_3,
      ResourceIds.heart_card_4,
      ResourceIds.heart_card_5,
      ResourceIds.heart_card_6,
      ResourceIds.heart_card_7,
      ResourceIds.blood_card_1,
      ResourceIds.blood_card_2,
      ResourceIds.blood_card_3,
      ResourceIds.blood_card_4,
      ResourceIds.blood_card_5,
      ResourceIds.blood_card_6,
      ResourceIds.blood_card_7,
      ResourceIds.sugar_card_1,
      ResourceIds.sugar_card_2,
      ResourceIds.sugar_card_3,
      ResourceIds.sugar_card_4,
      ResourceIds.sugar_card_5,
      ResourceIds.sugar_card_6,
      ResourceIds.sugar_card_7,
      ResourceIds.bmi_card_1,
      ResourceIds.bmi_card_2,
      ResourceIds.bmi_card_3,
      ResourceIds.bmi_card_4,
      ResourceIds.bmi_card_5,
      ResourceIds.bmi_card_6,
      ResourceIds.bmi_card_7,
      ResourceIds.diet_card_1,
      ResourceIds.diet_card_2,
      ResourceIds.diet_card_3,
      ResourceIds.diet_card_4,
      ResourceIds.diet_card_5,
      ResourceIds.diet_card_6,
      ResourceIds.diet_card_7,
      ResourceIds.manual_questions_button,
      ResourceIds.manual_native_ad,
      ResourceIds.manual_native_ad_second,
      ResourceIds.manual_native_ad_loading,
      ResourceIds.manual_native_ad_second_loading
  };
}
