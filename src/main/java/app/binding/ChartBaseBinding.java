/*
 * Holds the views of a chart screen as public final fields that a subclass fills through the one
 * constructor. The component, the root view and viewCount go to BaseBinding, and every other
 * argument is stored in the field of the matching role. The views include a combined chart, a
 * list, a progress bar, and header and content layouts.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;

import me.grantland.widget.AutofitTextView;

public abstract class ChartBaseBinding extends BaseBinding {

    public final ConstraintLayout headerLayout;
    public final ConstraintLayout contentLayout;
    public final ProgressBar progressBar;

    public final TextView title;
    public final ImageView imageTop;
    public final TextView textAlert;
    public final ImageView infoImage;
    public final TextView infoText;
    public final LinearLayout startLayout;
    public final LinearLayout topLayout;
    public final LinearLayout endLayout;

    /**
     * Each AutofitTextView value is paired with a plain TextView label: textStart with startLabel,
     * textTop with topLabel, and textBottom with bottomLabel.
     */
    public final AutofitTextView textStart;
    public final TextView startLabel;
    public final AutofitTextView textTop;
    public final TextView topLabel;
    public final AutofitTextView textBottom;
    public final TextView bottomLabel;

    public final CombinedChart chart;
    public final RecyclerView recyclerView;
    /**
     * Arguments arrive in a different order from the fields: imageBottom comes sixth among the
     * views yet is declared last, so a subclass must follow this parameter order, not the field
     * order.
     */
    protected ChartBaseBinding(Object bindingComponent, View view, int viewCount, TextView title, CombinedChart chart,
                               ConstraintLayout headerLayout, ConstraintLayout contentLayout, ImageView imageTop, ImageView imageBottom, TextView textAlert,
                               LinearLayout startLayout, LinearLayout topLayout, LinearLayout endLayout, ProgressBar progressBar,
                               RecyclerView recyclerView, ImageView infoImage, TextView infoText, AutofitTextView textStart, TextView startLabel,
                               AutofitTextView textTop, TextView topLabel, AutofitTextView textBottom, TextView bottomLabel) {
        // viewCount goes to BaseBinding only; ChartBinding passes 0.
        super(bindingComponent, view, viewCount);
        this.title = title;
        this.chart = chart;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.imageTop = imageTop;
        this.textAlert = textAlert;
        this.startLayout = startLayout;
        this.topLayout = topLayout;
        this.endLayout = endLayout;
        this.imageBottom = imageBottom;
        this.recyclerView = recyclerView;
        this.infoImage = infoImage;
        this.infoText = infoText;
        this.textStart = textStart;
        this.startLabel = startLabel;
        this.textTop = textTop;
        this.topLabel = topLabel;
        this.textBottom = textBottom;
        this.bottomLabel = bottomLabel;
    }

    /**
     * Declared after the constructor but still assigned there, as every final field must be before
     * the constructor ends.
     */
    public final ImageView imageBottom;
}
