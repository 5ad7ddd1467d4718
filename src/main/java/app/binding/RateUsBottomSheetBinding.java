/*
 * Wraps the inflated rate-us bottom sheet and keeps direct references to its six child views, so
 * callers need no lookups of their own. The one-argument inflate passes a null parent to the
 * three-argument one. That version inflates the layout, adds it to the parent only when asked, and
 * hands the view to bind. bind looks the children up in a fixed order and builds the binding only
 * when all six are present; otherwise the first missing id becomes a resource name in the
 * exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.teltario.heartrate.utils.EmojiRatingBar;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * View binding for the rate-us bottom sheet of the result screen. Every child view is required,
 * and the root is a LinearLayout.
 */
public final class RateUsBottomSheetBinding {

    /**
     * The view handed to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final EmojiRatingBar emojiRatingBar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView txtDescription;

    @NonNull
    public final LinearLayout btnRateUs;

    @NonNull
    public final TextView txtRatUsButtonText;

    @NonNull
    public final ImageView imgPlayStore;

    /**
     * Private, so an instance exists only after bind has found every child non-null.
     */
    private RateUsBottomSheetBinding(@NonNull LinearLayout root, @NonNull EmojiRatingBar emojiRatingBar,
            @NonNull TextView title, @NonNull TextView txtDescription, @NonNull LinearLayout btnRateUs,
            @NonNull TextView txtRatUsButtonText, @NonNull ImageView imgPlayStore) {
        this.root = root;
        this.emojiRatingBar = emojiRatingBar;
        this.title = title;
        this.txtDescription = txtDescription;
        this.btnRateUs = btnRateUs;
        this.txtRatUsButtonText = txtRatUsButtonText;
        this.imgPlayStore = imgPlayStore;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RateUsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false returns the view detached, without touching any
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateUsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach: with true it would return the parent instead of the
        // layout root, and bind would then search the wrong view for the children.
        View view = inflater.inflate(LayoutRes.rate_us_bottom_sheet, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Finds every child view; the first one missing is named in the exception. */
    @NonNull
    public static RateUsBottomSheetBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when the chain stops it still holds the id that failed;
        // if title is absent, id equals ResourceIds.title at the throw.
        int id = ResourceIds.emojiRatingBar;
        EmojiRatingBar emojiRatingBar = ViewBindings.findChildViewById(rootView, id);
        if (emojiRatingBar != null) {
            id = ResourceIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ResourceIds.txtDescription;
                TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
                if (txtDescription != null) {
                    id = ResourceIds.btnRateUs;
                    LinearLayout btnRateUs = ViewBindings.findChildViewById(rootView, id);
                    if (btnRateUs != null) {
                        id = ResourceIds.txtRatUsButtonText;
                        TextView txtRatUsButtonText = ViewBindings.findChildViewById(rootView, id);
                        if (txtRatUsButtonText != null) {
                            id = ResourceIds.imgPlayStore;
                            ImageView imgPlayStore = ViewBindings.findChildViewById(rootView, id);
                            if (imgPlayStore != null) {
                                // Throws ClassCastException if the layout root is not a
                                // LinearLayout.
                                return new RateUsBottomSheetBinding((LinearLayout) rootView, emojiRatingBar,
                                        title, txtDescription, btnRateUs, txtRatUsButtonText, imgPlayStore);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName gives the full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
