/*
 * Displays one knowledge article passed in the launching intent as a Serializable "model" extra.
 * Its HTML details are rendered into titleView at an adjustable font size. onCreate inflates the
 * binding first, since every other method reads it, then loads the banner, fills the content and
 * wires the listeners. The toolbar back icon and the system back press both log the same event and
 * close the screen only from the interstitial's callback. fontSize alone drives both the size
 * label and the text size.
 */
package com.teltario.heartrate.views.activities

import ads.AdCallback
import ads.AdManager
import analytics.Analytics
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.teltario.heartrate.model.KnowledgeResult
import app.binding.ShimmerBaseBinding
import app.tracking.ActivityTracker

class BlogDetailActivity : BaseActivity3() {
    /**
     * Held between 12 and 25 inclusive by the checks in the font handlers. Nothing here saves it,
     * so recreating the activity resets it to 14.
     */
    private var fontSize = 14
    private lateinit var binding: ShimmerBaseBinding

    private fun bindClickListeners() = with(binding) {
        leftIcon.setOnClickListener { onBackClicked(it) }
        // Registered with this activity as lifecycle owner, so it is dropped on destroy. Enabled
        // with true, it intercepts every back press.
        onBackPressedDispatcher.addCallback(this@BlogDetailActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Analytics.instance().logEvent("clicked", "btnBack KnowledgeDetailsActivity")
                // finish runs inside the ad callback, so the screen stays open until AdManager
                // invokes it.
                AdManager.showInterstitialAd(this@BlogDetailActivity) { finish() }
            }
        })
        centerIcon.setOnClickListener { onFontDecrease(it) }
        rightIcon.setOnClickListener { onFontIncrease(it) }
    }

    private fun onBackClicked(view: View) {
        Analytics.instance().logEvent("clicked", "btnBack KnowledgeDetailsActivity")
        AdManager.showInterstitialAd(this@BlogDetailActivity) { finish() }
    }

    private fun onFontDecrease(view: View) {
        Analytics.instance().logEvent("clicked", "font_decrease KnowledgeDetailsActivity")
        // Lowers only from 13 upward, so 12 is the floor. For example, 13 becomes 12, and further
        // taps just log the event.
        if (fontSize > 12) {
            fontSize--
            binding.leftText.text = fontSize.toString()
            binding.titleView.textSize = fontSize.toFloat()
        }
    }

    private fun onFontIncrease(view: View) {
        Analytics.instance().logEvent("clicked", "font_increase KnowledgeDetailsActivity")
        // 25 is the ceiling. For example, 24 becomes 25, and any later tap changes nothing but
        // still logs.
        if (fontSize < 25) {
            fontSize++
            binding.leftText.text = fontSize.toString()
            binding.titleView.textSize = fontSize.toFloat()
        }
    }

    private fun populateContent() {
        // Set before the extra is read, so the label and size show 14 even when no article
        // arrives.
        binding.leftText.text = fontSize.toString()
        binding.titleView.textSize = fontSize.toFloat()
        // The safe cast yields null for a missing extra or one of another type, and both cases
        // lead to the toast.
        val result = intent.getSerializableExtra("model") as? KnowledgeResult
        if (result != null) {
            binding.centerText.text = result.name
            // Parsed as HTML, so tags in details render as formatting instead of literal text.
            binding.titleView.text = Html.fromHtml(result.details)
        } else {
            Toast.makeText(this@BlogDetailActivity, "No data Found!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShimmerBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityTracker.track(this@BlogDetailActivity)
        loadBannerAd()
        populateContent()
        bindClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.instance().endScreen("KnowledgeDetailsActivity")
    }

    private fun loadBannerAd() {
        val adLayout = binding.contentFrame
        AdManager.loadCollapsibleBanner(
            this@BlogDetailActivity,
            adLayout,
            binding.bottomLayout,
            false,
            object : AdCallback {
                // Hides the shimmer placeholder whether the banner loaded or not.
                override fun onResult(result: Boolean) {
                    binding.secondShimmer.visibility = View.GONE
                }
            })
    }

    companion object
}
