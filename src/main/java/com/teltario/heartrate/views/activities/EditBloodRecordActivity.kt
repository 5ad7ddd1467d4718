/*
 * Shows one stored blood pressure record, read from the intent extra, for editing and deletion.
 * Systolic, diastolic and pulse go into three number pickers, and the date and time go into two
 * labels. Each systolic or diastolic change reruns updateStatusView, which shows one of six
 * category images and tints the status icon. Update writes the edited values through
 * ShowRecordViewModel and reopens BPResultActivity after the interstitial step. Delete removes the
 * record through the view model. bpModel must be read before the picker setup, because the setup
 * reads the value fields copied from it.
 */
package com.teltario.heartrate.views.activities

import android.app.AlertDialog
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

import ads.AdManager
import analytics.Analytics
import com.teltario.heartrate.R
import com.teltario.heartrate.model.BloodPressure
import com.teltario.heartrate.mvvm.viewmodels.ShowRecordViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.R as MaterialR
import com.google.android.material.datepicker.MaterialDatePicker
import com.shawnlin.numberpicker.NumberPicker
import app.core.PrivatePrefs
import session.AppSession

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EditBloodRecordActivity : BaseActivity5() {

    /**
     * Assigned only inside the intent block of onCreate. The cast to BloodPressure plus the
     * non-null assertion throws if the extra is missing or of another type. Every later read,
     * starting with the value copies, depends on this assignment.
     */
    lateinit var bpModel: BloodPressure
    /**
     * num1, num2 and num3 are the systolic, diastolic and pulse pickers, as set up by
     * setupSysPicker, setupDiaPicker and setupPulsePicker.
     */
    lateinit var num1: NumberPicker
    lateinit var num2: NumberPicker
    lateinit var num3: NumberPicker
    lateinit var newTime: TextView
    lateinit var newDate: TextView
    lateinit var btnUpdate: TextView
    lateinit var contTime: ConstraintLayout
    lateinit var contDate: ConstraintLayout
    lateinit var cl_back: ImageView
    lateinit var low: ImageView
    lateinit var normal: ImageView
    lateinit var elevated: ImageView
    lateinit var iv_delete: ImageView
    lateinit var high1: ImageView
    lateinit var high2: ImageView
    lateinit var high3: ImageView
    lateinit var bpStatus: TextView
    lateinit var rangeStatus: TextView
    lateinit var contStatus: ConstraintLayout
    lateinit var imgInfo: ImageView
    lateinit var shimmerViewContainer: ShimmerFrameLayout
    lateinit var adView: FrameLayout
    lateinit var view_left: View
    lateinit var view_right: View
    lateinit var arrow_left: ImageView
    lateinit var arrow_right: ImageView
    lateinit var iv_status: ImageView
    var screenName = "EditBloodRecordActivity"
    /**
     * These hold the live edited values. They start from bpModel, change in the picker listeners,
     * and are read by updateStatusView and saveRecord.
     */
    private var systolic: Int = 0
    private var diastolic: Int = 0
    private var pulse: Int = 0
    /**
     * The viewModels() delegate scopes the view model to this activity and creates it on first
     * access.
     */
    val viewModel: ShowRecordViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_time)
        AppSession.onActivityCreated(this)

        intent?.let {
            bpModel = (it.getSerializableExtra("Key_Blood_Pressure_Record") as? BloodPressure)!!
            Log.e("00", bpModel.toString())
        }
        Analytics.getInstance().logScreenOpen(screenName)
        btnUpdate = findViewById(R.id.btn_update_blood_record)
        newDate = findViewById(R.id.tv_new_date)
        newTime = findViewById(R.id.tv_new_time)
        num1 = findViewById(R.id.sys_picker)
        num2 = findViewById(R.id.dia_picker)
        num3 = findViewById(R.id.pulse_picker)
        cl_back = findViewById(R.id.btn_back)
        contDate = findViewById(R.id.contDate)
        contTime = findViewById(R.id.contTime)
        low = findViewById(R.id.imgLow)
        normal = findViewById(R.id.normal)
        elevated = findViewById(R.id.elevated)
        high1 = findViewById(R.id.imgHigh1)
        high2 = findViewById(R.id.imgHigh2)
        high3 = findViewById(R.id.imgHigh3)
        bpStatus = findViewById(R.id.bpStatus)
        rangeStatus = findViewById(R.id.rangeStatus)
        iv_delete = findViewById(R.id.iv_delete)
        contStatus = findViewById(R.id.contStatus)

        shimmerViewContainer = findViewById(R.id.shimmerViewContainer)
        imgInfo = findViewById(R.id.imgInfo)

        // These copies must come before setupSysPicker, setupDiaPicker and setupPulsePicker
        // further down, which use them as initial picker values.
        systolic = bpModel.sys
        pulse = bpModel.pul
        diastolic = bpModel.dia

        iv_status = findViewById(R.id.ivStatus)
        view_right = findViewById(R.id.viewRight)
        view_left = findViewById(R.id.viewLeft)
        arrow_left = findViewById(R.id.arrowLeft)
        arrow_right = findViewById(R.id.arrowRight)

        adView = findViewById(R.id.adView)

        // When the stored language is Arabic, the back button, side views and arrows are turned
        // 180 degrees so they point the other way.
        if(PrivatePrefs.getString("selected_language") == "ar")
        {
            cl_back.apply {
                rotation = 180f
            }
            view_right.apply { rotation = 180f }
            view_left.apply { rotation = 180f }
            arrow_left.apply { rotation = 180f }
            arrow_right.apply { rotation = 180f }
        }

        AdManager.loadBanner(this, adView, shimmerViewContainer)

        iv_delete.setOnClickListener {
            Analytics.getInstance().logEvent("clicked","btn_delete_blood_record $screenName")
            showDeleteDialog()
        }

        btnUpdate.setOnClickListener {
            Analytics.getInstance().logEvent("clicked","btn_update_blood_record $screenName")
            // Each matching branch of updateStatusView makes exactly one of these six images
            // visible. Saving is refused only when none is visible, which means no category is
            // shown.
            if (low.visibility == View.INVISIBLE && normal.visibility == View.INVISIBLE && elevated.visibility == View.INVISIBLE && high1.visibility == View.INVISIBLE && high2.visibility == View.INVISIBLE && high3.visibility == View.INVISIBLE) {
                Toast.makeText(this, getString(R.string.Please_select_valid_blood_pressure_reading), Toast.LENGTH_SHORT).show()
            } else {
                saveRecord()
            }
        }


        contDate.setOnClickListener {
            Analytics.getInstance().logEvent("clicked","btn_edit_Date $screenName")
            // The title is the current date label; no initial selection is passed to the builder.
            val datePicker = MaterialDatePicker.Builder.datePicker()
                .setTitleText(newDate.text)
                .build()

            // MaterialDatePicker reports the picked day as UTC milliseconds at midnight.
            // Formatting in UTC keeps that day: in a zone of UTC-5, local formatting would give
            // 19:00 on the previous day.
            datePicker.addOnPositiveButtonClickListener { selection ->
                val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                // The label holds the date as dd/MM/yyyy text, and saveRecord later stores that
                // text as measureTime.
                newDate.text = sdf.format(Date(selection))
            }

            datePicker.show(supportFragmentManager, "DatePicker")
        }

        contTime.setOnClickListener {
            Analytics.getInstance().logEvent("clicked","btn_edit_time $screenName")
            // The dialog opens at the current clock time, not the record's time. Only the hour and
            // minute of this calendar are replaced before it is formatted as 24-hour HH:mm text.
            val calendar = Calendar.getInstance()
            val timePickerDialog = TimePickerDialog(this, { _, hourOfDay, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                calendar.set(Calendar.MINUTE, minute)
                val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                newTime.text = timeFormat.format(calendar.time)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)

            timePickerDialog.show()
        }

        // Both back paths reopen the result screen with the unedited bpModel, so unsaved picker
        // and label changes are dropped.
        cl_back.setOnClickListener {
            Analytics.getInstance().logEvent("activity_closed","btn_back_new_record $screenName")
            openResultScreen(bpModel)
        }

        // The pickers are set up first, then the labels are filled from the record.
        // updateStatusView runs once here because the picker listeners fire only on later changes.
        setupSysPicker()
        setupDiaPicker()
        setupPulsePicker()
        showCreateTime()
        showMeasureDate()
        updateStatusView()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Analytics.getInstance().logEvent("activity_closed","btn_back_new_record $screenName")
                openResultScreen(bpModel)
            }
        })
        imgInfo.setOnClickListener { showInfoDialog() }
    }

    /**
     * Builds a new BloodPressure from the edited fields and the two label texts, keeps the
     * original id, sends the values to the view model, and opens the result screen with the new
     * record.
     */
    private fun saveRecord() {

        val measureTime = newDate.text.toString()
        val createTime = newTime.text.toString()

        // The pickers always write text, so a label is blank only when the record itself held a
        // blank date or time.
        if (measureTime.isBlank() || createTime.isBlank()) {
            Toast.makeText(this, getString(R.string.Please_select_date_and_time), Toast.LENGTH_SHORT).show()
            return
        }

        val newBloodPressure = BloodPressure(
            systolic,
            diastolic,
            pulse,
            measureTime,
            createTime
        )
        // The id is copied so the record handed to BPResultActivity carries the stored record's
        // id.
        newBloodPressure.id = bpModel.id

        Log.e("aaaaaa", newBloodPressure.toString())

        // Arguments go as id, values, then the time (createTime) before the date (measureTime),
        // an order that differs from the BloodPressure constructor above.
        viewModel.updateBloodPressureTime(
            bpModel.id.toString(),
            newBloodPressure.sys,
            newBloodPressure.dia,
            newBloodPressure.pul,
            newBloodPressure.createTime,
            newBloodPressure.measureTime
        )
        // finish() below runs right away, separately from the finish inside the interstitial
        // callback of openResultScreen.
        openResultScreen(newBloodPressure)
        Toast.makeText(this, getString(R.string.Blood_record_updated), Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Like the other two pickers, the range is 20 to 300 with wrapping, and a stored 0 falls back
     * to 20. Pulse does not affect the category, so its listener does not call updateStatusView.
     */
    private fun setupPulsePicker() {
        num3.minValue = 20
        num3.maxValue = 300
        num3.wrapSelectorWheel = true
        num3.value = if (pulse != 0) pulse else 20
        num3.setOnValueChangedListener { _, _, newVal -> pulse = newVal }
    }

    private fun setupSysPicker() {
        num1.minValue = 20
        num1.maxValue = 300
        num1.wrapSelectorWheel = true
        // For example, a stored systolic of 0 opens the picker at 20, while the field itself stays
        // 0 until the wheel moves.
        num1.value = if (systolic != 0) systolic else 20
        num1.setOnValueChangedListener { _, _, newVal ->
            systolic = newVal
            updateStatusView()
        }
    }

    private fun setupDiaPicker() {
        num2.minValue = 20
        num2.maxValue = 300
        num2.wrapSelectorWheel = true
        num2.value = if (diastolic != 0) diastolic else 20
        num2.setOnValueChangedListener { _, _, newVal ->
            diastolic = newVal
            updateStatusView()
        }
    }

    private fun showCreateTime() {
        newTime.text = bpModel.createTime
    }

    private fun showMeasureDate() {
        newDate.text = bpModel.measureTime
    }

    /**
     * The session flag is set before the ad step. Starting BPResultActivity with the record and
     * finishing this screen both happen inside the callback given to AdManager.showInterstitial.
     */
    private fun openResultScreen(measureItem: BloodPressure) {
        AppSession.setOpeningResult(true)
        AdManager.showInterstitial(this){
            startActivity(Intent(this, BPResultActivity::class.java).putExtra("Key_Blood_Pressure_Record", measureItem))
            finish()
        }
    }

    // Highlights the blood pressure category matching the current systolic/diastolic values
    private fun updateStatusView() {

        // Each matching branch assigns colorRes exactly once, and the else branch returns before
        // the tint line reads it.
        val colorRes: Int

        // Branches are checked in order and the first match wins, so the low branch takes any
        // diastolic of 20 to 59 with a systolic under 130; 150/55 shows stage 2. Stages 1 and 2 leave
        // a systolic over 180 or a diastolic over 120 to crisis, so 190/85 and 190/100 show crisis.
        when {
            ((systolic in 20..89) || (diastolic in 20..59)) && systolic < 130 -> {
                low.visibility = View.VISIBLE
                normal.visibility = View.INVISIBLE
                elevated.visibility = View.INVISIBLE
                high1.visibility = View.INVISIBLE
                high2.visibility = View.INVISIBLE
                high3.visibility = View.INVISIBLE
                bpStatus.text = resources.getString(R.string.low_blood_pressure_)
                rangeStatus.text = getString(R.string.valid_6)
                colorRes = R.color.BPPurple
            }

            // Both values must be in range here. 110/85 fails this branch and falls through to
            // stage 1 through its diastolic of 80 to 89.
            systolic in 90..119 && diastolic in 60..79 -> {
                low.visibility = View.INVISIBLE
                normal.visibility = View.VISIBLE
                elevated.visibility = View.INVISIBLE
                high1.visibility = View.INVISIBLE
                high2.visibility = View.INVISIBLE
                high3.visibility = View.INVISIBLE
                bpStatus.text = resources.getString(R.string.normal_)
                rangeStatus.text = getString(R.string.valid_1)
                colorRes = R.color.BPGreen
            }

            // Diastolic starts at 60 here, so 125/60 shows elevated.
            systolic in 120..129 && diastolic in 60..79 -> {
                low.visibility = View.INVISIBLE
                normal.visibility = View.INVISIBLE
                elevated.visibility = View.VISIBLE
                high1.visibility = View.INVISIBLE
                high2.visibility = View.INVISIBLE
                high3.visibility = View.INVISIBLE
                bpStatus.text = resources.getString(R.string.elevated)
                rangeStatus.text = getString(R.string.valid_2)
                colorRes = R.color.BPYellow
            }

            ((systolic in 130..139) || (diastolic in 80..89)) && diastolic < 90 && systolic <= 180 -> {
                low.visibility = View.INVISIBLE
                normal.visibility = View.INVISIBLE
                elevated.visibility = View.INVISIBLE
                high1.visibility = View.VISIBLE
                high2.visibility = View.INVISIBLE
                high3.visibility = View.INVISIBLE
                bpStatus.text = resources.getString(R.string.high_blood_pressure_stage_1)
                rangeStatus.text = getString(R.string.valid_3)
                colorRes = R.color.BPOrange
            }

            ((systolic in 140..180) || (diastolic in 90..120)) && systolic <= 180 && diastolic <= 120 -> {
                low.visibility = View.INVISIBLE
                normal.visibility = View.INVISIBLE
                elevated.visibility = View.INVISIBLE
                high1.visibility = View.INVISIBLE
                high2.visibility = View.VISIBLE
                high3.visibility = View.INVISIBLE
                bpStatus.text = resources.getString(R.string.high_blood_pressure_stage_2)
                rangeStatus.text = getString(R.string.valid_4)
                colorRes = R.color.BPSunglowYellow
            }

            // Either value over its limit.
            systolic > 180 || diastolic > 120 -> {
                low.visibility = View.INVISIBLE
                normal.visibility = View.INVISIBLE
                elevated.visibility = View.INVISIBLE
                high1.visibility = View.INVISIBLE
                high2.visibility = View.INVISIBLE
                high3.visibility = View.VISIBLE
                bpStatus.text = resources.getString(R.string.hypertensive_crisis)
                rangeStatus.text = getString(R.string.valid_5)
                colorRes = R.color.BPRed
            }

            else -> return
        }

        // ColorStateList.valueOf applies the single branch color to every state of the status
        // icon's background tint.
        iv_status.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(colorRes))
    }

    /**
     * The custom layout sits in a plain AlertDialog whose window background is set to a
     * transparent color, so the layout's own background shows. Yes deletes bpModel through the
     * view model and finishes without opening the result screen, while No only dismisses.
     */
    private fun showDeleteDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_alert, null)
        val roundedLayout = dialogView.findViewById<FrameLayout>(R.id.rounded_layout)
        val negativeButton = dialogView.findViewById<TextView>(R.id.no)
        val positiveButton = dialogView.findViewById<TextView>(R.id.yes)
        val dialogText = dialogView.findViewById<TextView>(R.id.textDialog)
        dialogText.text = getString(R.string.Are_you_sure_to_delete_this_blood_pressure_record)
        val dialog = android.app.AlertDialog.Builder(this).create()
        dialog.window!!.setBackgroundDrawableResource(MaterialR.color.mtrl_btn_transparent_bg_color)
        dialog.setView(dialogView)
        dialog.show()
        positiveButton.setOnClickListener {
            Analytics.getInstance().logEvent("clicked","btn_delete_dialog_yes $screenName")
            val result: BloodPressure = bpModel
            viewModel.deleteBloodPressure(result)
            finish()
            dialog.dismiss()
        }
        negativeButton.setOnClickListener {
            Analytics.getInstance().logEvent("clicked","btn_delete_dialog_no $screenName")
            dialog.dismiss()
        }
    }

    /**
     * Logs the screen close, pairing with the screen-open event logged in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        Analytics.getInstance().logScreenClose(screenName)
    }

    /**
     * Uses the same transparent-window dialog pattern as the delete dialog. The single button logs
     * an event and dismisses the dialog.
     */
    private fun showInfoDialog()
    {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_blood_info, null)
        val positiveButton = dialogView.findViewById<TextView>(R.id.btnGotIt)
        val dialog = android.app.AlertDialog.Builder(this).create()
        dialog.window!!.setBackgroundDrawableResource(MaterialR.color.mtrl_btn_transparent_bg_color)
        dialog.setView(dialogView)
        dialog.show()
        positiveButton.setOnClickListener {
            Analytics.getInstance().logEvent("clicked","btn_show_blood_pressure_info $screenName")
            dialog.dismiss()
        }
    }
}
