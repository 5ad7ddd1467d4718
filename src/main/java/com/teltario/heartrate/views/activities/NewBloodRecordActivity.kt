/*
 * Lets the user enter a blood pressure reading with systolic, diastolic and pulse pickers plus a
 * date and time, and sorts the systolic/diastolic pair into one of six categories while the
 * pickers turn. Picker listeners copy values into the systolic, diastolic and pulse fields, and
 * updateBpStatus redraws the indicator, status text and tint from them. The save button checks
 * that some indicator is shown, builds a BloodPressure from the fields and the date and time
 * labels, and hands it to NewRecordViewModel. Once an id comes back through LiveData, the record
 * is sent to BPResultActivity after AdManager's tap ad. Back navigation also goes through the tap
 * ad before leaving.
 */
package com.teltario.heartrate.views.activities

import android.app.TimePickerDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import ads.AdManager
import analytics.Analytics
import com.teltario.heartrate.model.BloodPressure
import com.teltario.heartrate.mvvm.viewmodels.NewRecordViewModel
import com.teltario.heartrate.mvvm.viewmodels.ShowRecordViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.R
import com.google.android.material.datepicker.MaterialDatePicker
import com.shawnlin.numberpicker.NumberPicker
import app.binding.DetailScreenBinding
import kotlinx.coroutines.launch
import app.core.PrivatePrefs
import res.ColorRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import session.AppSession
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class NewBloodRecordActivity : BaseNewBloodActivity() {

    /**
     * Banner slot handed to AdManager.loadSimpleBanner in onCreate together with the shimmer
     * placeholder.
     */
    lateinit var adView: FrameLayout
    lateinit var contRoot: ConstraintLayout
    lateinit var shimmerViewContainer: ShimmerFrameLayout

    /**
     * Set from the observed blood pressure history, but only when that list is non-empty, so an
     * empty history keeps the previous value. The save handler compares it with 2.
     */
    var recordCount: Int = 0
    private lateinit var binding: DetailScreenBinding
    lateinit var saveRecord: TextView
    lateinit var contTime: ConstraintLayout
    lateinit var contDate: ConstraintLayout
    lateinit var tvSelectedTime: TextView
    lateinit var tvSelectedDate: TextView
    lateinit var num1: NumberPicker
    lateinit var num2: NumberPicker
    lateinit var num3: NumberPicker

    lateinit var low: ImageView
    lateinit var normal: ImageView
    lateinit var elevated: ImageView
    lateinit var high1: ImageView
    lateinit var high2: ImageView
    lateinit var high3: ImageView

    /**
     * These two views and the two arrows are turned 180 degrees in onCreate when the stored
     * language is "ar".
     */
    lateinit var view_left: View
    lateinit var view_right: View
    lateinit var arrow_left: ImageView
    lateinit var arrow_right: ImageView

    lateinit var imgInfo: ImageView
    lateinit var cl_back: ImageView
    lateinit var bpStatus: TextView
    lateinit var rangeStatus: TextView
    lateinit var iv_status: ImageView

    /**
     * These mirror the picker values and start equal to the defaults set on num3, num1 and num2. A
     * save made without touching the pickers therefore stores 119/79 with pulse 80.
     */
    private var pulse = 80
    private var systolic = 119
    private var diastolic = 79

    /**
     * Used as the log tag, as the activity name for open and close tracking, and as the suffix of
     * every analytics event name here.
     */
    var tag: String = "NewBloodRecordActivity"
    private val newRecordViewModel by viewModels<NewRecordViewModel>()
    private val showRecordViewModel by viewModels<ShowRecordViewModel>()

    /**
     * Sets the session flag and puts the saved record in the intent under
     * "Key_Blood_Pressure_Record". Both starting the result screen and finishing this one wait for
     * the tap ad callback.
     */
    private fun openBpResult(bloodPressure: BloodPressure) {
        AppSession.isFromNewRecord = true
        val intent = Intent(this@NewBloodRecordActivity, BPResultActivity::class.java)
        intent.putExtra("Key_Blood_Pressure_Record", bloodPressure)
        AdManager.showTapAd(this@NewBloodRecordActivity) {
            startActivity(intent)
            finish()
        }
    }

    /**
     * When "isFromHome" is true, it only finishes and falls back to whatever is beneath. Otherwise
     * it opens MainActivity if the "is_from_notification" extra is set, or TrackerActivity if not.
     * In every case the work runs inside the tap ad callback.
     */
    private fun navigateBack() {
        val isFromHome = intent.getBooleanExtra("isFromHome", false)
        val isFromNotification = intent.getBooleanExtra("is_from_notification", false)

        AdManager.showTapAd(this@NewBloodRecordActivity) {
            if (!isFromHome) {
                val intent = if (isFromNotification) {
                    Intent(this@NewBloodRecordActivity, MainActivity::class.java)
                } else {
                    Intent(this@NewBloodRecordActivity, TrackerActivity::class.java)
                }
                startActivity(intent)
            }
            finish()
        }
    }

    /**
     * When openRatingDialogNext is true, the record is saved but the user stays on this screen and
     * the save button stays enabled.
     */
    private fun saveBloodPressure(openRatingDialogNext: Boolean) {
        val date = tvSelectedDate.text.toString()
        val time = tvSelectedTime.text.toString()

        // These labels are filled in onCreate with the current date and time, so this check only
        // stops labels that are blank.
        if (date.isBlank() || time.isBlank()) {
            Toast.makeText(this@NewBloodRecordActivity, resources.getString(StringRes.date_time_required), Toast.LENGTH_SHORT).show()
            return
        }

        val bloodPressure = BloodPressure(systolic, diastolic, pulse, date, time)
        // The button is disabled only when the result screen will open, which keeps a second tap
        // from saving a duplicate record.
        if (!openRatingDialogNext) saveRecord.isEnabled = false
        lifecycleScope.launch {
            newRecordViewModel.saveBloodPressure(bloodPressure)
            // The id arrives through LiveData. A null value is ignored, and any non-null value is
            // stored on the record before the result screen opens with it.
            newRecordViewModel.getBloodPressureLiveData().observe(this@NewBloodRecordActivity) {
                it?.let {
                    try {
                        bloodPressure.id = it
                        // When true, the result screen is not opened after saving
                        if (!openRatingDialogNext) {
                            openBpResult(bloodPressure)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // Called on every save that passes the blank check, whether or not the result screen
        // opens.
        TrackerActivity.openTab("blood")
    }

    /**
     * Sets the pickers and indicators to the 119/79/80 defaults, matching the initial field
     * values. It changes no fields and no tint.
     */
    private fun resetToDefaults() {
        num1.value = 119
        num2.value = 79
        num3.value = 80
        low.visibility = View.INVISIBLE
        normal.visibility = View.VISIBLE
        elevated.visibility = View.INVISIBLE
        high1.visibility = View.INVISIBLE
        high2.visibility = View.INVISIBLE
        high3.visibility = View.INVISIBLE

        bpStatus.text = resources.getString(StringRes.normal)
        rangeStatus.text = "SYS 90-119 or DIA 60-79"
    }

    /**
     * The date picker is built with no preset selection, and its title is the currently shown date
     * text.
     */
    private fun showDatePicker(view: View) {
        Analytics.getInstance().trackEvent("clicked", "btn_edit_Date_" + tag)
        val picker =
            MaterialDatePicker.Builder.datePicker()
                .setTitleText(tvSelectedDate.text)

                .build()
        picker.addOnPositiveButtonClickListener {
            // MaterialDatePicker returns the chosen day as UTC midnight in milliseconds, so
            // formatting in UTC keeps that day. In a zone at UTC-5 a local formatter would print
            // the day before.
            val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val formattedDate = simpleDateFormat.format(Date(it))
            tvSelectedDate.text = formattedDate
        }
        picker.show(supportFragmentManager, "DatePicker")
    }

    /**
     * The dialog opens at the current hour and minute in 24-hour mode, and the chosen time is
     * written back onto the same Calendar.
     */
    private fun showTimePicker(view: View) {
        Analytics.getInstance().trackEvent("clicked", "btn_edit_time_" + tag)
        val calendar = Calendar.getInstance()
        val timePickerListener =
            TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                calendar.set(Calendar.MINUTE, minute)
                // Two-digit fields, so 9:05 is shown as "09:05", the same form onCreate uses for
                // the initial label.
                val formattedTime = SimpleDateFormat("HH:mm").format(calendar.time)
                tvSelectedTime.text = formattedTime
            }

        TimePickerDialog(
            this,
            timePickerListener,
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            true
        ).show()
    }

    /**
     * The layout is inflated with no parent and placed into an AlertDialog whose window background
     * is made transparent, so only the layout's own background shows.
     */
    private fun showInfoDialog() {

        val inflater = LayoutInflater.from(this@NewBloodRecordActivity)
        val view = inflater.inflate(LayoutRes.dialog_bp_info, null)
        val buttonBP = view.findViewById<TextView>(IdRes.btn_close_info)

        val exitDialog = android.app.AlertDialog.Builder(this@NewBloodRecordActivity).create().apply {
            // The window exists once create() has returned, which is why this call comes after
            // create() and before setView.
            window!!.setBackgroundDrawableResource(R.color.mtrl_btn_transparent_bg_color)
            setView(view)
            show()
        }

        buttonBP.setOnClickListener {
            Analytics.getInstance().trackEvent("clicked", "btn_show_blood_pressure_info " + tag)
            exitDialog.dismiss()
        }
    }

    /**
     * Both pickers accept 20 to 300. Each change stores the new value and reclassifies at once, so
     * the indicator always reflects the latest pair.
     */
    private fun setupSysDiaPickers() {
        num1.minValue = 20
        num1.maxValue = 300
        num1.value = 119

        num2.minValue = 20
        num2.maxValue = 300
        num2.value = 79

        // With wrapping on, turning past 300 goes back to 20 and the reverse.
        num1.wrapSelectorWheel = true
        num2.wrapSelectorWheel = true

        num1.setOnValueChangedListener { picker, oldVal, newVal ->
            Analytics.getInstance().trackEvent("clicked", "sysValue Changed " + tag)
            systolic = newVal
            updateBpStatus()
        }

        num2.setOnValueChangedListener { picker, oldVal, newVal ->
            Analytics.getInstance().trackEvent("clicked", "disValue Changed " + tag)
            diastolic = newVal
            updateBpStatus()
        }
    }

    /**
     * Pulse also accepts 20 to 300, but it plays no part in classification. It is only stored for
     * the saved record.
     */
    private fun setupPulsePicker() {
        num3.minValue = 20
        num3.maxValue = 300
        num3.value = 80
        num3.wrapSelectorWheel = true

        num3.setOnValueChangedListener { picker, oldVal, newVal ->
            Analytics.getInstance().trackEvent("clicked", "pulseValue Changed " + tag)
            pulse = newVal
        }
    }

    // Shows the indicator, status text and colour for the current reading; readings in no range leave the view as it was
    private fun updateBpStatus() {
        // Branches are tried in order and the first match wins. Low is checked first, but a SYS of
        // 130 or more is never low: SYS 150 with DIA 55 shows stage 2.
        when {
            (systolic in 20..<90 || diastolic in 20..<60) && systolic < 130 -> {
                low.visibility = View.VISIBLE
                normal.visibility = View.INVISIBLE
                elevated.visibility = View.INVISIBLE
                high1.visibility = View.INVISIBLE
                high2.visibility = View.INVISIBLE
                high3.visibility = View.INVISIBLE

                bpStatus.text = resources.getString(StringRes.low)
                iv_status.backgroundTintList = ColorStateList.valueOf(resources.getColor(ColorRes.low_color))
                rangeStatus.text = "SYS < 89 or DIA < 59"
            }

            // DIA 60 is accepted here and in the elevated branch.
            diastolic in 60..<80 && systolic in 90..<120 -> {
                low.visibility = View.INVISIBLE
                normal.visibility = View.VISIBLE
                elevated.visibility = View.INVISIBLE
                high1.visibility = View.INVISIBLE
                high2.visibility = View.INVISIBLE
                high3.visibility = View.INVISIBLE

                bpStatus.text = resources.getString(StringRes.normal)
                iv_status.backgroundTintList = ColorStateList.valueOf(resources.getColor(ColorRes.normal_color))
                rangeStatus.text = "SYS 90-119 and DIA 60-79"
            }
            diastolic in 60..<80 && systolic in 120..<130 -> {
                low.visibility = View.INVISIBLE
                normal.visibility = View.INVISIBLE
                elevated.visibility = View.VISIBLE
                high1.visibility = View.INVISIBLE
                high2.visibility = View.INVISIBLE
                high3.visibility = View.INVISIBLE

                bpStatus.text = resources.getString(StringRes.elevated)
                iv_status.backgroundTintList = ColorStateList.valueOf(resources.getColor(ColorRes.elevated_color))
                rangeStatus.text = "SYS 120-129 and DIA 60-79"
            }
            (systolic in 130..<140 || diastolic in 80..<90) && diastolic < 90 && systolic < 181 -> {
                low.visibility = View.INVISIBLE
                normal.visibility = View.INVISIBLE
                elevated.visibility = View.INVISIBLE
                high1.visibility = View.VISIBLE
                high2.visibility = View.INVISIBLE
                high3.visibility = View.INVISIBLE

                bpStatus.text = resources.getString(StringRes.hypertension_stage_1)
                iv_status.backgroundTintList = ColorStateList.valueOf(resources.getColor(ColorRes.stage1_color))
                rangeStatus.text = "SYS 130-139 or DIA 80-89"
            }
            // A SYS value of 181 or more, or a DIA value of 121 or more, is left to the crisis branch.
            (systolic in 140..<181 || diastolic in 90..<121) && systolic < 181 && diastolic < 121 -> {
                low.visibility = View.INVISIBLE
                normal.visibility = View.INVISIBLE
                elevated.visibility = View.INVISIBLE
                high1.visibility = View.INVISIBLE
                high2.visibility = View.VISIBLE
                high3.visibility = View.INVISIBLE

                bpStatus.text = resources.getString(StringRes.hypertension_stage_2)
                iv_status.backgroundTintList = ColorStateList.valueOf(resources.getColor(ColorRes.stage2_color))
                rangeStatus.text = "SYS 140-180 or DIA 90-120"
            }
            // Crisis needs either value high.
            systolic > 180 || diastolic > 120 -> {
                low.visibility = View.INVISIBLE
                normal.visibility = View.INVISIBLE
                elevated.visibility = View.INVISIBLE
                high1.visibility = View.INVISIBLE
                high2.visibility = View.INVISIBLE
                high3.visibility = View.VISIBLE

                bpStatus.text = resources.getString(StringRes.hypertensive_crisis)
                iv_status.backgroundTintList = ColorStateList.valueOf(resources.getColor(ColorRes.crisis_color))
                rangeStatus.text = "SYS > 180  or DIA > 120"
            }
        }
    }

    /**
     * Views are looked up with findViewById on the inflated binding root. They must all be
     * assigned before resetToDefaults and the picker setup, which use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.d(tag, "onCreate: ")
        Analytics.getInstance().trackActivityOpened(tag)

        saveRecord = findViewById(IdRes.saveRecord)
        contTime = findViewById(IdRes.contTime)
        contDate = findViewById(IdRes.contDate)
        tvSelectedTime = findViewById(IdRes.tvSelectedTime)
        tvSelectedDate = findViewById(IdRes.tvSelectedDate)
        num1 = findViewById(IdRes.num1)
        num2 = findViewById(IdRes.num2)
        num3 = findViewById(IdRes.num3)
        low = findViewById(IdRes.low)
        normal = findViewById(IdRes.normal)
        elevated = findViewById(IdRes.elevated)
        high1 = findViewById(IdRes.high1)
        high2 = findViewById(IdRes.high2)
        high3 = findViewById(IdRes.high3)
        bpStatus = findViewById(IdRes.bpStatus)
        rangeStatus = findViewById(IdRes.rangeStatus)
        cl_back = findViewById(IdRes.cl_back)
        iv_status = findViewById(IdRes.iv_status)
        imgInfo = findViewById(IdRes.imgInfo)
        view_right = findViewById(IdRes.view_right)
        view_left = findViewById(IdRes.view_left)
        arrow_left = findViewById(IdRes.arrow_left)
        arrow_right = findViewById(IdRes.arrow_right)

        adView = findViewById(IdRes.adView)
        contRoot = findViewById(IdRes.contRoot)
        shimmerViewContainer = findViewById(IdRes.shimmerViewContainer)

        // The shimmer container is passed so the ad manager can show it while the banner loads.
        AdManager.loadSimpleBanner(this@NewBloodRecordActivity, adView, shimmerViewContainer)

        // The mirrored back icon, side views and arrows are rotated for Arabic so they point the
        // right way.
        if (PrivatePrefs.getString("selected_language") == "ar") {
            cl_back.rotation = 180f
            view_right.rotation = 180f
            view_left.rotation = 180f
            arrow_left.rotation = 180f
            arrow_right.rotation = 180f
        }


        // The date and time labels start at the current moment in the same "dd/MM/yyyy" and
        // "HH:mm" formats the pickers write.
        val currentCalendar = Calendar.getInstance()
        tvSelectedTime.text = SimpleDateFormat("HH:mm").format(currentCalendar.time)
        tvSelectedDate.text = SimpleDateFormat("dd/MM/yyyy").format(currentCalendar.time)

        // The !! throws if the observed list is null.
        showRecordViewModel.bloodPressureHistory.observe(this) { records ->
            if (records!!.isNotEmpty()) {
                recordCount = records.size
            }

        }

        contDate.setOnClickListener { showDatePicker(it) }
        contTime.setOnClickListener { showTimePicker(it) }

        saveRecord.setOnClickListener {
            Analytics.getInstance().trackEvent("clicked", "btn_save_record_" + tag)
            // An empty indicator row is treated as a reading outside every category, and nothing
            // is saved.
            if (low.visibility == View.INVISIBLE && normal.visibility == View.INVISIBLE &&
                elevated.visibility == View.INVISIBLE && high1.visibility == View.INVISIBLE &&
                high2.visibility == View.INVISIBLE && high3.visibility == View.INVISIBLE) {
                Toast.makeText(this, getString(StringRes.invalid_reading), Toast.LENGTH_SHORT).show()
            } else {
                // When exactly two earlier records are known and the "rating" preference is false,
                // the save stays on this screen. In every other case the result screen opens.
                if (recordCount == 2) {
                    if (!PrivatePrefs.getBoolean("rating")) saveBloodPressure(true)
                    else saveBloodPressure(false)
                } else {
                    saveBloodPressure(false)
                }
            }
        }

        cl_back.setOnClickListener {
            Analytics.getInstance().trackEvent("activity_closed", "btn_back " + tag)
             navigateBack()
        }

        // An enabled callback replaces the default back behaviour, so system back takes the same
        // ad-then-navigate path as the back icon.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Analytics.getInstance().trackEvent("activity_closed", "btn_back " + tag)
                navigateBack()
            }
        })

        // Defaults are applied before the listeners are attached.
        resetToDefaults()
        setupSysDiaPickers()
        setupPulsePicker()

        imgInfo.setOnClickListener {
            Analytics.getInstance().trackEvent("activity_closed", "btn_show_info dialog_opened " + tag)
            showInfoDialog()
        }
    }

    /**
     * Pairs with trackActivityOpened in onCreate, so each opened screen is also reported closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Analytics.getInstance().trackActivityClosed(tag)
    }

}
