// Stand-in for MPAndroidChart (not served by any reachable registry): written from the app's calls only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Chart with a left/right y axis and an x axis. It draws each bar set as bars and each line set as
 * a polyline with dots, with y labels on the left and x labels below, over the first
 * visibleXRangeMaximum x units.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final YAxis mAxisLeft = new YAxis();
    /**
     * Kept for callers but never drawn here, whereas MPAndroidChart draws a right axis unless it
     * is disabled.
     */
    private final YAxis mAxisRight = new YAxis();
    private final XAxis mXAxis = new XAxis();
    private boolean mDrawGridBackground;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public XAxis getXAxis() { return mXAxis; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    /**
     * Ignored here; in MPAndroidChart it switches double-tap zooming on or off.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {}

    /**
     * Ignored here; the library's version turns pinch and drag scaling on or off.
     */
    public void setScaleEnabled(boolean enabled) {}

    public void setVisibleXRangeMaximum(float range) { mVisibleXRangeMaximum = range; }

    /** Bar width in x units (bar charts override this). */
    protected float getBarWidth() { return 0.85f; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || getWidth() == 0 || getHeight() == 0) return;
        float density = getResources().getDisplayMetrics().density;
        float textSize = mAxisLeft.getTextSize() * density;
        float left = 32f * density, top = 8f * density;
        float right = getWidth() - 8f * density, bottom = getHeight() - 20f * density;

        float xMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : mData.getXMin() - 0.5f;
        float xMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : mData.getXMax() + 0.5f;
        if (xMax - xMin > mVisibleXRangeMaximum) xMax = xMin + mVisibleXRangeMaximum;
        if (xMax <= xMin) xMax = xMin + 1f;
        // Only the left axis sets the y range for every set, unlike the library, which scales each
        // axis on its own.
        float yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : Math.min(0f, mData.getYMin());
        float yMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum()
                : mData.getYMax() * 1.1f;
        if (yMax <= yMin) yMax = yMin + 1f;

        mPaint.setTextSize(textSize);
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
        // y labels and grid lines
        int yLabels = 4;
        // Always five evenly spaced labels, while the library chooses rounded steps from its label
        // count.
        for (int i = 0; i <= yLabels; i++) {
            float v = yMin + (yMax - yMin) * i / yLabels;
            float y = bottom - (bottom - top) * i / yLabels;
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(0xFFDDDDDD);
                canvas.drawLine(left, y, right, y, mPaint);
            }
            if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
                mPaint.setColor(mAxisLeft.getTextColor());
                canvas.drawText(mAxisLeft.getFormattedLabel(Math.round(v)), 2f * density, y + textSize / 3f, mPaint);
            }
        }
        mPaint.setColor(0xFF888888);
        canvas.drawLine(left, bottom, right, bottom, mPaint);

        float xScale = (right - left) / (xMax - xMin);
        float yScale = (bottom - top) / (yMax - yMin);
        // x labels at whole x values
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setColor(mXAxis.getTextColor());
            // Granularity below one is raised to one here; the library allows fractional steps.
            float step = Math.max(1f, mXAxis.getGranularity());
            for (float x = (float) Math.ceil(xMin); x <= xMax; x += step) {
                String label = mXAxis.getFormattedLabel(x);
                canvas.drawText(label, left + (x - xMin) * xScale - mPaint.measureText(label) / 2f,
                        bottom + textSize + 2f * density, mPaint);
            }
        }
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set instanceof BarDataSet) {
                float half = getBarWidth() / 2f;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    mPaint.setColor(set.getColor(i));
                    float y0 = bottom - (Math.max(yMin, 0f) - yMin) * yScale;
                    float y1 = bottom - (e.getY() - yMin) * yScale;
                    canvas.drawRect(left + (e.getX() - half - xMin) * xScale, Math.min(y0, y1),
                            left + (e.getX() + half - xMin) * xScale, Math.max(y0, y1), mPaint);
                    drawValue(canvas, set, e, left + (e.getX() - xMin) * xScale, y1);
                }
            } else if (set instanceof LineDataSet) {
                LineDataSet line = (LineDataSet) set;
                Path path = new Path();
                for (int i = 0; i < line.getEntryCount(); i++) {
                    Entry e = line.getEntryForIndex(i);
                    float px = left + (e.getX() - xMin) * xScale, py = bottom - (e.getY() - yMin) * yScale;
                    if (i == 0) path.moveTo(px, py); else path.lineTo(px, py);
                }
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(line.getLineWidth() * density);
                mPaint.setColor(line.getColor(0));
                canvas.drawPath(path, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < line.getEntryCount(); i++) {
                    Entry e = line.getEntryForIndex(i);
                    float px = left + (e.getX() - xMin) * xScale, py = bottom - (e.getY() - yMin) * yScale;
                    mPaint.setColor(line.getCircleColor());
                    canvas.drawCircle(px, py, line.getCircleRadius() * density, mPaint);
                    drawValue(canvas, line, e, px, py);
                }
            }
        }
        canvas.restore();
    }

    private void drawValue(Canvas canvas, DataSet<? extends Entry> set, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled() || set.getValueTextSize() <= 0f) return;
        mPaint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().density);
        mPaint.setColor(set.getValueTextColor());
        // Shown as the rounded y, unlike the library's default, which keeps decimal places.
        String text = String.valueOf(Math.round(e.getY()));
        canvas.drawText(text, x - mPaint.measureText(text) / 2f, y - 2f, mPaint);
    }
}
