/*
 * Shows one saved blood pressure reading passed in the launching intent, sorts it into one of six
 * bands, and offers edit, delete and analyze actions plus a short list of related articles.
 * onCreate reads the record first, which sets bpModel, fills the texts and picks the band. Only
 * after that are the click listeners bound, since they read bpModel. The band chosen by
 * applyBloodPressureStatus is stored in category, which then filters the articles that
 * ResultViewModel emits for the selected language. Every way of leaving the screen goes through
 * AdManager.showInterstitialThen, and the navigation runs in its callback.
 */
package com.teltario.heartrate.views.activities

import app.ui.adapter.KnowledgeAdapter
import ads.AdManager
import analytics.Analytics
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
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
import com.teltario.heartrate.model.BloodPressure
import com.teltario.heartrate.model.KnowledgeResult
import com.teltario.heartrate.mvvm.viewmodels.ResultViewModel
import com.teltario.heartrate.mvvm.viewmodels.ShowRecordViewModel
import com.google.android.material.R as MaterialR
import app.binding.ActivityBpResultBinding
import kotlinx.coroutines.launch
import app.core.PrivatePrefs
import resources.R
import session.AppSession

class BPResultActivity : BaseActivity2() {

    private lateinit var binding: ActivityBpResultBinding
    /**
     * The record on screen. loadRecordFromIntent assigns it, then bindClickListeners replaces it
     * with a copy that has the same id, and the edit and delete actions use that copy.
     */
    private lateinit var bpModel: BloodPressure
    private lateinit var blogResultAdapter: KnowledgeAdapter

    /**
     * Both view models are scoped to this activity through the viewModels delegate, so they live
     * as long as this screen does.
     */
    private val resultViewModel by viewModels<ResultViewModel>()
    private val showRecordViewModel by viewModels<ShowRecordViewModel>()

    /**
     * Set by applyBloodPressureStatus to low, normal or elevated and read by the filter in
     * observeKnowledge. It stays empty if no band matches the reading.
     */
    private var category: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBpResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Analytics.getInstance().logScreen("BloodPressureResultActivity")
        AppSession.attach(this)

        loadBannerAd()
        // Order matters here: this call must assign bpModel before bindClickListeners reads it,
        // and it sets category before the article collector starts.
        loadRecordFromIntent()
        bindClickListeners()

    }

    private fun bindClickListeners() {
        binding.btnBack.setOnClickListener {
            Analytics.getInstance().logEvent("Clicked", "btn_Back_BloodPressureResultActivity")
            closeScreen()
        }
        // Sends the system back gesture through the same analytics event and closeScreen path as
        // btnBack.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    Analytics.getInstance().logEvent("Clicked", "btn_Back_BloodPressureResultActivity")

                    closeScreen()

                }
            }
        )

        binding.btnAnalyzeReport.setOnClickListener {
            Analytics.getInstance().logEvent("clicked", "btn_analyze_report_BloodPressureResultActivity")
            // After the interstitial, TrackerActivity is opened and this screen is finished, so
            // going back does not return here.
            AdManager.showInterstitialThen(this) {
                startActivity(Intent(this, TrackerActivity::class.java))
                finish()
            }
        }

        binding.btnDelete.setOnClickListener {
            Analytics.getInstance().logEvent("Clicked", "btn_Delete_BloodPressureResultActivity")
            showDeleteDialog()
        }
        // Copy of the record that keeps the original id
        bpModel = BloodPressure(
            bpModel.sys,
            bpModel.dia,
            bpModel.pul,
            bpModel.measureTime,
            bpModel.createTime
        ).apply { id = bpModel.id }
        // This intent is built once, when the listeners are bound, and carries the copied bpModel
        // under the key that loadRecordFromIntent also reads.
        val intent = Intent(this, EditBloodRecordActivity::class.java).apply {
            putExtra("Key_Blood_Pressure_Record", bpModel)
        }
        binding.btnEditRecord.setOnClickListener {
            Analytics.getInstance().logEvent("Clicked", "btn_Edit_Record_BloodPressureResultActivity")
            AdManager.showInterstitialThen(this) {
                startActivity(intent)
                finish()
            }
        }

    }

    private fun closeScreen() {
        // Defaults to false. When the caller sets isFromListItem, TrackerActivity is started
        // before finish, so back, delete and the back button all end on the tracker.
        val updateRecord = intent.getBooleanExtra("isFromListItem", false)
        AdManager.showInterstitialThen(this) {
            if (updateRecord) {
                startActivity(Intent(this, TrackerActivity::class.java))
            }
            // finish runs inside the ad callback whatever the flag says, so the screen closes only
            // after the interstitial step is done.
            finish()
        }
    }


    /**
     * Builds a yes/no dialog from the shared dialog layout. Only yes deletes anything, and no just
     * closes the dialog and stays on this screen.
     */
    private fun showDeleteDialog() {
        val inflater = LayoutInflater.from(this)
        val view: View = inflater.inflate(R.layout.dialog, null)

        val frame = view.findViewById<FrameLayout>(R.id.frameDialog)
        val no = view.findViewById<TextView>(R.id.btnNo)
        val yes = view.findViewById<TextView>(R.id.btnYes)
        val dialog = AlertDialog.Builder(this).create()

        dialog.window?.setBackgroundDrawableResource(MaterialR.color.mtrl_btn_transparent_bg_color)

        dialog.setView(view)
        dialog.show()

        yes.setOnClickListener {
            Analytics.getInstance().logEvent("Clicked", "btn_Delete_Yes_BloodPressureResultActivity")
            // Deletes the bpModel copy, which keeps the original id. The dialog is then dismissed
            // and the screen is left the same way as a back press.
            showRecordViewModel.deleteBloodPressure(bpModel)
            dialog.dismiss()
            closeScreen()
        }
        no.setOnClickListener {
            Analytics.getInstance().logEvent("Clicked", "btn_Delete_No_BloodPressureResultActivity")
            dialog.dismiss()
        }
    }

    private fun loadRecordFromIntent() {
        intent?.let { intent ->
            val extraRecord = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("Key_Blood_Pressure_Record") as? BloodPressure
            } else {
                intent.getSerializableExtra("Key_Blood_Pressure_Record") as? BloodPressure
            }

            extraRecord?.let { record ->
                record.id = record.id
                // If the extra is absent or is not a BloodPressure, this block is skipped: no
                // values are shown, no band is picked and bpModel stays unassigned.
                bpModel = record

                record.id = bpModel.id
                bpModel = record

                // Show the record's values
                binding.textSystolic.text = bpModel.sys.toString()
                binding.textDiastolic.text = bpModel.dia.toString()
                binding.textPulse.text = bpModel.pul.toString()
                binding.textDate.text = bpModel.measureTime
                binding.textTime.text = bpModel.createTime

                // Runs after the value texts are filled. Besides the indicators and advice, it
                // sets category for the article filter.
                applyBloodPressureStatus(bpModel)
            }
        }

        // Makes the analyze button visible once and then clears the flag in AppSession, so later
        // visits skip this branch until the flag is set again.
        if (AppSession.shouldShowHint()) {
            binding.btnAnalyzeReport.visibility = View.VISIBLE
            AppSession.setShowHint(false)
        }

        // setupRecyclerView creates blogResultAdapter and requests the content. observeKnowledge
        // has to come after it, because its collector calls submitList on that adapter.
        setupRecyclerView()
        observeKnowledge()
    }

    private fun loadBannerAd() {
        // Loads a native ad into adViewHome with the layout_native_ad layout, passing
        // adLoadingView as the loading view.
        AdManager.loadNativeAd(
            this,
            binding.adViewHome,
            layoutInflater,
            R.layout.layout_native_ad,
            true,
            null,
            binding.adLoadingView,
            null
        )
    }

    private fun setupRecyclerView() {
        // Asks the view model for the language's asset before the list exists. Results are read
        // only later, by the collector in observeKnowledge.
        loadContentForLanguage()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerBlog)
        // A horizontal list, so the chosen articles scroll sideways.
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        // One shared intent serves every item. Each click overwrites the model extra with the
        // tapped article before the interstitial, so the last tap wins.
        val intent = Intent(this@BPResultActivity, BlogDetailActivity::class.java)

        blogResultAdapter = KnowledgeAdapter(object :
            KnowledgeAdapter.OnItemClickListener {
            override fun onItemClick(blog: KnowledgeResult) {
                Analytics.getInstance().logEvent("Clicked", "blog_item_BloodPressureResultActivity")
                intent.putExtra("model", blog)
                AdManager.showInterstitialThen(this@BPResultActivity) {
                    startActivity(intent)
                }
            }

        })
        recyclerView.adapter = blogResultAdapter
    }

    private fun observeKnowledge() {
        lifecycleScope.launch {
            // The collector runs while lifecycleScope is active and refilters on every emission
            // from results.
            resultViewModel.results.collect { blogs ->
                val filteredBlogs = blogs.filter { it.category == category }
                // With three or more matches, a random three are shown, so 5 matches give 3 in a
                // new order on each emission. With 0 to 2 matches they are shown as they came.
                if (filteredBlogs.size > 2) {
                    blogResultAdapter.submitList(filteredBlogs.shuffled().take(3))
                } else {
                    blogResultAdapter.submitList(filteredBlogs)
                }
                Log.d("BloodPressureResultActivity", "observer: $blogs")
            }
        }
    }

    private fun loadContentForLanguage() {
        // Maps the saved language code to a bundled JSON asset. Any other code, or none, returns
        // early and loadKnowledge is never called.
        val assetPath = when (PrivatePrefs.getString("selected_language")) {
            "en" -> "content_bp.json"
            "ar" -> "content_bp_ar.json"
            "es" -> "content_bp_es.json"
            "pt" -> "content_bp_pt.json"
            "ru" -> "content_bp_ru.json"
            else -> return
        }

        resultViewModel.loadKnowledge(this, assetPath)
    }

    /**
     * The first matching branch wins, so order matters. Low is checked first and uses OR: 85/95 is
     * low because sys is 20..89, but a sys of 130 or more is never low, so 150/55 shows stage 2. A
     * reading that matches no branch, such as 100/10, leaves the indicators, texts and category
     * unchanged.
     */
    private fun applyBloodPressureStatus(bloodPressure: BloodPressure) {
        // Each branch makes exactly one of the six indicators visible and hides the other five, so
        // moving between bands needs no reset first.
        when {
            (bloodPressure.sys in 20..89 || bloodPressure.dia in 20..59) && bloodPressure.sys < 130 -> {
                // Low Blood Pressure
                binding.indicatorLow.visibility = View.VISIBLE
                binding.indicatorNormal.visibility = View.INVISIBLE
                binding.indicatorAbNormal.visibility = View.INVISIBLE
                binding.indicatorPreHigh.visibility = View.INVISIBLE
                binding.indicatorHighI.visibility = View.INVISIBLE
                binding.indicatorHighIi.visibility = View.INVISIBLE

                binding.textState.text = resources.getString(R.string.style_state_low)
                binding.textAdvice.text = getString(R.string.text_advice_low)

                binding.textAdvice.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_style_low
                    )
                )
                binding.textState.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_style_low
                    )
                )
                category = "low"
            }

            // For example, 110/70 lands here, but 115/85 does not: its diastolic of 85 fails this
            // range and sends it on to pre-high.
            bloodPressure.sys in 90..119 && bloodPressure.dia in 60..79 -> {
                // Normal Blood Pressure
                binding.indicatorLow.visibility = View.INVISIBLE
                binding.indicatorNormal.visibility = View.VISIBLE
                binding.indicatorAbNormal.visibility = View.INVISIBLE
                binding.indicatorPreHigh.visibility = View.INVISIBLE
                binding.indicatorHighI.visibility = View.INVISIBLE
                binding.indicatorHighIi.visibility = View.INVISIBLE

                binding.textState.text = resources.getString(R.string.style_state_normal)
                binding.textAdvice.text = getString(R.string.text_advice_normal)

                binding.textAdvice.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.green_normal_color
                    )
                )
                binding.textState.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.green_normal_color
                    )
                )
                category = "normal"
            }

            // Diastolic starts at 60, so 125/60 shows abnormal.
            bloodPressure.sys in 120..129 && bloodPressure.dia in 60..79 -> {
                // Abnormal Blood Pressure
                binding.indicatorLow.visibility = View.INVISIBLE
                binding.indicatorNormal.visibility = View.INVISIBLE
                binding.indicatorAbNormal.visibility = View.VISIBLE
                binding.indicatorPreHigh.visibility = View.INVISIBLE
                binding.indicatorHighI.visibility = View.INVISIBLE
                binding.indicatorHighIi.visibility = View.INVISIBLE

                binding.textState.text = resources.getString(R.string.style_state_ab_normal)
                binding.textAdvice.text = getString(R.string.text_advice_ab_normal)

                binding.textAdvice.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_style_ab_normal
                    )
                )
                binding.textState.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_style_ab_normal
                    )
                )
                // Abnormal, pre-high and both high stages all store elevated, so these four bands
                // share one pool of articles.
                category = "elevated"
            }

            (bloodPressure.sys in 130..139 || bloodPressure.dia in 80..89) && bloodPressure.dia < 90 && bloodPressure.sys <= 180 -> {
                // Pre-High Blood Pressure
                binding.indicatorLow.visibility = View.INVISIBLE
                // Reached by 135/85 and also by 150/85 or 125/85, because a diastolic of 80 to 89
                // is enough on its own while sys stays at or below 180. By contrast, 150/95 fails
                // dia < 90 and falls to stage 1.
                binding.indicatorNormal.visibility = View.INVISIBLE
                binding.indicatorAbNormal.visibility = View.INVISIBLE
                binding.indicatorPreHigh.visibility = View.VISIBLE
                binding.indicatorHighI.visibility = View.INVISIBLE
                binding.indicatorHighIi.visibility = View.INVISIBLE

                binding.textState.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_style_pre_high
                    )
                )
                binding.textState.text = resources.getString(R.string.style_state_prehigh)
                binding.textAdvice.text = getString(R.string.text_advice_pre_high)

                binding.textAdvice.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_style_pre_high
                    )
                )
                category = "elevated"
            }

            (bloodPressure.sys in 140..180 || bloodPressure.dia in 90..120) && bloodPressure.sys <= 180 && bloodPressure.dia <= 120 -> {
                // High Blood Pressure - Level 1
                binding.indicatorLow.visibility = View.INVISIBLE
                // Reached by 145/70, and by 100/95 where only the diastolic is raised. The upper
                // bounds send 190/100 and 150/125 past this branch to stage 2.
                binding.indicatorNormal.visibility = View.INVISIBLE
                binding.indicatorAbNormal.visibility = View.INVISIBLE
                binding.indicatorPreHigh.visibility = View.INVISIBLE
                binding.indicatorHighI.visibility = View.VISIBLE
                binding.indicatorHighIi.visibility = View.INVISIBLE

                binding.textState.text = resources.getString(R.string.style_state_high_i)
                binding.textAdvice.text = getString(R.string.text_advice_high_i)

                binding.textAdvice.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_style_high_i
                    )
                )
                binding.textState.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_style_high_i
                    )
                )
                category = "elevated"
            }

            // Either value above its limit, for example 190/70, 190/100 or 150/125.
            bloodPressure.sys > 180 || bloodPressure.dia > 120 -> {
                // High Blood Pressure - Level 2
                binding.indicatorLow.visibility = View.INVISIBLE
                binding.indicatorNormal.visibility = View.INVISIBLE
                binding.indicatorAbNormal.visibility = View.INVISIBLE
                binding.indicatorPreHigh.visibility = View.INVISIBLE
                binding.indicatorHighI.visibility = View.INVISIBLE
                binding.indicatorHighIi.visibility = View.VISIBLE

                binding.textState.text = resources.getString(R.string.style_state_high_ii)
                binding.textAdvice.text = getString(R.string.text_advice_high_ii)

                binding.textAdvice.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_style_high_ii
                    )
                )
                binding.textState.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_style_high_ii
                    )
                )
                category = "elevated"
            }
        }
    }

    companion object

}
