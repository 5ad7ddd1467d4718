/*
 * A View.OnClickListener receives only the clicked view, so everything else the static handler
 * needs is captured once in the constructor and never changes afterwards.
 */
package listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.teltario.heartrate.views.activities.ResultActivity;

/**
 * Click listener of the "standing" option in ResultActivity's position dialog: hands the click to
 * ResultActivity.selectStanding with the dialog's four check marks.
 */
public final class PositionDialogClickListener implements View.OnClickListener {
    /**
     * The activity is passed in explicitly because selectStanding is static and has no instance of
     * its own.
     */
    private final ResultActivity activity;
    private final ImageView standingCheck;
    private final ImageView sittingCheck;
    private final ImageView exercisingCheck;
    private final ImageView stretchingCheck;
    private final AlertDialog dialog;

    public PositionDialogClickListener(ResultActivity activity, ImageView standingCheck, ImageView sittingCheck,
            ImageView exercisingCheck, ImageView stretchingCheck, AlertDialog dialog) {
        this.activity = activity;
        this.standingCheck = standingCheck;
        this.sittingCheck = sittingCheck;
        this.exercisingCheck = exercisingCheck;
        this.stretchingCheck = stretchingCheck;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The clicked view goes last, after the captured references, in the order selectStanding
        // declares.
        ResultActivity.selectStanding(activity, standingCheck, sittingCheck, exercisingCheck, stretchingCheck, dialog, view);
    }
}
