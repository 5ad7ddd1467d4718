/*
 * Binds a layout whose root is a Chip and keeps no child views; bind wraps an existing view, and
 * the inflate methods first create one from LayoutIds.chip.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;

import app.resources.LayoutIds;

public final class ChipBinding {

    private final Chip rootView;

    private ChipBinding(Chip rootView) {
        this.rootView = rootView;
    }

    public static ChipBinding bind(View view) {
        // Null is rejected with the message rootView; a view that is not a Chip fails the cast
        // instead.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ChipBinding((Chip) view);
    }

    public static ChipBinding inflate(LayoutInflater inflater) {
        // Passes no container, so the chip gets no parent and no parent layout params.
        return inflateAndAttach(inflater, null, false);
    }

    public static ChipBinding inflateAndAttach(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.chip, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    public Chip getRoot() {
        return rootView;
    }
}
