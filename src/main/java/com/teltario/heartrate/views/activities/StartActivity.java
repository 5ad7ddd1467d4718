package com.teltario.heartrate.views.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.core.PrivatePrefs;

/**
 * The launcher. The first run goes to the onboarding pager, later runs to MainActivity. When
 * MainActivity starts it for a result (its restart flow), it only answers RESULT_OK.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getCallingActivity() != null) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // OnBoardingsActivity stores "on_boarding" when it is skipped or finished.
        Class<?> next = PrivatePrefs.getBoolean2("on_boarding") ? MainActivity.class : OnBoardingsActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
