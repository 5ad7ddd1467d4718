/*
 * Shows one saved blood sugar record passed in through the launching Intent, grades it into a
 * colour-coded level, and lists related knowledge articles for that level. onCreate inflates the
 * binding, starts the native ad, and then runs loadSugarRecord, which fills the text fields and
 * calls applyLevelStyle before it builds the article list and starts collecting results. The level
 * word written into measuredLevel is what the article flow filters on, so grading has to happen
 * before collection starts. Back, delete, edit, analyze and article clicks all pass through
 * AdManager.showInterstitial, with navigation or finish placed inside its callback.
 */
package com.teltario.heartrate.views.activities

import app.ui.adapter.KnowledgeAdapter
import ads.AdManager
import analytics.Analytics
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import com.teltario.heartrate.model.KnowledgeResult
import com.teltario.heartrate.model.Sugar
import com.teltario.heartrate.mvvm.viewmodels.ResultViewModel
import com.teltario.heartrate.mvvm.viewmodels.ShowRecordViewModel
import app.binding.ActivityBsResultBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.core.PrivatePrefs
import session.AppSession

/**
 * Screen for one Sugar record: it grades the reading, offers edit, delete and analyze actions, and
 * shows up to three knowledge articles matching the graded level.
 */
class BSResultActivity : BaseSugarActivity() {

    private val resultViewModel: ResultViewModel by viewModels()
    private val showRecordViewModel: ShowRecordViewModel by viewModels()
    /**
     * Category key used to filter articles. It keeps its initial value when the record's measured
     * label matches none of the cases in applyLevelStyle.
     */
    private var measuredLevel = ""
    private lateinit var binding: ActivityBsResultBinding
    /**
     * Set only when the Intent extra holds a Sugar. setupListeners and the delete dialog read it,
     * so the screen needs that extra to be present.
     */
    private lateinit var bsModel: Sugar
    private lateinit var blogAdapter: KnowledgeAdapter

    /**
     * Order matters: binding must exist before loadAd and loadSugarRecord touch views, and
     * loadSugarRecord must run before setupListeners, which reads bsModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBsResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Analytics.getInstance().logScreen("BloodSugarResultActivity")
        AppSession.attach(this)

        loadAd()
        loadSugarRecord()
        setupListeners()
    }

    private fun loadAd() {
        AdManager.loadNativeAd(
            this,
            binding.adViewHome,
            layoutInflater,
            R.layout.ads_small_size_view_ads,
            true,
            null,
            binding.frameLoadingAd,
            null
        )
    }

    private fun loadSugarRecord() {
        // Both branches do the same thing: they read the serializable extra and cast it with as?.
        // A missing extra, or one that is not a Sugar, gives null, and the whole let block below
        // is then skipped.
        val model = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra("Key_Blood_Sugar_Record") as? Sugar
        } else {
            intent?.getSerializableExtra("Key_Blood_Sugar_Record") as? Sugar
        })

        model?.let {
            it.id = model.id
            bsModel = it
            binding.tvMeasured.text = it.measured
            binding.tvConcentration.text = it.concentration
            binding.tvMeasureTime.text = it.measureTime
            binding.tvCreateTime.text = it.createTime
            applyLevelStyle(it)
        }

        // The analyze button appears only while the session flag is set. Clearing it right away
        // means the next time this screen opens, the button stays hidden unless something sets the
        // flag again.
        if (AppSession.shouldShowAnalyze()) {
            binding.btnAnalyze.visibility = View.VISIBLE
            AppSession.setShouldShowAnalyze(false)
        }

        // setupBlogList must come before loadBlogs, because the collector submits to blogAdapter,
        // a lateinit that only setupBlogList assigns.
        setupBlogList()

        loadBlogs()
    }

    private fun applyLevelStyle(sugar: Sugar) {
        // Picks the range table from the record's measured label. For an unlisted label, the else
        // branch returns from the function without assigning, so measuredLevel and the four
        // indicators stay as they were.
        measuredLevel = when (sugar.measured) {
            "After Breakfast", "After Lunch", "After Dinner" -> applyPostMealLevel(sugar)
            "Before Breakfast", "Before Lunch", "Before Dinner" -> applyPreMealLevel(sugar)
            "Fasting", "After Sleep", "Before Sleep" -> applyFastingLevel(sugar)
            else -> return
        }
    }

    /**
     * Pre-meal grading in mg/dL: 0..169 low, 170..200 normal, 201..230 high, and anything else
     * serious. For example, 185 falls in the second range, so the normal strings and colour are
     * used and "normal" is returned.
     */
    private fun applyPreMealLevel(sugar : Sugar): String {
        // parseInt throws NumberFormatException when concentration is not a plain integer, such as
        // "120.5" or an empty value.
        val concentration = Integer.parseInt(sugar.concentration)
        return when {
            concentration in 0..169 -> {
                binding.tvLevelValue.text = getString(R.string.mgdl_low_pressure)
                binding.tvLevelValue.setTextColor(ContextCompat.getColor(this, R.color.color_low))
                binding.tvLevelStatus.text = getString(R.string.ok_level)
                binding.tvLevelStatus.setTextColor(ContextCompat.getColor(this, R.color.color_low))
                setLevelVisibility(View.VISIBLE,View.INVISIBLE,View.INVISIBLE,view = View.INVISIBLE)
                "low"
            }
            concentration in 170..200 -> {
                binding.tvLevelValue.text = getString(R.string.mgdl_normal_pressure)
                binding.tvLevelValue.setTextColor(ContextCompat.getColor(this, R.color.color_primary))
                binding.tvLevelStatus.text = getString(R.string.normal_level)
                binding.tvLevelStatus.setTextColor(ContextCompat.getColor(this, R.color.color_primary))
                setLevelVisibility(View.INVISIBLE,View.VISIBLE,View.INVISIBLE,view = View.INVISIBLE)
                "normal"
            }

            concentration in 201..230 -> {
                binding.tvLevelValue.text = getString(R.string.mgdl_high_pressure)
                binding.tvLevelValue.setTextColor(ContextCompat.getColor(this, R.color.hight_orange_color))
                binding.tvLevelStatus.text = getString(R.string.high_level)
                binding.tvLevelStatus.setTextColor(ContextCompat.getColor(this, R.color.hight_orange_color))
                setLevelVisibility(View.INVISIBLE,View.INVISIBLE,View.VISIBLE,view = View.INVISIBLE)
                "high"
            }
            else -> {
                binding.tvLevelValue.text = getString(R.string.mgdl_serious_pressure)
                binding.tvLevelValue.setTextColor(ContextCompat.getColor(this, R.color.color_high))
                binding.tvLevelStatus.text = getString(R.string.serious_level)
                binding.tvLevelStatus.setTextColor(ContextCompat.getColor(this, R.color.color_high))
                setLevelVisibility(View.INVISIBLE,View.INVISIBLE,View.INVISIBLE,view = View.VISIBLE)
                "high"
            }
        }
    }

    /**
     * Fasting, after-sleep and before-sleep grading: 0..79 low, 80..100 normal, 101..125 high,
     * anything else serious. For example, 126 misses every range and is styled serious, but it
     * still returns "high".
     */
    private fun applyFastingLevel(sugar : Sugar): String {
        val concentration = Integer.parseInt(sugar.concentration)

        return when {
            concentration in 0..79 -> {
                binding.tvLevelValue.text = getString(R.string.mgdl_low_pressure)
                binding.tvLevelValue.setTextColor(ContextCompat.getColor(this, R.color.color_low))
                binding.tvLevelStatus.text = getString(R.string.ok_level)
                binding.tvLevelStatus.setTextColor(ContextCompat.getColor(this, R.color.color_low))
                setLevelVisibility(View.VISIBLE,View.INVISIBLE,View.INVISIBLE,view = View.INVISIBLE)
                "low"
            }
            concentration in 80..100 -> {
                binding.tvLevelValue.text = getString(R.string.mgdl_normal_pressure)
                binding.tvLevelValue.setTextColor(ContextCompat.getColor(this, R.color.color_primary))
                binding.tvLevelStatus.text = getString(R.string.normal_level)
                binding.tvLevelStatus.setTextColor(ContextCompat.getColor(this, R.color.color_primary))
                setLevelVisibility(View.INVISIBLE,View.VISIBLE,View.INVISIBLE,view = View.INVISIBLE)
                "normal"
            }

            concentration in 101..125 -> {
                binding.tvLevelValue.text = getString(R.string.mgdl_high_pressure)
                binding.tvLevelValue.setTextColor(ContextCompat.getColor(this, R.color.hight_orange_color))
                binding.tvLevelStatus.text = getString(R.string.high_level)
                binding.tvLevelStatus.setTextColor(ContextCompat.getColor(this, R.color.hight_orange_color))
                setLevelVisibility(View.INVISIBLE,View.INVISIBLE,View.VISIBLE,view = View.INVISIBLE)
                "high"
            }
            else -> {
                binding.tvLevelValue.text = getString(R.string.mgdl_serious_pressure)
                binding.tvLevelValue.setTextColor(ContextCompat.getColor(this, R.color.color_high))
                binding.tvLevelStatus.text = getString(R.string.serious_level)
                binding.tvLevelStatus.setTextColor(ContextCompat.getColor(this, R.color.color_high))
                setLevelVisibility(View.INVISIBLE,View.INVISIBLE,View.INVISIBLE,view = View.VISIBLE)
                "high"
            }
        }
    }

    /**
     * Post-meal grading: 0..119 low, 120..140 normal, 141..160 high, anything else serious. For
     * example, 150 is in 141..160, so it gets the orange high style and only the high indicator is
     * visible.
     */
    private fun applyPostMealLevel(sugar : Sugar): String {
        val postMealSugarLevel = Integer.parseInt(sugar.concentration)

        return when {
            postMealSugarLevel in 0..119 -> {
                binding.tvLevelValue.text = getString(R.string.mgdl_low_pressure)
                binding.tvLevelValue.setTextColor(ContextCompat.getColor(this, R.color.color_low))
                binding.tvLevelStatus.text = getString(R.string.ok_level)
                binding.tvLevelStatus.setTextColor(ContextCompat.getColor(this, R.color.color_low))
                setLevelVisibility(View.VISIBLE,View.INVISIBLE,View.INVISIBLE,view = View.INVISIBLE)
                "low"
            }
            postMealSugarLevel in 120..140 -> {
                binding.tvLevelValue.text = getString(R.string.mgdl_normal_pressure)
                binding.tvLevelValue.setTextColor(ContextCompat.getColor(this, R.color.color_primary))
                binding.tvLevelStatus.text = getString(R.string.normal_level)
                binding.tvLevelStatus.setTextColor(ContextCompat.getColor(this, R.color.color_primary))
                setLevelVisibility(View.INVISIBLE,View.VISIBLE,View.INVISIBLE,view = View.INVISIBLE)
                "normal"
            }

            postMealSugarLevel in 141..160 -> {
                binding.tvLevelValue.text = getString(R.string.mgdl_high_pressure)
                binding.tvLevelValue.setTextColor(ContextCompat.getColor(this, R.color.hight_orange_color))
                binding.tvLevelStatus.text = getString(R.string.high_level)
                binding.tvLevelStatus.setTextColor(ContextCompat.getColor(this, R.color.hight_orange_color))
                setLevelVisibility(View.INVISIBLE,View.INVISIBLE,View.VISIBLE,view = View.INVISIBLE)
                "high"
            }
            else -> {
                binding.tvLevelValue.text = getString(R.string.mgdl_serious_pressure)
                binding.tvLevelValue.setTextColor(ContextCompat.getColor(this, R.color.color_high))
                binding.tvLevelStatus.text = getString(R.string.serious_level)
                binding.tvLevelStatus.setTextColor(ContextCompat.getColor(this, R.color.color_high))
                setLevelVisibility(View.INVISIBLE,View.INVISIBLE,View.INVISIBLE,view = View.VISIBLE)
                "high"
            }
        }
    }

    /**
     * Calls loadContent first, which asks the view model to load the language-specific asset. The
     * adapter is then attached to a horizontal list.
     */
    private fun setupBlogList() {
        loadContent()
        binding.rvFilteredBlogs.apply {
            layoutManager = LinearLayoutManager(this@BSResultActivity, LinearLayoutManager.HORIZONTAL, false)
            // One Intent is shared by every item click. putExtra replaces the "model" value each
            // time, so it always carries the most recently clicked article.
            val intent = Intent(this@BSResultActivity, BlogDetailActivity::class.java)

            blogAdapter = KnowledgeAdapter(object : KnowledgeAdapter.OnItemClickListener {
                override fun onItemClick(item: KnowledgeResult) {
                    Analytics.getInstance().logEvent("Clicked", "BloodSugarResultActivity: Blog_item")
                    intent.putExtra("model", item)
                    // The detail screen is started inside the interstitial callback, not right
                    // after the click.
                    AdManager.showInterstitial(this@BSResultActivity) {
                        startActivity(intent)
                    }
                }
            })

            adapter = blogAdapter
        }
    }

    /**
     * Collects in lifecycleScope, so each new emission of results is filtered again against the
     * current measuredLevel and replaces the list.
     */
    private fun loadBlogs() {
        lifecycleScope.launch {
            resultViewModel.results.collect(object : FlowCollector<List<KnowledgeResult>> {
                override suspend fun emit(value: List<KnowledgeResult>) {
                    val listBlogs = value.filter { it.category == measuredLevel }
                    // More than two matches gives a random pick of three. With exactly three, that
                    // means all of them in shuffled order. Two or fewer are submitted unchanged,
                    // and an empty match clears the list.
                    if (listBlogs.size > 2) {
                        val listRandomBlogs = listBlogs.shuffled().take(3)
                        blogAdapter.submitList(listRandomBlogs)
                    } else {
                        blogAdapter.submitList(listBlogs)
                    }
                }
            })
        }
    }

    private fun loadContent() {
        // Chooses the article asset from the stored language code. Any code not listed, including
        // a missing one, falls back to the default file.
        val prefix = PrivatePrefs.getString("selected_language")

        val assetFile = when (prefix) {
            "ru" -> "content_bs_ru.json"
            "es" -> "content_bs_es.json"
            "ar" -> "content_bs_ar.json"
            "pt" -> "content_bs_pt.json"
            else -> "content_bs.json"
        }
        resultViewModel.loadKnowledge(this, assetFile)
    }

    private fun setupListeners() {

        binding.btnBack.setOnClickListener {
            onBackClick()
        }
        // The callback is created enabled, so system back is handled here instead of by the
        // default behaviour, and it takes the same analytics and interstitial path as the back
        // button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackClick()
            }
        })

        binding.btnDelete.setOnClickListener{
            Analytics.getInstance().logEvent("Clicked", "BloodSugarResultActivity: btn_Delete")
            showDeleteDialog()
        }

        // Built once during setup, so the edit screen receives bsModel as it was when listeners
        // were attached.
        val intent = Intent(this, EditSugarRecordActivity::class.java)
        intent.putExtra("Key_Blood_Sugar_Record", bsModel)
        binding.btnEditRecord.setOnClickListener{
            Analytics.getInstance().logEvent("Clicked", "BloodSugarResultActivity: btn_Edit_record")

            // The edit screen starts straight away. This screen finishes only inside the
            // interstitial callback.
            startActivity(intent)

            AdManager.showInterstitial(this@BSResultActivity) { finish() }
        }

        binding.btnAnalyze.setOnClickListener{
            Analytics.getInstance().logEvent("Clicked", "btn analyze BloodSugarResultActivity:")
            AdManager.showInterstitial(this@BSResultActivity) {
                // TrackerActivity is started and this screen finished only inside the interstitial
                // callback.
                startActivity(Intent(this, TrackerActivity::class.java))
                finish()
            }
        }
    }

    private fun onBackClick(){
        Analytics.getInstance().logEvent("Clicked", "BloodSugarResultActivity: btn_back")
        navigateBack()
    }

    /**
     * Screens opened from a list item (isFromListItem true) reopen TrackerActivity before
     * finishing. Otherwise this screen just finishes, and the extra defaults to false when absent.
     */
    private fun navigateBack(){
        val isFromRecord = intent.getBooleanExtra("isFromListItem",false)
        AdManager.showInterstitial(this@BSResultActivity) {
            if (isFromRecord)
                startActivity(Intent(this, TrackerActivity::class.java))
            finish()
        }
    }

    private fun showDeleteDialog() {
        // Inflating with a null parent means the popup root's layout params are not applied. The
        // dialog content comes only from this inflated view.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.popup_delete_record, null)

        val fr = dialogView.findViewById<FrameLayout>(R.id.frame_delete)
        val tvDelete = dialogView.findViewById<TextView>(R.id.tv_delete)
        val tvNo = dialogView.findViewById<TextView>(R.id.tv_no)

        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.window?.setBackgroundDrawableResource(com.google.android.material.R.color.mtrl_btn_transparent_bg_color)
        alertDialog.setView(dialogView)

        alertDialog.show()

        tvDelete.setOnClickListener{
            Analytics.getInstance().logEvent("Clicked", "BloodSugarResultActivity: btn_Delete_Yes")
            // The delete request is sent before leaving, so after the dialog closes, navigateBack
            // follows the same route as the back button.
            showRecordViewModel.deleteSugar(bsModel)
            alertDialog.dismiss()
            navigateBack()
        }

        tvNo.setOnClickListener {
            Analytics.getInstance().logEvent("Clicked", "BloodSugarResultActivity: btn_Delete_No")
            alertDialog.dismiss()
        }

    }

    /**
     * Each grading branch passes exactly one VISIBLE value, so only one of the low, normal, high
     * and serious indicators is shown at a time. INVISIBLE keeps the hidden indicators' space in
     * the layout.
     */
    private fun setLevelVisibility(visibility1: Int, visibility2: Int, visibility3: Int, view: Int) {
        binding.indicatorLow.visibility = visibility1
        binding.indicatorNormal.visibility = visibility2
        binding.indicatorHigh.visibility = visibility3
        binding.indicatorSerious.visibility = view
    }

    companion object
}
