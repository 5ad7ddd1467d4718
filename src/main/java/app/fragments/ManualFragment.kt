/*
 * Shows a scrolling screen of information cards in heart, blood, sugar, BMI and diet groups, plus
 * a questions button. Each card tap logs an analytics event, shows an interstitial ad and then
 * opens InformationActivity with a type and a category extra; the questions button opens
 * QuestionsActivity the same way. The view binding exists only between onCreateView and
 * onDestroyView. onViewCreated registers tracking, wires every listener and loads two native ads,
 * so all binding access must fall inside that window.
 */
package app.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ads.AdManager
import analytics.Analytics
import app.binding.ManualFragmentBinding
import app.resources.LayoutRes
import app.tracking.ActivityTracker
import com.teltario.heartrate.views.activities.InformationActivity
import com.teltario.heartrate.views.activities.QuestionsActivity

class ManualFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after they
     * are destroyed.
     */
    private var binding: ManualFragmentBinding? = null
    /**
     * The `!!` throws when binding is null, so any callback that runs after onDestroyView must not
     * read this.
     */
    private val requireBinding get() = binding!!

    /**
     * The activity launch is passed as the ad callback, so InformationActivity opens only when
     * AdManager invokes it. InformationActivity receives the two values under the keys "type" and
     * "category".
     */
    private fun startInformation(infoType: String, category: String) {
        val intent = Intent(activity, InformationActivity::class.java)
        intent.putExtra("type", infoType)
        intent.putExtra("category", category)
        // requireActivity throws if the fragment is detached when a card is tapped.
        AdManager.showInterstitialAd(requireActivity()) { startActivity(intent) }
    }

    /**
     * Loads two native video ads, each into its own container with its own loading view. Both use
     * the same native_ad layout and pass null for the remaining two arguments.
     */
    private fun loadNativeAds() {
        AdManager.loadNativeVideoAd(
            requireActivity(),
            requireBinding.nativeAd,
            layoutInflater,
            LayoutRes.native_ad,
            null,
            requireBinding.nativeAdLoading,
            null
        )
        AdManager.loadNativeVideoAd(
            requireActivity(),
            requireBinding.nativeAdSecond,
            layoutInflater,
            LayoutRes.native_ad,
            null,
            requireBinding.nativeAdSecondLoading,
            null
        )
    }

    /**
     * Every card logs the identical event and label, so the tapped card is told apart only by the
     * extras sent to InformationActivity.
     */
    private fun logAndOpenInformation(infoType: String, category: String) {
        Analytics.getInstance().logEvent("clicked", "btn_measure_infoManualFragment")
        startInformation(infoType, category)
    }

    /**
     * Must run after the binding is inflated. The type string does not follow card order: in the
     * heart group, card 2 sends "3" and card 3 sends "2", and card 7 sends "4".
     */
    private fun bindClickListeners() {
        // ---- Heart ----
        requireBinding.heartCard1.setOnClickListener { logAndOpenInformation("1", "heart") }
        requireBinding.heartCard2.setOnClickListener { logAndOpenInformation("3", "heart") }
        requireBinding.heartCard3.setOnClickListener { logAndOpenInformation("2", "heart") }
        requireBinding.heartCard4.setOnClickListener { logAndOpenInformation("7", "heart") }
        requireBinding.heartCard5.setOnClickListener { logAndOpenInformation("5", "heart") }
        requireBinding.heartCard6.setOnClickListener { logAndOpenInformation("6", "heart") }
        requireBinding.heartCard7.setOnClickListener { logAndOpenInformation("4", "heart") }

        // ---- Blood ----
        requireBinding.bloodCard1.setOnClickListener { logAndOpenInformation("1", "blood") }
        // The blood, sugar, BMI and diet groups share one card-to-type order (1→1, 2→5, 3→2, 4→6,
        // 5→3, 6→7, 7→4), which differs from the heart order above.
        requireBinding.bloodCard2.setOnClickListener { logAndOpenInformation("5", "blood") }
        requireBinding.bloodCard3.setOnClickListener { logAndOpenInformation("2", "blood") }
        requireBinding.bloodCard4.setOnClickListener { logAndOpenInformation("6", "blood") }
        requireBinding.bloodCard5.setOnClickListener { logAndOpenInformation("3", "blood") }
        requireBinding.bloodCard6.setOnClickListener { logAndOpenInformation("7", "blood") }
        requireBinding.bloodCard7.setOnClickListener { logAndOpenInformation("4", "blood") }

        // ---- Blood sugar ----
        requireBinding.sugarCard1.setOnClickListener { logAndOpenInformation("1", "sugar") }
        requireBinding.sugarCard2.setOnClickListener { logAndOpenInformation("5", "sugar") }
        requireBinding.sugarCard3.setOnClickListener { logAndOpenInformation("2", "sugar") }
        requireBinding.sugarCard4.setOnClickListener { logAndOpenInformation("6", "sugar") }
        requireBinding.sugarCard5.setOnClickListener { logAndOpenInformation("3", "sugar") }
        requireBinding.sugarCard6.setOnClickListener { logAndOpenInformation("7", "sugar") }
        requireBinding.sugarCard7.setOnClickListener { logAndOpenInformation("4", "sugar") }

        // ---- BMI ----
        requireBinding.bmiCard1.setOnClickListener { logAndOpenInformation("1", "bmi") }
        requireBinding.bmiCard2.setOnClickListener { logAndOpenInformation("5", "bmi") }
        requireBinding.bmiCard3.setOnClickListener { logAndOpenInformation("2", "bmi") }
        requireBinding.bmiCard4.setOnClickListener { logAndOpenInformation("6", "bmi") }
        requireBinding.bmiCard5.setOnClickListener { logAndOpenInformation("3", "bmi") }
        requireBinding.bmiCard6.setOnClickListener { logAndOpenInformation("7", "bmi") }
        requireBinding.bmiCard7.setOnClickListener { logAndOpenInformation("4", "bmi") }

        // ---- Diet ----
        requireBinding.dietCard1.setOnClickListener { logAndOpenInformation("1", "diet") }
        requireBinding.dietCard2.setOnClickListener { logAndOpenInformation("5", "diet") }
        requireBinding.dietCard3.setOnClickListener { logAndOpenInformation("2", "diet") }
        requireBinding.dietCard4.setOnClickListener { logAndOpenInformation("6", "diet") }
        requireBinding.dietCard5.setOnClickListener { logAndOpenInformation("3", "diet") }
        requireBinding.dietCard6.setOnClickListener { logAndOpenInformation("7", "diet") }
        requireBinding.dietCard7.setOnClickListener { logAndOpenInformation("4", "diet") }

        // ---- Questions ----
        requireBinding.questionsButton.setOnClickListener {
            // Uses its own event label and starts QuestionsActivity without extras, also behind an
            // interstitial.
            Analytics.getInstance().logEvent("clicked", "btn_infoActivityManualFragment")
            AdManager.showInterstitialAd(requireActivity()) {
                startActivity(
                    Intent(
                        activity,
                        QuestionsActivity::class.java
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ManualFragmentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling here makes any late requireBinding call fail fast instead of touching destroyed
        // views.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        requireBinding.scrollView.scrollTo(0, requireBinding.heartCard1.scrollX)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.getInstance().startScreen("ManualFragment")
        ActivityTracker.register(requireContext())
        // Listeners and ads come after the analytics screen start and tracker registration, once
        // the view and binding exist.
        bindClickListeners()
        loadNativeAds()
    }

    companion object
}
