/*
 * Holds final references to eight views of a data-binding layout: a root ConstraintLayout, two
 * LinearLayout panels, an ImageView, a Button, an overlay FrameLayout and a title and subtitle.
 * The constructor passes the binding component, root and field count to BaseBinding and stores
 * each view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileSheetBindingBase extends BaseBinding {

    public final ImageView avatar;

    public final Button saveButton;

    public final LinearLayout leftPanel;

    public final FrameLayout overlay;

    public final LinearLayout rightPanel;

    public final ConstraintLayout rootLayout;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * The parameter order (save button first, then avatar, root layout, panels, overlay and texts)
     * is not the field order. Two LinearLayouts and two TextViews can be swapped without a compile
     * error.
     */
    protected ProfileSheetBindingBase(Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, Button saveButton, ImageView avatar, ConstraintLayout rootLayout,
            LinearLayout leftPanel, LinearLayout rightPanel, FrameLayout overlay, TextView titleText,
            TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.avatar = avatar;
        this.rootLayout = rootLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.overlay = overlay;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
