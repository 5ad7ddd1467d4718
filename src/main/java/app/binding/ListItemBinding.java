/*
 * Binds a list row whose root is a LinearLayout. bind looks up nine required children by id in a
 * fixed order and throws if any is missing, and inflate creates the row first and then calls bind.
 * The root is kept twice, as the private view returned by getRoot and as the public content field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding {

    private final LinearLayout rootView;

    public final LinearLayout content;
    public final ImageView leftIcon;
    public final ImageView rightImage;
    public final ConstraintLayout detailLayout;

    public final TextView nameView;
    public final TextView typeView;
    public final TextView dateView;
    public final TextView amountView;
    public final TextView statusView;
    public final TextView noteView;

    /**
     * Parameter names differ from field names: leftImage fills leftIcon, name fills nameView and
     * state fills statusView.
     */
    private ListItemBinding(LinearLayout rootView, LinearLayout content, ImageView leftImage,
                            ImageView rightImage, ConstraintLayout detailLayout, TextView name,
                            TextView type, TextView date, TextView amount, TextView state,
                            TextView note) {
        this.rootView = rootView;
        this.content = content;
        this.leftIcon = leftImage;
        this.rightImage = rightImage;
        this.detailLayout = detailLayout;
        this.nameView = name;
        this.typeView = type;
        this.dateView = date;
        this.amountView = amount;
        this.statusView = state;
        this.noteView = note;
    }

    public static ListItemBinding bind(View view) {
        // The cast comes before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before any missing child is reported.
        LinearLayout root = (LinearLayout) view;

        // Lookups run in the order left image, right image, detail layout, name, type, date,
        // amount, state, note, and id is updated before each one. When a lookup returns null, the
        // nesting falls through to the throw with id still naming that view. For example, if name
        // and type exist but date does not, the message names item_list_date and the later views
        // are never checked.
        int id = ResourceIds.item_list_leftImage;
        ImageView leftImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (leftImage != null) {
            id = ResourceIds.item_list_rightImage;
            ImageView rightImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (rightImage != null) {
                id = ResourceIds.item_list_detail;
                ConstraintLayout detailLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (detailLayout != null) {
                    id = ResourceIds.item_list_name;
                    TextView name = (TextView) ViewBindings.findChildViewById(view, id);
                    if (name != null) {
                        id = ResourceIds.item_list_type;
                        TextView type = (TextView) ViewBindings.findChildViewById(view, id);
                        if (type != null) {
                            id = ResourceIds.item_list_date;
                            TextView date = (TextView) ViewBindings.findChildViewById(view, id);
                            if (date != null) {
                                id = ResourceIds.item_list_amount;
                                TextView amount = (TextView) ViewBindings.findChildViewById(view, id);
                                if (amount != null) {
                                    id = ResourceIds.item_list_state;
                                    TextView state = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (state != null) {
                                        id = ResourceIds.item_list_note;
                                        TextView note = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (note != null) {
                                            return new ListItemBinding(root, root, leftImage, rightImage,
                                                    detailLayout, name, type, date, amount, state, note);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; the message ends with the full resource
        // name of the missing view's id.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Passing parent with attach false gives the row the parent's layout params without adding
        // it. addView then adds the row only when attachToRoot is true, which needs a non-null
        // parent.
        View view = inflater.inflate(LayoutIds.item_list, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
