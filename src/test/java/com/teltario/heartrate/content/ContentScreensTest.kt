/*
 * Robolectric tests on SDK 35 open the content screens with intents, click controls by id, and
 * compare what is shown with the JSON assets the text comes from. `open` builds each activity
 * through setup, records its controller so tearDown can pause, stop and destroy it, and idles the
 * looper. `click` repeats a click and then idles two seconds of looper time so posted work
 * finishes. Font sizes are checked against sp converted to pixels with the current display
 * metrics, and list rows are read after `laidOut` so their view holders exist. Preferences are
 * reset before each test; the default Locale and app locales are restored afterwards.
 */
package com.teltario.heartrate.content

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.core.PrefsManager
import app.core.PrivatePrefs
import app.fragments.ManualFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.teltario.heartrate.R
import com.teltario.heartrate.TestSupport.idle
import com.teltario.heartrate.TestSupport.laidOut
import com.teltario.heartrate.TestSupport.resetPrefs
import com.teltario.heartrate.TestSupport.waitUntil
import com.teltario.heartrate.model.HeartMonitorModel
import com.teltario.heartrate.model.KnowledgeResult
import com.teltario.heartrate.receivers.LanguageChangeReceiver
import app.ui.adapter.KnowledgeAdapter
import com.teltario.heartrate.views.activities.BPMResultActivity
import com.teltario.heartrate.views.activities.BlogDetailActivity
import com.teltario.heartrate.views.activities.InformationActivity
import com.teltario.heartrate.views.activities.LanguageActivity
import com.teltario.heartrate.views.activities.MainActivity
import com.teltario.heartrate.views.activities.QuestionsActivity
import com.teltario.heartrate.views.activities.TrainingTimeZoneInfoActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/**
 * Content screens: the info tab's manual cards and articles, the FAQ, a knowledge post, the
 * training-zone info, and the language choice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ContentScreensTest {

    /**
     * A getter, so each use reads the application that is current for the running test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val controllers = ArrayList<ActivityController<*>>()
    /**
     * JUnit creates a new instance for every test, so this holds the locale in force before the
     * test runs.
     */
    private val defaultLocale: Locale = Locale.getDefault()

    @Before
    fun setUp() = resetPrefs()

    @After
    fun tearDown() {
        // runCatching keeps one activity that cannot be torn down from stopping the others or
        // hiding the test's own failure.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        Locale.setDefault(defaultLocale)
        // The empty list clears the app-specific locales set by the language test.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    // ---------------------------------------------------------------- helpers

    private fun <T : android.app.Activity> open(cls: Class<T>, intent: Intent? = null): T {
        // Without a given intent, an explicit intent for `cls` is used.
        val c = Robolectric.buildActivity(cls, intent ?: Intent(context, cls)).setup()
        controllers.add(c)
        idle()
        return c.get()
    }

    /**
     * Reads the whole asset as text and parses it as one JSON object; `use` closes the stream.
     */
    private fun asset(name: String) = JSONObject(context.assets.open(name).bufferedReader().use { it.readText() })

    /**
     * Flag 0 is the legacy HTML mode. toString drops the spans so the result can be compared with
     * a TextView's plain text.
     */
    private fun html(s: String) = Html.fromHtml(s, 0).toString()

    /**
     * Returns pixels, the unit TextView.getTextSize reports, so sizes can be compared directly.
     */
    private fun sp(v: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v.toFloat(), context.resources.displayMetrics)

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun click(a: android.app.Activity, id: Int, times: Int = 1) {
        repeat(times) { a.findViewById<View>(id).performClick() }
        idle(2000)
    }

    /**
     * Depth-first and pre-order with the root checked first; the first match wins.
     */
    private fun <T : View> find(root: View, cls: Class<T>): T? {
        if (cls.isInstance(root)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), cls)?.let { return it }
        return null
    }

    /**
     * Collects every match in the same pre-order, the root included.
     */
    private fun <T : View> findAll(root: View, cls: Class<T>): List<T> {
        val out = ArrayList<T>()
        if (cls.isInstance(root)) out.add(cls.cast(root)!!)
        if (root is ViewGroup) for (i in 0 until root.childCount) out.addAll(findAll(root.getChildAt(i), cls))
        return out
    }

    /** MainActivity opened on the info tab through its bottom navigation. */
    private fun openManual(): Pair<MainActivity, ManualFragment> {
        val main = open(MainActivity::class.java)
        val nav = find(main.window.decorView, BottomNavigationView::class.java)!!
        nav.selectedItemId = R.id.nav_info
        idle()
        // Takes the first ManualFragment the manager holds; first() throws if there is none.
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<ManualFragment>().first()
        assertTrue(fragment.isVisible)
        return main to fragment
    }

    private fun nextStarted(a: android.app.Activity): Intent {
        // Idles first so a start posted by a click handler is recorded. Each read removes that
        // intent from the queue.
        idle(2000)
        val i = shadowOf(a).nextStartedActivity ?: throw AssertionError("no activity started")
        return i
    }

    /**
     * Lays the list out first, because findViewHolderForAdapterPosition only finds rows that exist
     * as views.
     */
    private fun rowQuestion(rv: RecyclerView, pos: Int) =
        laidOut(rv).findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<TextView>(R.id.question_text).text.toString()

    private fun firstQuestion(file: String) = asset(file).getJSONArray("data").getJSONObject(0).getString("question")

    // ---------------------------------------------------------------- 1. manual

    @Test
    fun manualCardsOpenEachArticleOnceWithHeadingBodyAndFontSize() {
        val (main, fragment) = openManual()
        val root = fragment.requireView()
        val opened = HashSet<Pair<String, String>>()
        var heartCard5: Intent? = null
        for (category in listOf("heart", "blood", "sugar", "bmi", "diet")) {
            for (n in 1..7) {
                // 5 categories times 7 cards makes 35 ids. An unknown name makes getIdentifier
                // return 0 and the lookup null, so every card id must exist.
                val id = context.resources.getIdentifier("${category}_card_$n", "id", context.packageName)
                root.findViewById<View>(id).performClick()
                val intent = nextStarted(main)
                assertEquals(InformationActivity::class.java.name, intent.component!!.className)
                assertEquals(category, intent.getStringExtra("category"))
                // A set of (category, type) pairs, so duplicates collapse. The check at 643 then
                // shows the seven cards of each category lead to seven different articles.
                opened.add(category to intent.getStringExtra("type")!!)
                if (category == "heart" && n == 5) heartCard5 = intent
            }
        }
        // Every category's seven articles are each reachable (heart article "5" included).
        for (category in listOf("heart", "blood", "sugar", "bmi", "diet"))
            for (t in 1..7) assertTrue("$category $t", opened.contains(category to t.toString()))
        assertEquals("5", heartCard5!!.getStringExtra("type"))

        val info = open(InformationActivity::class.java, heartCard5)
        // Index 4 is the fifth article, the one the test pairs with type "5".
        val article = asset("content_heart_rate.json").getJSONArray("content").getJSONObject(4)
        assertEquals("Slow heart rate", text(info, R.id.ratingView))
        assertEquals(html(article.getString("description")), text(info, R.id.titleView))

        val body = info.findViewById<TextView>(R.id.titleView)
        // Three clicks give 15, and twenty more would go well past 25. The asserted 25, and 12
        // after thirty down-clicks, are therefore the clamped maximum and minimum.
        click(info, R.id.iconView, 3)
        assertEquals("15", text(info, R.id.subtitleView))
        assertEquals(sp(15), body.textSize, 0.01f)
        click(info, R.id.iconView, 20)
        assertEquals("25", text(info, R.id.subtitleView))
        assertEquals(sp(25), body.textSize, 0.01f)
        click(info, R.id.thumbnailView, 30)
        assertEquals("12", text(info, R.id.subtitleView))
        assertEquals(sp(12), body.textSize, 0.01f)

        // mainImageView acts as the close control.
        click(info, R.id.mainImageView)
        assertTrue(info.isFinishing)
    }

    // ---------------------------------------------------------------- 2. FAQ

    @Test
    fun faqListsEachTopicExpandsAnswersAndKeepsTheme() {
        val (main, fragment) = openManual()
        fragment.requireView().findViewById<View>(R.id.manual_questions_button).performClick()
        val intent = nextStarted(main)
        assertEquals(QuestionsActivity::class.java.name, intent.component!!.className)

        val faq = open(QuestionsActivity::class.java, intent)
        val list = faq.findViewById<RecyclerView>(R.id.itemList)
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(firstQuestion("question_answers.json"), rowQuestion(list, 0))

        // Each tab click swaps the asset the list reads and shows that tab's divider.
        click(faq, R.id.listBottomLayout)
        assertEquals(firstQuestion("question_answers_bmi.json"), rowQuestion(list, 0))
        assertEquals(View.VISIBLE, faq.findViewById<View>(R.id.listDividerTwo).visibility)
        click(faq, R.id.listSideLayout)
        assertEquals(firstQuestion("question_answers_diabetes.json"), rowQuestion(list, 0))
        assertEquals(View.VISIBLE, faq.findViewById<View>(R.id.listDividerThree).visibility)
        click(faq, R.id.listLeftLayout)
        assertEquals(firstQuestion("question_answers_heart_rate.json"), rowQuestion(list, 0))
        assertEquals(View.VISIBLE, faq.findViewById<View>(R.id.listDividerFour).visibility)
        // Selecting another tab hides the first tab's divider but keeps its space, so it is
        // INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, faq.findViewById<View>(R.id.listDividerOne).visibility)
        click(faq, R.id.listMiddleLayout)
        assertEquals(firstQuestion("question_answers.json"), rowQuestion(list, 0))
        assertEquals(3, list.adapter!!.itemCount)

        // The arrow opens and closes the answer.
        val row = laidOut(list).findViewHolderForAdapterPosition(0)!!.itemView
        val answer = row.findViewById<TextView>(R.id.question_answer_text)
        assertEquals(View.GONE, answer.visibility)
        row.findViewById<View>(R.id.question_arrow).performClick()
        assertEquals(View.VISIBLE, answer.visibility)
        assertEquals(asset("question_answers.json").getJSONArray("data").getJSONObject(0).getString("answer"), answer.text.toString())
        row.findViewById<View>(R.id.question_arrow).performClick()
        assertEquals(View.GONE, answer.visibility)

        // Font size 10..20, shown in the header.
        click(faq, R.id.listCenterLayout)
        assertEquals("15", text(faq, R.id.listFooterText))
        assertEquals(sp(15), laidOut(list).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.question_text).textSize, 0.01f)
        click(faq, R.id.listCenterLayout, 10)
        assertEquals("20", text(faq, R.id.listFooterText))
        click(faq, R.id.listRightLayout, 15)
        assertEquals("10", text(faq, R.id.listFooterText))

        // Dark theme, kept for the next visit.
        click(faq, R.id.listBadgeIcon)
        assertTrue(PrivatePrefs.getBoolean("darkMode"))
        val dark = context.getColor(R.color.dark)
        // The cast assumes the list background is set as a plain colour.
        assertEquals(dark, (faq.findViewById<View>(R.id.itemList).background as ColorDrawable).color)
        val again = open(QuestionsActivity::class.java)
        assertEquals(dark, (again.findViewById<View>(R.id.itemList).background as ColorDrawable).color)
        click(again, R.id.listBadgeIcon)
        assertFalse(PrivatePrefs.getBoolean("darkMode"))
        assertEquals(context.getColor(R.color.light), (again.findViewById<View>(R.id.itemList).background as ColorDrawable).color)

        // The language icon opens the language screen.
        click(again, R.id.listLeftIcon)
        assertEquals(LanguageActivity::class.java.name, nextStarted(again).component!!.className)
    }

    // ---------------------------------------------------------------- 3. knowledge post

    @Test
    fun knowledgePostShowsTitleAndBodyOrNoDataToast() {
        // Index 2 is the third post in the asset.
        val post = asset("content_heart_rate_new.json").getJSONArray("content").getJSONObject(2)
        val model = KnowledgeResult(post.getString("name"), post.getString("image"), post.getString("category"), post.getString("description"))
        val blog = open(BlogDetailActivity::class.java, Intent(context, BlogDetailActivity::class.java).putExtra("model", model))
        assertEquals("A healthy pulse", text(blog, R.id.post_button_layout))
        assertEquals(html(post.getString("description")), text(blog, R.id.post_button_photo_1))
        // Defaults to 14. Two clicks give 16; ten down-clicks would reach 6 but stop at 12.
        assertEquals("14", text(blog, R.id.native_ad_period_text))
        click(blog, R.id.post_button_layout_2, 2)
        assertEquals("16", text(blog, R.id.native_ad_period_text))
        assertEquals(sp(16), blog.findViewById<TextView>(R.id.post_button_photo_1).textSize, 0.01f)
        click(blog, R.id.post_button, 10)
        assertEquals("12", text(blog, R.id.native_ad_period_text))

        // Opened without the "model" extra, the screen shows the no-data toast.
        open(BlogDetailActivity::class.java)
        assertEquals("No data Found!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun knowledgeCardOnHeartRateResultOpensItsPost() {
        // English is stored before the screen is built so the English post title below can be
        // matched.
        PrivatePrefs.putString("selected_language", "en")
        val record = HeartMonitorModel(75, "08:00", "2026-01-01", 0, "Resting", true)
        val result = open(BPMResultActivity::class.java,
            Intent(context, BPMResultActivity::class.java).putExtra("heartMonitorModel", record))
        // Picks the first RecyclerView whose adapter is a KnowledgeAdapter; first throws if there
        // is none.
        val list = findAll(result.window.decorView, RecyclerView::class.java).first { it.adapter is KnowledgeAdapter }
        // The posts arrive later than setup, so the looper is run for up to ten seconds until at
        // least one row exists.
        waitUntil("the knowledge posts") { list.adapter!!.itemCount > 0 }
        // 75 bpm is "healthy": only the post of that category is listed.
        assertEquals(1, list.adapter!!.itemCount)
        val card = laidOut(list).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("A healthy pulse", card.findViewById<TextView>(R.id.card_header_title).text.toString())
        card.findViewById<View>(R.id.card_header_info).performClick()
        val intent = nextStarted(result)
        assertEquals(BlogDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("A healthy pulse", (intent.getSerializableExtra("model") as KnowledgeResult).name)
    }

    // ---------------------------------------------------------------- 4. training zones

    @Test
    fun trainingZoneInfoShowsZonesWithFontSizeControl() {
        val zones = open(TrainingTimeZoneInfoActivity::class.java)
        assertEquals("Rest zone", text(zones, R.id.ratingText))
        assertEquals("Peak zone", text(zones, R.id.statusText))
        // One shown value drives several texts at different offsets. At 15 they read 15, 14 and 13
        // sp, and at the minimum of 12 the date text reads 10 sp.
        assertEquals("14", text(zones, R.id.durationText))
        click(zones, R.id.badge)
        assertEquals("15", text(zones, R.id.durationText))
        assertEquals(sp(15), zones.findViewById<TextView>(R.id.ratingText).textSize, 0.01f)
        assertEquals(sp(14), zones.findViewById<TextView>(R.id.detailText).textSize, 0.01f)
        assertEquals(sp(13), zones.findViewById<TextView>(R.id.titleText).textSize, 0.01f)
        click(zones, R.id.badge, 20)
        // Twenty clicks from 15 would reach 35, so 25 is the cap. Twenty down-clicks stop at 12.
        assertEquals("25", text(zones, R.id.durationText))
        click(zones, R.id.icon, 20)
        assertEquals("12", text(zones, R.id.durationText))
        assertEquals(sp(10), zones.findViewById<TextView>(R.id.dateText).textSize, 0.01f)
        click(zones, R.id.thumbnail)
        assertTrue(zones.isFinishing)
    }

    // ---------------------------------------------------------------- 5. language

    @Test
    fun choosingSpanishStoresAppliesAndSwitchesTheContent() {
        val language = open(LanguageActivity::class.java)
        // One click stores the code, sets the app locales and finishes the screen.
        click(language, R.id.language_es)
        assertEquals("es", PrivatePrefs.getString("selected_language"))
        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertTrue(language.isFinishing)

        val diet = Intent(context, InformationActivity::class.java).putExtra("type", "1").putExtra("category", "diet")
        val info = open(InformationActivity::class.java, diet)
        // The diet article's title is now read from the Spanish content.
        assertEquals("Alimentación cardiosaludable", text(info, R.id.ratingView))

        val faq = open(QuestionsActivity::class.java)
        val list = faq.findViewById<RecyclerView>(R.id.itemList)
        assertEquals(firstQuestion("question_answers_es.json"), rowQuestion(list, 0))
        click(faq, R.id.listSideLayout)
        // The diabetes tab also switches to its Spanish asset.
        assertEquals(firstQuestion("question_answers_es_diabetes.json"), rowQuestion(list, 0))
    }

    @Test
    fun localeChangeBroadcastStoresTheLanguageName() {
        // The receiver reads the default Locale and writes through PrefsManager under the key that
        // LanguageActivity writes through PrivatePrefs.
        Locale.setDefault(Locale("pt"))
        LanguageChangeReceiver().onReceive(context, Intent(Intent.ACTION_LOCALE_CHANGED))
        assertEquals("Portuguese", PrefsManager.getInstance().getString("selected_language"))
        Locale.setDefault(Locale("ja"))
        LanguageChangeReceiver().onReceive(context, Intent(Intent.ACTION_LOCALE_CHANGED))
        // Japanese is stored as English, while Portuguese kept its own name.
        assertEquals("English", PrefsManager.getInstance().getString("selected_language"))
    }
}
