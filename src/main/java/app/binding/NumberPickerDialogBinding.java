/*
 * Finds and holds the views of a dialog layout whose root is a MaterialCardView. The dialog holds
 * three NumberPicker widgets (hour, minute and second), a unit spinner, confirm and cancel
 * buttons, an inner picker card, a shimmer placeholder and eight text views. inflate loads the
 * layout and calls bind, which looks up 18 child views by ID in a fixed order and builds the
 * object only when all are found. At the first missing view, bind throws NullPointerException
 * naming that view's resource and looks up nothing further. The private constructor means bind is
 * the only way to get an instance, so every public field is non-null once one exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.shawnlin.numberpicker.NumberPicker;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class NumberPickerDialogBinding {

    /**
     * The root view cast from bind's argument. It is reachable only through getCardRoot.
     */
    @NonNull
    private final MaterialCardView cardRoot;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView helpText;

    @NonNull
    public final TextView hintText;

    /**
     * The three pickers are NumberPicker widgets from the com.shawnlin.numberpicker library, not
     * android.widget.NumberPicker, so callers must use that library's API to set ranges and read
     * values.
     */
    @NonNull
    public final NumberPicker hourPicker;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final NumberPicker minutePicker;

    /**
     * A second MaterialCardView inside the root, found under ResourceIds.pickerCard and distinct
     * from cardRoot.
     */
    @NonNull
    public final MaterialCardView pickerCard;

    @NonNull
    public final NumberPicker secondPicker;

    @NonNull
    public final ShimmerFrameLayout shimmer;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * A plain android.widget.Spinner. Its entries come from whatever adapter a caller sets, as
     * bind does not set one.
     */
    @NonNull
    public final Spinner unitSpinner;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView valueText;

    /**
     * The parameter order differs from the field order: root, container, pickerCard, the buttons,
     * contentLayout, the spinner, the three pickers, shimmer and then the text views. bind passes
     * its locals in exactly this order, and many TextView parameters could be swapped without a
     * compile error.
     */
    private NumberPickerDialogBinding(@NonNull MaterialCardView cardRoot, @NonNull FrameLayout container,
            @NonNull MaterialCardView pickerCard, @NonNull Button cancelButton, @NonNull Button confirmButton,
            @NonNull ConstraintLayout contentLayout, @NonNull Spinner unitSpinner, @NonNull NumberPicker hourPicker,
            @NonNull NumberPicker minutePicker, @NonNull NumberPicker secondPicker,
            @NonNull ShimmerFrameLayout shimmer, @NonNull TextView helpText, @NonNull TextView titleText,
            @NonNull TextView hintText, @NonNull TextView labelText, @NonNull TextView unitText,
            @NonNull TextView subtitleText, @NonNull TextView errorText, @NonNull TextView valueText) {
        this.cardRoot = cardRoot;
        this.container = container;
        this.pickerCard = pickerCard;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.unitSpinner = unitSpinner;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
        this.shimmer = shimmer;
        this.helpText = helpText;
        this.titleText = titleText;
        this.hintText = hintText;
        this.labelText = labelText;
        this.unitText = unitText;
        this.subtitleText = subtitleText;
        this.errorText = errorText;
        this.valueText = valueText;
    }

    @NonNull
    public static NumberPickerDialogBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so after a failed lookup it still names the view that
        // was missing. The message at the end relies on this.
        var id = ResourceIds.frameContainer;
        // findChildViewById searches the root's children, not the root itself, and returns null
        // when no child has the ID.
        var container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = ResourceIds.pickerCard;
            var pickerCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            // Each check nests inside the previous one, so the first null drops straight to the
            // throw. With the hour picker missing, for example, nothing after it is looked up and
            // id is ResourceIds.hourPicker at the throw.
            if (pickerCard != null) {
                id = ResourceIds.cancelButton;
                var cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (cancelButton != null) {
                    id = ResourceIds.confirmButton;
                    var confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (confirmButton != null) {
                        id = ResourceIds.card;
                        // The content layout is looked up under ResourceIds.card, the same ID
                        // FilterDialogBinding uses, and cast to ConstraintLayout. A view of
                        // another type with that ID throws ClassCastException rather than the
                        // missing-view error.
                        var contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (contentLayout != null) {
                            id = ResourceIds.unitSpinner;
                            var unitSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
                            if (unitSpinner != null) {
                                id = ResourceIds.hourPicker;
                                // The three picker lookups run in hour, minute, second order. If
                                // more than one is missing, only the hour picker is reported.
                                var hourPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
                                if (hourPicker != null) {
                                    id = ResourceIds.minutePicker;
                                    var minutePicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
                                    if (minutePicker != null) {
                                        id = ResourceIds.secondPicker;
                                        var secondPicker = (NumberPicker) ViewBindings.findChildViewById(rootView,
                                                                                                         id);
                                        if (secondPicker != null) {
                                            id = ResourceIds.shimmerLayout;
                                            // The shimmer is found under
                                            // ResourceIds.shimmerLayout, which FilterDialogBinding
                                            // also uses.
                                            var shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(
                                                    rootView, id);
                                            if (shimmer != null) {
                                                id = ResourceIds.helpText;
                                                var helpText = (TextView) ViewBindings.findChildViewById(rootView,
                                                                                                         id);
                                                if (helpText != null) {
                                                    // titleText and subtitleText use the dialog title
                                                    // and subtitle IDs that FilterDialogBinding also
                                                    // uses. Their names differ from the ID names, so
                                                    // search by ID when tracing them in layouts.
                                                    id = ResourceIds.dialogTitle;
                                                    var titleText = (TextView) ViewBindings.findChildViewById(
                                                            rootView, id);
                                                    if (titleText != null) {
                                                        id = ResourceIds.hintText;
                                                        var hintText = (TextView) ViewBindings.findChildViewById(
                                                                rootView, id);
                                                        if (hintText != null) {
                                                            // labelText is found under ResourceIds.pickerLabel,
                                                            // not an ID named after the field.
                                                            id = ResourceIds.pickerLabel;
                                                            var labelText = (TextView) ViewBindings
                                                                    .findChildViewById(rootView, id);
                                                            if (labelText != null) {
                                                                id = ResourceIds.unitText;
                                                                var unitText = (TextView) ViewBindings
                                                                        .findChildViewById(rootView, id);
                                                                if (unitText != null) {
                                                                    id = ResourceIds.dialogSubtitle;
                                                                    var subtitleText = (TextView) ViewBindings
                                                                            .findChildViewById(rootView, id);
                                                                    if (subtitleText != null) {
                                                                        // errorText, valueText and the other text views are
                                                                        // required like the rest. A layout that leaves any
                                                                        // of them out cannot be bound, even if the caller
                                                                        // never uses that view.
                                                                        id = ResourceIds.errorText;
                                                                        var errorText = (TextView) ViewBindings
                                                                                .findChildViewById(rootView, id);
                                                                        if (errorText != null) {
                                                                            id = ResourceIds.valueText;
                                                                            var valueText = (TextView) ViewBindings
                                                                                    .findChildViewById(rootView, id);
                                                                            if (valueText != null) {
                                                                                // Reached only when all 18 lookups are non-null.
                                                                                // rootView is cast to MaterialCardView here, so a
                                                                                // root of another type throws ClassCastException
                                                                                // even when every child is present.
                                                                                return new NumberPickerDialogBinding(
                                                                                        (MaterialCardView) rootView,
                                                                                        container, pickerCard,
                                                                                        cancelButton, confirmButton,
                                                                                        contentLayout, unitSpinner,
                                                                                        hourPicker, minutePicker,
                                                                                        secondPicker, shimmer,
                                                                                        helpText, titleText, hintText,
                                                                                        labelText, unitText,
                                                                                        subtitleText, errorText,
                                                                                        valueText);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null, so id is the first missing view's ID, never a
        // later one.
        var msg = "Missing required view with ID: ";
        // getResourceName turns the numeric ID into its full resource name, so the message names
        // the layout's view rather than a bare number.
        msg = msg.concat(rootView.getResources().getResourceName(id));
        // Thrown as an unchecked NullPointerException, so callers that do not catch it crash on
        // inflation.
        throw new NullPointerException(msg);
    }

    @NonNull
    public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the view has no parent-derived layout params
        // until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        var id = LayoutRes.numberPickerDialog;
        // The parent is used only for layout params. attachToRoot is false so that attaching is
        // done below, under the caller's flag.
        var view = inflater.inflate(id, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws before bind runs.
        // The view is attached before bind, so a bind failure leaves it attached.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public MaterialCardView getCardRoot() {
        // Returns the same root that bind was given.
        return cardRoot;
    }
}
