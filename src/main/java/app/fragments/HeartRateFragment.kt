/*
 * Runs a timed pulse measurement through the camera and torch, saves the result as a heart-rate
 * record, and shows the newest record on a summary card. Tapping the animation checks camera
 * permission, then startMeasurement starts the flashlight controller and a 20-second countdown
 * that restarts whenever no finger is detected. When the countdown finishes, stopMeasurement
 * releases the camera and resets the screen, and a status dialog opens, followed by a user-details
 * dialog if gender or day is missing. saveAndShowResult then reads the bpm from the count view and
 * either updates the pending row named by ActivityTracker or inserts a new one, then opens the
 * result screen. The timer and camera fields are shared with onPause, which stops any run, and
 * with onResume, which redraws the card only when no timer is active.
 */
package app.fragments

import ads.AdManager
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import app.binding.FilterDialogBinding
import app.binding.NumberPickerDialogBinding
import app.binding.ProgressCardBinding
import app.core.AppConstants
import app.core.AppUtils
import app.core.PrefsManager
import app.core.PrivatePrefs
import app.flashlight.FlashlightController
import app.permissions.PermissionHelper
import app.resources.R
import app.tracking.ActivityTracker
import app.ui.DialogUtils
import com.teltario.heartrate.model.HeartMonitorModel
import com.teltario.heartrate.views.activities.BPMResultActivity
import com.teltario.heartrate.views.activities.MainActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements PermissionHelper.PermissionCallbacks so that the camera permission result comes back
 * here and onPermissionsGranted can start a measurement.
 */
class HeartRateFragment : Fragment(), PermissionHelper.PermissionCallbacks {

    companion object {
        /**
         * Used as the log tag and as a suffix on the analytics event names, so each event is
         * tagged with this class name.
         */
        private val TAG = HeartRateFragment::class.java.simpleName
    }
    /**
     * Set in onAttach and cleared in onDetach; requireHostActivity falls back to requireActivity
     * when this is null.
     */
    private var activity: FragmentActivity? = null
    /**
     * Created in onViewCreated, onResume or startMeasurement; stopMeasurement disables the torch,
     * releases the controller and sets this back to null.
     */
    private var camera: FlashlightController? = null
    /**
     * Non-null only while a countdown is running or until stopMeasurement clears it; onResume uses
     * this to tell whether a measurement is in progress.
     */
    private var timer: CountDownTimer? = null
    private var vibrator: Vibrator? = null
    /**
     * Set true on every countdown tick and false when the countdown finishes or the UI is reset.
     * toggleFlashLight acts only while this is true.
     */
    private var measuring = false
    private var binding: ProgressCardBinding? = null
    /**
     * The newest stored record, picked in initUi; the footer click passes it to the result screen.
     */
    private var lastRecord: HeartMonitorModel? = null
    private var prefs: PrefsManager? = null
    /**
     * Text of the chip last changed in the status dialog; it is stored as the record's heart-rate
     * unit by saveAndShowResult.
     */
    private var selectedStatus: String = ""

    /**
     * Returns null between onDestroyView and the next onCreateView, so callers that use ?.let do
     * nothing while there is no view.
     */
    private fun getBinding(): ProgressCardBinding? = binding
    /**
     * Uses the activity cached in onAttach; otherwise requireActivity is cast to
     * AppCompatActivity, which throws if the fragment is not attached or the host has another
     * type.
     */
    private fun requireHostActivity(): FragmentActivity =
        activity ?: (requireActivity() as AppCompatActivity)

    /**
     * Inflates one choice chip for each of the ten status strings into the given group, in list
     * order, with the first one preselected.
     */
    private fun addStatusChips(group: ChipGroup) {
        val options = listOf(
            R.string.resting,
            R.string.walking,
            R.string.walking_slow,
            R.string.walking_normal,
            R.string.walking_fast,
            R.string.walking_very_fast,
            R.string.running,
            R.string.cycling,
            R.string.swimming,
            R.string.other
        )
        options.forEachIndexed { index, resId ->
            val chip = LayoutInflater.from(requireContext()).inflate(
                R.layout.custom_chip_choice,
                group,
                false
            ) as Chip
            chip.text = getString(resId)
            // The checked flag is ignored, so every change of a chip's state writes that chip's
            // text into selectedStatus.
            chip.setOnCheckedChangeListener { buttonView, _ ->
                selectedStatus = buttonView.text.toString()
            }
            // The listener is set before this line, so checking the first chip also writes the
            // resting text into selectedStatus. Each time the dialog opens, the status therefore
            // starts as resting unless the user picks another chip.
            if (index == 0) {
                chip.isChecked = true
            }

            group.addView(chip)
        }
    }

    /**
     * Entry point for a measurement, reached from the animation click when the permission is
     * already held, or from onPermissionsGranted.
     */
    private fun startMeasurement(binding: ProgressCardBinding) {
        // During a run, the flashlight toggle is shown and the remove-ads and menu icons in the
        // host's toolbar are hidden; onFinish makes the toolbar icons visible again.
        requireHostActivity().findViewById<ImageView>(R.id.iv_flash_light_on).visibility = View.VISIBLE
        requireHostActivity().findViewById<ImageView>(R.id.iv_remove_ads).visibility = View.GONE
        requireHostActivity().findViewById<ImageView>(R.id.iv_menu).visibility = View.GONE
        Analytics.getInstance().logEvent(TAG, "Check HeartRate")
        // The permission dialog pauses the screen, and onPause releases the controller.
        if (camera == null) {
            camera = FlashlightController()
        }
        // The measuring panel and countdown are set up on the main thread first, and the camera is
        // then opened on an IO coroutine, so the UI changes without waiting for the camera.
        showMeasuringUi(binding)
        startCountdown(binding)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The count view is handed to the controller, and saveAndShowResult later reads
                // that view's text as the bpm.
                camera?.start(binding.surface, binding.count)
                CoroutineScope(Dispatchers.Main).launch {
                    // The torch is switched on half a second after the camera starts, on the main
                    // thread. The activity safe call leaves the icon unchanged if the fragment has
                    // been detached by then.
                    delay(500)
                    camera?.enableTorch()
                    activity?.findViewById<ImageView>(R.id.iv_flash_light_on)
                        ?.setImageResource(R.drawable.flashlight_on)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Both the binding animation and the host's lottie view stop taking clicks, so a second
        // measurement cannot start while one is running; onFinish and onPause re-enable the
        // binding animation.
        binding.animation.isClickable = false
        requireHostActivity().findViewById<ImageView>(R.id.lottieCheckHeartRate).isClickable =
            false

        // The readme is shown once; the flag is written right after, and onViewCreated checks the
        // same flag.
        if (!PrivatePrefs.getBoolean("is_first_time_dialog")) {
            DialogUtils.showReadme(requireHostActivity())
            PrivatePrefs.putBoolean("is_first_time_dialog", true)
        }
    }

    /**
     * Bottom-anchored, non-cancelable dialog in which the user picks their activity status after a
     * measurement. Both buttons run a rewarded ad, then go to either the details dialog or saving.
     */
    private fun showRestingDialog() {
        val dialogBinding = FilterDialogBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireHostActivity())
            .setView(dialogBinding.cardRoot)
            .create()

        val window = dialog.window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            // The dialog takes 90 percent of the screen width, for example 972 pixels on a screen
            // 1080 pixels wide.
            layoutParams.width = (resources.displayMetrics.widthPixels * 0.90).toInt()
            dialog.window?.attributes = layoutParams
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With cancel disabled, back presses and outside taps do nothing, so only the two buttons
        // can close the dialog and move the flow on.
        dialog.setCancelable(false)

        addStatusChips(dialogBinding.chipGroup)

        val mContext = dialogBinding.cardRoot.context
        AdManager.loadSimpleBanner(mContext, dialogBinding.container, dialogBinding.shimmer)
        dialogBinding.confirmButton.setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "btnSkip_dialog_current_status")
            // After the ad, missing gender or missing day sends the user to the details dialog;
            // otherwise the record is saved. The dialog is dismissed before either step.
            AdManager.showRewardedAd(requireHostActivity()) {
                val gender = prefs?.getString("gender")
                if (gender.isNullOrEmpty() || prefs?.getString("day").isNullOrEmpty()) {
                    dialog.dismiss()
                    showUserDetailsDialog()
                } else {
                    dialog.dismiss()
                    saveAndShowResult()
                }
            }
        }
        dialogBinding.cancelButton.setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "btnDone_dialog_current_status")
            // Makes the same choice as the confirm button through nested checks, but dismisses the
            // dialog after the next step has been started.
            AdManager.showRewardedAd(requireHostActivity()) {
                val gender = prefs?.getString("gender")
                if (gender.isNullOrEmpty()) {
                    showUserDetailsDialog()
                } else {
                    if (prefs?.getString("day").isNullOrEmpty()) {
                        showUserDetailsDialog()
                    } else {
                        saveAndShowResult()
                    }
                }
                dialog.dismiss()
            }

        }

        dialog.show()
    }

    /**
     * Collects gender from a spinner and three picker values, and stores them as strings under the
     * gender, day, month and year keys. Both buttons do the same writes and then save the record
     * after a rewarded ad; they differ only in the analytics event they log.
     */
    private fun showUserDetailsDialog() {
        val dialogBinding = NumberPickerDialogBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireHostActivity())
            .setView(dialogBinding.cardRoot)
            .create()

        val window = dialog.window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = (resources.displayMetrics.widthPixels * 0.90).toInt()
            dialog.window?.attributes = layoutParams
        }

        val adapter = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.gender,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        dialogBinding.unitSpinner.adapter = adapter
        // Starts from the stored gender, or empty, and is replaced by the spinner text whenever
        // onItemSelected fires; the button handlers capture this variable.
        var gender: String = prefs?.getString("gender") ?: ""
        if (gender.isEmpty()) {
            dialogBinding.unitSpinner.setSelection(0)
        }
        val mContext = dialogBinding.cardRoot.context
        AdManager.loadSimpleBanner(mContext, dialogBinding.container, dialogBinding.shimmer)
        dialogBinding.unitSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Get the selected item value
                gender = dialogBinding.unitSpinner.selectedItem.toString()
                Log.d("Selected Item Value", gender)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
        // The prefs writes use safe calls, so nothing is stored if prefs was never set in
        // onViewCreated.
        dialogBinding.confirmButton.setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "btnSkip_dialog_user_details")
            prefs?.putString("gender", gender)
            prefs?.putString("day", dialogBinding.hourPicker.value.toString())
            prefs?.putString("month", dialogBinding.minutePicker.value.toString())
            prefs?.putString("year", dialogBinding.secondPicker.value.toString())
            dialog.dismiss()
            AdManager.showRewardedAd(requireHostActivity()) {
                saveAndShowResult()
            }

        }
        // The picker values are stored as they are at the moment of the click, for example a day
        // picker at 5 is stored as the string "5".
        dialogBinding.cancelButton.setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "btnDone_dialog_user_details")
            prefs?.putString("gender", gender)
            prefs?.putString("day", dialogBinding.hourPicker.value.toString())
            prefs?.putString("month", dialogBinding.minutePicker.value.toString())
            prefs?.putString("year", dialogBinding.secondPicker.value.toString())
            dialog.dismiss()
            AdManager.showRewardedAd(requireHostActivity()) {
                saveAndShowResult()
            }

        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Toggles the torch only while a countdown is running. Turning it off asks for confirmation
     * first, while turning it on happens at once.
     */
    private fun toggleFlashLight() {
        if (measuring) {
            if (camera?.isTorchOn() == true) {
                // The torch change and the icon update run together in the confirm callback, so
                // the icon tracks the state the controller was asked for.
                DialogUtils.showConfirmDialog(requireHostActivity()) {
                    CoroutineScope(Dispatchers.Main).launch {
                        camera?.disableTorch()
                        requireHostActivity().findViewById<ImageView>(R.id.iv_flash_light_on)
                            .setImageResource(R.drawable.flashlight_off)
                    }
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    camera?.enableTorch()
                    requireHostActivity().findViewById<ImageView>(R.id.iv_flash_light_on)
                        .setImageResource(R.drawable.flashlight_on)
                }
            }
        }
    }

    /**
     * Wires the measure, readme, flashlight, see-all and stats clicks; called once from
     * onViewCreated, after initUi.
     */
    private fun initListeners(binding: ProgressCardBinding) {
        binding.animation.setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "lottieCheckHeartRate_${TAG}")
            // With the permission already held, measurement starts directly; otherwise the request
            // goes through PermissionHelper.
            if (PermissionHelper.hasPermission(
                    requireHostActivity(),
                    Manifest.permission.CAMERA
                )
            ) {
                startMeasurement(binding)
            } else {
                // Request code 1001, asked through this fragment so that the answer comes back to
                // onRequestPermissionsResult below; onPermissionsGranted starts the measurement
                // regardless of the code it receives.
                PermissionHelper.requestPermission(
                    this,
                    getString(R.string.camera_rationale),
                    1001,
                    Manifest.permission.CAMERA
                )
            }
        }

        binding.note.setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "tvReadme_${TAG}")
            DialogUtils.showReadme(requireHostActivity())
        }

        // This icon is in the host activity, not in the binding, so the listener stays attached to
        // the host's view.
        requireHostActivity().findViewById<ImageView>(R.id.iv_flash_light_on).setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "iv_flash_light_${TAG}")
            toggleFlashLight()
        }

        getBinding()?.tag?.setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "tvSeeAll_${TAG}")
            // The cast happens before the ad and throws if the host activity is not a
            // MainActivity.
            val mainActivity = requireActivity() as MainActivity
            AdManager.showRewardedAd(requireHostActivity()) {
                mainActivity.refreshStatsTab()
            }

        }

        getBinding()?.footer?.setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "llStats_${TAG}")
            val intent = Intent(requireHostActivity(), BPMResultActivity::class.java)
            // lastRecord comes from the most recent initUi call and can be null when there are no
            // records.
            intent.putExtra("heartMonitorModel", lastRecord)
            val compat = ActivityOptionsCompat.makeCustomAnimation(
                requireHostActivity(),
                R.anim.slide_in,
                R.anim.slide_out
            )
            AdManager.showRewardedAd(requireHostActivity()) {
                startActivity(intent, compat.toBundle())

            }


        }
    }

    /**
     * Redraws the summary card. With stored records, the alternate card shows the last one with a
     * colored rating label; with none, the empty card is shown. Also resets the animation and
     * underlines the see-all text.
     */
    private fun initUi(binding: ProgressCardBinding) {
        requireHostActivity().findViewById<ImageView>(R.id.iv_flash_light_on).visibility =
            View.GONE
        applyLottieLanguage(binding)
        // Replaces the shared list with a fresh read from the database on every call, which
        // includes each onResume outside a measurement.
        AppConstants.pendingItems = SugarRecord.listAll(HeartMonitorModel::class.java)
        Log.d(TAG, "initUI: ${AppConstants.pendingItems.size}")
        if (AppConstants.pendingItems.size > 0) {
            binding.cardAlt.visibility = View.VISIBLE
            binding.card.visibility = View.GONE
            // The record treated as latest is the final element in the order listAll returns.
            lastRecord = AppConstants.pendingItems.last()
            binding.rating.text = lastRecord?.getHearRate().toString()
            binding.price.text = requireHostActivity().getString(R.string.bpm)
            binding.title.text = "${lastRecord?.getRecordDate()} -"
            binding.subtitle.text = lastRecord?.getRecordTime()
            val mHeartRate: Int? = lastRecord?.getHearRate()
            // colorId is assigned exactly once in each when branch. For example, 72 lands in
            // 61..100 (normal), 40 lands in the first range (severe bradycardia) and 41 in the
            // second (bradycardia).
            val colorId: Int
            // A rate above 100 or a null rate takes the last branch and is labelled tachycardia.
            when (mHeartRate) {
                in Int.MIN_VALUE..40 -> {
                    binding.time.text = resources.getString(R.string.severe_bradycardia)
                    colorId = R.color.color_severe_bradycardia
                }

                in 41..60 -> {
                    binding.time.text = resources.getString(R.string.bradycardia)
                    colorId = R.color.color_bradycardia
                }

                in 61..100 -> {
                    binding.time.text = resources.getString(R.string.normal_heart_rate)
                    colorId = R.color.color_normal_heart_rate
                }

                else -> {
                    binding.time.text = resources.getString(R.string.tachycardia)
                    colorId = R.color.color_tachycardia
                }
            }
            // SRC_ATOP tints the logo's drawn pixels with the category color and keeps its shape.
            binding.logo.setColorFilter(
                ContextCompat.getColor(requireHostActivity(), colorId),
                PorterDuff.Mode.SRC_ATOP
            )
            binding.detail.text = lastRecord?.getHearRateUnit()

        } else {
            binding.cardAlt.visibility = View.GONE
            binding.card.visibility = View.VISIBLE
        }
        // The tag view is nullable in the binding, so the underline is applied only when the
        // layout has it; API 24 and above use the flagged fromHtml overload.
        binding.tag?.apply {
            val underlinedText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml("<u>${getString(R.string.see_all)}</u>", Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml("<u>${getString(R.string.see_all)}</u>")
            }
            text = underlinedText
        }
    }

    /**
     * Asks AdManager to load the home native ad into the binding's frame, passing the header and
     * card views with it.
     */
    private fun loadHomeAd(binding: ProgressCardBinding) {
        AdManager.loadNativeAd(
            requireHostActivity(),
            binding.frame,
            layoutInflater,
            R.layout.native_ad_home,
            true,
            binding.header,
            binding.card,
            null
        )
    }

    /**
     * Picks the start animation by the stored language code: ar, pt, ru and es each map to their
     * own raw file, and any other value uses the default one.
     */
    private fun applyLottieLanguage(binding: ProgressCardBinding) {
        val languageLottie = PrivatePrefs.getString("selected_language")
        val animRes = when (languageLottie) {
            "ar" -> {R.raw.checkheartratearabic}
            "pt" -> {
                R.raw.checkheartratept
            }

            "ru" -> {
                R.raw.checkheartratenew
            }

            "es" -> {
                R.raw.checkheartratespanish
            }
            else -> {
                R.raw.checkheartrate
            }
        }
        binding.animation.setAnimation(animRes)
        binding.animation.playAnimation()
    }

    /**
     * Returns the screen to its idle state. It redraws the card from the database through initUi,
     * hides the measuring panel, zeroes the progress and hides the count and torch icon. It does
     * nothing when there is no view.
     */
    private fun resetMeasurementUi() {
        getBinding()?.let {
            initUi(it)
            it.content.visibility = View.VISIBLE
            it.panel.visibility = View.GONE
            it.progress.progress = 0
            it.count.visibility = View.GONE
            requireHostActivity().findViewById<ImageView>(R.id.iv_flash_light_on).visibility =
                View.GONE
            // Both the fragment flag and the ActivityTracker flag are cleared, so code that reads
            // either one sees the measurement as over.
            measuring = false
            ActivityTracker.setMeasuring(false)
        }
    }

    /**
     * Stores the measured bpm with the current date, time and selectedStatus, then opens the
     * result screen with the model as an extra. Any exception, such as count text that is not a
     * number, is logged and ends the method with nothing saved and no navigation.
     */
    private fun saveAndShowResult() {
        try {
            val activityTracker = ActivityTracker
            // When ActivityTracker marks a record as pending, the existing row with its id is
            // filled in rather than a new row being created.
            if (activityTracker.isRecordPending()) {
                val recordId = activityTracker.getRecordId()
                val model = SugarRecord.findById(
                    HeartMonitorModel::class.java,
                    recordId
                )
                if (model != null) {
                    // The bpm is read back from the count view's text. resetMeasurementUi hides
                    // that view but leaves its text, which is why it can still be read after the
                    // measurement has stopped. Text that is not a number throws here, and the
                    // catch below skips both saving and navigation.
                    val heartRate = binding?.count?.text.toString().toInt()
                    model.setHearRate(heartRate)
                    model.setRecordTime(AppUtils.getCurrentTime())
                    model.setRecordDate(AppUtils.getCurrentDate())
                    model.setRecordStatus(false)
                    model.setHeartStatus(0)
                    model.setHearRateUnit(selectedStatus)
                    model.setRecordStatus(true)
                    model.save()
                    // The pending flag is cleared only after the row has been saved.
                    activityTracker.setRecordPending(false)
                }
                // Navigation happens whether or not a row was found for the id.
                val intent = Intent(requireHostActivity(), BPMResultActivity::class.java)
                intent.putExtra("heartMonitorModel", model)
                val compat = ActivityOptionsCompat.makeCustomAnimation(
                    requireHostActivity(),
                    R.anim.slide_in,
                    R.anim.slide_out
                )
                startActivity(intent, compat.toBundle())
                Log.d(TAG, "saveRecord: $model.")
            } else {
                // Without a pending record, a new row is built. For example, count text "72" gives
                // heartRate 72.
                val heartRate = binding?.count?.text.toString().toInt()
                val currentTime = AppUtils.getCurrentTime()
                val currentDate = AppUtils.getCurrentDate()

                val model =
                    HeartMonitorModel(heartRate, currentTime, currentDate, 0, selectedStatus,false)
                // The model is added to the shared list as well as saved, so the list matches the
                // database without a reload; initUi replaces the list on its next call.
                AppConstants.pendingItems.add(model)
                model.save()
                val intent = Intent(requireHostActivity(), BPMResultActivity::class.java)
                intent.putExtra("heartMonitorModel", model)
                val compat = ActivityOptionsCompat.makeCustomAnimation(
                    requireHostActivity(),
                    R.anim.slide_in,
                    R.anim.slide_out
                )
                startActivity(intent, compat.toBundle())
                Log.d(TAG, "saveRecord: $model")
            }
        } catch (e: Exception) {
            Log.d(TAG, "saveRecord: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Can be called more than once, from onPause and onFinish: the timer and camera are
     * null-checked and cleared, and only the UI reset repeats.
     */
    private fun stopMeasurement() {
        timer?.cancel()
        // Clearing the field lets onResume see that no measurement is running.
        timer = null
        if (camera != null) {
            camera?.apply {
                disableTorch()
                release()
            }
            camera = null
            Log.d(TAG, "stopCamera: null")
        }
        // The UI reset runs even when there was no camera, so the idle screen is always restored.
        resetMeasurementUi()
    }

    /**
     * Runs a 20-second countdown that ticks every second and advances progress only while a finger
     * is on the camera. Losing the finger starts a fresh countdown from zero.
     */
    private fun startCountdown(binding: ProgressCardBinding) {
        val millisInFuture: Long = 20000
        val countDownTimer: CountDownTimer = object : CountDownTimer(
            millisInFuture,
            1000L
        ) {
            override fun onTick(mSecondsLeft: Long) {
                // The flags are set on every tick rather than once, so they stay true across the
                // restarts below.
                measuring = true
                ActivityTracker.setMeasuring(true)
                if (camera?.isFingerDown() == true) {
                    // Progress is the elapsed share of 20 seconds as a percentage: 15000 ms left
                    // gives 5000 elapsed, 5000 / 20000 * 100 = 25, which is under 40 and shows the
                    // keep-pressing hint.
                    val mSeconds = (millisInFuture - mSecondsLeft).toFloat()
                    val progress = (mSeconds / millisInFuture * 100.0).toInt()
                    binding.progress.progress = progress
                    // The hint moves through three stages as progress passes 40 and then 80.
                    when {
                        progress < 40 -> {
                            binding.hint.setText(R.string.keep_pressing)
                        }

                        40 <= progress && progress < 80 -> {
                            binding.hint.text = getString(R.string.invest)
                        }

                        progress > 80 -> {
                            binding.hint.text = getString(R.string.estimating)
                        }
                    }
                    // A short vibration on each tick with a finger present marks the passing
                    // seconds.
                    vibrate()
                } else {
                    // The current timer is cancelled and a new one is created through recursion;
                    // the new timer replaces the field, so stopMeasurement always cancels the one
                    // that is live.
                    binding.progress.progress = 0
                    binding.hint.setText(R.string.keep_pressing)
                    this.cancel()
                    startCountdown(binding)
                }
            }

            override fun onFinish() {
                measuring = false
                ActivityTracker.setMeasuring(false)
                binding.progress.progress = 100
                // Stop first, so the camera is released and the UI reset before the status dialog
                // opens. The measured value stays in the count text for saveAndShowResult.
                stopMeasurement()
                showRestingDialog()
                // After the dialog opens, the animation takes clicks again and the host's toolbar
                // icons hidden in startMeasurement come back.
                binding.animation.isClickable = true
                // The remove-ads icon returns only when the stored removeAdsKey flag is false.
                if (PrefsManager.getInstance()
                        .getBoolean(AppConstants.removeAdsKey, false)
                ) {
                    requireHostActivity().findViewById<ImageView>(R.id.iv_remove_ads).visibility =
                        View.GONE
                } else {
                    requireHostActivity().findViewById<ImageView>(R.id.iv_remove_ads).visibility =
                        View.VISIBLE
                }
                requireHostActivity().findViewById<ImageView>(R.id.iv_menu).visibility =
                    View.VISIBLE
            }
        }
        // The field is stored before start, so onPause can cancel this timer.
        timer = countDownTimer
        countDownTimer.start()
    }

    /**
     * Swaps the idle content for the measuring panel and switches both animations to their
     * measuring files.
     */
    private fun showMeasuringUi(binding: ProgressCardBinding) {
        binding.content.visibility = View.GONE
        binding.panel.visibility = View.VISIBLE
        binding.count.visibility = View.VISIBLE
        binding.animation.setAnimation(R.raw.loadingcheckheartrate)
        binding.animation.playAnimation()
        binding.intro.setAnimation(R.raw.heart)
        binding.intro.playAnimation()
    }

    /**
     * Fetches the vibrator service on each call and buzzes once.
     */
    private fun vibrate() {
        vibrator = requireHostActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Waveform of 0 ms off and then 50 ms at amplitude 20 out of 255, with -1 so it does
            // not repeat; older APIs get a plain 20 ms vibration.
            val pattern = longArrayOf(0, 50)
            val amplitudes = intArrayOf(0, 20)
            val vibrationEffect = VibrationEffect.createWaveform(pattern, amplitudes, -1)
            vibrator?.vibrate(vibrationEffect)
        } else {
            vibrator?.vibrate(20)
        }
    }


    /**
     * Denial leaves the idle screen as it is, with no measurement and no message.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * The cast throws if the context is not a FragmentActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as FragmentActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in a field so that every later call can reach the views until
        // onDestroyView.
        binding = ProgressCardBinding.inflate(layoutInflater, container, false)
        return getBinding()?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it makes getBinding return null, so the binding-based paths stop once the view
        // is gone.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Afterwards requireHostActivity relies on requireActivity.
        activity = null
    }

    override fun onPause() {
        super.onPause()
        // Any pause, including the one caused by the permission dialog, ends the measurement and
        // releases the camera.
        stopMeasurement()
        binding?.animation?.isClickable = true
    }

    override fun onResume() {
        super.onResume()
        getBinding()?.let { binding ->
            // A measurement started while paused (the permission dialog) keeps its screen.
            if (timer == null) initUi(binding)
            // A fresh controller is created after onPause has released the old one, so a later tap
            // has one ready.
            if (camera == null) {
                camera = FlashlightController()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding()?.let { binding ->
            camera = FlashlightController()
            // prefs is set here, so the dialogs that read and write it work only after the view
            // has been created.
            prefs = PrefsManager.getInstance()
            if (!PrivatePrefs.getBoolean("is_first_time_dialog")) {
                DialogUtils.showReadme(requireHostActivity())
                PrivatePrefs.putBoolean("is_first_time_dialog", true)
            }
            // initUi runs before initListeners, so the card's views are filled in before their
            // click handlers are attached.
            initUi(binding)
            initListeners(binding)
            loadHomeAd(binding)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is handed to PermissionHelper, with this fragment as the callbacks receiver.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // The measurement starts only if the view still exists when the grant arrives.
        getBinding()?.let { binding ->
            startMeasurement(binding)
        }
    }
}
