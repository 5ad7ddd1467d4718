/*
 * Binds a row layout whose root is a LinearLayout to seven named child views, exposed as public
 * final fields. inflate inflates LayoutRes.rowItem detached, optionally adds it to the parent, and
 * then calls bind. bind looks up the children by id in a fixed order and either returns a complete
 * binding or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class RowItemBinding {
    /**
     * getRoot returns this; bind also stores the same LinearLayout in root, so both fields hold
     * one view.
     */
    private final LinearLayout rootView;

    public final RelativeLayout contentLayout;
    public final ImageView iconImage;
    public final LinearLayout root;
    public final TextView subtitleText;
    public final ImageView thumbImage;
    public final TextView titleText;

    public final TextView durationText;

    public final TextView statusText;

    private RowItemBinding(LinearLayout rootView, LinearLayout root, ImageView iconImage, ImageView thumbImage, RelativeLayout contentLayout, TextView titleText, TextView subtitleText, TextView durationText, TextView statusText) {
        this.rootView = rootView;
        this.root = root;
        this.iconImage = iconImage;
        this.thumbImage = thumbImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.statusText = statusText;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflating with attachToParent false returns the row's own root rather than the parent.
     * Because the root is then added manually, parent must be non-null whenever attachToParent is
     * true.
     */
    public static RowItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.rowItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if rootView is not a LinearLayout. The lookups run in a fixed
     * order, from iconImage to statusText, and each writes its id first. For example, if only
     * durationText is absent, the chain stops with id equal to ResourceIds.durationText, and
     * statusText is never searched.
     */
    public static RowItemBinding bind(View rootView) {
        LinearLayout root = (LinearLayout) rootView;
        int id = ResourceIds.iconImage;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ResourceIds.thumbImage;
            ImageView thumbImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbImage != null) {
                id = ResourceIds.contentLayout;
                RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = ResourceIds.titleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ResourceIds.subtitleText;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = ResourceIds.durationText;
                            TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (durationText != null) {
                                id = ResourceIds.statusText;
                                TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (statusText != null) {
                                    return new RowItemBinding(root, root, iconImage, thumbImage, contentLayout, titleText, subtitleText, durationText, statusText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; id still holds the resource that failed, and
        // getResourceName turns it into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
