/*
 * Resolves the views of an already inflated overlay layout into typed public fields, so callers
 * reach them without repeating id searches. The static bind method looks up each child by its
 * ResourceIds constant and stops at the first one that is absent. Only when every lookup has
 * succeeded does it call the private constructor, which copies the found views into final fields
 * in the same order. The helper missing turns an absent id into a NullPointerException that
 * carries the resource name. Every field is assigned once, so a binding stays tied to the view
 * tree it was built from.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.resources.ResourceIds;

/**
 * Once bind returns, no field is null, because bind checks every lookup for null and throws before
 * it reaches the constructor.
 */
public final class OverlayBinding {
    /**
     * Holds the view given to bind, already cast to ConstraintLayout; all the other fields were
     * found somewhere beneath it.
     */
    private final ConstraintLayout rootView;

    public final LottieAnimationView animationView;
    public final ConstraintLayout layoutContainer;

    /**
     * Field types are the classes that bind casts its lookups to, so each view under these ids
     * must be an instance of the declared type or a subclass of it.
     */
    public final AppCompatImageView topIcon;
    public final ConstraintLayout topLayout;
    public final ImageView firstImage, secondImage, thirdImage, fourthImage, fifthImage;
    /**
     * Unlike the nine ImageView fields around it, sixthImage requires an AppCompatImageView.
     */
    public final AppCompatImageView sixthImage;
    public final ImageView seventhImage, eighthImage, ninthImage, tenthImage;
    public final AppCompatImageView firstOptionIcon;
    public final ConstraintLayout firstOptionLayout;
    public final ImageView bannerImage;
    public final ConstraintLayout contentLayout;
    public final LinearLayout linearContent;
    public final AppCompatImageView secondOptionIcon;
    public final ConstraintLayout secondOptionLayout;

    public final AppCompatImageView thirdOptionIcon;
    public final ConstraintLayout thirdOptionLayout;
    public final AppCompatImageView fourthOptionIcon;
    public final ConstraintLayout fourthOptionLayout;

    public final AppCompatImageView fifthOptionIcon;
    public final ConstraintLayout fifthOptionLayout;

    public final AppCompatImageView sixthOptionIcon;
    public final ConstraintLayout sixthOptionLayout;

    public final ConstraintLayout layoutFooter;

    public final ScrollView scrollView;
    public final ConstraintLayout layoutHeader;

    public final AppCompatImageView iconHeader;
    public final AppCompatImageView iconFooter;
    public final ConstraintLayout layoutBottom;
    /**
     * The second Lottie view in the binding; animationView at the top comes from a different id,
     * and the two are bound independently.
     */
    public final LottieAnimationView animationOverlay;

    public final TextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView closeIcon;
    public final TextView captionText;

    /**
     * Private, so bind is the only way to build an instance. Many neighbouring parameters share a
     * type, such as the ImageView run and the ConstraintLayout option layouts, so swapping two
     * arguments here or in bind still compiles and silently points a field at the wrong view; keep
     * this list, the field list and the call in bind in the same order.
     */
    private OverlayBinding(ConstraintLayout root,
                           LottieAnimationView animationView,
                           ConstraintLayout layoutContainer,
                           AppCompatImageView topIcon,
                           ConstraintLayout topLayout,
                           ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage,
                           AppCompatImageView sixthImage,
                           ImageView seventhImage, ImageView eighthImage, ImageView ninthImage, ImageView tenthImage,
                           AppCompatImageView firstOptionIcon,
                           ConstraintLayout firstOptionLayout,
                           ImageView bannerImage,
                           ConstraintLayout contentLayout,
                           LinearLayout linearContent,
                           AppCompatImageView secondOptionIcon,
                           ConstraintLayout secondOptionLayout,
                           AppCompatImageView thirdOptionIcon,
                           ConstraintLayout thirdOptionLayout,
                           AppCompatImageView fourthOptionIcon,
                           ConstraintLayout fourthOptionLayout,
                           AppCompatImageView fifthOptionIcon,
                           ConstraintLayout fifthOptionLayout,
                           AppCompatImageView sixthOptionIcon,
                           ConstraintLayout sixthOptionLayout,
                           ConstraintLayout layoutFooter,
                           ScrollView scrollView,
                           ConstraintLayout layoutHeader,
                           AppCompatImageView iconHeader,
                           AppCompatImageView iconFooter,
                           ConstraintLayout layoutBottom,
                           LottieAnimationView animationOverlay,
                           TextView titleText,
                           AppCompatTextView subtitleText,
                           AppCompatImageView closeIcon,
                           TextView captionText) {
        // Stored as given; the cast to ConstraintLayout was already done in bind before this call.
        this.rootView = root;
        this.animationView = animationView;
        this.layoutContainer = layoutContainer;
        this.topIcon = topIcon;
        this.topLayout = topLayout;
        this.firstImage = firstImage; this.secondImage = secondImage; this.thirdImage = thirdImage; this.fourthImage = fourthImage; this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.seventhImage = seventhImage; this.eighthImage = eighthImage; this.ninthImage = ninthImage; this.tenthImage = tenthImage;
        this.firstOptionIcon = firstOptionIcon;
        this.firstOptionLayout = firstOptionLayout;
        this.bannerImage = bannerImage;
        this.contentLayout = contentLayout;
        this.linearContent = linearContent;
        this.secondOptionIcon = secondOptionIcon;
        this.secondOptionLayout = secondOptionLayout;
        this.thirdOptionIcon = thirdOptionIcon;
        this.thirdOptionLayout = thirdOptionLayout;
        this.fourthOptionIcon = fourthOptionIcon;
        this.fourthOptionLayout = fourthOptionLayout;
        this.fifthOptionIcon = fifthOptionIcon;
        this.fifthOptionLayout = fifthOptionLayout;
        this.sixthOptionIcon = sixthOptionIcon;
        this.sixthOptionLayout = sixthOptionLayout;
        this.layoutFooter = layoutFooter;
        this.scrollView = scrollView;
        this.layoutHeader = layoutHeader;
        this.iconHeader = iconHeader;
        this.iconFooter = iconFooter;
        this.layoutBottom = layoutBottom;
        this.animationOverlay = animationOverlay;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.closeIcon = closeIcon;
        this.captionText = captionText;
    }

    /**
     * Takes a view that was inflated elsewhere; this class does no inflating of its own. It finds
     * each child by id, checks it, and builds the binding only after the last check passes, so a
     * caller never receives a partly filled binding.
     */
    public static OverlayBinding bind(View root) {
        // findChildViewById searches the views below root and returns null when none has the id.
        // Its generic result is cast to the declared local type on assignment, so a view of
        // another class under this id throws ClassCastException here and never reaches the null
        // check.
        LottieAnimationView animationView =
                ViewBindings.findChildViewById(root, ResourceIds.animationView);
        // Throwing at the first absent id means no later lookup runs, so when several views are
        // missing the message names only the first one in this order.
        if (animationView == null) throw missing(root, ResourceIds.animationView);

        ConstraintLayout layoutContainer =
                ViewBindings.findChildViewById(root, ResourceIds.layoutContainer);
        if (layoutContainer == null) throw missing(root, ResourceIds.layoutContainer);

        AppCompatImageView topIcon = ViewBindings.findChildViewById(root, ResourceIds.topIcon);
        if (topIcon == null) throw missing(root, ResourceIds.topIcon);

        ConstraintLayout topLayout = ViewBindings.findChildViewById(root, ResourceIds.topLayout);
        if (topLayout == null) throw missing(root, ResourceIds.topLayout);

        // Each numbered image has its own id constant, so a layout that lacks any single one of
        // them makes bind fail even when all the others are present.
        ImageView firstImage = ViewBindings.findChildViewById(root, ResourceIds.firstImage);
        if (firstImage == null) throw missing(root, ResourceIds.firstImage);

        ImageView secondImage = ViewBindings.findChildViewById(root, ResourceIds.secondImage);
        if (secondImage == null) throw missing(root, ResourceIds.secondImage);

        ImageView thirdImage = ViewBindings.findChildViewById(root, ResourceIds.thirdImage);
        if (thirdImage == null) throw missing(root, ResourceIds.thirdImage);

        ImageView fourthImage = ViewBindings.findChildViewById(root, ResourceIds.fourthImage);
        if (fourthImage == null) throw missing(root, ResourceIds.fourthImage);

        ImageView fifthImage = ViewBindings.findChildViewById(root, ResourceIds.fifthImage);
        if (fifthImage == null) throw missing(root, ResourceIds.fifthImage);

        // This cast is to AppCompatImageView, so the view under this id must be that class or a
        // subclass, unlike the ImageView lookups next to it.
        AppCompatImageView sixthImage = ViewBindings.findChildViewById(root, ResourceIds.sixthImage);
        if (sixthImage == null) throw missing(root, ResourceIds.sixthImage);

        ImageView seventhImage = ViewBindings.findChildViewById(root, ResourceIds.seventhImage);
        if (seventhImage == null) throw missing(root, ResourceIds.seventhImage);

        ImageView eighthImage = ViewBindings.findChildViewById(root, ResourceIds.eighthImage);
        if (eighthImage == null) throw missing(root, ResourceIds.eighthImage);

        ImageView ninthImage = ViewBindings.findChildViewById(root, ResourceIds.ninthImage);
        if (ninthImage == null) throw missing(root, ResourceIds.ninthImage);

        ImageView tenthImage = ViewBindings.findChildViewById(root, ResourceIds.tenthImage);
        if (tenthImage == null) throw missing(root, ResourceIds.tenthImage);

        AppCompatImageView firstOptionIcon = ViewBindings.findChildViewById(root, ResourceIds.firstOptionIcon);
        if (firstOptionIcon == null) throw missing(root, ResourceIds.firstOptionIcon);

        ConstraintLayout firstOptionLayout = ViewBindings.findChildViewById(root, ResourceIds.firstOptionLayout);
        if (firstOptionLayout == null) throw missing(root, ResourceIds.firstOptionLayout);

        ImageView bannerImage = ViewBindings.findChildViewById(root, ResourceIds.bannerImage);
        if (bannerImage == null) throw missing(root, ResourceIds.bannerImage);

        // The lookups check only that a view exists and has the right class, not where it sits in
        // the tree, because findChildViewById accepts a match at any depth below root.
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, ResourceIds.contentLayout);
        if (contentLayout == null) throw missing(root, ResourceIds.contentLayout);

        LinearLayout linearContent = ViewBindings.findChildViewById(root, ResourceIds.linearContent);
        if (linearContent == null) throw missing(root, ResourceIds.linearContent);

        AppCompatImageView secondOptionIcon = ViewBindings.findChildViewById(root, ResourceIds.secondOptionIcon);
        if (secondOptionIcon == null) throw missing(root, ResourceIds.secondOptionIcon);

        ConstraintLayout secondOptionLayout = ViewBindings.findChildViewById(root, ResourceIds.secondOptionLayout);
        if (secondOptionLayout == null) throw missing(root, ResourceIds.secondOptionLayout);

        AppCompatImageView thirdOptionIcon = ViewBindings.findChildViewById(root, ResourceIds.thirdOptionIcon);
        if (thirdOptionIcon == null) throw missing(root, ResourceIds.thirdOptionIcon);

        ConstraintLayout thirdOptionLayout = ViewBindings.findChildViewById(root, ResourceIds.thirdOptionLayout);
        if (thirdOptionLayout == null) throw missing(root, ResourceIds.thirdOptionLayout);

        AppCompatImageView fourthOptionIcon = ViewBindings.findChildViewById(root, ResourceIds.fourthOptionIcon);
        if (fourthOptionIcon == null) throw missing(root, ResourceIds.fourthOptionIcon);

        ConstraintLayout fourthOptionLayout = ViewBindings.findChildViewById(root, ResourceIds.fourthOptionLayout);
        if (fourthOptionLayout == null) throw missing(root, ResourceIds.fourthOptionLayout);

        AppCompatImageView fifthOptionIcon = ViewBindings.findChildViewById(root, ResourceIds.fifthOptionIcon);
        if (fifthOptionIcon == null) throw missing(root, ResourceIds.fifthOptionIcon);

        ConstraintLayout fifthOptionLayout = ViewBindings.findChildViewById(root, ResourceIds.fifthOptionLayout);
        if (fifthOptionLayout == null) throw missing(root, ResourceIds.fifthOptionLayout);

        AppCompatImageView sixthOptionIcon = ViewBindings.findChildViewById(root, ResourceIds.sixthOptionIcon);
        if (sixthOptionIcon == null) throw missing(root, ResourceIds.sixthOptionIcon);

        ConstraintLayout sixthOptionLayout = ViewBindings.findChildViewById(root, ResourceIds.sixthOptionLayout);
        if (sixthOptionLayout == null) throw missing(root, ResourceIds.sixthOptionLayout);

        ConstraintLayout layoutFooter = ViewBindings.findChildViewById(root, ResourceIds.layoutFooter);
        if (layoutFooter == null) throw missing(root, ResourceIds.layoutFooter);

        // Uses ResourceIds.overlayScrollView, not ResourceIds.scrollView, even though the field is
        // named scrollView. The lookup and its missing call repeat the constant, and both must
        // change together, or the message would name a different view from the one that is absent.
        ScrollView scrollView = ViewBindings.findChildViewById(root, ResourceIds.overlayScrollView);
        if (scrollView == null) throw missing(root, ResourceIds.overlayScrollView);

        ConstraintLayout layoutHeader = ViewBindings.findChildViewById(root, ResourceIds.layoutHeader);
        if (layoutHeader == null) throw missing(root, ResourceIds.layoutHeader);

        AppCompatImageView iconHeader = ViewBindings.findChildViewById(root, ResourceIds.iconHeader);
        if (iconHeader == null) throw missing(root, ResourceIds.iconHeader);

        AppCompatImageView iconFooter = ViewBindings.findChildViewById(root, ResourceIds.iconFooter);
        if (iconFooter == null) throw missing(root, ResourceIds.iconFooter);

        ConstraintLayout layoutBottom = ViewBindings.findChildViewById(root, ResourceIds.layoutBottom);
        if (layoutBottom == null) throw missing(root, ResourceIds.layoutBottom);

        LottieAnimationView animationOverlay = ViewBindings.findChildViewById(root, ResourceIds.animationOverlay);
        if (animationOverlay == null) throw missing(root, ResourceIds.animationOverlay);

        // The field name and the id constant differ here as well (titleText against
        // overlayTitleText); go by the constant when matching fields to the layout.
        TextView titleText = ViewBindings.findChildViewById(root, ResourceIds.overlayTitleText);
        if (titleText == null) throw missing(root, ResourceIds.overlayTitleText);

        AppCompatTextView subtitleText = ViewBindings.findChildViewById(root, ResourceIds.subtitleText);
        if (subtitleText == null) throw missing(root, ResourceIds.subtitleText);

        AppCompatImageView closeIcon = ViewBindings.findChildViewById(root, ResourceIds.closeIcon);
        if (closeIcon == null) throw missing(root, ResourceIds.closeIcon);

        TextView captionText = ViewBindings.findChildViewById(root, ResourceIds.captionText);
        // The last check. Reaching the return below means every lookup found a view of its
        // expected class.
        if (captionText == null) throw missing(root, ResourceIds.captionText);

        // root is cast only after all the lookups, so a root that is not a ConstraintLayout but
        // still contains every id fails here with ClassCastException rather than with
        // NullPointerException.
        return new OverlayBinding(
                (ConstraintLayout) root,
                animationView,
                layoutContainer,
                topIcon,
                topLayout,
                firstImage, secondImage, thirdImage, fourthImage, fifthImage,
                sixthImage,
                seventhImage, eighthImage, ninthImage, tenthImage,
                firstOptionIcon,
                firstOptionLayout,
                bannerImage,
                contentLayout,
                linearContent,
                secondOptionIcon,
                secondOptionLayout,
                thirdOptionIcon,
                thirdOptionLayout,
                fourthOptionIcon,
                fourthOptionLayout,
                fifthOptionIcon,
                fifthOptionLayout,
                sixthOptionIcon,
                sixthOptionLayout,
                layoutFooter,
                scrollView,
                layoutHeader,
                iconHeader,
                iconFooter,
                layoutBottom,
                animationOverlay,
                titleText,
                subtitleText,
                closeIcon,
                captionText
        );
    }

    /**
     * Returns the exception instead of throwing it, so each call site can write throw
     * missing(...), which the compiler treats as ending that branch. getResourceName throws
     * Resources.NotFoundException for an id that is not a resource at all, and in that case it
     * replaces the intended NullPointerException.
     */
    private static NullPointerException missing(View root, int id) {
        // getResourceName gives the full package:type/entry form, so the message identifies the
        // exact id that failed rather than a bare integer.
        String name = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
