/*
 * Starts the intent built by AppUtils.createViewIntent from the given activity, but not once that
 * activity is finishing. If no app can handle the intent, the exception is printed and nothing
 * else happens.
 */
package com.teltario.heartrate.views.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;

import app.core.AppUtils;

/**
 * The cross-promotion button's action: opens the developer's page with the other apps.
 */
public class CpClickRunnable implements Runnable {

    private final Activity activity;

    public CpClickRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        try {
            activity.startActivity(AppUtils.createViewIntent());
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
