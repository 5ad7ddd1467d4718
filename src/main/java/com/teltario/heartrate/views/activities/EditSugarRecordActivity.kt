/*
 * Lets the user edit or delete one saved blood sugar record passed in through the launching
 * Intent. onCreate reads the record, binds the views, builds the meal chips and fills the fields
 * from the record. The date and time pickers write into two labels, and the chips update
 * measuredLabel. Update, the back arrow and system back all leave through openResultScreen, while
 * a confirmed delete just finishes. Edited values live only in the views, measuredLabel and notes
 * until saveRecord reads them back.
 */
package com.teltario.heartrate.views.activities

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.teltario.heartrate.model.Sugar
import com.teltario.heartrate.mvvm.viewmodels.ShowRecordViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.datepicker.MaterialDatePicker
import ads.AdManager
import analytics.Analytics
import app.binding.ChipBinding
import app.core.PrivatePrefs
import res.IdRes
import res.LayoutRes
import app.resources.ResourceIdsSecondary
import res.StringRes
import session.AppSession
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EditSugarRecordActivity : BaseEditSugarActivity() {

    /**
     * The record as received; edits never change it, so both back paths pass these original values
     * on.
     */
    lateinit var sugar: Sugar
    /**
     * The chip whose label matched the record's measured value; createChip gives it the selected
     * state, and the first checked change clears it.
     */
    private lateinit var editChip: Chip
    lateinit var chipGroup: ChipGroup
    lateinit var adView: FrameLayout
    val tag = "EditSugarRecordActivity"

    lateinit var cl_back: ImageView
    lateinit var update: TextView
    lateinit var iv_delete: ImageView
    lateinit var tvTracker: TextView

    lateinit var contTime: ConstraintLayout
    lateinit var contDate: ConstraintLayout
    lateinit var tvSelectedTime: TextView

    lateinit var tvSelectedDate: TextView
    lateinit var etConcentration: EditText
    lateinit var etNotes: EditText

    lateinit var contentLayout: ConstraintLayout
    lateinit var shimmerFrameLayout: ShimmerFrameLayout
    lateinit var view_right: View
    lateinit var view_left: View
    /**
     * The meal label to save; populateFields replaces this default with the record's value, and
     * chip checks replace it again.
     */
    private var measuredLabel = "Before Breakfast"

    /**
     * Notes to save; saveRecord only overwrites this when the notes box is not empty, so an
     * emptied box saves whatever this field already holds, which starts empty.
     */
    private var notes = ""
    val viewModel: ShowRecordViewModel by viewModels()

    /**
     * Stored labels in chip order; index i pairs with entry i of the display string array in
     * setupChips and is read back by position in getLabelForChip.
     */
    private val mealLabels = arrayListOf(
        "Before Breakfast", "After Breakfast",
        "Before Lunch", "After Lunch",
        "Before Dinner", "After Dinner",
        "Before Sleep", "After Sleep", "Fasting"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.editSugarRecord)
        AppSession.register(this)

        intent?.let {
            // The Intent must carry a Sugar under this key, because a missing or wrong-typed extra
            // casts to null and the !! throws.
            sugar = (it.getSerializableExtra("Key_Blood_Sugar_Record") as? Sugar)!!
            Log.e("00", sugar.toString())
        }

        Analytics.getInstance().trackScreen(tag)
        // initViews must run before the later steps because they all read lateinit views;
        // setupChips must follow the sugar assignment because createChip compares against
        // sugar.measured.
        initViews()
        setVisibility()
        setupRTLSupport()
        AdManager.loadSimpleBanner(this, adView, shimmerFrameLayout)
        tvTracker.text = getString(StringRes.trackerTitle)
        update.text = getString(StringRes.updateLabel)

        setupListeners()
        setupChips()
        populateFields()

        // System back acts like the on-screen back arrow: it opens the result screen with the
        // original, unedited record instead of only finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Analytics.getInstance()
                    .logEvent("activity_closed", "btn_back_new_record $tag")
                openResultScreen(sugar)
            }
        })
    }

    private fun openResultScreen(sugar: Sugar) {
        // The flag is set before the interstitial is requested; starting the result screen and
        // finishing happen only inside the callback given to AdManager, so they wait until it is
        // invoked.
        AppSession.setSkipNextResume(true)
        AdManager.showInterstitialAd(this) {
            startActivity(
                Intent(this, BSResultActivity::class.java)
                    .putExtra("Key_Blood_Sugar_Record", sugar)
            )
            finish()
        }
    }

    private fun initViews() {
        update = findViewById(IdRes.update)
        contTime = findViewById(IdRes.contTime)
        contDate = findViewById(IdRes.contDate)
        tvSelectedTime = findViewById(IdRes.tvSelectedTime)
        tvSelectedDate = findViewById(IdRes.tvSelectedDate)
        etConcentration = findViewById(IdRes.etConcentration)
        etNotes = findViewById(IdRes.etNotes)
        tvTracker = findViewById(IdRes.tvTracker)
        chipGroup = findViewById(IdRes.chipGroup)
        iv_delete = findViewById(IdRes.iv_delete)
        cl_back = findViewById(IdRes.cl_back)
        adView = findViewById(IdRes.adView)
        contentLayout = findViewById<ConstraintLayout>(IdRes.contentLayout)
        shimmerFrameLayout = findViewById<ShimmerFrameLayout>(IdRes.shimmerFrameLayout)
        view_right = findViewById<View>(IdRes.view_right)
        view_left = findViewById<View>(IdRes.view_left)
        chipGroup.refreshDrawableState()
    }

    private fun setVisibility() {
        update.visibility = View.VISIBLE
    }

    // Mirror the direction-dependent views for Arabic
    private fun setupRTLSupport() {
        if (PrivatePrefs.getString("selected_language") == "ar") {
            cl_back.rotation = 180.0f
            view_right.rotation = 180.0f
            view_left.rotation = 180.0f
        }
    }

    private fun setupListeners() {
        iv_delete.setOnClickListener {
            Analytics.getInstance()
                .logEvent("clicked", "btn_delete_sugar_record $tag")
            showDeleteDialog()
        }

        contDate.setOnClickListener {
            Analytics.getInstance()
                .logEvent("clicked", "btn_edit_Date $tag")
            // The current date text becomes the picker's title, not its preselected day.
            MaterialDatePicker.Builder.datePicker()
                .setTitleText(tvSelectedDate.text)
                .build().apply {
                    addOnPositiveButtonClickListener { selection ->
                       tvSelectedDate.text = SimpleDateFormat(
                            "dd/MM/yyyy",
                            Locale.getDefault()
                        ).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(selection))
                    }
                }
                .show(supportFragmentManager, "DatePicker")
        }

        contTime.setOnClickListener {
            Analytics.getInstance()
                .logEvent("clicked", "btn_count_time $tag")
            // A fresh Calendar seeds the dialog with the current clock time, not the record's
            // saved time.
            val calendar = Calendar.getInstance()
            TimePickerDialog(
                this,
                { _, hour, minute ->
                    calendar.apply {
                        set(Calendar.HOUR_OF_DAY, hour)
                        set(Calendar.MINUTE, minute)
                    }
                    // Uses a padded 24-hour format, so hour 9 and minute 5 give 09:05.
                    tvSelectedTime.text =
                        SimpleDateFormat("HH:mm").format(calendar.getTime())
                },
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE],
                true
            ).show()
        }

        update.setOnClickListener {
            Analytics.getInstance()
                .logEvent("clicked", "btn_update_record $tag")
            saveRecord()
        }

        cl_back.setOnClickListener {
            Analytics.getInstance()
                .logEvent("activity_closed", "btn_back_new_record $tag")
            openResultScreen(sugar)
        }
    }

    private fun setupChips() {
        // The display texts come from a string array read by the same index as mealLabels, so it
        // needs at least nine entries or labels[index] throws.
        val labels = resources.getStringArray(ResourceIdsSecondary.firstId)
        mealLabels.forEachIndexed { index, _ ->
            chipGroup.addView(createChip(labels[index], mealLabels[index]))
        }
        chipGroup.isSingleSelection = true

        // With single selection, clearing the checked chip reports View.NO_ID, which is negative,
        // so the guard keeps the last measuredLabel.
        chipGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId > 0)
                measuredLabel = getLabelForChip(group, checkedId)
            // Clears the selected state that createChip put on the record's original chip, so only
            // the checked chip looks chosen.
            editChip.setSelected(false)
        }
    }

    private fun populateFields() {
        // measureTime fills the date label and createTime fills the time label; saveRecord writes
        // them back in that same pairing.
        tvSelectedDate.text = sugar.measureTime
        tvSelectedTime.text = sugar.createTime
        etConcentration.setText(sugar.concentration)
        etNotes.setText(sugar.notes)
        // Sets the starting label directly, because createChip only marks a chip as selected and
        // does not check it, so no checked-change callback has run yet.
        measuredLabel = sugar.measured
    }

    private fun saveRecord() {
        val selectedDateStr = tvSelectedDate.text.toString()
        val selectedTimeStr = tvSelectedTime.text.toString()

        // Both labels start from the record, so this stops a save only if the record had a blank
        // date or time.
        if (selectedDateStr.isBlank() || selectedTimeStr.isBlank()) {
            Toast.makeText(this, getString(StringRes.dateTimeRequired), Toast.LENGTH_SHORT)
                .show()
            return
        }

        // Only emptiness is checked; the concentration text is passed on as a string without
        // parsing.
        if (etConcentration.text.isEmpty()) {
            Toast.makeText(this, resources.getString(StringRes.concentrationRequired), Toast.LENGTH_SHORT)
                .show()
            return
        }

        if (etNotes.text.isNotEmpty())
            notes = etNotes.text.toString()

        // Copying the old id makes curSugar stand for the same stored record, so the result screen
        // gets the edited values under the original id.
        val curSugar = Sugar(
            etConcentration.text.toString(),
            measuredLabel,
            notes,
            selectedDateStr,
            selectedTimeStr
        ).apply { id = sugar.id }

        // Date comes before time here, as in the Sugar constructor above.
        viewModel.updateSugarRecord(
            sugar.id.toString(),
            etConcentration.text.toString(),
            measuredLabel,
            notes,
            selectedDateStr,
            selectedTimeStr
        )
        // Navigation starts right after the update call, with no wait on a result from the view
        // model.
        openResultScreen(curSugar)
    }

    private fun createChip(text: String, label: String): Chip {
        val binding: ChipBinding =
            ChipBinding.inflate(layoutInflater)
        val chip = binding.getRoot()
        chip.text = text

        // Matching uses the stored label, not the displayed text, so the original chip is found in
        // any display language.
        if (label == sugar.measured) {
            chip.setSelected(true)
            editChip = chip
        }
        return chip
    }

    private fun showDeleteDialog() {
        val alertDialogBinding = LayoutInflater.from(this).inflate(
            LayoutRes.deleteDialog,
            null
        )
        val alertDialogContainer = alertDialogBinding.findViewById<FrameLayout>(
            IdRes.alertDialogContainer
        )
        val btnNo = alertDialogBinding.findViewById<TextView>(
            IdRes.btnNo
        )
        val btnYes = alertDialogBinding.findViewById<TextView>(
            IdRes.btnYes
        )
        val title = alertDialogBinding.findViewById<TextView>(
            IdRes.dialogTitle
        )
        title.text = getString(StringRes.deleteRecordTitle)
        val alertDialog = AlertDialog.Builder(this).create()
        // The material library's transparent color replaces the default dialog window background,
        // so only the inflated layout's own drawing shows.
        alertDialog.window!!.setBackgroundDrawableResource(R.color.mtrl_btn_transparent_bg_color)
        alertDialog.setView(alertDialogBinding)
        alertDialog.show()

        btnYes.setOnClickListener {
            Analytics.getInstance()
                .logEvent("clicked", "btn_delete_dialog_yes $tag")
            // Deleting finishes straight back to the screen beneath, skipping openResultScreen and
            // its interstitial.
            viewModel.deleteSugar(sugar)
            alertDialog.dismiss()
            finish()
        }

        btnNo.setOnClickListener {
            Analytics.getInstance()
                .logEvent("clicked", "btn_delete_dialog_no $tag")
            alertDialog.dismiss()
        }
    }

    /**
     * Turns a checked chip id into its stored label and logs that choice.
     */
    private fun getLabelForChip(group: ChipGroup, checkedId: Int): String {
        // The checked chip's position in the group maps back to mealLabels, since the chips were
        // added in that order. For example, the second chip gives index 1, "After Breakfast".
        val index = group.indexOfChild(group.findViewById(checkedId))
        Analytics.getInstance()
            .logEvent("activity_closed", "updated chip ${mealLabels[index]} $tag")
        return mealLabels[index]
    }

}
