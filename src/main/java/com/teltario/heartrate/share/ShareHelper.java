package com.teltario.heartrate.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares an image with a text through the system chooser.
 */
public class ShareHelper {

    private final Activity activity;

    private ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public static ShareHelper with(Activity activity) {
        return new ShareHelper(activity);
    }

    public void shareImage(Uri imageUri, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The receiving app needs read access to the FileProvider uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
