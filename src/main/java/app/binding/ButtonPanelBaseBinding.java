/*
 * Keeps the premium dialog's views in final fields that a concrete binding passes up through the
 * protected constructor. That constructor also hands the component, root and count on to
 * BaseBinding. inflate gives fragment_premium_latest to DataBindingUtil, which creates whatever
 * binding the library maps to that layout and returns it under this abstract type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.resources.LayoutRes;

/**
 * Abstract base holding the views of the premium dialog (fragment_premium_latest): the skip
 * control, the weekly, weekly-offer and monthly package buttons and the subscription note.
 */
public abstract class ButtonPanelBaseBinding extends BaseBinding {
  @NonNull
  public final com.google.android.material.button.MaterialButton continueButton;
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton weeklyButton;
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton weeklyOfferButton;
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton monthlyButton;
  /**
   * Typed as a plain View, so the layout may use any widget type for the skip control.
   */
  @NonNull
  public final android.view.View skipButton;
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat packageLayout;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView subscriptionNote;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleText;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView termsText;

  /**
   * bindingComponent is an Object here, not a DataBindingComponent, and goes to BaseBinding
   * unchanged along with root and localFieldCount.
   */
  protected ButtonPanelBaseBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.button.MaterialButton continueButton
        , androidx.appcompat.widget.AppCompatButton weeklyButton
        , androidx.appcompat.widget.AppCompatButton weeklyOfferButton
        , androidx.appcompat.widget.AppCompatButton monthlyButton
        , android.view.View skipButton
        , androidx.appcompat.widget.LinearLayoutCompat packageLayout
        , androidx.appcompat.widget.AppCompatTextView subscriptionNote
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatTextView termsText
        ) {
    super(bindingComponent, root, localFieldCount);
    this.continueButton = continueButton;
    this.weeklyButton = weeklyButton;
    this.weeklyOfferButton = weeklyOfferButton;
    this.monthlyButton = monthlyButton;
    this.skipButton = skipButton;
    this.packageLayout = packageLayout;
    this.subscriptionNote = subscriptionNote;
    this.titleText = titleText;
    this.termsText = termsText;
  }

  /**
   * When attachToRoot is true the inflated view is added to root, so root must then be non-null.
   * When it is false, root only supplies layout parameters.
   */
  @NonNull
  public static ButtonPanelBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, LayoutRes.fragment_premium_latest, root, attachToRoot);
  }
}
