/*
 * Finds and holds the views of a dialog layout whose root is a MaterialCardView: two buttons, a
 * chip group, a title and subtitle, a content layout, a frame container and a shimmer placeholder.
 * inflate loads the layout and then calls bind, which looks up each child view by ID in a fixed
 * order. bind builds the object only when every lookup succeeds. Otherwise it throws at the first
 * missing view and names that view's resource in the message. The constructor is private, so bind
 * is the only way to make an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class FilterDialogBinding {

    /**
     * The root view itself, cast from bind's argument and exposed through getCardRoot rather than
     * as a public field.
     */
    @NonNull
    private final MaterialCardView cardRoot;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ShimmerFrameLayout shimmer;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private FilterDialogBinding(@NonNull MaterialCardView cardRoot, @NonNull FrameLayout container,
            @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull ChipGroup chipGroup,
            @NonNull ConstraintLayout contentLayout, @NonNull ShimmerFrameLayout shimmer,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.cardRoot = cardRoot;
        this.container = container;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.chipGroup = chipGroup;
        this.contentLayout = contentLayout;
        this.shimmer = shimmer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static FilterDialogBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails it still holds the ID of
        // that missing view for the error message below.
        var id = ResourceIds.frameContainer;
        // ViewBindings.findChildViewById searches the root's child views, not the root itself, and
        // returns null when nothing matches.
        var container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        // Each nested check stops the chain at the first null. Later views are never looked up, so
        // only one missing view is reported per call.
        if (container != null) {
            id = ResourceIds.cancelButton;
            var cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton != null) {
                id = ResourceIds.confirmButton;
                var confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (confirmButton != null) {
                    id = ResourceIds.chipGroup;
                    var chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
                    if (chipGroup != null) {
                        id = ResourceIds.card;
                        // The content layout is found under ResourceIds.card and cast to
                        // ConstraintLayout. A view with that ID of another type throws
                        // ClassCastException here rather than the missing-view error.
                        var contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (contentLayout != null) {
                            id = ResourceIds.shimmerLayout;
                            var shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (shimmer != null) {
                                id = ResourceIds.dialogTitle;
                                var titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = ResourceIds.dialogSubtitle;
                                    var subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        // rootView is cast to MaterialCardView, so binding a
                                        // layout whose root is a different view type fails with
                                        // ClassCastException.
                                        return new FilterDialogBinding((MaterialCardView) rootView, container,
                                                                       cancelButton, confirmButton, chipGroup,
                                                                       contentLayout, shimmer, titleText,
                                                                       subtitleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        var msg = "Missing required view with ID: ";
        // getResourceName gives the full resource name of the failed ID. For example, if the chip
        // group is absent, the message ends with the name of ResourceIds.chipGroup.
        msg = msg.concat(rootView.getResources().getResourceName(id));
        // A missing required view is reported as NullPointerException, not as a checked exception,
        // so callers cannot tell it apart from other null errors by type alone.
        throw new NullPointerException(msg);
    }

    @NonNull
    public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated view gets no layout params from a parent and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        var id = LayoutRes.filterDialog;
        // The parent is passed so the inflater can build layout params for it, but attachToRoot is
        // false so attaching stays under this method's control.
        var view = inflater.inflate(id, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or addView throws before bind
            // runs.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public MaterialCardView getCardRoot() {
        return cardRoot;
    }
}
