// Stand-in for the easy-feedback library: start() hands the feedback to the mail app, a mailto
// intent to the given address, with the device information when withSystemInfo() was asked for.
package com.webianks.easy_feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class EasyFeedback {

    private final Context context;
    private final String emailId;
    private final boolean withInfo;

    private EasyFeedback(Builder builder) {
        this.context = builder.context;
        this.emailId = builder.emailId;
        this.withInfo = builder.withInfo;
    }

    /**
     * Opens the mail app straight away with a fixed "Feedback" subject, unlike the easy-feedback
     * library, which first shows its own feedback screen.
     */
    public void start() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailId));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        if (withInfo) {
            intent.putExtra(Intent.EXTRA_TEXT, "\n\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                    + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class Builder {
        private final Context context;
        private String emailId;
        private boolean withInfo;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withEmail(String email) {
            this.emailId = email;
            return this;
        }

        public Builder withSystemInfo() {
            this.withInfo = true;
            return this;
        }

        public EasyFeedback build() {
            return new EasyFeedback(this);
        }
    }
}
