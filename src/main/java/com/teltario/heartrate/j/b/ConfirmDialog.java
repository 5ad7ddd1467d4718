/*
 * Builds an AlertDialog from the texts given to the constructor, and a subclass decides what each
 * button does. create must run before dismiss has anything to close. Each call to create builds a
 * new dialog and replaces the stored one, so dismiss closes only the latest.
 */
package com.teltario.heartrate.j.b;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A yes/no dialog whose two buttons call back to the subclass with the dialog.
 */
public abstract class ConfirmDialog {

    private final Context context;
    private final String title;
    private final String message;
    private final String negativeText;
    private final String positiveText;
    private final boolean cancelable;
    /**
     * Null until create runs; each call to create overwrites it.
     */
    private AlertDialog dialog;

    public ConfirmDialog(Context context, String title, String message, String negativeText,
                         String positiveText, boolean cancelable) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.cancelable = cancelable;
    }

    public abstract void onNegativeClick(Dialog dialog);

    public abstract void onPositiveClick(Dialog dialog);

    public Dialog create() {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .create();
        // The lambdas pass the stored AlertDialog, not the DialogInterface argument d, so the
        // subclass gets a Dialog it can dismiss or inspect.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, (d, which) -> onNegativeClick(dialog));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, (d, which) -> onPositiveClick(dialog));
        return dialog;
    }

    /**
     * Does nothing if create has not run yet.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
