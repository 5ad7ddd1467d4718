/*
 * Holds a final reference to one TextView for a data-binding layout and passes the binding
 * component, root and field count on to BaseBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextItemBindingBase extends BaseBinding {

    public final TextView messageText;

    protected TextItemBindingBase(Object _bindingComponent, @NonNull View _root, int _localFieldCount, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
    }
}
