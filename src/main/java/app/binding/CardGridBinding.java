/*
 * Binds the card grid layout's root to typed fields for its fifteen required child views: a frame,
 * six nested constraint sections, a material card, two images, a Lottie animation and four text
 * views. inflate creates the layout and forwards it to bind, and bind can also be called directly
 * on a view inflated elsewhere. bind probes the ids one at a time and stops at the first absent
 * one. A layout missing several views therefore reports only the earliest one in lookup order. The
 * private constructor sets every field exactly once, and the binding keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * Instances come only from bind, so a binding never exists with any of its sixteen view references
 * null.
 */
public final class CardGridBinding {
    public final FrameLayout frame;
    public final ConstraintLayout header;
    public final ConstraintLayout body;
    public final MaterialCardView card;
    public final ConstraintLayout footer;
    public final ConstraintLayout sidebar;
    public final ConstraintLayout toolbar;
    public final AppCompatImageView icon;
    public final LottieAnimationView animation;
    public final ConstraintLayout panel;
    public final AppCompatImageView badge;
    public final TextView title;
    public final TextView subtitle;
    public final TextView caption;
    public final TextView value;
    /**
     * This is the same object as the view given to bind, narrowed to ConstraintLayout and returned
     * by getRoot.
     */
    private final ConstraintLayout root;

    /**
     * Only bind calls this, after confirming each argument is non-null. The argument order must
     * match the call in bind, because many parameters share a type (seven ConstraintLayout, four
     * TextView, two AppCompatImageView), and a swap would still compile.
     */
    private CardGridBinding(ConstraintLayout rootView, FrameLayout frameView, ConstraintLayout headerLayout, ConstraintLayout bodyLayout,
            MaterialCardView cardView, ConstraintLayout footerLayout, ConstraintLayout sidebarLayout,
            ConstraintLayout toolbarLayout, AppCompatImageView iconView, LottieAnimationView animationView,
            ConstraintLayout panelLayout, AppCompatImageView badgeView, TextView titleView,
            TextView subtitleView, TextView captionView, TextView valueView) {
        root = rootView;
        frame = frameView;
        header = headerLayout;
        body = bodyLayout;
        card = cardView;
        footer = footerLayout;
        sidebar = sidebarLayout;
        toolbar = toolbarLayout;
        icon = iconView;
        animation = animationView;
        panel = panelLayout;
        badge = badgeView;
        title = titleView;
        subtitle = subtitleView;
        caption = captionView;
        value = valueView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static CardGridBinding bind(View rootView) {
        // Each probe reassigns id before searching, so after any failed null check id names the
        // view that was not found. findChildViewById searches the root's children and their
        // descendants, not the root itself, and yields null instead of throwing when nothing
        // matches. Its generic result is cast to the declared type, so a view of another class
        // under one of these ids fails with ClassCastException.
        int id = ResourceIds.frame;
        FrameLayout frameView = ViewBindings.findChildViewById(rootView, id);
        if (frameView != null) {
            id = ResourceIds.gridHeader;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout != null) {
                id = ResourceIds.gridBody;
                ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
                if (bodyLayout != null) {
                    id = ResourceIds.gridCard;
                    MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
                    if (cardView != null) {
                        id = ResourceIds.gridFooter;
                        ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                        if (footerLayout != null) {
                            id = ResourceIds.gridSidebar;
                            ConstraintLayout sidebarLayout = ViewBindings.findChildViewById(rootView, id);
                            if (sidebarLayout != null) {
                                id = ResourceIds.gridToolbar;
                                ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
                                if (toolbarLayout != null) {
                                    id = ResourceIds.gridIcon;
                                    AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
                                    if (iconView != null) {
                                        id = ResourceIds.gridAnimation;
                                        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
                                        if (animationView != null) {
                                            // The panel field is filled from
                                            // ResourceIds.headerPanel, the same id constant that
                                            // ProgressCardBinding stores in its header field.
                                            id = ResourceIds.headerPanel;
                                            ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (panelLayout != null) {
                                                id = ResourceIds.gridBadge;
                                                AppCompatImageView badgeView = ViewBindings.findChildViewById(rootView, id);
                                                if (badgeView != null) {
                                                    id = ResourceIds.gridTitle;
                                                    TextView titleView = ViewBindings.findChildViewById(rootView, id);
                                                    if (titleView != null) {
                                                        id = ResourceIds.gridSubtitle;
                                                        TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                                                        if (subtitleView != null) {
                                                            id = ResourceIds.gridCaption;
                                                            TextView captionView = ViewBindings.findChildViewById(rootView, id);
                                                            if (captionView != null) {
                                                                id = ResourceIds.gridValue;
                                                                TextView valueView = ViewBindings.findChildViewById(rootView, id);
                                                                if (valueView != null) {
                                                                    // The cast happens only once all fifteen children
                                                                    // are found; a root that is not a ConstraintLayout
                                                                    // fails here with ClassCastException.
                                                                    return new CardGridBinding((ConstraintLayout) rootView, frameView,
                                                                            headerLayout, bodyLayout, cardView, footerLayout,
                                                                            sidebarLayout, toolbarLayout, iconView, animationView,
                                                                            panelLayout, badgeView, titleView, subtitleView,
                                                                            captionView, valueView);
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
        // Reached from any failed check. For example, when every view through the title is found
        // but the subtitle is not, id is ResourceIds.gridSubtitle and the message ends with that
        // resource's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a missing layout view as NullPointerException, and no partially filled
        // binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardGridBinding inflate(LayoutInflater inflater) {
        // The parent is null, so the root gets no parent-derived layout params and stays detached
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    public static CardGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can generate the root's
        // layout params from it while the returned view remains the layout's own root. Attaching
        // here instead would make inflate return the parent, and bind would then search the wrong
        // tree.
        View rootView = inflater.inflate(LayoutRes.cardGrid, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise addView is called on
            // null and throws NullPointerException.
            parent.addView(rootView);
        }
        // bind still searches the layout root, which is now a child of the parent when attached,
        // so the fields refer to the views shown there.
        return bind(rootView);
    }
}
