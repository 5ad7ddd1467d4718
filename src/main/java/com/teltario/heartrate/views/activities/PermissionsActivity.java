/*
 * Asks for the camera permission, plus storage permissions before Android 13, and moves on to
 * MainActivity once they are granted. onCreate sets up the screen and the banner ad. Tapping allow
 * either continues at once, if the permissions are already held, or starts a request with code 12
 * whose result arrives in onRequestPermissionsResult. Both success paths store the same two flags,
 * permission_screen in PrivatePrefs and accepted in PrefsManager, and finish this activity so that
 * back does not return here.
 */
package com.teltario.heartrate.views.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.teltario.heartrate.config.AdsPolicy;
import app.core.AppConstants;
import app.core.PrefsManager;
import app.core.PrivatePrefs;
import analytics.Analytics;
import ads.AdManager;
import app.tracking.ActivityTracker;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.qualerio.heart.rate.monitor.R;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionsActivity extends AppCompatActivity {
    private static final String TAG = PermissionsActivity.class.getSimpleName();
    FrameLayout bannerAdContainer;
    ShimmerFrameLayout shimmerContainer;
    TextView allowButton;
    PrefsManager preferences;
    /**
     * Used from Android 13 (TIRAMISU) on, where only the camera permission is requested.
     */
    String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Used below Android 13.
     */
    String[] legacyPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    private void hideShimmer() {
        shimmerContainer.setVisibility(View.GONE);
    }

    public void onClick(View view) {
        Analytics.getInstance().logEvent("clicked", "btn_allow" + TAG);
        String[] permissions;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = cameraPermissions;
        } else {
            permissions = legacyPermissions;
        }

        // Already granted: navigate straight away without showing the system dialog.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            PrivatePrefs.putBoolean3("permission_screen", true);
            allowButton.setText(R.string.please_wait);
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            // finish() only schedules destruction, so the preference write below still runs.
            finish();

            preferences = PrefsManager.getInstance();
            preferences.putBoolean("accepted", true);
        } else {
            // Request code 12 must match the check in onRequestPermissionsResult, or the result is
            // ignored there.
            EasyPermissions.requestPermissions(this, getString(R.string.camera_and_location_rationale),
                    12, permissions);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);

        Analytics.getInstance().startScreen(TAG);
        ActivityTracker.track(this);

        allowButton = findViewById(R.id.btn_allow);

        bannerAdContainer = findViewById(R.id.main_banner_ad);
        shimmerContainer = findViewById(R.id.shimmer_view_container);


        if (!AdsPolicy.areAdsEnabled() || PrefsManager.getInstance().getBoolean(AppConstants.ADS_DISABLED_KEY, false))
            findViewById(R.id.cl_ad).setVisibility(View.GONE);

        // The placeholder stays until the banner reports back; loadSimpleBanner then hides it.
        AdManager.INSTANCE.loadSimpleBanner(this, bannerAdContainer, shimmerContainer);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Analytics.getInstance().endScreen(TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first and last grant results are compared. With the single camera permission
        // they are the same entry; with the three legacy permissions the middle result is not
        // read. On denial nothing happens, and the user stays here and can tap allow again.
        if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                // Permissions granted, continue to the main screen.
                Analytics.getInstance().logEvent("Permissions Granted", TAG);
                allowButton.setText(R.string.please_wait);
                PrivatePrefs.putBoolean3("permission_screen", true);
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                finish();

                preferences = PrefsManager.getInstance();
                preferences.putBoolean("accepted", true);
            }
        }
    }
}
