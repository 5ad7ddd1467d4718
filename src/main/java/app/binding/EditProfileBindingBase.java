/*
 * Holds final references to ten views of a data-binding layout: a circular avatar image with a
 * camera icon, a close icon, a text input, a save button, a title, two constraint layouts, an
 * overlay and a shimmer placeholder. A subclass finds each view and hands it to the constructor,
 * which passes the binding component, root and local field count on to BaseBinding and stores the
 * views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class EditProfileBindingBase extends BaseBinding {

    public final CircleImageView avatarImage;

    public final ImageView cameraIcon;

    public final ImageView closeIcon;

    public final ConstraintLayout formLayout;

    public final ConstraintLayout headerLayout;

    public final EditText nameInput;

    public final FrameLayout overlay;

    public final Button saveButton;

    public final ShimmerFrameLayout shimmer;

    public final TextView titleText;

    protected EditProfileBindingBase(Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, Button saveButton, ConstraintLayout formLayout, EditText nameInput,
            ImageView closeIcon, CircleImageView avatarImage, ImageView cameraIcon, ConstraintLayout container,
            FrameLayout overlay, ShimmerFrameLayout shimmer, TextView titleText) {
        // The super call must come first, so the views are stored only after BaseBinding has been
        // set up with the root and the field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.formLayout = formLayout;
        this.nameInput = nameInput;
        this.closeIcon = closeIcon;
        this.avatarImage = avatarImage;
        this.cameraIcon = cameraIcon;
        // The headerLayout field takes the constructor's container argument, so callers must pass
        // the header's constraint layout in that position.
        this.headerLayout = container;
        this.overlay = overlay;
        this.shimmer = shimmer;
        this.titleText = titleText;
    }
}
