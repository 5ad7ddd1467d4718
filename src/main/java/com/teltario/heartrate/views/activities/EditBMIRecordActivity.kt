/*
 * Shows an existing BMI record so the user can change its height, weight, age and gender, save the
 * edit, delete the record, or leave. onCreate reads the record from the launching intent and finds
 * the views. It fills them through bindRecord and only then attaches text watchers, so later
 * typing updates the weight and height fields and redraws the category indicators through
 * updateIndicators. Saving builds a new BMI that keeps the original id, hands its values to
 * ShowRecordViewModel and opens BMIResultActivity. The back icon and system back open that screen
 * with the unchanged record, while delete removes the record and only closes this screen.
 */
package com.teltario.heartrate.views.activities

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import ads.AdManager
import analytics.Analytics
import app.core.PrivatePrefs
import session.AppSession
import com.teltario.heartrate.R
import com.teltario.heartrate.model.BMI
import com.teltario.heartrate.mvvm.viewmodels.ShowRecordViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.R as MaterialR
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EditBMIRecordActivity : BaseActivity4() {


    private val showRecordViewModel: ShowRecordViewModel by viewModels()
    lateinit var shimmerFrameLayout: ShimmerFrameLayout
    private lateinit var saveRecord: TextView
    private lateinit var view_right: View
    private lateinit var view_left: View

    lateinit var adView: FrameLayout

    lateinit var etHeight: EditText
    lateinit var etWeight: EditText
    lateinit var etAge: EditText
    lateinit var etGender: TextView

    lateinit var tv_category: TextView
    lateinit var tv_bmi_category: TextView

    lateinit var iv_status: ImageView
    lateinit var iv_info: ImageView
    lateinit var delete: ImageView

    lateinit var ivIndicatorLow: SeekBar
    lateinit var ivIndicatorNormal: SeekBar
    lateinit var ivIndicatorElevated: SeekBar
    lateinit var ivIndicatorHigh3: SeekBar
    lateinit var cl_normal: ConstraintLayout
    lateinit var cl_back: ImageView
    lateinit var layout: ConstraintLayout

    /**
     * Assigned only inside showGenderDialog; the option click listeners read it later, and by then
     * the dialog has been created and shown.
     */
    private lateinit var exitDialog: AlertDialog

    /**
     * Working values shared by bindRecord, the text watchers, the gender dialog and
     * updateIndicators; bindRecord overwrites these defaults with the record's own values.
     */
    private var gender = "Male"
    private var weight = 70
    private var height = 166

    /**
     * The record being edited, set in onCreate from the intent extra; its id is carried into the
     * saved copy, and it is the record passed back on exit or deleted.
     */
    lateinit var bmiModel: BMI


    val tag = "EditBMIRecordActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_bmi_record)

        Analytics.instance().onScreenOpen(tag)
        AppSession.register(this)

        // Reads the record under the same "Key_Bmi_Record" key that openResult writes, so the
        // result screen and this screen pass the record back and forth; bmiModel must be set here
        // before bindRecord and the click handlers use it.
        intent?.let {
            val bmiRecord = intent.getSerializableExtra("Key_Bmi_Record") as? BMI
            bmiModel = bmiRecord!!
            Log.e("00", bmiModel.toString())
        }

        iv_status = findViewById(R.id.iv_status)
        adView = findViewById<FrameLayout>(R.id.adView)
        shimmerFrameLayout = findViewById<ShimmerFrameLayout>(R.id.shimmerFrameLayout)
        saveRecord = findViewById(R.id.btn_save_bmi_new_record)
        view_right = findViewById(R.id.view_right)
        view_left = findViewById(R.id.view_left)
        etHeight = findViewById(R.id.et_height)
        delete = findViewById(R.id.delete)
        cl_normal = findViewById(R.id.cl_normal)
        etWeight = findViewById(R.id.et_weight)
        etAge = findViewById(R.id.et_age)
        iv_info = findViewById(R.id.iv_info)
        etGender = findViewById(R.id.et_gender)

        tv_category = findViewById(R.id.tv_category)
        tv_bmi_category = findViewById(R.id.tv_bmi_category)

        ivIndicatorLow = findViewById(R.id.ivIndicatorLow)
        ivIndicatorNormal = findViewById(R.id.ivIndicatorNormal)
        ivIndicatorElevated = findViewById(R.id.ivIndicatorElevated)
        ivIndicatorHigh3 = findViewById(R.id.ivIndicatorHigh3)

        cl_back = findViewById(R.id.cl_back)
        layout = findViewById(R.id.layout)

        // When the saved language is "ar", the back icon and the two side views are turned 180
        // degrees so they point the other way.
        if (PrivatePrefs.getString2("selected_language") == "ar") {
            cl_back.rotation = 180f
            view_right.rotation = 180f
            view_left.rotation = 180f
        }

        iv_info.setOnClickListener {
            Analytics.instance().logEvent("closed","btn_info_bmi $tag")
            showInfoDialog()

        }
        saveRecord.setOnClickListener {
            Analytics.instance().logEvent("clicked","btn_save_bmi_record $tag")
            saveBmiRecord()
        }

        cl_back.setOnClickListener {
            Analytics.instance().logEvent("activity_closed","btn_back_bmi_new_record $tag")
            openResult(bmiModel)
        }

        etGender.setOnClickListener {
            Analytics.instance().logEvent("clicked","btn_bmi_gender $tag")
            showGenderDialog()
        }


        delete.setOnClickListener {
            Analytics.instance().logEvent("clicked","btn_delete_bmi_record $tag")
            showDeleteDialog()
        }


        // Runs before the watchers below are added, so the setText calls inside bindRecord do not
        // reach them; bindRecord calls updateIndicators itself instead.
        bindRecord()

        AdManager.loadSimpleBanner(this, adView, shimmerFrameLayout)


        etWeight.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            // Only non-empty text changes the weight; clearing the field leaves the last weight in
            // place, so the indicators keep showing the previous result until a new number is
            // typed.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    weight = etWeight.text.toString().toInt()
                    updateIndicators()
                }

            }

        })

        etHeight.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {

            }

            // Same rule as the weight watcher: an empty height field keeps the last height value.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    height = etHeight.text.toString().toInt()
                    updateIndicators()
                }

            }

        })

        // Enabled from the start, so system back always goes through openResult with the unchanged
        // bmiModel; edits that were not saved are not passed on.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                Analytics.instance().logEvent("activity_closed","btn_back_bmi_new_record $tag")
                openResult(bmiModel)
            }
        })


    }

    /**
     * Date and time come from the current clock in the device locale, so a saved edit is stamped
     * with the moment of saving and not with the record's original time.
     */
    private fun saveBmiRecord() {
        val date: String = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
        val time: String = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date())


        // Fields are checked in the order height, weight, age; the first empty one shows its toast
        // and stops the save, so nothing is stored or opened.
        if (etHeight.text.isEmpty()) {
            Toast.makeText(
                this, resources.getString(R.string.heightToast), Toast.LENGTH_SHORT
            ).show()
            return
        }


        if (etWeight.text.isEmpty()) {
            Toast.makeText(
                this, resources.getString(R.string.WeightToast), Toast.LENGTH_SHORT
            ).show()
            return
        }


        if (etAge.text.isEmpty()) {
            Toast.makeText(
                this, resources.getString(R.string.AgeToast), Toast.LENGTH_SHORT
            ).show()
            return
        }


        val bmi = BMI(
            etHeight.text.toString().toInt(),
            etWeight.text.toString().toInt(),
            etAge.text.toString().toInt(),
            gender,
            date,
            time
        )
        // Copying the id ties the edited values to the record being edited; the same id, as a
        // string, is the first argument to addBmiRecord.
        bmi.id = bmiModel.id

        showRecordViewModel.addBmiRecord(
            bmiModel.id.toString(),
            bmi.age, bmi.weight, bmi.height,
            bmi.gender, bmi.date, bmi.time
        )

        // The freshly built record is shown on the result screen, not bmiModel, so the result
        // reflects the saved values.
        openResult(bmi)


    }

    /**
     * The navigation is handed to AdManager.showInterstitial as a callback; it marks the session
     * as navigated, opens BMIResultActivity with the record under "Key_Bmi_Record" and finishes
     * this screen so it is not left underneath.
     */
    private fun openResult(b: BMI) {
        AdManager.showInterstitial(this) {

            AppSession.setNavigated(true)

            val intent = Intent(this, BMIResultActivity::class.java)
            intent.putExtra("Key_Bmi_Record", b)
            startActivity(intent)
            finish()
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the onScreenOpen call in onCreate under the same tag.
        Analytics.instance().onScreenClose(tag)
    }

    /**
     * The record's gender string is kept as stored ("Male", "Female" or anything else), while the
     * label shows the localized text; any value other than the two names shows the unspecified
     * label.
     */
    private fun bindRecord() {
        etHeight.setText(bmiModel.height.toString())
        etWeight.setText(bmiModel.weight.toString())
        etAge.setText(bmiModel.age.toString())
        gender = bmiModel.gender
        weight = bmiModel.weight
        height = bmiModel.height
        when (gender) {
            "Male" -> {
                etGender.text = getString(R.string.male)
            }

            "Female" -> {
                etGender.text = getString(R.string.female)
            }

            else -> {
                etGender.text = getString(R.string.unspecified)
            }
        }
        updateIndicators()
    }

    /**
     * Metric formula with height in centimetres: weight / height² × 10000. For example 70 kg and
     * 166 cm give 70 / 27556 × 10000 ≈ 25.40, and 60 kg and 170 cm give 60 / 28900 × 10000 ≈
     * 20.76.
     */
    private fun updateIndicators() {
        // height is in centimetres
        val bmi = weight.toDouble() / (height * height) * 10000

        // All four bars are hidden first, so only the bar for the matched range stays visible
        // after each recalculation.
        ivIndicatorLow.visibility = View.INVISIBLE
        ivIndicatorNormal.visibility = View.INVISIBLE
        ivIndicatorElevated.visibility = View.INVISIBLE
        ivIndicatorHigh3.visibility = View.INVISIBLE


        // Branches are tested top to bottom, so a value of exactly 25 matches the normal branch
        // before the elevated one; 25.40 falls into the elevated branch.
        when {
            bmi < 18.5 -> {
                //low colors
                ivIndicatorLow.visibility = View.VISIBLE
                // Progress takes the integer part of the BMI, so 18.4 sets 18 and 25.40 sets 25.
                ivIndicatorLow.progress = bmi.toInt()
                iv_status.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.low))

                tv_category.text = getString(R.string.LowWeight)
                tv_bmi_category.text = getString(R.string.LowWeight)

                tv_category.setTextColor(getColor(R.color.colorLowRed))
                cl_normal.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.colorLowRedLight))
            }

            18.5 <= bmi && bmi <= 25 -> {
                iv_status.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.normal))
                //normal colors

                ivIndicatorNormal.visibility = View.VISIBLE
                ivIndicatorNormal.progress = bmi.toInt()

                tv_category.text = getString(R.string.normal_)
                tv_bmi_category.text = getString(R.string.normal_)

                tv_category.setTextColor(getColor(R.color.colorGreen))
                cl_normal.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.colorGreenLight))
            }

            25 <= bmi && bmi <= 30 -> {
                iv_status.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.elevated))

                ivIndicatorElevated.visibility = View.VISIBLE
                ivIndicatorElevated.progress = bmi.toInt()

                tv_category.text = getString(R.string.PreObesity)
                tv_bmi_category.text = getString(R.string.PreObesity)

                tv_category.setTextColor(getColor(R.color.colorOrange))
                cl_normal.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.colorOrangeLight))
            }

            bmi > 30 -> {
                //high colors

                iv_status.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.high))

                ivIndicatorHigh3.visibility = View.VISIBLE
                ivIndicatorHigh3.progress = bmi.toInt()

                tv_category.text = getString(R.string.Obesity)
                tv_bmi_category.text = getString(R.string.Obesity)

                tv_category.setTextColor(getColor(R.color.colorRed))
                cl_normal.backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.colorRedLight))
            }
        }
    }

    /**
     * The dialog view is inflated without a parent and attached with setView; its window
     * background is set before show so the dialog uses the inflated layout.
     */
    private fun showDeleteDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null)
        val cl_delete = view.findViewById<FrameLayout>(R.id.cl_delete)
        val btn_no_dialog: TextView = view.findViewById(R.id.btn_no_dialog)
        val btn_yes_dialog: TextView = view.findViewById(R.id.btn_yes_dialog)
        val hurray: TextView = view.findViewById(R.id.hurray)
        hurray.text = getString(R.string.deleterecord)
        val builder = AlertDialog.Builder(this).create()
        builder.window!!.setBackgroundDrawableResource(MaterialR.color.mtrl_btn_transparent_bg_color)
        builder.setView(view)
        builder.show()
        btn_yes_dialog.setOnClickListener {
            Analytics.instance().logEvent("clicked","btn_delete_dialog_yes $tag")
            // Deleting only finishes this screen; unlike save and back, it does not open
            // BMIResultActivity for the removed record.
            showRecordViewModel.deleteBmi(bmiModel)
            builder.dismiss()
            finish()
        }
        btn_no_dialog.setOnClickListener {
            Analytics.instance().logEvent("clicked","btn_delete_dialog_no $tag")
            builder.dismiss()
        }
    }

    /**
     * Shows the info layout with a single button that logs the event and closes it.
     */
    private fun showInfoDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.bmi_info_dialog, null)
        val okay = view.findViewById<TextView>(R.id.okay)
        val builder = AlertDialog.Builder(this).create()
        builder.window!!.setBackgroundDrawableResource(MaterialR.color.mtrl_btn_transparent_bg_color)
        builder.setView(view)
        builder.show()
        okay.setOnClickListener {
            Analytics.instance().logEvent("clicked","btn_show_bmi_info $tag")
            builder.dismiss()
        }
    }

    private fun showGenderDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_gender, null)
        val layoutMale = view.findViewById<ConstraintLayout>(R.id.layoutMale)
        val layoutFemale = view.findViewById<ConstraintLayout>(R.id.layoutFemale)
        val layoutUnspecified = view.findViewById<ConstraintLayout>(R.id.layoutUnspecified)
        val ivDoneMale = view.findViewById<ImageView>(R.id.ivDoneMale)
        val ivDoneFemale = view.findViewById<ImageView>(R.id.ivDoneFemale)
        val ivDoneUnspecified = view.findViewById<ImageView>(R.id.ivDoneUnspecified)

        // Marks the current choice when the dialog opens; any gender other than "Male" or "Female"
        // checks the unspecified option.
        when (gender) {
            "Male" -> {
                ivDoneMale.visibility = View.VISIBLE
            }

            "Female" -> {
                ivDoneFemale.visibility = View.VISIBLE
            }

            else -> {
                ivDoneUnspecified.visibility = View.VISIBLE
            }
        }

        layoutMale.setOnClickListener {
            // The stored gender uses these fixed English strings, which bindRecord and the check
            // above compare against, while etGender shows the localized label.
            gender = "Male"
            ivDoneMale.visibility = View.VISIBLE
            ivDoneFemale.visibility = View.GONE
            ivDoneUnspecified.visibility = View.GONE
            etGender.text = getString(R.string.male)
            exitDialog.dismiss()
        }

        layoutFemale.setOnClickListener {
            gender = "Female"
            ivDoneMale.visibility = View.GONE
            ivDoneFemale.visibility = View.VISIBLE
            ivDoneUnspecified.visibility = View.GONE
            etGender.text = gender
            etGender.text = getString(R.string.female)
            exitDialog.dismiss()
        }

        layoutUnspecified.setOnClickListener {
            gender = "Unspecified"
            ivDoneMale.visibility = View.GONE
            ivDoneFemale.visibility = View.GONE
            ivDoneUnspecified.visibility = View.VISIBLE
            etGender.text = gender
            etGender.text = getString(R.string.unspecified)
            exitDialog.dismiss()
        }

        // The dialog is created after the listeners are set; a click can only happen once it is
        // shown, so exitDialog is assigned before any listener reads it.
        exitDialog = AlertDialog.Builder(this).create()
        exitDialog.window!!.setBackgroundDrawableResource(R.color.mtrl_btn_transparent_bg_color)
        exitDialog.setView(view)
        exitDialog.show()
    }


}
