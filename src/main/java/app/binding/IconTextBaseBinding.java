/*
 * Holds three view references for a row (a label TextView, an ImageView and a value TextView),
 * assigned once by subclasses through the protected constructor and read as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBaseBinding extends BaseBinding {

    public final TextView labelText;
    public final ImageView iconImage;
    public final TextView valueText;
    /**
     * Views must arrive in label, icon, value order. Two of the three are TextViews, so swapping
     * them still compiles.
     */
    protected   IconTextBaseBinding(Object bindingComponent, View root,
                                     int unusedIntVal,
                                     TextView labelText,
                                ImageView iconImage,
                                TextView valueText) {
        super(bindingComponent, root, unusedIntVal);
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }
}
