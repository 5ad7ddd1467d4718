/*
 * Shows one heart-rate reading passed in the intent as a HeartMonitorModel. It sorts the reading
 * into a low, average, healthy or danger band and a training zone, and lists short articles whose
 * category matches that band. onCreate inflates the binding, reads preferences and loads a native
 * ad. It then fills the views in initViews, which asks the view model for the language's article
 * file and collects the results, and wires the buttons. Most navigation buttons show an
 * interstitial ad first and only finish or start another activity in its callback. A rate-us
 * bottom sheet appears only on the first opening, tracked by a private preference flag, and sends
 * low ratings to an e-mail chooser and high ratings to the store listing.
 */
package com.teltario.heartrate.views.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.icu.util.Calendar
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.RatingBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.binding.PlayerBinding2
import app.binding.RateUsBottomSheetBinding
import app.core.AppConstants
import app.core.PrefsManager
import app.core.PrivatePrefs
import app.core.UserPrefs
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.ResourceIdsQuaternary
import app.resources.ResourceIdsTertiary
import app.resources.StringRes
import app.tracking.ActivityTracker
import app.ui.adapter.KnowledgeAdapter
import ads.AdManager
import com.teltario.heartrate.model.HeartMonitorModel
import com.teltario.heartrate.model.KnowledgeResult
import com.teltario.heartrate.mvvm.viewmodels.ResultViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.GregorianCalendar
import java.util.TimeZone
import kotlinx.coroutines.launch

/**
 * The reading's values are kept in fields so the click handlers and the article collector can use
 * them after initViews has run.
 */
class BPMResultActivity : BaseActivity() {
    /**
     * Article opened by the more-articles button. It stays null until loadKnowledge receives at
     * least one article in the current band, and then holds the last match in loaded order, not in
     * shuffled order.
     */
    private var selectedKnowledgeResult: KnowledgeResult? = null
    private var preferences: PrefsManager? = null
    /**
     * Beats per minute from the intent. It starts at 0 and stays 0 if the model extra is absent,
     * in which case initViews skips its whole body.
     */
    private var heartRate: Int? = 0
    /**
     * Band name set by initViews and compared with each article's category, so it must be assigned
     * before loadKnowledge starts filtering.
     */
    private var heartRateStatus: String = ""
    /**
     * recordId comes from the "id" extra and is handed back to MainActivity on recheck. Date and
     * time come from the model, and only the time is displayed.
     */
    private var recordId: Long = 0; private var recordDate: String? = ""; private var recordTime: String? = ""
    private var storageHelper: UserPrefs? = null
    /**
     * Zone label from the model, matched word for word against English zone names in initViews.
     */
    private var heartRateZone: String? = ""
    /**
     * Built by setupRateUsDialog and lateinit, so showRateUsDialog must set it up before any use.
     */
    private lateinit var rateUsBottomSheet: BottomSheetDialog

    private val viewModel: ResultViewModel by viewModels()
    /**
     * Created in setupBlogList. The article collector submits to it, so setupBlogList has to run
     * before loadKnowledge.
     */
    private lateinit var blogResultAdapter: KnowledgeAdapter

    private lateinit var binding: PlayerBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation must come before setContentView and every view access. preferences must be set
        // before initViews because the age and gender labels read it.
        binding = PlayerBinding2.inflate(layoutInflater)
        preferences = PrefsManager.getInstance()
        storageHelper = UserPrefs(this)
        setContentView(binding.rootView)
        ActivityTracker.setCurrentActivity(this)
        // Order is ad container, filled views, then listeners. initViews also starts loading the
        // articles.
        loadAd(); initViews(); bindClickListeners()
        Analytics.getInstance().logEvent("Opened", "BloodPressureResultActivity")
        // The flag starts false, so the sheet shows on the first visit. The flag is then stored as
        // true, and later visits skip the sheet.
        if (!PrivatePrefs.getBoolean2(AppConstants.showRateUsKey)) {
            showRateUsDialog()
            PrivatePrefs.putBoolean3(AppConstants.showRateUsKey, true)
        }
    }

    private fun bindClickListeners() {
        // The toolbar icon and the system back press share one path: log the click, show an
        // interstitial, and finish only in its completion callback.
        binding.firstIcon.setOnClickListener {
            Analytics.getInstance().logEvent("Clicked", "btn_Back_BloodPressureResultActivity")
            AdManager.showInterstitialAd(this@BPMResultActivity) { finish() }
        }
        // Registered with this activity as lifecycle owner, so it is removed when the activity is
        // destroyed. While enabled it replaces the default back behaviour.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                Analytics.getInstance().logEvent("Clicked", "btn_Back_BloodPressureResultActivity")
                AdManager.showInterstitialAd(this@BPMResultActivity) { finish() }
            }

        })
        // Recheck button. After the ad it returns to MainActivity with this record's id, via
        // openMainActivity.
        binding.playButton.setOnClickListener {
            Analytics.getInstance().logEvent("Clicked", "btnRecheck_BloodPressureResultActivity")
            AdManager.showInterstitialAd(this) { openMainActivity() }
        }
        // The intent is built before the ad, so it carries whatever selectedKnowledgeResult held
        // at the moment of the click.
        binding.timeText.setOnClickListener {
            Analytics.getInstance().logEvent("Clicked", "btnMoreBlog_BloodPressureResultActivity")
            val intent = Intent(this@BPMResultActivity, BlogDetailActivity::class.java)
            intent.putExtra("model", selectedKnowledgeResult)
            AdManager.showInterstitialAd(this@BPMResultActivity) { startActivity(intent) }
        }
        binding.nextButton.setOnClickListener {
            Analytics.getInstance().logEvent("Clicked", "btn_view_report_BloodPressureResultActivity")
            val intent = Intent(this@BPMResultActivity, MainActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and clears
            // the activities above it, this screen included, instead of stacking a new copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra(AppConstants.showStatisticsKey, true)
            AdManager.showInterstitialAd(this) { startActivity(intent) }
        }
        // Watching a rewarded ad unlocks the more-articles button. It is the same swap of
        // infoLayout for timeText that ad-free users get at the end of initViews.
        binding.prevButton.setOnClickListener {
            if (!AdManager.isRewardedUnavailable()) {
                AdManager.showRewardedAd(this) { adsWatched ->
                    if (adsWatched) {
                        binding.infoLayout.visibility = View.GONE
                        binding.timeText.visibility = View.VISIBLE
                    }
                }
            } else {
                // When no rewarded ad is ready, the user is told so and a new load is requested,
                // so a later tap can succeed.
                Toast.makeText(this, getString(StringRes.rewardedAdNotAvailable), Toast.LENGTH_SHORT).show()
                AdManager.loadRewardedAd(this@BPMResultActivity)
            }
        }
    }

    /**
     * Turns a Unicode code point into its string. Code points above the basic plane become a
     * surrogate pair of two chars.
     */
    private fun emojiFromCodePoint(codePoint: Int): String {
        return String(Character.toChars(codePoint))
    }
    /**
     * Age in whole years is the current year minus the stored "year" preference. For example, a
     * stored year 35 below the current one gives 35, and a missing or non-numeric value gives 0.
     */
    private fun calculateAge(): Int {

        // From API 24 the android.icu Calendar is used. Older devices use a GregorianCalendar in
        // the default time zone set to now, which yields the same year.
        val systemYear = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val calendar = Calendar.getInstance()
            calendar.get(Calendar.YEAR)
        } else {
            val calendar: java.util.Calendar = GregorianCalendar(TimeZone.getDefault())
            calendar.timeInMillis = System.currentTimeMillis()
            calendar.get(java.util.Calendar.YEAR)
        }

        val yearStr = preferences?.getString("year")
        return try {
            // toIntOrNull turns bad text into null instead of throwing, so the null branch covers
            // both a missing year and an unparsable one.
            val year = yearStr?.toIntOrNull()
            year?.let {
                systemYear - year
            } ?: 0 // Handle null yearStr gracefully
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
            0 // Return 0 or another default value if parsing fails
        }
    }

    /**
     * Builds a new sheet on each call. The rating listener and the button listener share the local
     * ratingStatus, which decides what the button does.
     */
    private fun setupRateUsDialog() {
        // Initialize the BottomSheetDialog
        rateUsBottomSheet = BottomSheetDialog(this)

        // Inflate the layout for the bottom sheet
        val bottomSheetBinding = RateUsBottomSheetBinding.inflate(layoutInflater)
        rateUsBottomSheet.setContentView(bottomSheetBinding.root)

        // Get references to the views in the bottom sheet
        val ratingBar = bottomSheetBinding.emojiRatingBar
        val ratingTitle = bottomSheetBinding.title
        val ratingDescription = bottomSheetBinding.txtDescription
        val btnRateUs = bottomSheetBinding.btnRateUs
        val ratingText = bottomSheetBinding.txtRatUsButtonText
        val googlePlayIcon = bottomSheetBinding.imgPlayStore
        // Until a star is chosen, the button is disabled and the store icon is hidden.
        btnRateUs.isEnabled = false
        ratingText.text = getString(StringRes.rateUsButtonDefault)
        googlePlayIcon.visibility = View.GONE
        var ratingStatus = 0 // 1: feedback, 2: play store rate us
        // Set up star rating change listener

        ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar1, rating, fromUser ->

            ratingBar1.rating = rating
            // Update UI based on the rating
            when (rating.toInt()) {
                // rating.toInt() truncates, so half stars fall to the lower whole star. For
                // example, 3.5 gives 3 and the feedback path, and 4.5 gives 4 and the store path.
                1 -> {
                    ratingStatus = 1
                    btnRateUs.isEnabled = true
                    ratingText.text = getString(StringRes.sendFeedbackButton)
                    googlePlayIcon.visibility = View.GONE
                    ratingDescription.setText(StringRes.ratingDescriptionOneStar)
                    ratingTitle.setText(StringRes.ratingTitleOneStar)
                    emojiFromCodePoint(0x1F4A9) // pile of poo
                    emojiFromCodePoint(0x1F61C) // winking face with tongue

                }
                2 -> {
                    ratingStatus = 1
                    btnRateUs.isEnabled = true
                    ratingText.text = getString(StringRes.sendFeedbackButton)
                    googlePlayIcon.visibility = View.GONE
                    ratingDescription.setText(StringRes.ratingDescriptionTwoStars)
                    ratingTitle.setText(StringRes.ratingTitleTwoStars)
                    emojiFromCodePoint(0x1F607) // smiling face with halo

                }
                3 -> {
                    ratingStatus = 1
                    btnRateUs.isEnabled = true
                    ratingText.text = getString(StringRes.sendFeedbackButton)
                    googlePlayIcon.visibility = View.GONE
                    ratingDescription.setText(StringRes.ratingDescriptionThreeStars)
                    ratingTitle.setText(StringRes.ratingTitleThreeStars)
                    emojiFromCodePoint(0x1F917) // hugging face

                }
                4 -> {
                    // Four and five stars set status 2, which shows the store icon and sends the
                    // button to openPlayStore.
                    ratingStatus = 2
                    btnRateUs.isEnabled = true
                    ratingText.text = getString(StringRes.rateOnPlayStoreButton)
                    googlePlayIcon.visibility = View.VISIBLE
                    ratingDescription.setText(StringRes.ratingDescriptionFourStars)
                    ratingTitle.setText(StringRes.ratingTitleFourStars)
                    emojiFromCodePoint(0x1F60D) // smiling face with heart-eyes
                    emojiFromCodePoint(0x1F48B) // kiss mark

                }
                5-> {

                    ratingStatus = 2
                    btnRateUs.isEnabled = true
                    ratingText.text = getString(StringRes.rateOnPlayStoreButton)
                    googlePlayIcon.visibility = View.VISIBLE
                    ratingDescription.setText(StringRes.ratingDescriptionFiveStars)
                    ratingTitle.setText(StringRes.ratingTitleFiveStars)
                    emojiFromCodePoint(0x1F4AF) // hundred points symbol
                    emojiFromCodePoint(0x1F44A) // oncoming fist
                    emojiFromCodePoint(0x270C) // victory hand


                }
                else -> {
                    // Zero stars return the sheet to its starting state with the button disabled.
                    ratingStatus = 0
                    btnRateUs.isEnabled = false
                    ratingText.text = getString(StringRes.rateUsButtonDefault)
                    googlePlayIcon.visibility = View.GONE
                    ratingDescription.setText(StringRes.ratingDescriptionDefault)
                }
            }
        }

        // Set up button click listener
        btnRateUs.setOnClickListener {
            // The sheet is dismissed before the app is left, so it is gone when the user returns.
            if (rateUsBottomSheet.isShowing) rateUsBottomSheet.dismiss()
            // Status 1 means one to three stars. Any other value takes the store branch, but the
            // button is enabled only for status 1 or 2.
            if (ratingStatus == 1) {
                // Send feedback by e-mail
                sendEmail("feedback@support.example", "Feedback",
                    "Hi there,\n\nI'm writing to provide feedback about the app.\n\nWhat could be improved?")
            } else {
                openPlayStore() // Rate on the Play Store
            }
        }
        // Opens the sheet with no stars selected, which matches the disabled button set above.
        ratingBar.rating = 0f
        // Set additional properties for the bottom sheet dialog
        rateUsBottomSheet.setCancelable(true)
        // A tap outside or a back press closes the sheet without a rating.
        rateUsBottomSheet.setCanceledOnTouchOutside(true)

    }
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    private fun initViews() {
        // Everything below depends on the model extra. Without it the labels stay as inflated and
        // no articles are requested.
        intent.getParcelableExtra<HeartMonitorModel>("heartMonitorModel")?.let {
            Log.d("BPMResultActivity", "initViews: $it")
            recordDate = it.recordDate
            recordTime = it.recordTime
            heartRateZone = it.hearRateUnit
            heartRate = it.hearRate

            // A missing "id" extra gives 0.
            if (this.intent != null) this.recordId = this.intent.getLongExtra("id", 0L)
            if (this.intent != null) {
                // When opened from history, the recheck button shows; after a new measurement, the
                // view-report button shows. INVISIBLE keeps the hidden button's space in the
                // layout.
                if (this.intent.getBooleanExtra("isFromHistory", false)) {
                    binding.nextButton.visibility = View.INVISIBLE
                    binding.playButton.visibility = View.VISIBLE
                } else {
                    binding.nextButton.visibility = View.VISIBLE
                    binding.playButton.visibility = View.INVISIBLE

                }
            }
            binding.volumeText.text = heartRateZone
            binding.artistText.text = heartRate.toString()
            binding.lyricsHint.text = heartRate.toString()
            binding.durationText.text = "\uD83D\uDD52   " + recordTime
            binding.titleText.text = "\uD83D\uDEB9   " + preferences?.getString("gender")
            // calculateAge returns 0 when the year is unknown, so the label then shows an age of
            // 0.
            binding.modeText.text = "\uD83D\uDCC6   Age: " + calculateAge() + "y"
            binding.secondIcon.setImageResource(ResourceIdsQuaternary.heartRateResultIcon)
            val seekBar = binding.seekBar
            // Disabled, so the bar only displays the reading and cannot be dragged.
            seekBar.setEnabled(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The lower bound of 20 is applied only from API 26, while the upper bound of 140
                // applies on every version. A reading of 72 sets the progress to 72.
                seekBar.min = 20f
            }
            seekBar.max = 140f
            seekBar.setProgress((heartRate.toString()).toFloat())
            // Bands: up to 40 is low, 41–60 is average, 61–100 is healthy. Anything else, above
            // 100 or null, falls to danger. heartRateStatus must match the article categories that
            // loadKnowledge filters on.
            if (heartRate != null && heartRate!! <= 40) {
                binding.elapsedText.text = getString(StringRes.lowHeartRate)
                binding.totalText.text = getString(StringRes.lowHeartRateMessage)
                binding.elapsedText.setTextColor(ContextCompat.getColor(this, ResourceIdsTertiary.lowHeartRateColor))
                binding.lyricText.text = getString(StringRes.lowHeartRateMessage)
                binding.totalText.setTextColor(ContextCompat.getColor(this, ResourceIdsTertiary.lowHeartRateColor))
                binding.thirdIcon.setColorFilter(
                    ContextCompat.getColor(this, ResourceIdsTertiary.lowHeartRateColor), PorterDuff.Mode.SRC_ATOP)
                // "low" also covers readings of 0 and below.
                heartRateStatus = "low"
            } else if (heartRate != null && heartRate!! in 41..60) {
                binding.elapsedText.text = getString(StringRes.averageHeartRate)
                binding.elapsedText.setTextColor(ContextCompat.getColor(this, ResourceIdsTertiary.averageHeartRateColor))
                binding.totalText.text = getString(StringRes.averageHeartRateMessage)
                binding.totalText.setTextColor(ContextCompat.getColor(this, ResourceIdsTertiary.averageHeartRateColor))
                binding.lyricText.text = getString(StringRes.averageHeartRateMessage)
                binding.thirdIcon.setColorFilter(
                    ContextCompat.getColor(this, ResourceIdsTertiary.averageHeartRateColor), PorterDuff.Mode.SRC_ATOP)
                heartRateStatus = "average"
            } else if (heartRate != null && heartRate!! in 61..100) {
                binding.elapsedText.text = getString(StringRes.healthyHeartRate)
                binding.elapsedText.setTextColor(ContextCompat.getColor(this, ResourceIdsTertiary.healthyHeartRateColor))
                binding.totalText.text = getString(StringRes.healthyHeartRate)
                binding.totalText.setTextColor(ContextCompat.getColor(this, ResourceIdsTertiary.healthyHeartRateColor))
                binding.lyricText.text = getString(StringRes.healthyHeartRate)
                binding.thirdIcon.setColorFilter(
                    ContextCompat.getColor(this, ResourceIdsTertiary.healthyHeartRateColor), PorterDuff.Mode.SRC_ATOP)
                heartRateStatus = "healthy"
            } else {
                binding.elapsedText.text = getString(StringRes.dangerHeartRate)
                binding.elapsedText.setTextColor(ContextCompat.getColor(this, ResourceIdsTertiary.dangerHeartRateColor))
                binding.totalText.text = getString(StringRes.dangerHeartRate)
                binding.totalText.setTextColor(ContextCompat.getColor(this, ResourceIdsTertiary.dangerHeartRateColor))
                binding.lyricText.text = getString(StringRes.dangerHeartRate)
                binding.thirdIcon.setColorFilter(ContextCompat.getColor(this, ResourceIdsTertiary.dangerHeartRateColor), PorterDuff.Mode.SRC_ATOP)
                heartRateStatus = "danger"
            }
            // The match is exact and case-sensitive. Any other text, including null, gets the
            // default zone title and icon.
            when (heartRateZone) {
                "Rest Zone" -> {
                    binding.tagText.text = getString(StringRes.restZone)
                    binding.fourthIcon.setImageResource(ResourceIdsQuaternary.restZoneIcon)
                }
                "Fat Burn Zone" -> {
                    binding.tagText.text = getString(StringRes.fatBurnZone)
                    binding.fourthIcon.setImageResource(ResourceIdsQuaternary.fatBurnZoneIcon)
                }
                "Cardio Zone" -> {
                    binding.tagText.text = getString(StringRes.cardioZone)
                    binding.fourthIcon.setImageResource(ResourceIdsQuaternary.cardioZoneIcon)
                }
                "Peak Zone" -> {
                    binding.tagText.text = getString(StringRes.peakZone)
                    binding.fourthIcon.setImageResource(ResourceIdsQuaternary.peakZoneIcon)
                }
                else -> {
                    binding.tagText.text = getString(StringRes.defaultZone)
                    binding.fourthIcon.setImageResource(ResourceIdsQuaternary.defaultZoneIcon)
                }
            }
            // setupBlogList must come before loadKnowledge. It creates the adapter the collector
            // submits to and asks the view model to load the language's articles.
            setupBlogList()
            loadKnowledge()

        }
        // This check runs even when the model extra is missing. Ad-free users get the
        // more-articles button without watching a rewarded ad.
        if(PrefsManager.getInstance().getBoolean(AppConstants.removeAdsKey,false)) {
            binding.infoLayout.visibility = View.GONE
            binding.timeText.visibility = View.VISIBLE
        }
    }

    /**
     * Requests a native ad shown inside frameContainer using the native ad layout, with cardView
     * also passed to AdManager.
     */
    private fun loadAd() {
        AdManager.loadNativeVideoAd(this, binding.frameContainer, layoutInflater, LayoutRes.nativeAdLayout,
            null, binding.cardView, null)
    }

    private fun loadKnowledge() {
        // The collection runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed. Each new emission replaces the shown list.
        lifecycleScope.launch {
            viewModel.results.collect {it1 ->
                val newItems = it1.filter { it.category == heartRateStatus }

                // Nothing changes on an empty match, so a band with no articles leaves the list,
                // the description and selectedKnowledgeResult as they were.
                if (newItems.isNotEmpty()) {
                    // Shows up to three articles. For example, five matches give three picked at
                    // random, while one or two matches are shown in loaded order.
                    blogResultAdapter.submitList(if (newItems.size > 2) newItems.shuffled().take(3) else newItems)
                    // The last match also fills the description and title text and is what the
                    // more-articles button opens.
                    selectedKnowledgeResult = newItems.last()

                    binding.descriptionText.text =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // HTML in details and name is rendered as styled text. API 24 and
                            // later take the mode argument, and older versions use the
                            // single-argument form.
                            Html.fromHtml(newItems.last().details, Html.FROM_HTML_MODE_LEGACY)
                        } else Html.fromHtml(newItems.last().details)
                    binding.queueText.text = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) Html.fromHtml(newItems.last().name)
                    else Html.fromHtml(newItems.last().name, Html.FROM_HTML_MODE_LEGACY)
                }
            }
        }
    }

    /**
     * Picks the article file by the stored language code. For an unlisted or missing code no load
     * is requested.
     */
    private fun loadContentForLanguage() {
        when (PrivatePrefs.getString2("selected_language")) {
            "en" -> viewModel.loadKnowledge(this, "content_heart_rate_new.json")
            "ar" -> viewModel.loadKnowledge(this, "content_heart_rate_ar_new.json")
            "es" -> viewModel.loadKnowledge(this, "content_heart_rate_es_new.json")
            "pt" -> viewModel.loadKnowledge(this, "content_heart_rate_pt_new.json")
            "ru" -> viewModel.loadKnowledge(this, "content_heart_rate_ru_new.json")
        }
    }

    /**
     * Sets the tracker's interstitial flag, then returns to MainActivity with this record's id,
     * using the same clear-top flags as the report button.
     */
    private fun openMainActivity() {
        ActivityTracker.setShowInterstitialAd(true)
        val startMain = Intent(this, MainActivity::class.java)
        startMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startMain.putExtra(AppConstants.recordIdKey, recordId)
        startActivity(startMain)
    }

    /**
     * Opens a chooser for an e-mail with the given recipient, subject and text.
     */
    private fun sendEmail(recipient: String, subject: String, message: String) {
        /*ACTION_SEND action to launch an email client installed on your Android device.*/
        val mIntent = Intent(Intent.ACTION_SEND)
        val appName: String
        // From API 30, an ACTION_SEND intent carries the content while an ACTION_SENDTO mailto
        // selector limits the choice to apps that handle mailto.
        if (Build.VERSION.SDK_INT >= 30) {
            val emailIntent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:$recipient"))
            mIntent.apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, message)
                selector = emailIntent
            }
            appName = "send Email"
        } else {
            // Below API 30, the same content goes into both the mailto query and the extras, so an
            // e-mail app that reads either one can prefill the message.
            val recipientArray = arrayOf(recipient)
            val uri = Uri.parse("mailto:$recipient").buildUpon()
                .appendQueryParameter("subject", subject)
                .appendQueryParameter("body", message)
                .build()
            mIntent.apply {
                action = Intent.ACTION_SENDTO
                data = uri
                putExtra(Intent.EXTRA_EMAIL, recipientArray)
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, message)
            }
            appName = "Send Email"
        }
        // The two chooser titles differ only in capitalisation.
        startActivity(Intent.createChooser(mIntent, appName))
    }

    /**
     * Requests the article file for the current language, then sets up a horizontal list whose
     * item clicks open BlogDetailActivity.
     */
    private fun setupBlogList() {
        // Find the RecyclerView in the layout
         loadContentForLanguage()
        val recyclerView = findViewById<RecyclerView>(ResourceIds.blogRecyclerView)

        // Set the layout manager to LinearLayoutManager to display horizontally
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        // One intent is reused for every article click, and each click overwrites its "model"
        // extra before starting it.
        val intent = Intent(this, BlogDetailActivity::class.java)

        blogResultAdapter = KnowledgeAdapter(object : KnowledgeAdapter.OnItemClickListener {
            override fun onItemClick(item: KnowledgeResult) {
                intent.putExtra("model", item)
                startActivity(intent)
            }
        })

        recyclerView.adapter = blogResultAdapter
    }
    /**
     * Rebuilds the sheet on each call, then shows it unless it is already visible.
     */
    private fun showRateUsDialog() {
        setupRateUsDialog()
        // Show the dialog
        if (!rateUsBottomSheet.isShowing) rateUsBottomSheet.show()
    }

    fun openPlayStore() {
        // getPackageInfo throws when the com.android.vending package is missing, which switches to
        // the web URL. When the package is installed, the market scheme URL is used instead.
        val packageStr: String = try {
            packageManager.getPackageInfo("com.android.vending", 0)
            "market://details?id=$packageName"
        } catch (e: Exception) {
            "https://play.google.com/store/apps/details?id=$packageName"
        }

        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(packageStr))
            // NEW_TASK and NEW_DOCUMENT open the listing outside this activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            startActivity(intent)
        } catch (e1: Exception) {
            // Reached when no app can open the URL, so the user sees a short message instead.
            Toast.makeText(this, "No App Found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Declares no members.
     */
    companion object
}
