// Stand-in for the IndicatorSeekBar library (not served by any registry): a plain View that keeps
// min, max and progress and draws them; only the members the app calls.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the IndicatorSeekBar library view, which no registry serves. It holds only the
 * members the app calls (min, max, progress as floats) and keeps the values it is given, drawing
 * a plain track filled up to the progress so the reading shows.
 */
public class IndicatorSeekBar extends View {
    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
        invalidate();
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float span = max - min;
        float fraction = span > 0 ? (progress - min) / span : 0f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, h / 3f, w, 2 * h / 3f, paint);
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        canvas.drawRect(0, h / 3f, w * fraction, 2 * h / 3f, paint);
    }
}
