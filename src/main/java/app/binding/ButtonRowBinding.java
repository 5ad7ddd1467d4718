/*
 * Wraps one inflated row layout and gives typed references to its eight required child views. Both
 * inflate overloads end in bind, and callers can also call bind directly on a view inflated
 * elsewhere. bind looks up every child by resource id in a fixed order and builds the holder only
 * when all of them are present. The first absent view stops the lookup with an exception that
 * names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * Instances come only from bind, so once a binding exists none of its view fields is null.
 */
public final class ButtonRowBinding {
    /**
     * This is the same object that was passed to bind, narrowed to ConstraintLayout, and getRoot
     * returns it.
     */
    private final ConstraintLayout root;
    public final AppCompatTextView badge;
    public final MaterialButton actionButton;
    public final FrameLayout container;
    public final MaterialDivider divider;
    public final AppCompatImageView icon;
    public final AppCompatTextView price;
    public final AppCompatTextView subtitle;
    public final AppCompatTextView title;

    private ButtonRowBinding(ConstraintLayout rootView, AppCompatTextView titleView, FrameLayout containerView,
            AppCompatTextView subtitleView, MaterialButton buttonView, AppCompatTextView priceView,
            MaterialDivider dividerView, AppCompatImageView iconView, AppCompatTextView badgeView) {
        root = rootView;
        title = titleView;
        container = containerView;
        subtitle = subtitleView;
        actionButton = buttonView;
        price = priceView;
        divider = dividerView;
        icon = iconView;
        badge = badgeView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ButtonRowBinding bind(View rootView) {
        // z is reassigned before each lookup, so at any failed check it still holds the id just
        // tried. For example, if the title is found but the container is not, z equals
        // ResourceIds.rowContainer when control reaches the throw.
        int z = ResourceIds.rowTitle;
        AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, z);
        if (titleView != null) {
            z = ResourceIds.rowContainer;
            FrameLayout containerView = ViewBindings.findChildViewById(rootView, z);
            if (containerView != null) {
                z = ResourceIds.rowSubtitle;
                AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, z);
                if (subtitleView != null) {
                    z = ResourceIds.rowActionButton;
                    MaterialButton buttonView = ViewBindings.findChildViewById(rootView, z);
                    if (buttonView != null) {
                        z = ResourceIds.rowPrice;
                        AppCompatTextView priceView = ViewBindings.findChildViewById(rootView, z);
                        if (priceView != null) {
                            z = ResourceIds.rowDivider;
                            MaterialDivider dividerView = ViewBindings.findChildViewById(rootView, z);
                            if (dividerView != null) {
                                z = ResourceIds.rowIcon;
                                AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, z);
                                if (iconView != null) {
                                    z = ResourceIds.rowBadge;
                                    AppCompatTextView badgeView = ViewBindings.findChildViewById(rootView, z);
                                    if (badgeView != null) {
                                        // The cast runs only after all eight lookups succeed, so a
                                        // root of another type fails here with ClassCastException
                                        // rather than with the missing-view message.
                                        return new ButtonRowBinding((ConstraintLayout) rootView, titleView,
                                                containerView, subtitleView, buttonView, priceView,
                                                dividerView, iconView, badgeView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message,
        // and throws Resources.NotFoundException for an id the resources do not know.
        String missingId = rootView.getResources().getResourceName(z);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ButtonRowBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static ButtonRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed but never attached at this point, which lets the inflater build the
        // root's layout params from it. Attaching is then done by hand, so bind always receives
        // the row's own root and not the parent.
        View rootView = inflater.inflate(LayoutRes.buttonRow, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise this call throws
            // NullPointerException.
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
