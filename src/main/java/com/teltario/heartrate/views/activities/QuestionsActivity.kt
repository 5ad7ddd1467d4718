/*
 * Shows a tabbed list of question-and-answer pairs read from bundled JSON assets. It has four
 * category tabs (blood, diabetes, BMI, heart rate), a light/dark theme, adjustable text size and a
 * language picker. onCreate inflates the binding, wires the click listeners and loads the blood
 * category; onResume then reads the stored darkMode flag and reapplies a theme, and every theme
 * switch also reloads the blood category. Each show*Category handler clears the shared questions
 * list and calls its load* method, which refills the list from the asset for the saved language
 * and rebuilds the adapter; the handler then restyles tab labels and dividers so only the chosen
 * tab is highlighted. fontSize and darkMode live on the activity and are handed to each new
 * adapter, so they must hold their new values before a load runs.
 */
package com.teltario.heartrate.views.activities

import app.ui.adapter.QuestionsAdapter
import ads.AdCallback
import ads.AdManager
import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltario.heartrate.model.Questions
import app.binding.TabbedListBinding
import java.util.Locale
import org.json.JSONObject
import app.core.PrivatePrefs
import res.ColorRes
import res.DrawableRes
import session.AppSession

class QuestionsActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate before anything else touches a view; every method reaches views through
     * it, so none of them may run before setContentView.
     */
    lateinit var binding: TabbedListBinding

    /**
     * Mirrors the darkMode preference. onResume syncs it through applyDarkTheme or
     * applyLightTheme, and toggleTheme reads it to pick the opposite theme.
     */
    private var darkMode = false
    /**
     * Replaced on each item a load* method reads. setupQuestionList assigns a first instance, so
     * increaseFont and decreaseFont find it initialised even when an asset's data array is empty.
     */
    lateinit var questionAdapter: QuestionsAdapter

    private var cachedItems = ArrayList<Questions>()
    /**
     * Used as the Log tag, as the analytics screen name and as the suffix of every click event
     * name, e.g. "btn_back_QuestionActivity".
     */
    private val TAG = "QuestionActivity"
    /**
     * Single list handed to every adapter built here. Callers clear it before loading so
     * categories never mix, since the load* methods only append.
     */
    private var questions = ArrayList<Questions>()
    /**
     * Current answer text size, starting at 14 and kept within 10 to 20 by the font buttons. Each
     * load* passes it to the new adapter, so a category switch keeps the chosen size.
     */
    private var fontSize = 14

    /**
     * Persists and applies the dark theme, then resets the screen to the blood category. darkMode
     * is set before loadBloodQuestions so the rebuilt adapter receives true. The blood label
     * (subtitleText) and dividerOne take the light colour while the other three labels are greyed
     * and their dividers hidden, the same state showBloodCategory produces.
     */
    private fun applyDarkTheme() {
        PrivatePrefs.putBoolean("darkMode", true)
        binding.badgeIcon.setImageResource(DrawableRes.themeIconDark)
        darkMode = true
        // Cleared first because loadBloodQuestions only appends; without this a theme switch would
        // list every row twice.
        questions.clear()
        loadBloodQuestions()
        binding.centerIcon.setBackgroundColor(resources.getColor(ColorRes.dark))
        binding.overlayLayout.setBackgroundColor(resources.getColor(ColorRes.dark))
        binding.footerText.setTextColor(resources.getColor(ColorRes.light))
        binding.statusText.setTextColor(resources.getColor(ColorRes.light))
        binding.topLayout.setBackgroundColor(resources.getColor(ColorRes.dark))
        binding.itemList.setBackgroundColor(resources.getColor(ColorRes.dark))
        binding.centerIcon.setImageResource(DrawableRes.backIconDark)
        window.statusBarColor = ContextCompat.getColor(this, ColorRes.dark)

        binding.dividerOne.visibility = View.VISIBLE
        binding.subtitleText.setTextColor(resources.getColor(ColorRes.light))
        binding.scrollView.setBackgroundColor(resources.getColor(ColorRes.dark))

        binding.dividerOne.setBackgroundColor(resources.getColor(ColorRes.light))
        binding.noteText.setTextColor(resources.getColor(ColorRes.inactive))
        binding.titleText.setTextColor(resources.getColor(ColorRes.inactive))
        binding.captionText.setTextColor(resources.getColor(ColorRes.inactive))

        binding.dividerThree.visibility = View.INVISIBLE
        binding.dividerTwo.visibility = View.INVISIBLE
        binding.dividerFour.visibility = View.INVISIBLE
    }


    /**
     * Attaches an initial adapter and a linear layout to itemList before any data is loaded, so
     * the lateinit questionAdapter is set even if no item is ever read. It uses "blood" and the
     * current darkMode, which is still false at this point in onCreate.
     */
    private fun setupQuestionList() {
        questionAdapter = QuestionsAdapter(this, questions, "blood", darkMode)
        binding.itemList.layoutManager = LinearLayoutManager(this)
        binding.itemList.adapter = questionAdapter
        questionAdapter.notifyDataSetChanged()
    }

    /**
     * Counterpart of applyDarkTheme with the colours swapped. It stores false and clears darkMode
     * before reloading, so the adapter is built in light mode, and it also returns the screen to
     * the blood tab.
     */
    private fun applyLightTheme() {
        PrivatePrefs.putBoolean("darkMode", false)
        darkMode = false
        questions.clear()
        loadBloodQuestions()
        binding.badgeIcon.setImageResource(DrawableRes.themeIconLight)
        binding.centerIcon.setBackgroundColor(resources.getColor(ColorRes.light))
        binding.overlayLayout.setBackgroundColor(resources.getColor(ColorRes.light))
        binding.footerText.setTextColor(resources.getColor(ColorRes.dark))
        binding.statusText.setTextColor(resources.getColor(ColorRes.dark))
        binding.topLayout.setBackgroundColor(resources.getColor(ColorRes.light))
        binding.itemList.setBackgroundColor(resources.getColor(ColorRes.light))
        binding.centerIcon.setImageResource(DrawableRes.backIconLight)
        window.statusBarColor = ContextCompat.getColor(this, ColorRes.light)

        binding.dividerOne.visibility = View.VISIBLE
        binding.subtitleText.setTextColor(resources.getColor(ColorRes.dark))
        binding.scrollView.setBackgroundColor(resources.getColor(ColorRes.light))

        binding.dividerOne.setBackgroundColor(resources.getColor(ColorRes.dark))
        binding.noteText.setTextColor(resources.getColor(ColorRes.inactive))
        binding.titleText.setTextColor(resources.getColor(ColorRes.inactive))
        binding.captionText.setTextColor(resources.getColor(ColorRes.inactive))

        binding.dividerThree.visibility = View.INVISIBLE
        binding.dividerTwo.visibility = View.INVISIBLE
        binding.dividerFour.visibility = View.INVISIBLE
    }

    /**
     * Raises the text size by one step up to a ceiling of 20: 19 becomes 20, and a further tap at
     * 20 only logs the analytics event. The new size goes to the current adapter and is shown in
     * footerText.
     */
    private fun increaseFont(activity: QuestionsActivity, view: View) {
        Analytics.getInstance().logEvent("clicked", "font_increase ${activity.TAG}")
        if (activity.fontSize < 20) {
            activity.fontSize++
            activity.questionAdapter.setTextSize(activity.fontSize)
            activity.binding.footerText.text = activity.fontSize.toString()
        }
    }

    /**
     * Mirror of increaseFont with a floor of 10: from the starting 14, four taps reach 10 and
     * later taps change nothing but the logged event.
     */
    private fun decreaseFont(activity: QuestionsActivity, view: View) {
        Analytics.getInstance().logEvent("clicked", "font_decrease ${activity.TAG}")
        if (activity.fontSize > 10) {
            activity.fontSize--
            activity.questionAdapter.setTextSize(activity.fontSize)
            activity.binding.footerText.text = activity.fontSize.toString()
        }
    }

    /**
     * Chooses the theme opposite to the in-memory darkMode flag. Both branches persist the new
     * choice and reload the blood category, so whichever other tab was selected is replaced.
     */
    private fun toggleTheme(activity: QuestionsActivity, view: View) {
        Analytics.getInstance().logEvent("clicked", "btn_theme_change ${activity.TAG}")

        if (!activity.darkMode) {
            Analytics.getInstance().logEvent("clicked", "btn_dark_mode_${activity.TAG}")
            activity.applyDarkTheme()
        } else {
            Analytics.getInstance().logEvent("clicked", "btn_light_${activity.TAG}")
            activity.applyLightTheme()
        }
    }

    /**
     * Finishing is deferred to the interstitial callback, so the activity stays open until
     * AdManager invokes it; the system back button takes the same path.
     */
    private fun onBackClicked(activity: QuestionsActivity, view: View) {
        Analytics.getInstance().logEvent("clicked", "btn_back_${activity.TAG}")
        AdManager.showInterstitial(activity) {
            activity.finish()
        }
    }

    /**
     * Opens LanguageActivity without finishing this one. On return, onResume reapplies the theme,
     * which reloads the blood questions and so reads the selected_language now saved.
     */
    private fun openLanguageSettings(activity: QuestionsActivity, view: View) {
        Analytics.getInstance().logEvent("clicked", "btn_language_${activity.TAG}")
        val intent = Intent(activity, LanguageActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Fills questions from the blood asset for the saved language and rebuilds the adapter; the
     * caller must clear questions first. The JSON must be an object whose "data" array holds
     * objects with "question" and "answer" fields. A missing asset throws from assets.open and a
     * missing key throws JSONException, and neither is caught here.
     */
    private fun loadBloodQuestions() {
        val savedLang = PrivatePrefs.getString("selected_language")
        // Only ar, es, ru and pt have their own file; any other saved value falls to the base
        // asset. The result is the opened asset stream.
        val assetManager = when (savedLang) {
            "ar" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_ar.json")
            }

            "es" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_es.json")
            }

            "ru" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_ru.json")
            }

            "pt" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_pt.json")
            }

            else -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers.json")
            }
        }
        // use closes the reader, and with it the asset stream, after the whole file has been read
        // into one string.
        val jsonString = assetManager
            .bufferedReader()
            .use { it.readText() }

        val jsonObject = JSONObject(jsonString)
        val dataArray = jsonObject.getJSONArray("data")

        // Each pass appends one item and builds a fresh adapter over the whole list with the
        // current darkMode and fontSize, so after the last pass itemList shows every item. With an
        // empty array no adapter is built here and the previously attached one stays.
        for (i in 0 until dataArray.length()) {
            val item = dataArray.getJSONObject(i)
            val question = item.getString("question")
            val answer = item.getString("answer")

            questions.add(Questions(question, answer))
            questionAdapter = QuestionsAdapter(this, questions, "blood", darkMode)
            binding.itemList.layoutManager = LinearLayoutManager(this)
            binding.itemList.adapter = questionAdapter
            questionAdapter.setTextSize(fontSize)
            questionAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Same steps as loadBloodQuestions for the BMI asset set, tagging the adapter "bmi". Its
     * language files put the code after the bmi suffix, e.g. question_answers_bmi_es.json.
     */
    private fun loadBmiQuestions() {
        val savedLang = PrivatePrefs.getString("selected_language")
        val assetManager = when (savedLang) {
            "ar" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_bmi_ar.json")
            }

            "es" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_bmi_es.json")
            }

            "ru" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_bmi_ru.json")
            }

            "pt" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_bmi_pt.json")
            }

            else -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_bmi.json")
            }
        }
        val jsonString = assetManager
            .bufferedReader()
            .use { it.readText() }

        val jsonObject = JSONObject(jsonString)
        val dataArray = jsonObject.getJSONArray("data")

        for (i in 0 until dataArray.length()) {
            val item = dataArray.getJSONObject(i)
            val question = item.getString("question")
            val answer = item.getString("answer")

            questions.add(Questions(question, answer))
            questionAdapter = QuestionsAdapter(this, questions, "bmi", darkMode)
            binding.itemList.layoutManager = LinearLayoutManager(this)
            binding.itemList.adapter = questionAdapter
            questionAdapter.setTextSize(fontSize)
            questionAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Same steps for diabetes, tagging the adapter "sugar". Unlike the BMI and heart-rate sets,
     * the language code here comes before the suffix, so a new language file must be named
     * question_answers_<code>_diabetes.json.
     */
    private fun loadDiabetesQuestions() {
        val savedLang = PrivatePrefs.getString("selected_language")
        val assetManager = when (savedLang) {
            "ar" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_ar_diabetes.json")
            }

            "es" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_es_diabetes.json")
            }

            "ru" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_ru_diabetes.json")
            }

            "pt" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_pt_diabetes.json")
            }

            else -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_diabetes.json")
            }
        }
        val jsonString = assetManager
            .bufferedReader()
            .use { it.readText() }

        val jsonObject = JSONObject(jsonString)
        val dataArray = jsonObject.getJSONArray("data")

        for (i in 0 until dataArray.length()) {
            val item = dataArray.getJSONObject(i)
            val question = item.getString("question")
            val answer = item.getString("answer")

            questions.add(Questions(question, answer))
            questionAdapter = QuestionsAdapter(this, questions, "sugar", darkMode)
            binding.itemList.layoutManager = LinearLayoutManager(this)
            binding.itemList.adapter = questionAdapter
            questionAdapter.setTextSize(fontSize)
            questionAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Same steps for heart rate with the adapter tag "heart"; its files are named
     * question_answers_heart_rate_<code>.json.
     */
    private fun loadHeartRateQuestions() {
        val lang = PrivatePrefs.getString("selected_language")
        val assetManager = when (lang) {
            "ar" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_heart_rate_ar.json")
            }

            "es" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_heart_rate_es.json")
            }

            "ru" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_heart_rate_ru.json")
            }

            "pt" -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_heart_rate_pt.json")
            }

            else -> {
                Log.e(TAG, "default language of the app:" + " " + Locale.getDefault().language)
                assets.open("question_answers_heart_rate.json")
            }
        }
        val jsonString = assetManager
            .bufferedReader()
            .use { it.readText() }

        val jsonObject = JSONObject(jsonString)
        val dataArray = jsonObject.getJSONArray("data")

        for (i in 0 until dataArray.length()) {
            val item = dataArray.getJSONObject(i)
            val question = item.getString("question")
            val answer = item.getString("answer")

            questions.add(Questions(question, answer))
            questionAdapter = QuestionsAdapter(this, questions, "heart", darkMode)
            binding.itemList.layoutManager = LinearLayoutManager(this)
            binding.itemList.adapter = questionAdapter
            questionAdapter.setTextSize(fontSize)
            questionAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Binds the four tab containers: middleLayout to blood, sideLayout to diabetes, bottomLayout
     * to BMI and leftLayout to heart rate. Each tab is paired with one label and one divider that
     * its handler highlights.
     */
    private fun setupCategoryButtons() {
        binding.middleLayout.setOnClickListener {
            showBloodCategory(this@QuestionsActivity, it)
        }

        binding.sideLayout.setOnClickListener {
            showDiabetesCategory(this@QuestionsActivity, it)
        }

        binding.bottomLayout.setOnClickListener {
            showBmiCategory(this@QuestionsActivity, it)
        }

        binding.leftLayout.setOnClickListener {
            showHeartRateCategory(this@QuestionsActivity, it)
        }
    }

    /**
     * Diabetes tab: reloads the questions, shows dividerThree and gives noteText the theme's
     * contrast colour. subtitleText, titleText and captionText turn inactive and the other
     * dividers are hidden. scrollView's background is also reset to the theme colour.
     */
    private fun showDiabetesCategory(activity: QuestionsActivity, view: View) {
        Analytics.getInstance().logEvent("clicked", "btn_diabetes_question_${activity.TAG}")
        activity.questions.clear()
        activity.loadDiabetesQuestions()
        activity.binding.dividerThree.visibility = View.VISIBLE

        if (activity.darkMode) {
            activity.binding.noteText.setTextColor(activity.resources.getColor(ColorRes.light))
            activity.binding.scrollView.setBackgroundColor(activity.resources.getColor(ColorRes.dark))
            activity.binding.subtitleText.setTextColor(activity.resources.getColor(ColorRes.inactive))
            activity.binding.dividerThree.setBackgroundColor(activity.resources.getColor(ColorRes.light))
        } else {
            activity.binding.noteText.setTextColor(activity.resources.getColor(ColorRes.dark))
            activity.binding.scrollView.setBackgroundColor(activity.resources.getColor(ColorRes.light))
            activity.binding.subtitleText.setTextColor(activity.resources.getColor(ColorRes.inactive))
            activity.binding.dividerThree.setBackgroundColor(activity.resources.getColor(ColorRes.dark))
        }

        activity.binding.titleText.setTextColor(activity.resources.getColor(ColorRes.inactive))
        activity.binding.captionText.setTextColor(activity.resources.getColor(ColorRes.inactive))
        activity.binding.dividerOne.visibility = View.INVISIBLE
        activity.binding.dividerTwo.visibility = View.INVISIBLE
        activity.binding.dividerFour.visibility = View.INVISIBLE
    }

    /**
     * BMI tab: the same pattern, with titleText as the highlighted label and dividerTwo as the
     * only visible divider.
     */
    private fun showBmiCategory(activity: QuestionsActivity, view: View) {
        Analytics.getInstance().logEvent("clicked", "btn_bmi_question_${activity.TAG}")
        activity.questions.clear()
        activity.loadBmiQuestions()

        activity.binding.dividerTwo.visibility = View.VISIBLE

        if (activity.darkMode) {
            activity.binding.titleText.setTextColor(activity.resources.getColor(ColorRes.light))
            activity.binding.scrollView.setBackgroundColor(activity.resources.getColor(ColorRes.dark))
            activity.binding.subtitleText.setTextColor(activity.resources.getColor(ColorRes.inactive))
            activity.binding.dividerTwo.setBackgroundColor(activity.resources.getColor(ColorRes.light))
        } else {
            activity.binding.titleText.setTextColor(activity.resources.getColor(ColorRes.dark))
            activity.binding.scrollView.setBackgroundColor(activity.resources.getColor(ColorRes.light))
            activity.binding.subtitleText.setTextColor(activity.resources.getColor(ColorRes.inactive))
            activity.binding.dividerTwo.setBackgroundColor(activity.resources.getColor(ColorRes.dark))
        }

        activity.binding.noteText.setTextColor(activity.resources.getColor(ColorRes.inactive))
        activity.binding.captionText.setTextColor(activity.resources.getColor(ColorRes.inactive))

        activity.binding.dividerThree.visibility = View.INVISIBLE
        activity.binding.dividerOne.visibility = View.INVISIBLE
        activity.binding.dividerFour.visibility = View.INVISIBLE
    }

    /**
     * Heart-rate tab: captionText is highlighted and dividerFour shown. Here both theme branches
     * grey subtitleText, noteText and titleText, so only the divider visibility follows the
     * branch.
     */
    private fun showHeartRateCategory(activity: QuestionsActivity, view: View) {
        Analytics.getInstance().logEvent("clicked", "btn_heart_rate_question_${activity.TAG}")
        activity.questions.clear()
        activity.loadHeartRateQuestions()

        activity.binding.dividerFour.visibility = View.VISIBLE

        if (activity.darkMode) {
            activity.binding.captionText.setTextColor(activity.resources.getColor(ColorRes.light))
            activity.binding.scrollView.setBackgroundColor(activity.resources.getColor(ColorRes.dark))
            activity.binding.subtitleText.setTextColor(activity.resources.getColor(ColorRes.inactive))
            activity.binding.noteText.setTextColor(activity.resources.getColor(ColorRes.inactive))
            activity.binding.titleText.setTextColor(activity.resources.getColor(ColorRes.inactive))
            activity.binding.dividerFour.setBackgroundColor(activity.resources.getColor(ColorRes.light))
        } else {
            activity.binding.captionText.setTextColor(activity.resources.getColor(ColorRes.dark))
            activity.binding.scrollView.setBackgroundColor(activity.resources.getColor(ColorRes.light))
            activity.binding.subtitleText.setTextColor(activity.resources.getColor(ColorRes.inactive))
            activity.binding.noteText.setTextColor(activity.resources.getColor(ColorRes.inactive))
            activity.binding.titleText.setTextColor(activity.resources.getColor(ColorRes.inactive))
            activity.binding.dividerFour.setBackgroundColor(activity.resources.getColor(ColorRes.dark))
        }

        activity.binding.dividerThree.visibility = View.INVISIBLE
        activity.binding.dividerTwo.visibility = View.INVISIBLE
        activity.binding.dividerOne.visibility = View.INVISIBLE
    }

    /**
     * Blood tab: subtitleText and dividerOne are highlighted, giving the same tab state that
     * applyDarkTheme and applyLightTheme leave behind.
     */
    private fun showBloodCategory(activity: QuestionsActivity, view: View) {
        Analytics.getInstance().logEvent("clicked", "btn_blood_question_${activity.TAG}")
        activity.questions.clear()
        activity.loadBloodQuestions()
        activity.binding.dividerOne.visibility = View.VISIBLE

        if (activity.darkMode) {
            activity.binding.subtitleText.setTextColor(activity.resources.getColor(ColorRes.light))
            activity.binding.scrollView.setBackgroundColor(activity.resources.getColor(ColorRes.dark))
            activity.binding.dividerOne.setBackgroundColor(activity.resources.getColor(ColorRes.light))
        } else {
            activity.binding.subtitleText.setTextColor(activity.resources.getColor(ColorRes.dark))
            activity.binding.scrollView.setBackgroundColor(activity.resources.getColor(ColorRes.light))
            activity.binding.dividerOne.setBackgroundColor(activity.resources.getColor(ColorRes.dark))
        }

        activity.binding.noteText.setTextColor(activity.resources.getColor(ColorRes.inactive))
        activity.binding.titleText.setTextColor(activity.resources.getColor(ColorRes.inactive))
        activity.binding.captionText.setTextColor(activity.resources.getColor(ColorRes.inactive))

        activity.binding.dividerThree.visibility = View.INVISIBLE
        activity.binding.dividerTwo.visibility = View.INVISIBLE
        activity.binding.dividerFour.visibility = View.INVISIBLE
    }

    /**
     * The binding must exist before setupQuestionList and the listeners touch views, and
     * setupQuestionList initialises questionAdapter before the font buttons can be tapped. The
     * blood load here runs with darkMode still false; onResume runs next and clears and reloads
     * the list in the stored theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TabbedListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppSession.track(this)

        // Setup RecyclerView
        setupQuestionList()

        //Set a current screen
        Analytics.getInstance().setScreen(TAG)

        // The loading bar is hidden before the asset read, which completes synchronously on the
        // main thread inside the next call.
        binding.loadingBar.visibility = View.GONE
        loadBloodQuestions()

        binding.centerLayout.setOnClickListener {
            increaseFont(this@QuestionsActivity, it)
        }

        binding.rightLayout.setOnClickListener {
            decreaseFont(this@QuestionsActivity, it)
        }
        binding.badgeIcon.setOnClickListener {
            toggleTheme(this@QuestionsActivity, it)
        }

        // The banner is placed in containerFrame, and the callback's result is ignored.
        AdManager.loadCollapsibleBanner(
            this@QuestionsActivity,
            binding.containerFrame,
            null,
            false,
            object : AdCallback {
                override fun onResult(newFlagValue: Boolean) {}
            }
        )

        binding.centerIcon.setOnClickListener {
            onBackClicked(this@QuestionsActivity, it)
        }

        setupCategoryButtons()

        binding.leftIcon.setOnClickListener {
            openLanguageSettings(this@QuestionsActivity, it)
        }

        // The callback is enabled from the start, so every system back press goes through the
        // interstitial before finish(), the same path the centerIcon button takes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AdManager.showInterstitial(this@QuestionsActivity) { finish() }
            }
        })


    }

    /**
     * Runs after onCreate and again after returning from LanguageActivity. Reapplying the stored
     * theme syncs darkMode with the preference and reloads the blood questions in the current
     * language, so the user always lands on the blood tab after a resume.
     */
    override fun onResume() {
        super.onResume()

        val isDark = PrivatePrefs.getBoolean("darkMode")
        if (isDark) {
            applyDarkTheme()
        } else {
            applyLightTheme()
        }
    }

}
