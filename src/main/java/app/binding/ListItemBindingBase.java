/*
 * Holds final references to the 25 views of a list-row data-binding layout: a card, several
 * constraint, linear, relative and frame layouts, a thumbnail, icon and badge, a divider, a
 * shimmer placeholder and fourteen text views for values such as title, author, date, price and
 * rating. A subclass finds the views and passes them to the constructor in a fixed order. The
 * constructor forwards the binding component, root and local field count to BaseBinding and stores
 * each view in the field of the same name. Every field is final and public, so callers read and
 * update the views directly after construction.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

public abstract class ListItemBindingBase extends BaseBinding {

    public final TextView authorText;

    public final TextView captionText;

    public final MaterialCardView card;

    public final ConstraintLayout contentLayout;

    public final TextView countText;

    public final TextView dateText;

    public final TextView detailText;

    public final TextView durationText;

    public final TextView labelText;

    public final TextView priceText;

    public final TextView ratingText;

    public final TextView statusText;

    public final ShimmerFrameLayout shimmer;

    public final TextView subtitleText;

    public final TextView tagText;

    public final TextView timeText;

    public final TextView titleText;

    public final ConstraintLayout actionLayout;

    public final ImageView badge;

    public final View divider;

    public final FrameLayout container;

    public final ImageView icon;

    public final LinearLayout infoRow;

    public final RelativeLayout footer;

    public final ImageView thumbnail;

    /**
     * The parameter order is not the field order: after the layouts and images come shimmer and
     * then the fourteen text views, ending with divider and footer. Subclasses must pass arguments
     * in exactly this order, because many parameters share the TextView type and a swap would
     * compile but put views in the wrong fields.
     */
    protected ListItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout container, ImageView thumbnail, MaterialCardView card, ConstraintLayout contentLayout,
            ConstraintLayout actionLayout, ImageView icon, ImageView badge, LinearLayout infoRow,
            ShimmerFrameLayout shimmer, TextView titleText, TextView subtitleText, TextView authorText,
            TextView dateText, TextView durationText, TextView ratingText, TextView countText, TextView priceText,
            TextView statusText, TextView captionText, TextView detailText, TextView tagText, TextView labelText,
            TextView timeText, View divider, RelativeLayout footer) {
        // BaseBinding is set up before any view field is stored, as the language requires of a
        // super call.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.thumbnail = thumbnail;
        this.card = card;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.icon = icon;
        this.badge = badge;
        this.infoRow = infoRow;
        this.shimmer = shimmer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.authorText = authorText;
        this.dateText = dateText;
        this.durationText = durationText;
        this.ratingText = ratingText;
        this.countText = countText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.captionText = captionText;
        this.detailText = detailText;
        this.tagText = tagText;
        this.labelText = labelText;
        this.timeText = timeText;
        this.divider = divider;
        this.footer = footer;
    }
}
