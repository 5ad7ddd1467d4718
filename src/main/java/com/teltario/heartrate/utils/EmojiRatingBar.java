package com.teltario.heartrate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;

import app.resources.ResourceIdsQuaternary;

public class EmojiRatingBar extends AppCompatRatingBar {

    private int[] filledStarIds = {ResourceIdsQuaternary.emoji_filled_1, ResourceIdsQuaternary.emoji_filled_2, ResourceIdsQuaternary.emoji_filled_3, ResourceIdsQuaternary.emoji_filled_4, ResourceIdsQuaternary.emoji_filled_5};

    private int[] emptyStarIds = {ResourceIdsQuaternary.emoji_empty_1, ResourceIdsQuaternary.emoji_empty_2, ResourceIdsQuaternary.emoji_empty_3, ResourceIdsQuaternary.emoji_empty_4, ResourceIdsQuaternary.emoji_empty_5};

    //Method to render a drawable resource into a bitmap
    private Bitmap drawableToBitmap(Context context, int id) {

        // Each resource needs a positive intrinsic size, because createBitmap rejects zero or
        // negative dimensions.
        Drawable drawable = ContextCompat.getDrawable(context, id);

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    //setup default values
    private void setupDefaults() {
        // Keep stars at 5 or fewer: onDraw indexes both id arrays by star position, and each array
        // holds five ids.
        setMax(5);
        setNumStars(5);
        setStepSize(1.0f);
        setRating(1.0f);
    }

    //constructor
    public EmojiRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDefaults();
    }

    //drawing code for EmojiRatingBar
    @Override
    synchronized protected void onDraw(Canvas canvas) {


        int numStars = getNumStars();
        float rating = getRating();

        Paint paint = new Paint();
        int w = getWidth();
        // Example: w=300, h=100 and 5 stars give emojiLength 40, yOffset 30, step 60 and xOffset
        // (300-280)/2 = 10.
        int h = getHeight();

        //Work out the width of the emojis
        int emojiLength = (int) (w / (numStars * 1.5));
        //Offset needed to line up the emojis along the vertical centre
        int yOffset = h / 2 - emojiLength / 2;
        //Horizontal step between emojis, based on the longer side of the view
        int combinedLength = (h <= w ? w : h) / numStars;
        //Offset needed to centre the row of emojis horizontally
        int xOffset = (w - ((numStars - 1) * combinedLength + emojiLength)) / 2;

        // Each pass decodes and scales a fresh bitmap from the resource, so every redraw repeats
        // that work.
        for (int i = 0; i < numStars; i++) {

            //Work out if we draw filled or empty emoji
            int drawableId;
            // With whole-number ratings, index i is filled when i < rating; a rating of 3 fills
            // indices 0 to 2.
            if (i <= rating - 1.0f) {
                drawableId = filledStarIds[i];
            } else {
                drawableId = emptyStarIds[i];
            }

            //Get required rating emoji bitmap
            Bitmap bitmap = Bitmap.createScaledBitmap(drawableToBitmap(getContext(), drawableId), emojiLength, emojiLength, true);

            //Draw the bitmap
            canvas.drawBitmap(bitmap, (xOffset + combinedLength * i), yOffset, paint);
            canvas.save();
        }
    }
}
