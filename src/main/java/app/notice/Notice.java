/*
 * Builds a toast whose view is a TextView styled from the builder's fields. Each setter stores one
 * value and returns the builder, so calls chain. show() reads the fields once, converts dp values
 * to pixels with the display density, shows the toast and returns it. The builder keeps its
 * settings, so a second show() displays another toast just like the first.
 */
package app.notice;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast whose text view is styled by the builder: background and text colour, bold, text size,
 * padding and duration (0 short, 1 long).
 */
public final class Notice {

    /**
     * Private: Notice only hosts the builder.
     */
    private Notice() {
    }

    public static final class NoticeBuilder {
        private final Context context;
        private String message = "";
        /**
         * Colours are ARGB ints; both defaults have full alpha.
         */
        private int backgroundColor = 0xFF323232;
        private int textColor = 0xFFFFFFFF;
        private boolean bold;
        private float textSizeSp = 14f;
        private int paddingDp = 8;
        private int duration = Toast.LENGTH_SHORT;

        public NoticeBuilder(Context context) {
            this.context = context;
        }

        public NoticeBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public NoticeBuilder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public NoticeBuilder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public NoticeBuilder setBold() {
            this.bold = true;
            return this;
        }

        public NoticeBuilder setTextSize(float sp) {
            this.textSizeSp = sp;
            return this;
        }

        public NoticeBuilder setPaddingDp(int dp) {
            this.paddingDp = dp;
            return this;
        }

        public NoticeBuilder setDuration(int duration) {
            // Only 1 means long: 5 or -1 are both stored as LENGTH_SHORT.
            this.duration = duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            return this;
        }

        public Toast show() {
            float density = context.getResources().getDisplayMetrics().density;
            // For example, 8 dp at density 2.75 is 22.0, rounded to 22 px on each side.
            int padding = Math.round(paddingDp * density);

            GradientDrawable background = new GradientDrawable();
            background.setColor(backgroundColor);
            // The 8 dp corner radius stays a float, so it is not rounded.
            background.setCornerRadius(8 * density);

            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(textColor);
            // SP units let the size follow the system font scale.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            if (bold) text.setTypeface(Typeface.DEFAULT_BOLD);
            text.setPadding(padding, padding, padding, padding);
            text.setBackground(background);

            Toast toast = new Toast(context);
            toast.setDuration(duration);
            toast.setView(text);
            toast.show();
            return toast;
        }
    }
}
