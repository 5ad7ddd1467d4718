/*
 * Wraps a card header layout: bind looks up four required child views by id under a CardView root
 * and keeps them in public fields, and inflate creates the layout and then delegates to bind. The
 * root card is stored twice, as the private root returned by getRoot and as rootCard.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class CardHeaderBinding {

    private final CardView rootView;

    public final ConstraintLayout infoLayout;
    public final CardView rootCard;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;

    private CardHeaderBinding(CardView rootView, ConstraintLayout infoLayout, CardView cardView,
                              ImageView imageView, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.infoLayout = infoLayout;
        this.rootCard = cardView;
        this.iconImage = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static CardHeaderBinding bind(View view) {
        // id always holds the last id tried, so the exception below names the first view that was
        // not found; if only the title is missing, the message names card_header_title.
        int id = ResourceIds.card_header_info;
        ConstraintLayout info = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (info != null) {
            // The cast runs only after the info view is found, so a root that is not a CardView
            // fails here with ClassCastException instead of the missing-view exception.
            CardView card = (CardView) view;
            id = ResourceIds.card_header_image;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = ResourceIds.card_header_title;
                TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                if (title != null) {
                    id = ResourceIds.card_header_subtitle;
                    TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (subtitle != null) {
                        return new CardHeaderBinding(card, info, card, icon, title, subtitle);
                    }
                }
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }

    public static CardHeaderBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Passing the container with attach false lets the inflater use its layout params without
        // adding the view; the container must be non-null when attachToParent is true.
        View view = inflater.inflate(LayoutIds.card_header, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    public CardView getRoot() {
        return rootView;
    }
}
