/*
 * Holds direct references to the child views of an inflated card layout whose root is a
 * LinearLayout. inflate creates the view tree and hands it to bind, which looks up eight children
 * by resource id in a fixed order and stores them in public final fields for callers to read. If
 * any lookup fails, no binding is built and an exception names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class CardItemBinding {

    /**
     * Returned by getRoot; bind passes the same LinearLayout as both rootView and root, so the two
     * fields point at one view.
     */
    private final LinearLayout rootView;

    public final View dividerView;

    public final LinearLayout root;

    public final ConstraintLayout controlsLayout;

    /**
     * Filled from the child whose id is ResourceIds.iconImage, not a play-named id.
     */
    public final ImageView playImage;

    public final TextView artistText;

    /**
     * Filled from the child whose id is ResourceIds.subtitleText.
     */
    public final TextView titleText;

    /**
     * Filled from the child whose id is ResourceIds.thumbImage.
     */
    public final ImageView coverImage;

    /**
     * Filled from the child whose id is ResourceIds.statusText.
     */
    public final TextView lengthText;

    public final TextView timeText;

    private CardItemBinding(LinearLayout rootView, LinearLayout root, ConstraintLayout controlsLayout, ImageView playImage, ImageView coverImage, TextView titleText, TextView artistText, TextView timeText, TextView lengthText, View dividerView) {
        this.rootView = rootView;
        this.root = root;
        this.controlsLayout = controlsLayout;
        this.playImage = playImage;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.artistText = artistText;
        this.timeText = timeText;
        this.lengthText = lengthText;
        this.dividerView = dividerView;
    }

    /**
     * The view must be a LinearLayout, or the cast throws ClassCastException. Every lookup first
     * stores its id in the shared id variable, so a failed lookup leaves that id in place for the
     * exception below. For example, if controlsLayout is found but the iconImage lookup returns
     * null, the nesting exits with id equal to ResourceIds.iconImage.
     */
    public static CardItemBinding bind(View view) {
        LinearLayout root = (LinearLayout) view;
        int id = ResourceIds.controlsLayout;
        ConstraintLayout controlsLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (controlsLayout != null) {
            id = ResourceIds.iconImage;
            ImageView playImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (playImage != null) {
                id = ResourceIds.thumbImage;
                ImageView coverImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (coverImage != null) {
                    id = ResourceIds.subtitleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = ResourceIds.artistText;
                        TextView artistText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (artistText != null) {
                            id = ResourceIds.timeText;
                            TextView timeText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (timeText != null) {
                                id = ResourceIds.statusText;
                                TextView lengthText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (lengthText != null) {
                                    id = ResourceIds.dividerView;
                                    View dividerView = ViewBindings.findChildViewById(view, id);
                                    if (dividerView != null) {
                                        return new CardItemBinding(root, root, controlsLayout, playImage, coverImage, titleText, artistText, timeText, lengthText, dividerView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last id tried into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The layout is inflated with attachToParent false, so inflate returns the layout's own root
     * rather than the parent. That root is then added by hand, which means viewGroup must be
     * non-null whenever attachToParent is true.
     */
    public static CardItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(LayoutRes.cardItem, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
