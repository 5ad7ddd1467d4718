package com.teltario.heartrate.views.activities

import app.ui.adapter.KnowledgeAdapter
import ads.AdManager
import analytics.Analytics
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltario.heartrate.model.BMI
import com.teltario.heartrate.model.KnowledgeResult
import com.teltario.heartrate.mvvm.viewmodels.ResultViewModel
import com.teltario.heartrate.mvvm.viewmodels.ShowRecordViewModel
import app.binding.PlayerBinding
import kotlinx.coroutines.launch
import app.core.PrivatePrefs
import res.ColorRes
import res.IdRes
import res.LayoutRes
import res.StringRes
import session.AppSession

/**
 * Shows one BMI record passed in the launching intent, sorts it into one of four categories, and
 * lists up to three knowledge articles for that category. onCreate loads the record before it sets
 * up listeners, and the listeners depend on the record already being read.
 */
class BMIResultActivity : BaseBmiActivity() {

    private lateinit var binding: PlayerBinding
    private val resultViewModel by viewModels<ResultViewModel>()
    private val showRecordViewModel by viewModels<ShowRecordViewModel>()

    private lateinit var bmi: BMI
    /**
     * These defaults feed the BMI calculation only when the intent carries no record;
     * loadBmiRecord overwrites both with the record's values.
     */
    private var weight = 70
    private var height = 166
    /**
     * showBmiResult sets this to one of four lowercase keys, and observeBlogs compares each
     * article's category against it, so it must be filled before the flow emits.
     */
    private var bmiCategory =""


    private lateinit var blogResultAdapter: KnowledgeAdapter

    private val resultViewModelInstance: ResultViewModel
        get() = resultViewModel

    private val showRecordViewModelInstance: ShowRecordViewModel
        get() = showRecordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=PlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Analytics.getInstance().logScreen("BMIResultActivity")
        AppSession.register(this)
        loadHomeBanner()
        // Must run before setupClickListeners, which reads bmi when it builds the edit intent.
        loadBmiRecord()

        setupClickListeners()
    }

    private fun loadBmiRecord() {
        (intent?.getSerializableExtra("Key_Bmi_Record") as? BMI)?.let {
            bmi = it
            binding.apply {
                durationText.setText(bmi.age.toString())
                counterText.setText(bmi.weight.toString())
                timeText.setText(bmi.time)
                lyricsText.setText(bmi.date)
                weight = bmi.weight
                height = bmi.height
            }
        }

        // The pending session flag shows the analyze panel only once, because it is cleared right
        // after, so later result screens keep the panel hidden.
        if (AppSession.isPending()) {
            binding.topLayout.visibility = View.VISIBLE
            AppSession.setPending(false)
        }
        // showBmiResult sets bmiCategory and observeBlogs filters on it, so this order is
        // required.
        showBmiResult()
        setupBlogList()
        observeBlogs()
    }

    private fun showBmiResult() {
        // weight in kg, height in cm
        val bmiValue = weight.toDouble() / (height * height) * 10000
        binding.remainingText.setText(bmiValue.toString())

        // All four bars are hidden first, so only the bar for the chosen category ends up visible.
        binding.apply {
            speedSeekBar.visibility = View.INVISIBLE
            brightnessSeekBar.visibility = View.INVISIBLE
            volumeSeekBar.visibility = View.INVISIBLE
            progressSeekBar.visibility = View.INVISIBLE
        }

        when {
            bmiValue < 18.5 -> {
                binding.speedSeekBar.visibility = View.VISIBLE
                binding.albumText.setTextColor(
                    ContextCompat.getColor(this, ColorRes.underweight)
                )
                // progress takes the truncated integer, so 17.9 shows as 17.
                binding.speedSeekBar.progress = bmiValue.toInt()
                binding.trackText.text = getString(StringRes.underweightTitle)
                binding.trackText.setTextColor(
                    ContextCompat.getColor(this, ColorRes.underweight)
                )
                bmiCategory = "underweight"
                binding.albumText.text = getString(StringRes.underweightMessage)
            }

            bmiValue in 18.5..25.0 -> {
                binding.albumText.setTextColor(
                    ContextCompat.getColor(this, ColorRes.normal)
                )
                binding.brightnessSeekBar.visibility = View.VISIBLE
                binding.trackText.text = getString(StringRes.normalTitle)
                binding.trackText.setTextColor(
                    ContextCompat.getColor(this, ColorRes.normal)
                )
                binding.brightnessSeekBar.progress = bmiValue.toInt()
                bmiCategory = "normal"
                binding.albumText.text = getString(StringRes.normalMessage)
            }

            bmiValue in 25.0..30.0 -> {
                binding.albumText.setTextColor(
                    ContextCompat.getColor(this, ColorRes.overweight)
                )
                binding.volumeSeekBar.visibility = View.VISIBLE
                binding.volumeSeekBar.progress = bmiValue.toInt()
                binding.trackText.text = getString(StringRes.overweightTitle)
                binding.trackText.setTextColor(
                    ContextCompat.getColor(this, ColorRes.overweight)
                )
                bmiCategory = "overweight"
                binding.albumText.text = getString(StringRes.overweightMessage)
            }

            bmiValue > 30.0 -> {
                binding.albumText.setTextColor(
                    ContextCompat.getColor(this, ColorRes.obesity)
                )
                binding.progressSeekBar.visibility = View.VISIBLE
                binding.trackText.text = getString(StringRes.obesityTitle)
                binding.trackText.setTextColor(
                    ContextCompat.getColor(this, ColorRes.obesity)
                )
                binding.progressSeekBar.progress = bmiValue.toInt()
                bmiCategory = "obesity"
                binding.albumText.text = getString(StringRes.obesityMessage)
            }
        }
    }

    private fun setupClickListeners() {

        binding.nextButton.setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "btn_back BMIResultActivity")
            finishWithTracker()
        }

        binding.topLayout.setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "btn_analyze BMIResultActivity")
            AdManager.showInterstitial(this) {
                val intent = Intent(this, TrackerActivity::class.java)
                startActivity(intent)
                finish()
            }
        }

        // Replaces the default back handling, so the back gesture follows the same ad-then-finish
        // path as nextButton.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Analytics.getInstance().logEvent("Clicked", "BMIResultActivity: btn_back")
                finishWithTracker()
            }
        })
        binding.previousButton.setOnClickListener {
            Analytics.getInstance().logEvent("Clicked", "BMIResultActivity: btn_delete")
            showDeleteDialog()
        }

        // The record is copied into this intent once, during listener setup, so bmi must already
        // be initialized here.
        val intent = Intent(this, EditBMIRecordActivity::class.java)
        intent.putExtra("Key_Bmi_Record", bmi)
        binding.shuffleButton.setOnClickListener {
            Analytics.getInstance().logEvent("Clicked", "BMIResultActivity: btn_Edit_record")
            // The edit screen starts before the interstitial, and this screen closes only after
            // the ad callback runs.
            startActivity(intent)
            AdManager.showInterstitial(this) {
                finish()
            }
        }
    }


    private fun showDeleteDialog() {
        val view = LayoutInflater.from(this).inflate(LayoutRes.deleteDialog, null)
        val dialogContainer = view.findViewById<FrameLayout>(IdRes.dialogContainer)
        val btnNo = view.findViewById<TextView>(IdRes.btnNo)
        val btnYes = view.findViewById<TextView>(IdRes.btnYes)


        val dialog = AlertDialog.Builder(this).create()
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawableResource(com.google.android.material.R.color.mtrl_btn_transparent_bg_color)
        dialog.setView(view)
        dialog.show()

        btnYes.setOnClickListener {
            Analytics.getInstance().logEvent("Clicked", "BloodPressureResultActivity: btn_Delete_Yes")
            val showRecordViewModel = showRecordViewModelInstance
            // Deletion is handed to the view model. The screen then leaves through the same
            // ad-then-finish path as back.
            showRecordViewModel.deleteBmi(bmi)
            dialog.dismiss()
            finishWithTracker()
        }

        btnNo.setOnClickListener {
            Analytics.getInstance().logEvent("Clicked", "BloodPressureResultActivity: btn_Delete_No")
            dialog.dismiss()
        }
    }




    /**
     * Shows an interstitial. When its callback fires, the screen opens TrackerActivity only if the
     * isFromListItem extra is true; otherwise it just finishes and returns to the previous screen.
     */
    private fun finishWithTracker() {
        AdManager.showInterstitial(this) {
            if (intent.getBooleanExtra("isFromListItem", false)) {
                val intent = Intent(this, TrackerActivity::class.java)
                startActivity(intent)
            }
            finish()
        }
    }

    /**
     * Runs in onCreate right after setContentView, because it hands the binding's adViewHome and
     * coverCard views to the ad loader.
     */
    private fun loadHomeBanner() {
        AdManager.loadNativeAd(
            this,
            binding.adViewHome,
            layoutInflater,
            LayoutRes.nativeAdLayout,
            true,
            null,
            binding.coverCard,
            null
        )
    }

    private fun observeBlogs() {
        lifecycleScope.launch {
            // Collects for the lifecycleScope lifetime. Each emission rebuilds the shown list from
            // scratch, filtered by bmiCategory.
            resultViewModelInstance.results.collect { blogs->
                val data = arrayListOf<KnowledgeResult>()
                for (blog in blogs){
                    if (blog.category==bmiCategory){
                        data.add(blog)
                    }
                }
                // With three or more matches, a random three are shown, so the selection can
                // change on every emission. With zero to two matches, all of them are shown as
                // they are.
                if(data.size > 2) blogResultAdapter.submitList(data.shuffled().take(3))
                else blogResultAdapter.submitList(data)
                Log.d(
                    "BMIResultActivity",
                    "observer: $blogs"
                )
            }
        }
    }

    private fun loadContentForLanguage() {
        // Only the five listed language codes trigger a load. A null value or any other code calls
        // loadKnowledge nowhere, so the list shows only what the view model's results already
        // hold.
        val lang = PrivatePrefs.getString2("selected_language")
        lang?.let {
            when (it) {
                "en" -> resultViewModelInstance.loadKnowledge(this, "content_bmi_new.json")
                "ar" -> resultViewModelInstance.loadKnowledge(this, "content_bmi_new_ar.json")
                "es" -> resultViewModelInstance.loadKnowledge(this, "content_bmi_new_es.json")
                "pt" -> resultViewModelInstance.loadKnowledge(this, "content_bmi_new_pt.json")
                "ru" -> resultViewModelInstance.loadKnowledge(this, "content_bmi_new_ru.json")
            }
        }
    }

    private fun setupBlogList() {
        // Loading is requested before the adapter exists. observeBlogs, called after this method,
        // is what pushes results into the adapter.
        loadContentForLanguage()
        binding.rvFilteredBlogs.layoutManager = LinearLayoutManager(
            this, RecyclerView.HORIZONTAL, false
        )
        // All item clicks share one intent. putExtra replaces "model" on each click, so the intent
        // carries the most recently clicked article.
        val intent = Intent(this, BlogDetailActivity::class.java)
        blogResultAdapter = KnowledgeAdapter(object : KnowledgeAdapter.OnItemClickListener {
            override fun onItemClick(result: KnowledgeResult) {
                Analytics.getInstance().logEvent("Clicked", "BMIResultActivity: blog_item")
                intent.putExtra("model", result)
                // The detail screen opens only after the interstitial callback, and this screen
                // stays open underneath it.
                AdManager.showInterstitial(this@BMIResultActivity) {
                    startActivity(intent)
                }
            }
        })

        binding.rvFilteredBlogs.adapter = blogResultAdapter
    }

    companion object

}
