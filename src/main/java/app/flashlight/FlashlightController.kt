/*
 * Shows camera meter readings in a label and switches the torch on the shared camera. start keeps
 * the views and shows zero unless a finger is down. It then subscribes, on an IO coroutine, to
 * readings from the preview at interval 1, while finger changes blank or zero the label.
 * Subscriptions are collected so release can end them after it frees the camera, and the torch
 * methods rewrite the camera's flash mode through its parameters.
 */
package app.flashlight

import B3.CompositeDisposable
import B3.Disposable
import android.hardware.Camera
import android.view.SurfaceView
import android.widget.TextView
import app.meter.CameraMeter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FlashlightController {

    /**
     * Collects readings subscriptions so release ends them all at once.
     */
    private val disposables = CompositeDisposable()

    private var subscription: Disposable? = null

    /**
     * Set by the meter's finger listener; while true, start leaves the label alone instead of
     * showing zero.
     */
    private var fingerDown = false

    private var showingZero = false

    lateinit var label: TextView

    private var preview: SurfaceView? = null

    private var lastReading: Float = 0.toFloat()

    private var torchOn: Boolean = false

    fun isFingerDown(): Boolean {
        return this.fingerDown
    }

    private fun applyReading(reading: CameraMeter.Reading) {
        // Only nonzero readings reach here, since the subscriber drops zeros.
        lastReading = reading.value().toFloat()

        label.text = reading.value().toString()
    }

    private fun onFingerChange(fingerDown: Boolean) {
        this.fingerDown = fingerDown
        label.text = if (fingerDown) "" else "0"
    }

    private fun showZeroLabel() {
        if (!fingerDown) {
            // start is called off the main thread, so the label is written through the view's
            // main-thread queue.
            label.post { label.text = "0" }
            showingZero = true
        }
    }

    fun disableTorch() {
        torchOn = false

        // With no camera, params is null and the safe call skips setParameters.
        val params = CameraMeter.camera?.parameters()
        params?.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
        CameraMeter.camera?.setParameters(params)
    }

    fun enableTorch() {
        torchOn = true

        val params = CameraMeter.camera?.parameters()
        params?.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
        CameraMeter.camera?.setParameters(params)
    }

    fun isTorchOn(): Boolean {
        return torchOn
    }

    fun start(preview: SurfaceView, label: TextView) {
        this.label = label
        this.preview = preview

        showZeroLabel()

        CoroutineScope(Dispatchers.IO).launch {
            val meter = CameraMeter().withInterval(1)

            // A start again first closes the readings of the one before.
            subscription?.dispose()
            subscription = meter.setFingerListener(::onFingerChange).readings(preview).subscribe(
                    {
                        // Zero readings are skipped, so the label keeps its last value or the zero
                        // from start.
                        if (it.value() == 0) return@subscribe

                        applyReading(it)
                    },
                    Throwable::printStackTrace
            )

            subscription?.let {
                disposables.add(it)
            }
        }
    }

    fun release() {
        try {
            if (CameraMeter.camera != null) {
                // The preview is stopped and its callback cleared before the camera is released.
                CameraMeter.camera?.stopPreview()
                CameraMeter.camera?.setPreviewCallback(null)
                CameraMeter.camera?.release()
            }
            // Ends every readings subscription; one that a start adds later is ended at once.
            disposables.dispose()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }
}
