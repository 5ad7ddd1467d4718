/*
 * Measures heart rate through the camera with the torch on and shows it on the guide screen.
 * attachViews must run first to supply the views. start() then subscribes a new CameraMeter to the
 * preview surface, and stop() disposes it. Readings update the bpm text, and the meter's finger
 * callback writes "true" or "false" into the finger-state text. On a stream error the monitor
 * tears itself down, puts "NaN" back and shows a toast with the error message.
 */
package com.teltario.heartrate.d;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.flashlight.FlashlightController;
import app.meter.CameraMeter;

import B3.Disposable;
import kotlin.Unit;

/**
 * The guide screen's measurement: runs the camera meter into the attached preview with the torch
 * on. Each reading goes into the bpm text ("NaN" until the first one), and the finger state into
 * the finger-state text as "true" or "false".
 */
public class HeartRateMonitor {

    /**
     * One torch controller serves the monitor's whole lifetime: start() switches it on after
     * subscribing, and stop() switches it off when it disposes a running subscription.
     */
    private final FlashlightController torch = new FlashlightController();
    private SurfaceView preview;
    private TextView bpmText;
    private TextView fingerStateText;
    private View measuringLayout;
    private ImageView thumbImage;
    /**
     * start() sets this and stop() clears it; stop() uses it to tell whether there is a
     * measurement to tear down.
     */
    private Disposable subscription;

    public void attachViews(SurfaceView preview, TextView bpmText, TextView fingerStateText,
                            View measuringLayout, ImageView thumbImage) {
        this.preview = preview;
        this.bpmText = bpmText;
        this.fingerStateText = fingerStateText;
        this.measuringLayout = measuringLayout;
        this.thumbImage = thumbImage;
    }

    public void start() {
        // Stopping first means a repeated start() disposes the previous subscription, so two
        // meters never run at once.
        stop();
        bpmText.setText("NaN");
        fingerStateText.setText("false");
        subscription = new CameraMeter().withInterval(1)
                .setFingerListener(fingerDown -> {
                    fingerStateText.setText(String.valueOf(fingerDown));
                    return Unit.INSTANCE;
                })
                .readings(preview)
                .subscribe(reading -> {
                    // A reading of 0 leaves the last shown value in place, so the text stays "NaN"
                    // until the first non-zero reading arrives.
                    if (reading.value() != 0) {
                        bpmText.setText(String.valueOf(reading.value()));
                    }
                    return Unit.INSTANCE;
                }, error -> {
                    error.printStackTrace();
                    stop();
                    torch.disableTorch();
                    bpmText.setText("NaN");
                    Toast.makeText(bpmText.getContext(),
                            "Measurement failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
                    return Unit.INSTANCE;
                });
        torch.enableTorch();
    }

    public void stop() {
        if (subscription != null) {
            torch.disableTorch();
            subscription.dispose();
            subscription = null;
        }
        // The null check lets stop() be called before attachViews has supplied the views, whereas
        // start() needs them.
        if (fingerStateText != null) {
            fingerStateText.setText("false");
        }
    }
}
