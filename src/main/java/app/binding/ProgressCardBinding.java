/*
 * Binds the progress card layout, holding its root plus twenty-nine required child views. These
 * include two material cards, two Lottie animations, a surface view, a NumberProgressBar, four
 * image views and thirteen text views. The entry points are bind and a three-argument inflate,
 * which inflates the layout and forwards it to bind. Unlike ButtonRowBinding and CardGridBinding
 * there is no one-argument inflate, so callers always supply a parent, which may be null, and an
 * attach flag. bind checks the views one by one in a fixed order and either returns a complete
 * binding or throws naming the first absent view. Every field is final, so a binding never changes
 * after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * The order in which the fields are declared differs from the lookup and constructor order. It has
 * no effect, because which view lands in which field is decided solely by the assignments in the
 * constructor.
 */
public final class ProgressCardBinding {
    public final LottieAnimationView animation;
    public final MaterialCardView card;
    public final MaterialCardView cardAlt;
    public final FrameLayout frame;
    public final ConstraintLayout header;
    public final SurfaceView surface;

    public final LinearLayout footer;
    /**
     * From caption down to time, each field holds the view found under the id of its own name:
     * caption from ResourceIds.progressCaption, label from ResourceIds.progressLabel, and so on.
     * The locals and constructor parameters that carry them are named after a neighbouring field,
     * so for example label is filled from the parameter hintView.
     */
    public final TextView caption;
    /**
     * count holds the view found under ResourceIds.progressCount, although the local and parameter
     * that carry it are called captionView.
     */
    public final TextView count;
    public final ImageView icon;
    public final LottieAnimationView intro;
    public final TextView label;
    public final TextView hint;
    public final TextView status;
    public final TextView detail;
    public final TextView note;
    public final TextView tag;
    public final TextView time;
    public final TextView price;
    public final NumberProgressBar progress;
    public final TextView rating;
    public final TextView subtitle;
    public final ImageView thumbnail;
    public final ImageView badge;
    public final ImageView logo;
    public final TextView title;
    public final ConstraintLayout panel;
    /**
     * This is the same object that was passed to bind, narrowed to ConstraintLayout, and getRoot
     * returns it.
     */
    private final ConstraintLayout root;
    public final ConstraintLayout content;
    public final RelativeLayout toolbar;

    /**
     * Only bind calls this, after every argument has passed its null check. Of the thirty
     * parameters, thirteen are TextView, four are ImageView and four are ConstraintLayout, so the
     * positions must match the call in bind exactly. A swapped pair compiles and silently puts
     * text into the wrong view.
     */
    private ProgressCardBinding(ConstraintLayout rootView, FrameLayout frameView, LottieAnimationView introView,
            MaterialCardView cardView, MaterialCardView cardAltView,
            ImageView iconView, ImageView badgeView, ImageView thumbView, ConstraintLayout headerLayout, LinearLayout footerLayout,
            LottieAnimationView animationView, ConstraintLayout panelLayout, ConstraintLayout contentLayout, SurfaceView surfaceView,
            TextView titleView, TextView subtitleView, TextView priceView, TextView ratingView,
            TextView captionView, NumberProgressBar progressBar, RelativeLayout toolbarLayout,
            TextView labelView, TextView hintView, TextView statusView,
            TextView detailView, TextView noteView, TextView tagView, TextView timeView, TextView timeTextView,
            ImageView logoView) {
        root = rootView;
        frame = frameView;
        intro = introView;
        card = cardView;
        cardAlt = cardAltView;
        icon = iconView;
        badge = badgeView;
        thumbnail = thumbView;
        header = headerLayout;
        footer = footerLayout;
        animation = animationView;
        panel = panelLayout;
        content = contentLayout;
        surface = surfaceView;
        title = titleView;
        subtitle = subtitleView;
        price = priceView;
        rating = ratingView;
        // From here the assignments follow argument position, not parameter name. Each field below
        // receives the view looked up under the id of the same name, so when changing this mapping
        // trace the id in bind rather than the local's name.
        count = captionView;
        progress = progressBar;
        toolbar = toolbarLayout;
        caption = labelView;
        label = hintView;
        hint = statusView;
        status = detailView;
        detail = noteView;
        note = tagView;
        tag = timeView;
        time = timeTextView;
        logo = logoView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ProgressCardBinding bind(View rootView) {
        // id is reassigned before every lookup, so whenever a null check fails, id holds the id of
        // the view that was missing. Each findChildViewById result is cast to the declared type at
        // the assignment, so a view of the wrong class under one of these ids throws
        // ClassCastException instead of the missing-view error.
        int id = ResourceIds.frame;
        FrameLayout frameView = ViewBindings.findChildViewById(rootView, id);
        if (frameView != null) {
            id = ResourceIds.progressIntro;
            LottieAnimationView introView = ViewBindings.findChildViewById(rootView, id);
            if (introView != null) {
                id = ResourceIds.progressCard;
                MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
                if (cardView != null) {
                    id = ResourceIds.progressCardAlt;
                    MaterialCardView cardAltView = ViewBindings.findChildViewById(rootView, id);
                    if (cardAltView != null) {
                        id = ResourceIds.progressIcon;
                        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
                        if (iconView != null) {
                            id = ResourceIds.progressBadge;
                            ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
                            if (badgeView != null) {
                                id = ResourceIds.progressThumbnail;
                                ImageView thumbView = ViewBindings.findChildViewById(rootView, id);
                                if (thumbView != null) {
                                    // The header field comes from ResourceIds.headerPanel, the
                                    // same id constant that CardGridBinding stores in its panel
                                    // field rather than its header field.
                                    id = ResourceIds.headerPanel;
                                    ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (headerLayout != null) {
                                        id = ResourceIds.progressFooter;
                                        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (footerLayout != null) {
                                            id = ResourceIds.progressAnimation;
                                            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
                                            if (animationView != null) {
                                                id = ResourceIds.progressPanel;
                                                ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (panelLayout != null) {
                                                    id = ResourceIds.progressContent;
                                                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (contentLayout != null) {
                                                        id = ResourceIds.progressSurface;
                                                        // The SurfaceView is looked up and null-checked like
                                                        // the other views; the binding only stores the
                                                        // reference.
                                                        SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
                                                        if (surfaceView != null) {
                                                            id = ResourceIds.progressTitle;
                                                            TextView titleView = ViewBindings.findChildViewById(rootView, id);
                                                            if (titleView != null) {
                                                                id = ResourceIds.progressSubtitle;
                                                                TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                                                                if (subtitleView != null) {
                                                                    id = ResourceIds.progressPrice;
                                                                    TextView priceView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (priceView != null) {
                                                                        id = ResourceIds.progressRating;
                                                                        TextView ratingView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (ratingView != null) {
                                                                            id = ResourceIds.progressCount;
                                                                            TextView captionView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (captionView != null) {
                                                                                id = ResourceIds.progressBar;
                                                                                // NumberProgressBar is a library view class; it is
                                                                                // found and checked exactly like the platform views.
                                                                                NumberProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                                                                if (progressBar != null) {
                                                                                    id = ResourceIds.progressToolbar;
                                                                                    RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (toolbarLayout != null) {
                                                                                        // From here the lookups share one indentation level,
                                                                                        // but each is still nested inside the previous
                                                                                        // check. Every lookup therefore runs only after all
                                                                                        // earlier views were found, and the first failure
                                                                                        // skips the rest.
                                                                                        id = ResourceIds.progressCaption;
                                                                                        TextView labelView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (labelView != null) {
                                                                                        id = ResourceIds.progressLabel;
                                                                                        TextView hintView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (hintView != null) {
                                                                                        id = ResourceIds.progressHint;
                                                                                        TextView statusView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (statusView != null) {
                                                                                        id = ResourceIds.progressStatus;
                                                                                        TextView detailView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (detailView != null) {
                                                                                        id = ResourceIds.progressDetail;
                                                                                        TextView noteView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (noteView != null) {
                                                                                        id = ResourceIds.progressNote;
                                                                                        TextView tagView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tagView != null) {
                                                                                        id = ResourceIds.progressTag;
                                                                                        TextView timeView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (timeView != null) {
                                                                                        id = ResourceIds.progressTime;
                                                                                        TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (timeTextView != null) {
                                                                                        // The logo is the last required view, and only when
                                                                                        // it is also found is the binding constructed.
                                                                                        id = ResourceIds.progressLogo;
                                                                                        ImageView logoView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (logoView != null) {
                                                                                        // The root is cast to ConstraintLayout only after
                                                                                        // all twenty-nine children are found, so a root of
                                                                                        // another type fails here with ClassCastException.
                                                                                        return new ProgressCardBinding((ConstraintLayout) rootView, frameView,
                                                                                                introView, cardView, cardAltView, iconView, badgeView,
                                                                                                thumbView, headerLayout, footerLayout, animationView,
                                                                                                panelLayout, contentLayout, surfaceView, titleView,
                                                                                                subtitleView, priceView, ratingView, captionView,
                                                                                                progressBar, toolbarLayout, labelView,
                                                                                                hintView, statusView, detailView, noteView,
                                                                                                tagView, timeView, timeTextView, logoView);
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
        // Reached from any failed check. For example, if every view through the toolbar is found
        // but the progressCaption view is not, id equals ResourceIds.progressCaption and the
        // message ends with that resource's package:type/entry name. getResourceName throws
        // Resources.NotFoundException for an id the resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view always ends in NullPointerException; no partially filled binding is
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProgressCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With a non-null parent and attachToRoot false, the inflater builds the root's layout
        // params from the parent but still returns the layout's own root, which is the view bind
        // must search. A null parent is accepted here as long as attachToParent is false.
        View rootView = inflater.inflate(LayoutRes.progressCard, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise this call throws
            // NullPointerException before bind runs.
            parent.addView(rootView);
        }
        // bind searches the inflated root even after it has been added to the parent, so the
        // fields point at the views now shown there.
        return bind(rootView);
    }
}
