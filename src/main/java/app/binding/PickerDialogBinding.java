/*
 * Declares the 44 view references of a layout made of cards, number pickers, toggle groups,
 * buttons, icons and text. They are assigned once through the protected constructor and exposed as
 * public final fields. The static inflate overloads build an instance from
 * LayoutRes.activity_personal: the one-argument form supplies the default component and defers to
 * the two-argument form, which calls inflateInternal and casts the result. Subclasses such as
 * PickerDialogFullBinding supply the views, taking each from a slot of a mapped bindings array.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.shawnlin.numberpicker.NumberPicker;

import app.resources.LayoutRes;

/**
 * Abstract, so instances come only from subclasses or from inflate, which casts whatever
 * inflateInternal returns.
 */
public abstract class PickerDialogBinding extends BaseBinding {

    /**
     * PickerDialogFullBinding fills rootFrame from the slot mapped to containerFrame (45), not
     * from the root slot 0.
     */
    public final FrameLayout rootFrame;
    /**
     * In PickerDialogFullBinding these four Buttons come from the views with ids idCm, idFt, idKg
     * and idLbs, in that order. The field names therefore do not follow those ids.
     */
    public final Button backButton;
    public final Button cancelButton;
    public final Button confirmButton;
    public final Button resetButton;
    /**
     * Five cards in all; PickerDialogFullBinding fills cardFifth with the view whose id is
     * cardView.
     */
    public final MaterialCardView cardFirst;
    public final MaterialCardView cardSecond;
    public final MaterialCardView cardThird;
    public final MaterialCardView cardFourth;
    public final MaterialCardView cardFifth;
    public final ConstraintLayout optionsLayout;
    public final AppCompatImageView iconLeft;
    public final AppCompatImageView iconRight;
    public final MaterialButton actionButton;
    public final AppCompatImageView iconTop;
    public final AppCompatImageView iconBottom;
    public final AppCompatImageView iconStart;
    public final AppCompatImageView iconEnd;
    public final AppCompatImageView iconAccent;
    public final AppCompatImageView iconExtra;
    public final ImageView logoImage;
    public final AppCompatImageView arrowIcon;
    public final AppCompatImageView chevronIcon;
    public final AppCompatImageView checkIcon;
    public final ConstraintLayout contentLayoutAlt;
    public final ConstraintLayout footerLayout;
    /**
     * Six NumberPickers from the com.shawnlin.numberpicker library. This class does not set their
     * ranges or values.
     */
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final NumberPicker secondPicker;
    public final NumberPicker dayPicker;
    public final NumberPicker monthPicker;
    public final NumberPicker yearPicker;
    /**
     * Comes from slot 1 in PickerDialogFullBinding, the one view besides the root that is not
     * placed by id. Its tag is cleared after construction.
     */
    public final ShimmerFrameLayout shimmerLayoutAlt;
    /**
     * In PickerDialogFullBinding each toggle group is mapped just before two buttons:
     * unitToggleGroup at slot 14, with idFt and idCm at 15 and 16, and modeToggleGroup at 28, with
     * idKg and idLbs at 29 and 30.
     */
    public final MaterialButtonToggleGroup unitToggleGroup;
    public final MaterialButtonToggleGroup modeToggleGroup;
    public final TextView titleTextAlt;
    public final TextView subtitleTextAlt;
    public final TextView descriptionText;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView captionText;
    public final TextView hintText;
    public final TextView statusText;
    public final TextView footerTextAlt;
    /**
     * Parameters must be passed in exactly this order. Many share a type (nine TextViews, eleven
     * AppCompatImageViews), so a swapped pair still compiles and puts the wrong view in each
     * field.
     */
    protected   PickerDialogBinding(Object bindingComponent, View root,
                                     int unusedIntVal,
                                     FrameLayout rootFrame,
                                Button backButton,
                                Button cancelButton,
                                Button confirmButton,
                                Button resetButton,
                                MaterialCardView cardFirst,
                                MaterialCardView cardSecond,
                                MaterialCardView cardThird,
                                MaterialCardView cardFourth,
                                MaterialCardView cardFifth,
                                ConstraintLayout optionsLayout,
                                AppCompatImageView iconLeft,
                                AppCompatImageView iconRight,
                                MaterialButton actionButton,
                                AppCompatImageView iconTop,
                                AppCompatImageView iconBottom,
                                AppCompatImageView iconStart,
                                AppCompatImageView iconEnd,
                                AppCompatImageView iconAccent,
                                AppCompatImageView iconExtra,
                                ImageView logoImage,
                                AppCompatImageView arrowIcon,
                                AppCompatImageView chevronIcon,
                                AppCompatImageView checkIcon,
                                ConstraintLayout contentLayoutAlt,
                                ConstraintLayout footerLayout,
                                NumberPicker hourPicker,
                                NumberPicker minutePicker,
                                NumberPicker secondPicker,
                                NumberPicker dayPicker,
                                NumberPicker monthPicker,
                                NumberPicker yearPicker,
                                ShimmerFrameLayout shimmerLayoutAlt,
                                MaterialButtonToggleGroup unitToggleGroup,
                                MaterialButtonToggleGroup modeToggleGroup,
                                TextView titleTextAlt,
                                TextView subtitleTextAlt,
                                TextView descriptionText,
                                TextView labelText,
                                TextView valueText,
                                TextView captionText,
                                TextView hintText,
                                TextView statusText,
                                TextView footerTextAlt) {
        // No argument is checked for null, so a null argument stays null in its field.
        super(bindingComponent, root, unusedIntVal);
        this.rootFrame = rootFrame;
        this.backButton = backButton;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.resetButton = resetButton;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.cardFourth = cardFourth;
        this.cardFifth = cardFifth;
        this.optionsLayout = optionsLayout;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.actionButton = actionButton;
        this.iconTop = iconTop;
        this.iconBottom = iconBottom;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.iconAccent = iconAccent;
        this.iconExtra = iconExtra;
        this.logoImage = logoImage;
        this.arrowIcon = arrowIcon;
        this.chevronIcon = chevronIcon;
        this.checkIcon = checkIcon;
        this.contentLayoutAlt = contentLayoutAlt;
        this.footerLayout = footerLayout;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
        this.dayPicker = dayPicker;
        this.monthPicker = monthPicker;
        this.yearPicker = yearPicker;
        this.shimmerLayoutAlt = shimmerLayoutAlt;
        this.unitToggleGroup = unitToggleGroup;
        this.modeToggleGroup = modeToggleGroup;
        this.titleTextAlt = titleTextAlt;
        this.subtitleTextAlt = subtitleTextAlt;
        this.descriptionText = descriptionText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.hintText = hintText;
        this.statusText = statusText;
        this.footerTextAlt = footerTextAlt;
    }

    /**
     * On this path the default data-binding component is passed on.
     */
    public static PickerDialogBinding inflate(LayoutInflater inflater) {
        // Both overloads end in the same inflateInternal call, so a change to the layout or the
        // attach behaviour needs editing only in the two-argument form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The parent is null and attachToParent is false, so the root comes back detached and the
     * caller must add it. Without a parent, LayoutInflater does not apply the root's layout_
     * params. The cast throws ClassCastException if activity_personal resolves to a binding of another
     * type.
     */
    public static PickerDialogBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Nothing is cached in this class, so each call returns whatever inflateInternal produces
        // for that call. Callers that need one instance must keep it.
        return (PickerDialogBinding) inflateInternal(inflater, LayoutRes.activity_personal, null, false, bindingComponent);
    }
}
