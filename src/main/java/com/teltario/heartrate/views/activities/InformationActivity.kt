/*
 * Shows one knowledge article picked by the "type" and "category" intent extras. onCreate stores
 * both extras, starts the collapsible banner, then calls loadContent, which parses a JSON asset
 * into knowledgeList and shows one entry's name and details. Back navigation shows an interstitial
 * before leaving. The font buttons step fontSize between 12 and 25 and apply it to the details
 * text.
 */
package com.teltario.heartrate.views.activities

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ads.AdCallback
import ads.AdManager
import analytics.Analytics
import app.binding.ShimmerCardBinding
import app.core.PrivatePrefs
import session.AppSession
import com.teltario.heartrate.model.Knowledge
import org.json.JSONObject

class InformationActivity : AppCompatActivity(){

    lateinit var binding: ShimmerCardBinding
    private val knowledgeList: ArrayList<Knowledge> = ArrayList()

    private val TAG: String = InformationActivity::class.java.simpleName
    lateinit var type: String
    lateinit var category: String
    /**
     * The starting value is also the lowest size decreaseFont allows.
     */
    private var fontSize = 12

    private fun setupBanner() {
        AdManager.loadCollapsibleBanner(
            this, binding.adContainer, binding.footerLayout,
            false, object : AdCallback {
                override fun onResult(loaded: Boolean) {
                    // The shimmer placeholder is hidden whether or not the banner loaded.
                    binding.shimmerBottom.visibility = View.GONE
                }
            })
    }

    private fun onBackClicked(v: View) {
        Analytics.instance().logEvent("clicked", "btnBack_$TAG")
        // The activity finishes only inside the interstitial callback.
        AdManager.showInterstitialThen(this@InformationActivity) { finish() }
    }

    private fun decreaseFont(v: View) {
        Analytics.instance().logEvent("clicked", "font_decrease_$TAG")
        // At 12 a tap is still logged but changes nothing.
        if (fontSize > 12) {
            fontSize -= 1
            binding.let {
                // Shows the current size as a number, e.g. 13 after one increase from the start.
                it.subtitleView.text = fontSize.toString()
                it.titleView.textSize = fontSize.toFloat()
            }
        }
    }

    private fun increaseFont(v: View) {
        Analytics.instance().logEvent("clicked", "font_increase_$TAG")
        if (fontSize < 25) {
            fontSize += 1
            binding.let {
                it.subtitleView.text = fontSize.toString()
                it.titleView.textSize = fontSize.toFloat()
            }
        }
    }

    private fun loadContent() {

        val language = PrivatePrefs.getString2("selected_language")
        // Asset name: base name per category, plus a suffix for the supported languages
        var content = "content_heart_rate"

        // Any other category keeps the default heart-rate asset.
        when (category) {
            "heart" -> {
                content = "content_heart_rate"
            }
            "blood" -> {
                content = "content"
            }
            "sugar" -> {
                content = "content_diabetes"
            }
            "diet" -> {
                content = "content_diet"
            }
            "bmi" -> {
                content = "content_bmi"
            }
        }

        // Only these languages get a suffix, e.g. "sugar" with "es" gives
        // "content_diabetes_es.json". Every other language uses the base file.
        when (language) {
            "ru", "pt", "es", "ar" -> {
                content += """_$language"""
            }
        }
        content += ".json"
        // The whole asset is read into memory, and AssetManager.open throws if no asset has that
        // name.
        val parent = JSONObject(assets.open(content).bufferedReader().use { it.readText() })
        val arrayJson = parent.getJSONArray("content")
        for (i in 0 until arrayJson.length()) {
            val json = arrayJson.getJSONObject(i)
            // The third Knowledge argument is always empty here.
            knowledgeList.add(
                Knowledge(
                    json.getString("name"),
                    json.getString("image"),
                    "",
                    json.getString("description")
                )
            )
        }

        // Type "1" to "7" maps to index 0 to 6, so the asset needs at least index plus one
        // entries. Any other type returns and leaves the views unfilled.
        val index = when (type) {
            "1" -> 0
            "2" -> 1
            "3" -> 2
            "4" -> 3
            "5" -> 4
            "6" -> 5
            "7" -> 6
            else -> return
        }
        binding.let {
            // With flag 0, Html.fromHtml renders markup that is stored in the asset text.
            it.ratingView.text = Html.fromHtml(knowledgeList[index].name, 0)
            it.titleView.text = Html.fromHtml(knowledgeList[index].details, 0)
        }
    }

    override fun onBackPressed() {
        AdManager.showInterstitialThen(this@InformationActivity) { super.onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShimmerCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppSession.onActivityCreated(this)
        // A missing extra becomes the string "null", which matches no type or category case.
        type = intent.getStringExtra("type").toString()
        category = intent.getStringExtra("category").toString()

        setupBanner()
        // Must run after type and category are set, because loadContent reads both.
        loadContent()
        binding.let {
            it.imageView.setOnClickListener { v -> onBackClicked(v) }
            it.thumbnailView.setOnClickListener { v -> decreaseFont(v) }
            it.iconView.setOnClickListener { v -> increaseFont(v) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.instance().trackScreenClosed(TAG)
    }
}
