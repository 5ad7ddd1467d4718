/*
 * Gives typed access to the views of the player layout and, unlike the overlay binding, can
 * inflate that layout itself. Callers either pass an inflater to one of the inflate methods, which
 * inflate LayoutRes.player, attach it if asked and hand the result to bind, or call bind directly
 * on a view inflated elsewhere. bind resolves each child by its ResourceIds constant, stops with
 * the NullPointerException from missing at the first absent view, and only then builds the
 * instance through the private constructor. The root is kept privately and exposed through
 * getRootView, and every other view is a public final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.warkiz.widget.IndicatorSeekBar;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * Once built, no field is null, since bind checks each lookup before construction; the fields are
 * final and set only in the constructor.
 */
public final class PlayerBinding2 {
    /**
     * The object that was passed to bind, so for the inflate paths it is the freshly inflated
     * layout root.
     */
    private final ConstraintLayout rootView;

    public final FrameLayout frameContainer;
    /**
     * The view under this id must be an IndicatorSeekBar or a subclass of it, otherwise the cast
     * in bind fails.
     */
    public final IndicatorSeekBar seekBar;
    public final TextView timeText;

    /**
     * All three are typed MaterialButton, so the layout must hold Material buttons under these ids
     * or bind throws ClassCastException.
     */
    public final MaterialButton playButton;
    public final MaterialButton prevButton;
    public final MaterialButton nextButton;

    public final ConstraintLayout controlLayout;
    public final ConstraintLayout infoLayout;

    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;
    public final ImageView fifthIcon;
    public final ImageView sixthIcon;

    public final MaterialCardView cardView;
    public final RelativeLayout relativeContainer;
    public final ScrollView scrollView;
    public final ConstraintLayout scrollContent;

    public final RecyclerView recyclerView;
    public final ConstraintLayout listLayout;

    public final TextView firstLabel;
    public final TextView secondLabel;
    /**
     * thirdLabel alone among the labels requires an AppCompatTextView; the other four accept any
     * TextView.
     */
    public final AppCompatTextView thirdLabel;
    public final TextView fourthLabel;
    public final TextView fifthLabel;

    public final TextView titleText;
    public final TextView artistText;
    public final TextView durationText;
    public final TextView elapsedText;
    public final TextView totalText;
    public final TextView lyricText;
    public final TextView lyricsHint;
    public final TextView speedText;
    public final TextView volumeText;
    public final TextView modeText;
    public final TextView queueText;
    public final TextView tagText;

    /**
     * The only field that requires a MaterialTextView.
     */
    public final MaterialTextView descriptionText;

    /**
     * Private; bind is its only caller. Most parameters are TextView or ConstraintLayout, so a
     * swapped argument compiles and silently binds a field to another view; keep this list, the
     * field list and the call in bind in the same order.
     */
    private PlayerBinding2(ConstraintLayout rootView,
                           FrameLayout frameContainer,
                           IndicatorSeekBar seekBar,
                           TextView timeText,
                           MaterialButton playButton,
                           MaterialButton prevButton,
                           MaterialButton nextButton,
                           ConstraintLayout controlLayout,
                           ConstraintLayout infoLayout,
                           ImageView firstIcon,
                           ImageView secondIcon,
                           ImageView thirdIcon,
                           ImageView fourthIcon,
                           ImageView fifthIcon,
                           ImageView sixthIcon,
                           MaterialCardView cardView,
                           RelativeLayout relativeContainer,
                           ScrollView scrollView,
                           ConstraintLayout scrollContent,
                           RecyclerView recyclerView,
                           ConstraintLayout listLayout,
                           TextView firstLabel,
                           TextView secondLabel,
                           AppCompatTextView thirdLabel,
                           TextView fourthLabel,
                           TextView fifthLabel,
                           TextView titleText,
                           TextView artistText,
                           TextView durationText,
                           TextView elapsedText,
                           TextView totalText,
                           TextView lyricText,
                           TextView lyricsHint,
                           TextView speedText,
                           TextView volumeText,
                           TextView modeText,
                           TextView queueText,
                           TextView tagText,
                           MaterialTextView descriptionText) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.seekBar = seekBar;
        this.timeText = timeText;
        this.playButton = playButton;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.controlLayout = controlLayout;
        this.infoLayout = infoLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.cardView = cardView;
        this.relativeContainer = relativeContainer;
        this.scrollView = scrollView;
        this.scrollContent = scrollContent;
        this.recyclerView = recyclerView;
        this.listLayout = listLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.titleText = titleText;
        this.artistText = artistText;
        this.durationText = durationText;
        this.elapsedText = elapsedText;
        this.totalText = totalText;
        this.lyricText = lyricText;
        this.lyricsHint = lyricsHint;
        this.speedText = speedText;
        this.volumeText = volumeText;
        this.modeText = modeText;
        this.queueText = queueText;
        this.tagText = tagText;
        this.descriptionText = descriptionText;
    }

    /**
     * Despite the name, unrelated to View.getRootView: it returns the view handed to bind, typed
     * as ConstraintLayout, not the top of the window's hierarchy.
     */
    public ConstraintLayout getRootView() { return rootView; }

    /**
     * Delegates with no parent and no attaching, so the inflater has no parent from which to build
     * LayoutParams for the root, and the root's own layout parameters from the file are not
     * applied until the caller adds the view somewhere.
     */
    public static PlayerBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since parent.addView is then called on it
     * directly; with false, parent may be null.
     */
    public static PlayerBinding2 inflate(LayoutInflater inflater,
                                         ViewGroup parent,
                                         boolean attachToParent) {
        // Always inflates with attach set to false, even when attachToParent is true, so the
        // inflater returns the layout root itself and not parent; a non-null parent still supplies
        // LayoutParams for that root.
        View root = inflater.inflate(LayoutRes.player, parent, false);
        // Attaching happens before bind, so if bind then throws, the view remains added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose class is ConstraintLayout and which holds every required id below
     * it, whether or not it came from the inflate methods.
     */
    public static PlayerBinding2 bind(View root) {
        // findChildViewById looks only beneath root and returns null when nothing matches. Its
        // generic result is cast to the local's type on assignment, so a view of the wrong class
        // throws ClassCastException before the null check runs.
        FrameLayout frameContainer =
                ViewBindings.findChildViewById(root, ResourceIds.frameContainer);
        // The first failing check ends bind and no later id is looked up, so the message reports
        // one missing view at a time, the earliest in this order.
        if (frameContainer == null) throw missing(root, ResourceIds.frameContainer);

        IndicatorSeekBar seekBar =
                ViewBindings.findChildViewById(root, ResourceIds.seekBar);
        if (seekBar == null) throw missing(root, ResourceIds.seekBar);

        TextView timeText =
                ViewBindings.findChildViewById(root, ResourceIds.timeText);
        if (timeText == null) throw missing(root, ResourceIds.timeText);

        MaterialButton playButton =
                ViewBindings.findChildViewById(root, ResourceIds.playButton);
        if (playButton == null) throw missing(root, ResourceIds.playButton);

        MaterialButton prevButton =
                ViewBindings.findChildViewById(root, ResourceIds.prevButton);
        if (prevButton == null) throw missing(root, ResourceIds.prevButton);

        MaterialButton nextButton =
                ViewBindings.findChildViewById(root, ResourceIds.nextButton);
        if (nextButton == null) throw missing(root, ResourceIds.nextButton);

        ConstraintLayout controlLayout =
                ViewBindings.findChildViewById(root, ResourceIds.controlLayout);
        if (controlLayout == null) throw missing(root, ResourceIds.controlLayout);

        ConstraintLayout infoLayout =
                ViewBindings.findChildViewById(root, ResourceIds.infoLayout);
        if (infoLayout == null) throw missing(root, ResourceIds.infoLayout);

        ImageView firstIcon =
                ViewBindings.findChildViewById(root, ResourceIds.firstIcon);
        if (firstIcon == null) throw missing(root, ResourceIds.firstIcon);

        ImageView secondIcon =
                ViewBindings.findChildViewById(root, ResourceIds.secondIcon);
        if (secondIcon == null) throw missing(root, ResourceIds.secondIcon);

        ImageView thirdIcon =
                ViewBindings.findChildViewById(root, ResourceIds.thirdIcon);
        if (thirdIcon == null) throw missing(root, ResourceIds.thirdIcon);

        ImageView fourthIcon =
                ViewBindings.findChildViewById(root, ResourceIds.fourthIcon);
        if (fourthIcon == null) throw missing(root, ResourceIds.fourthIcon);

        ImageView fifthIcon =
                ViewBindings.findChildViewById(root, ResourceIds.fifthIcon);
        if (fifthIcon == null) throw missing(root, ResourceIds.fifthIcon);

        ImageView sixthIcon =
                ViewBindings.findChildViewById(root, ResourceIds.sixthIcon);
        if (sixthIcon == null) throw missing(root, ResourceIds.sixthIcon);

        MaterialCardView cardView =
                ViewBindings.findChildViewById(root, ResourceIds.cardView);
        if (cardView == null) throw missing(root, ResourceIds.cardView);

        RelativeLayout relativeContainer =
                ViewBindings.findChildViewById(root, ResourceIds.relativeContainer);
        if (relativeContainer == null) throw missing(root, ResourceIds.relativeContainer);

        // Uses ResourceIds.scrollView, and titleText below uses ResourceIds.titleText, whereas the
        // overlay binding uses overlay-prefixed constants for fields with the same names; check
        // the constant, not the field name, when editing either class.
        ScrollView scrollView =
                ViewBindings.findChildViewById(root, ResourceIds.scrollView);
        if (scrollView == null) throw missing(root, ResourceIds.scrollView);

        ConstraintLayout scrollContent =
                ViewBindings.findChildViewById(root, ResourceIds.scrollContent);
        if (scrollContent == null) throw missing(root, ResourceIds.scrollContent);

        // bind only locates the RecyclerView and checks its class; it sets no adapter or layout
        // manager on it.
        RecyclerView recyclerView =
                ViewBindings.findChildViewById(root, ResourceIds.recyclerView);
        if (recyclerView == null) throw missing(root, ResourceIds.recyclerView);

        ConstraintLayout listLayout =
                ViewBindings.findChildViewById(root, ResourceIds.listLayout);
        if (listLayout == null) throw missing(root, ResourceIds.listLayout);

        TextView firstLabel =
                ViewBindings.findChildViewById(root, ResourceIds.firstLabel);
        if (firstLabel == null) throw missing(root, ResourceIds.firstLabel);

        TextView secondLabel =
                ViewBindings.findChildViewById(root, ResourceIds.secondLabel);
        if (secondLabel == null) throw missing(root, ResourceIds.secondLabel);

        // Cast to AppCompatTextView, so a plain TextView under this id fails here, unlike the
        // neighbouring label lookups.
        AppCompatTextView thirdLabel =
                ViewBindings.findChildViewById(root, ResourceIds.thirdLabel);
        if (thirdLabel == null) throw missing(root, ResourceIds.thirdLabel);

        TextView fourthLabel =
                ViewBindings.findChildViewById(root, ResourceIds.fourthLabel);
        if (fourthLabel == null) throw missing(root, ResourceIds.fourthLabel);

        TextView fifthLabel =
                ViewBindings.findChildViewById(root, ResourceIds.fifthLabel);
        if (fifthLabel == null) throw missing(root, ResourceIds.fifthLabel);

        TextView titleText =
                ViewBindings.findChildViewById(root, ResourceIds.titleText);
        if (titleText == null) throw missing(root, ResourceIds.titleText);

        TextView artistText =
                ViewBindings.findChildViewById(root, ResourceIds.artistText);
        if (artistText == null) throw missing(root, ResourceIds.artistText);

        TextView durationText =
                ViewBindings.findChildViewById(root, ResourceIds.durationText);
        if (durationText == null) throw missing(root, ResourceIds.durationText);

        TextView elapsedText =
                ViewBindings.findChildViewById(root, ResourceIds.elapsedText);
        if (elapsedText == null) throw missing(root, ResourceIds.elapsedText);

        TextView totalText =
                ViewBindings.findChildViewById(root, ResourceIds.totalText);
        if (totalText == null) throw missing(root, ResourceIds.totalText);

        TextView lyricText =
                ViewBindings.findChildViewById(root, ResourceIds.lyricText);
        if (lyricText == null) throw missing(root, ResourceIds.lyricText);

        TextView lyricsHint =
                ViewBindings.findChildViewById(root, ResourceIds.lyricsHint);
        if (lyricsHint == null) throw missing(root, ResourceIds.lyricsHint);

        TextView speedText =
                ViewBindings.findChildViewById(root, ResourceIds.speedText);
        if (speedText == null) throw missing(root, ResourceIds.speedText);

        TextView volumeText =
                ViewBindings.findChildViewById(root, ResourceIds.volumeText);
        if (volumeText == null) throw missing(root, ResourceIds.volumeText);

        TextView modeText =
                ViewBindings.findChildViewById(root, ResourceIds.modeText);
        if (modeText == null) throw missing(root, ResourceIds.modeText);

        TextView queueText =
                ViewBindings.findChildViewById(root, ResourceIds.queueText);
        if (queueText == null) throw missing(root, ResourceIds.queueText);

        TextView tagText =
                ViewBindings.findChildViewById(root, ResourceIds.tagText);
        if (tagText == null) throw missing(root, ResourceIds.tagText);

        MaterialTextView descriptionText =
                ViewBindings.findChildViewById(root, ResourceIds.descriptionText);
        // The last check. Past this point every local is non-null and of its declared class.
        if (descriptionText == null) throw missing(root, ResourceIds.descriptionText);

        // The cast of root comes after all the lookups, so a root that is not a ConstraintLayout
        // fails with ClassCastException only when every child id was found.
        return new PlayerBinding2(
                (ConstraintLayout) root,
                frameContainer,
                seekBar,
                timeText,
                playButton,
                prevButton,
                nextButton,
                controlLayout,
                infoLayout,
                firstIcon,
                secondIcon,
                thirdIcon,
                fourthIcon,
                fifthIcon,
                sixthIcon,
                cardView,
                relativeContainer,
                scrollView,
                scrollContent,
                recyclerView,
                listLayout,
                firstLabel,
                secondLabel,
                thirdLabel,
                fourthLabel,
                fifthLabel,
                titleText,
                artistText,
                durationText,
                elapsedText,
                totalText,
                lyricText,
                lyricsHint,
                speedText,
                volumeText,
                modeText,
                queueText,
                tagText,
                descriptionText
        );
    }

    /**
     * Private to this class, with the same behaviour as the helper in the overlay binding. It
     * returns the exception for the caller to throw. For an id that is not a resource at all,
     * getResourceName throws Resources.NotFoundException, which replaces the NullPointerException.
     */
    private static NullPointerException missing(View root, int id) {
        // The name comes back as package:type/entry, so the message pins down the exact id
        // constant that failed.
        String name = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
