/*
 * Collects height in centimetres, weight in kilograms, age and gender for a BMI record, and shows
 * a live BMI category while the height and weight fields change. onCreate binds the views, wires
 * the listeners and refills the form from PrivatePrefs, and that refill drives the first status
 * update through the text watchers. Saving validates the fields, stores them back to PrivatePrefs
 * and hands a BMI to the view model. The view model's LiveData then returns an id that opens the
 * result screen. The back button and system back share navigateBack, and both of these exits wait
 * for the interstitial callback before leaving.
 */
package com.teltario.heartrate.views.activities

import ads.AdManager
import analytics.Analytics
import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.teltario.heartrate.model.BMI
import com.teltario.heartrate.mvvm.viewmodels.NewRecordViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import app.core.PrivatePrefs
import res.ColorRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import session.AppSession

class NewBMIRecordActivity : BaseActivity6() {
    /**
     * Used both as the log tag and as a suffix in the analytics event names logged from this
     * screen.
     */
    val tag = "NewBMIRecordActivity"

    private val viewModel: NewRecordViewModel by viewModels()
    lateinit var clRoot: ConstraintLayout
    private lateinit var saveRecord: TextView
    lateinit var etHeight: EditText
    lateinit var etWeight: EditText
    lateinit var etAge: EditText
    lateinit var etGender: TextView
    lateinit var iv_status: ImageView
    lateinit var iv_info: ImageView
    lateinit var tv_category: TextView
    lateinit var tv_bmi_category: TextView
    lateinit var adView: FrameLayout
    lateinit var cl_back: ImageView
    lateinit var view_right: View
    lateinit var view_left: View
    lateinit var cl_normal: ConstraintLayout

    // seekbar
    lateinit var ivIndicatorLow: SeekBar
    /**
     * Each seekbar covers one BMI band, and only the one whose band holds the current value is
     * made visible; onCreate sets their min and max.
     */
    lateinit var ivIndicatorNormal: SeekBar
    lateinit var ivIndicatorElevated: SeekBar
    lateinit var ivIndicatorHigh3: SeekBar

    lateinit var scrollView: ScrollView

    lateinit var shimmerFrameLayout: ShimmerFrameLayout

    /**
     * Holds the fixed English keys "Male", "Female" or "Unspecified" that are saved and compared,
     * while etGender shows the localized label; keep the two separate.
     */
    var gender = "Male"
    /**
     * Fallback values used by updateBmiStatus until a non-empty field overwrites them; they never
     * trigger an update on their own.
     */
    private var weight = 70
    private var height = 166



    /**
     * Starting the result activity and finishing this one happen only inside the interstitial
     * callback, so finishing removes this form from the back stack once the result opens.
     */
    private fun navigateToResult(bmi: BMI) {
        AppSession.instance.setSkipAd(true)
        val resultIntent = Intent(this, BMIResultActivity::class.java)
        resultIntent.putExtra("Key_Bmi_Record", bmi)

        AdManager.instance.showInterstitial(this) {
            startActivity(resultIntent)
            finish()
        }
    }

    /**
     * Reopens TrackerActivity only when neither launch flag was set; a missing extra counts as
     * false, so a plain launch goes back to the tracker.
     */
    private fun navigateBack() {
        AdManager.instance.showInterstitial(this) {
            val isFromHome = intent.getBooleanExtra("isFromHome", false)
            val isFromNotification = intent.getBooleanExtra("is_from_notification", false)

            if (!isFromHome && !isFromNotification) {
                startActivity(Intent(this, TrackerActivity::class.java))
            }

            finish()
        }
    }



    /**
     * Date and time are captured when save is tapped, in the device locale; for example 14:05
     * gives "02:05 PM" in English because "hh" is the 12-hour clock and "a" adds the marker.
     */
    private fun saveBmiRecord() {
        val date = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
        val time = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date())

        // Fields are checked in the order height, weight, age, and only the first empty one is
        // reported before returning.
        when {
            etHeight.text.isEmpty() -> {
                Toast.makeText(this, getString(StringRes.enter_height), Toast.LENGTH_SHORT).show()
                return
            }

            etWeight.text.isEmpty() -> {
                Toast.makeText(this, getString(StringRes.enter_weight), Toast.LENGTH_SHORT).show()
                return
            }

            etAge.text.isEmpty() -> {
                Toast.makeText(this, resources.getString(StringRes.enter_age), Toast.LENGTH_SHORT).show()
                return
            }

            else -> {
                // Disabling the button before the asynchronous save stops a second tap from
                // creating a second record and a second observer.
                saveRecord.isEnabled = false
                val data = BMI(
                    etHeight.text.toString().toInt(),
                    etWeight.text.toString().toInt(),
                    etAge.text.toString().toInt(),
                    gender,
                    date,
                    time
                )

                // These values are what onCreate reads back to prefill the form next time, so the
                // keys must match those reads.
                PrivatePrefs.putString("height", etHeight.text.toString())
                PrivatePrefs.putString("weight", etWeight.text.toString())
                PrivatePrefs.putString("gender", gender)
                PrivatePrefs.putString("age", etAge.text.toString())

                Toast.makeText(this, getString(StringRes.record_saved), Toast.LENGTH_SHORT).show()
                TrackerActivity.openTab("""bmi_check""")

                // The observer is attached after saveBmi returns; null ids are ignored, and the
                // first non-null id is copied into the record before it is passed to the result
                // screen.
                lifecycleScope.launch {
                    viewModel.saveBmi(data)
                    viewModel.getBmiLiveData().observe(this@NewBMIRecordActivity) { id ->
                        id?.let {
                            try {
                                data.id = it
                                navigateToResult(data)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Converts height in centimetres to metres squared by multiplying by 10000, for example 70 kg
     * at 166 cm gives 70 / 27556 * 10000 ≈ 25.40, which falls in the overweight branch with
     * progress 25.
     */
    private fun updateBmiStatus() {
        val bmi = weight.toDouble() / (height * height) * 10000

        // All four bars are hidden first so that only the bar for the matched band stays visible
        // after the when block.
        ivIndicatorLow.visibility = View.INVISIBLE
        ivIndicatorNormal.visibility = View.INVISIBLE
        ivIndicatorElevated.visibility = View.INVISIBLE
        ivIndicatorHigh3.visibility = View.INVISIBLE
        val colorId: Int

        // Branches are tried in order, so a shared boundary goes to the lower band: exactly 25.0
        // counts as normal and exactly 30.0 as overweight.
        when {
            bmi < 18.5 -> {
                ivIndicatorLow.visibility = View.VISIBLE
                ivIndicatorLow.progress = bmi.toInt()

                iv_status.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(ColorRes.underweight_status))
                tv_category.text = getString(StringRes.underweight)
                tv_bmi_category.text = getString(StringRes.underweight)
                tv_category.setTextColor(ContextCompat.getColor(this, ColorRes.underweight_text))
                colorId = ColorRes.underweight_background
            }

            bmi in 18.5..25.0 -> {
                iv_status.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(ColorRes.normal_status))
                ivIndicatorNormal.visibility = View.VISIBLE

                ivIndicatorNormal.progress = bmi.toInt()
                tv_category.text = getString(StringRes.normal)
                tv_bmi_category.text = getString(StringRes.normal)
                tv_category.setTextColor(ContextCompat.getColor(this, ColorRes.normal_text))
                colorId = ColorRes.normal_background
            }

            bmi in 25.0..30.0 -> {
                iv_status.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(ColorRes.overweight_status))
                ivIndicatorElevated.visibility = View.VISIBLE
                ivIndicatorElevated.progress = bmi.toInt()

                tv_category.text = getString(StringRes.overweight)
                tv_bmi_category.text = getString(StringRes.overweight)
                tv_category.setTextColor(ContextCompat.getColor(this, ColorRes.overweight_text))
                colorId = ColorRes.overweight_background
            }

            // A height of 0 divides a non-zero weight by zero and gives Infinity, which lands
            // here; a bar's progress is clamped to its max, so anything above 50 shows as 50.
            bmi > 30.0 -> {
                iv_status.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(ColorRes.obese_status))
                ivIndicatorHigh3.visibility = View.VISIBLE
                ivIndicatorHigh3.progress = bmi.toInt()

                tv_category.text = getString(StringRes.obese)
                tv_bmi_category.text = getString(StringRes.obese)
                tv_category.setTextColor(ContextCompat.getColor(this, ColorRes.obese_text))
                colorId = ColorRes.obese_background
            }

            else -> return
        }

        // colorId is assigned in every branch that does not return, which is what lets this line
        // read it.
        cl_normal.backgroundTintList = ColorStateList.valueOf(resources.getColor(colorId))
    }

    private fun showInfoDialog() {
        val dialogView = LayoutInflater.from(this).inflate(LayoutRes.dialog_bmi_info, null)
        val btnOk = dialogView.findViewById<TextView>(IdRes.btn_ok)
        // The dialog is shown before the click listener is attached, which works because a tap can
        // only happen after show.
        val dialog = AlertDialog.Builder(this).create().apply {
            window!!.setBackgroundDrawableResource(R.color.mtrl_btn_transparent_bg_color)
            setView(dialogView)
            show()
        }
        btnOk.setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "btn_show_bmi_info")
            dialog.dismiss()
        }
    }

    private fun showGenderDialog() {
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(LayoutRes.dialog_gender, null)

        val malee = dialogView.findViewById<ConstraintLayout>(IdRes.cl_male)
        val femalee = dialogView.findViewById<ConstraintLayout>(IdRes.cl_female)
        val unspecified = dialogView.findViewById<ConstraintLayout>(IdRes.cl_unspecified)
        val male = dialogView.findViewById<ImageView>(IdRes.iv_male_check)
        val female = dialogView.findViewById<ImageView>(IdRes.iv_female_check)
        val unspecified1 = dialogView.findViewById<ImageView>(IdRes.iv_unspecified_check)

        // The check mark is preset from the current gender, and any value other than "Male" or
        // "Female" is shown as unspecified.
        if (gender == "Male") {
            male.visibility = View.VISIBLE
        } else if (gender == "Female") {
            female.visibility = View.VISIBLE
        } else
            unspecified1.visibility = View.VISIBLE

        // Each option stores the English key in gender, shows the localized label, and dismisses
        // through exitDialog, which has been assigned by the time a click can run.
        malee.setOnClickListener {
            gender = "Male"
            male.visibility = View.VISIBLE
            female.visibility = View.GONE
            unspecified1.visibility = View.GONE
            etGender.text = getString(StringRes.male)
            exitDialog.dismiss()
        }
        femalee.setOnClickListener {
            gender = "Female"
            male.visibility = View.GONE
            female.visibility = View.VISIBLE
            unspecified1.visibility = View.GONE
            etGender.text = gender
            etGender.text = getString(StringRes.female)
            exitDialog.dismiss()
        }
        unspecified.setOnClickListener {
            gender = "Unspecified"
            male.visibility = View.GONE
            female.visibility = View.GONE
            unspecified1.visibility = View.VISIBLE
            etGender.text = gender
            etGender.text = getString(StringRes.unspecified)
            exitDialog.dismiss()


        }

        // Assigned after the listeners are built, and a new dialog replaces the old reference each
        // time this method runs.
        exitDialog = AlertDialog.Builder(this).create().apply {
            window!!.setBackgroundDrawableResource(ColorRes.dialog_background)
            setView(dialogView)
            show()
        }
    }

    /**
     * Declared lateinit because it is created only when the gender dialog opens; reading it
     * earlier would throw.
     */
    private lateinit var exitDialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_new_bmi_record)
        Log.d(tag, "onCreate: ")
        Analytics.getInstance().logScreen(tag)

        AppSession.instance.register(this)

        clRoot = findViewById(IdRes.cl_root)
        shimmerFrameLayout = findViewById(IdRes.shimmer_frame_layout)
        cl_normal = findViewById(IdRes.cl_normal)
        iv_status = findViewById(IdRes.iv_status)
        iv_info = findViewById(IdRes.iv_info)
        adView = findViewById(IdRes.ad_view)
        saveRecord = findViewById(IdRes.save_record)
        etHeight = findViewById(IdRes.et_height)
        etWeight = findViewById(IdRes.et_weight)
        etAge = findViewById(IdRes.et_age)
        etGender = findViewById(IdRes.et_gender)
        cl_back = findViewById(IdRes.cl_back)
        view_right = findViewById(IdRes.view_right)
        view_left = findViewById(IdRes.view_left)
        scrollView = findViewById(IdRes.scroll_view)
        ivIndicatorLow = findViewById(IdRes.iv_indicator_low)
        ivIndicatorNormal = findViewById(IdRes.iv_indicator_normal)
        ivIndicatorElevated = findViewById(IdRes.iv_indicator_elevated)
        ivIndicatorHigh3 = findViewById(IdRes.iv_indicator_high3)
        tv_category = findViewById(IdRes.tv_category)
        tv_bmi_category = findViewById(IdRes.tv_bmi_category)

        // For the Arabic language setting, the back arrow and the two side views are flipped
        // horizontally.
        if (PrivatePrefs.getString("selected_language") == "ar") {
            cl_back.rotation = 180F
            view_right.rotation = 180F
            view_left.rotation = 180F

        }
        // SeekBar.min exists only from API 26, so on older devices every bar starts at 0 and only
        // its max separates the bands.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ivIndicatorLow.min = 0
        }
        ivIndicatorLow.max = 18
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ivIndicatorNormal.min = 18
        }
        ivIndicatorNormal.max = 25
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ivIndicatorElevated.min = 25
        }
        ivIndicatorElevated.max = 30
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ivIndicatorHigh3.min = 30
        }
        ivIndicatorHigh3.max = 50
        // Returning false lets the EditText handle the touch as usual; the scroll is posted so it
        // runs after the current event is handled.
        etAge.setOnTouchListener { _, _ ->
            etAge.requestFocus()           // Give focus to the EditText
            scrollView.post {
                scrollView.scrollTo(0, scrollView.bottom)
            }
            false
        }

        saveRecord.setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "btn_save_bmi_record_$tag")
            saveBmiRecord()

        }
        cl_back.setOnClickListener {
            Analytics.getInstance().logEvent("activity_closed", "btn_back_bmi_record_$tag")
            navigateBack()
        }

        iv_info.setOnClickListener {
            Analytics.getInstance().logEvent("activity_closed", "btn_info_bmi_$tag")
            showInfoDialog()
        }

        etGender.setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "btn_bmi_gender_$tag")
            showGenderDialog()
        }

        // The banner loads into adView, with shimmerFrameLayout passed in as well.
        AdManager.instance.loadSimpleBanner(this, adView, shimmerFrameLayout)
        // Empty text is skipped, so weight keeps its last value while the field is cleared; any
        // other text is parsed as an Int before the status is recomputed.
        etWeight.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    weight = etWeight.text.toString().toInt()
                    updateBmiStatus()
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Works the same way as the weight watcher, but updates height.
        etHeight.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    height = etHeight.text.toString().toInt()
                    updateBmiStatus()
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Both the displayed gender label and the gender field itself are restored here.
        if (PrivatePrefs.getString("height") != "") {
            // The watchers are registered above, so these setText calls fire them and show the
            // saved BMI status at launch; weight is refilled after height, so the final update
            // uses both saved values.
            etHeight.setText(PrivatePrefs.getString("height").toString())
            etWeight.setText(PrivatePrefs.getString("weight").toString())
            etAge.setText(PrivatePrefs.getString("age").toString())
            // A stored gender other than "Male" or "Female", including a missing one, restores as
            // "Unspecified".
            if (PrivatePrefs.getString("gender") == "Male") {
                gender = "Male"
                etGender.text = getString(StringRes.male)
            } else if (PrivatePrefs.getString("gender") == "Female") {
                gender = "Female"
                etGender.text = getString(StringRes.female)
            } else {
                gender = "Unspecified"
                etGender.text = getString(StringRes.unspecified)
            }
        }
        // Registered as enabled with this activity as lifecycle owner, so system back follows the
        // same ad-then-navigate path as cl_back.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Analytics.getInstance()
                    .logEvent("activity_closed", "btn_back_bmi_record $tag")

                navigateBack()
            }
        })
    }


}
