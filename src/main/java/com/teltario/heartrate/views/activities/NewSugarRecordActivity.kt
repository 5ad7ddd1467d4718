/*
 * Collects one blood sugar reading (date, time, concentration, meal and notes), checks it, and
 * saves it through NewRecordViewModel. onCreate binds the views, pre-fills the current date and
 * time, loads a banner, builds the meal chips and wires the pickers and buttons. The chip listener
 * writes selectedMeal, which saveSugarRecord reads. A save runs saveSugar in a coroutine, then
 * observes the view model's LiveData and opens the result screen once an id arrives. The close
 * arrow and system back both go through exitToHome, which hands ExitAction to
 * AdManager.showInterstitial.
 */
package com.teltario.heartrate.views.activities

import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.ResourceIdsSecondary
import app.resources.StringRes
import com.teltario.heartrate.model.Sugar
import com.teltario.heartrate.mvvm.viewmodels.NewRecordViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.datepicker.MaterialDatePicker
import ads.AdManager
import kotlinx.coroutines.launch
import app.core.PrivatePrefs
import session.AppSession
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class NewSugarRecordActivity : BaseNewSugarActivity() {

    lateinit var saveRecord: TextView
    lateinit var contTime: ConstraintLayout
    lateinit var contDate: ConstraintLayout
    lateinit var tvSelectedTime: TextView
    lateinit var tvSelectedDate: TextView
    lateinit var etConcentration: EditText
    lateinit var etNotes: EditText
    lateinit var chipGroup: ChipGroup
    private lateinit var cl_back: ImageView
    lateinit var adView: FrameLayout
    lateinit var contMain: ConstraintLayout
    lateinit var shimmerFrameLayout: ShimmerFrameLayout
    lateinit var scrollView: ScrollView
    lateinit var view_right: View
    lateinit var view_left: View


    /**
     * Empty means no meal chosen, and saveSugarRecord will not save while it is empty.
     */
    private var selectedMeal: String = ""
    /**
     * Holds the text stored as the record's notes; it is only assigned when the notes box has text
     * at save time.
     */
    private var notes: String = ""

    /**
     * Part of every analytics event name sent from this screen; the setter is private, so only
     * this class can change it.
     */
    var screenName = "NewSugarRecordActivity"
        private set

    private val viewModel: NewRecordViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activityNewSugarRecord)

        Analytics.getInstance().logScreen(screenName)

        AppSession.register(this)

        saveRecord = findViewById(ResourceIds.saveRecord)
        contTime = findViewById(ResourceIds.contTime)
        contDate = findViewById(ResourceIds.contDate)
        tvSelectedTime = findViewById(ResourceIds.tvSelectedTime)
        tvSelectedDate = findViewById(ResourceIds.tvSelectedDate)
        etConcentration = findViewById(ResourceIds.etConcentration)
        chipGroup = findViewById(ResourceIds.chipGroup)
        etNotes = findViewById(ResourceIds.etNotes)
        scrollView = findViewById(ResourceIds.scrollView)
        view_right = findViewById(ResourceIds.viewRight)
        view_left = findViewById(ResourceIds.viewLeft)
        cl_back = findViewById(ResourceIds.clBack)
        adView = findViewById(ResourceIds.adView)
        contMain = findViewById(ResourceIds.contMain)
        shimmerFrameLayout = findViewById(ResourceIds.shimmerFrameLayout)

        // Returning false lets the EditText still handle the touch. post defers the scroll until
        // the current event is done, so the notes box is brought to the bottom of the scroll view.
        etNotes.setOnTouchListener { v, event ->
            etNotes.requestFocus()
            scrollView.post {
                scrollView.scrollTo(0, scrollView.bottom)
            }
            false
        }


        //Check if Right to Left or Left to Right
        val rtl: Boolean = PrivatePrefs.getString2("selected_language") == "ar"
        // For Arabic the arrow views are turned 180 degrees so they point the right way in a
        // right-to-left layout.
        if (rtl) {
            cl_back.rotation = 180f
            view_right.rotation = 180f
            view_left.rotation = 180f
        }



        val currentCalendar = Calendar.getInstance()

        // The same HH:mm and dd/MM/yyyy patterns are used by the pickers below, so the default
        // text and picked values look alike; HH gives 24-hour time, e.g. 14:05.
        val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val formattedTime: String = timeFormat.format(currentCalendar.time)
        val dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val formattedDate: String = dateFormat.format(currentCalendar.time)


        tvSelectedTime.text = formattedTime
        tvSelectedDate.text = formattedDate
        AdManager.loadSimpleBanner(this@NewSugarRecordActivity, adView, shimmerFrameLayout)
        setupChips()

        contDate.setOnClickListener {
            Analytics.getInstance()
                .track("clicked", "btn_edit_Date $screenName")
            val datePicker = MaterialDatePicker.Builder.datePicker()
                .setTitleText(tvSelectedDate.text)
                .build()

            // MaterialDatePicker returns the chosen day as UTC-midnight milliseconds. Formatting
            // in UTC keeps the day intact: in a zone at UTC-5, local formatting would show 19:00
            // on the previous day.
            datePicker.addOnPositiveButtonClickListener { selection: Long? ->
                val selectedDate = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(
                    Date(selection!!)
                )
                tvSelectedDate.text = selectedDate
            }
            datePicker.show(supportFragmentManager, "DatePicker")
        }

        contTime.setOnClickListener {
            Analytics.getInstance()
                .track("clicked", "btn_edit_time_$screenName")
            // A fresh Calendar on each click, so the dialog opens at the current clock time, not
            // at the time shown earlier. Only hour and minute are set and formatted.
            val currentTime = Calendar.getInstance()

            // The last argument, true, picks the 24-hour dialog to match the HH:mm text.
            val timePickerDialog = TimePickerDialog(
                this@NewSugarRecordActivity,
                TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                    currentTime[Calendar.HOUR_OF_DAY] = hourOfDay
                    currentTime[Calendar.MINUTE] = minute

                    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                    val formattedTime: String = timeFormat.format(currentTime.time)
                    tvSelectedTime.text = formattedTime
                },
                currentTime[Calendar.HOUR_OF_DAY],
                currentTime[Calendar.MINUTE],
                true
            )

            timePickerDialog.show()
        }

        saveRecord.setOnClickListener {
            Analytics.getInstance()
                .track("clicked", "btn_save_record_$screenName")
            saveSugarRecord()
        }

        cl_back.setOnClickListener {
            Analytics.getInstance()
                .track("activity_closed", "btn_back_new_record_$screenName")
            exitToHome()
        }

        // An always-enabled callback, so system back takes the same exitToHome path as the close
        // arrow instead of finishing at once.
        onBackPressedDispatcher.addCallback(
            this@NewSugarRecordActivity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Analytics.getInstance()
                        .track("activity_closed", "btn_back_new_record_$screenName")
                    exitToHome()
                }
            })
    }

    private fun setupChips() {
        // Chips are added in array order. getMealLabel maps by position, so this array's order
        // must match its nine labels.
        val mealsArray: Array<String> = resources.getStringArray(ResourceIdsSecondary.firstId)
        mealsArray.forEach { meal ->
            chipGroup.addView(createChip(meal))
        }

        // ChipGroup reports View.NO_ID (-1) when nothing is checked; i > 0 turns that into an
        // empty selection.
        chipGroup.setOnCheckedChangeListener { chipGroup, i ->
            selectedMeal = if (i > 0) getMealLabel(i) else ""
        }
    }

    private fun createChip(text: String): Chip {
        // Inflated with no parent; the binding's root is the Chip itself, and chipGroup.addView
        // attaches it.
        val chipBinding = app.binding.ChipBinding.inflate(layoutInflater)
        return chipBinding.root.apply {
            this.text = text
        }
    }

    /**
     * The stored label comes from the chip's position, not its shown text. For example, the third
     * chip (index 2) always gives "Before Lunch", whatever language the chip text is in.
     */
    private fun getMealLabel(checkedId: Int): String {
        val mealLabels = arrayListOf(
            "Before Breakfast",
            "After Breakfast",
            "Before Lunch",
            "After Lunch",
            "Before Dinner",
            "After Dinner",
            "Before Sleep",
            "After Sleep",
            "Fasting"
        )

        // The checked chip's position in the group maps onto the nine labels
        val selectedLabel = mealLabels[chipGroup.indexOfChild(findViewById(checkedId))]
        Analytics.getInstance()
            .track("clicked", "chip_selected_${selectedLabel}_$screenName")
        return selectedLabel
    }


    /**
     * The session flag is set before the interstitial call. Starting BSResultActivity with the
     * record and finishing are passed as the callback to AdManager.showInterstitial.
     */
    private fun openResult(sugarRecord: Sugar) {
        AppSession.setResultShown(true)
        val intent: Intent = Intent(this@NewSugarRecordActivity, BSResultActivity::class.java)
        intent.putExtra("Key_Blood_Sugar_Record", sugarRecord)
        AdManager.showInterstitial(this@NewSugarRecordActivity, {
            startActivity(intent)
            finish()
        })
    }

    private fun exitToHome() {
        // A missing extra reads as false, and ExitAction then opens TrackerActivity.
        val isFromHome = intent.getBooleanExtra("isFromHome", false)

        AdManager.showInterstitial(
            this@NewSugarRecordActivity,
            ExitAction(isFromHome, this@NewSugarRecordActivity)
        )
    }

    /**
     * The checks run in order (date/time, concentration, meal); the first failure shows its toast
     * and stops. Concentration is kept as the raw entered text, with no numeric check.
     */
    private fun saveSugarRecord() {
        val date = tvSelectedDate.text.toString()
        val time = tvSelectedTime.text.toString()

        if (date.isBlank() || time.isBlank()) {
            Toast.makeText(
                this@NewSugarRecordActivity, resources.getString(StringRes.selectDateTime), Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (etConcentration.text.isEmpty()) {
            Toast.makeText(
                this@NewSugarRecordActivity, resources.getString(StringRes.enterConcentration), Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (selectedMeal == "") {
            Toast.makeText(
                this@NewSugarRecordActivity, resources.getString(StringRes.selectMeal), Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (etNotes.text.isNotEmpty()) {
            notes = etNotes.text.toString()
        }

        val newRecord = Sugar(
            etConcentration.text.toString(),
            selectedMeal,
            notes,
            date,
            time
        )

        // Disabled before the coroutine starts, so another tap cannot start a second save while
        // this one runs.
        saveRecord.isEnabled = false
        lifecycleScope.launch {

            viewModel.saveSugar(newRecord)

            // Observes with the activity as lifecycle owner. A null id is ignored; any other id is
            // copied into the record before opening the result screen.
            viewModel.getSugarLiveData().observe(this@NewSugarRecordActivity, { id: Long? ->
                id?.let {
                    try {
                        newRecord.id = it
                        openResult(newRecord)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })


        }
    }

    /**
     * Implements Function0 so it can be passed where a () -> Unit callback is expected. It keeps a
     * reference to the activity so it can start and finish screens.
     */
    private class ExitAction(
        private val isFromHome: Boolean, private val activity: NewSugarRecordActivity
    ) : Function0<Unit> {
        override fun invoke() {

            // When not opened from home, TrackerActivity is started first. Either way this screen
            // then finishes.
            if (!isFromHome) {
                val intent = Intent(activity, TrackerActivity::class.java)
                activity.startActivity(intent)
            }
            activity.finish()
        }
    }


}
