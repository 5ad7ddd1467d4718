/*
 * Builds the home screen as a grid of cards, shows the most recent stored heart-rate value, and
 * routes each card tap to a record or tracking screen. onCreateView inflates the CardGridBinding.
 * onViewCreated starts analytics, loads a native ad and wires the card click listeners. onResume
 * refreshes the heart-rate title from stored HeartMonitorModel records. Every click handler logs
 * an analytics event and hands its navigation step to AdManager.showInterstitialThen as the
 * follow-up block, and the lateinit binding must not be read before onCreateView assigns it.
 */
package app.fragments

import analytics.Analytics
import app.tracking.ActivityTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.CardGridBinding
import app.core.AppConstants
import app.resources.LayoutRes
import app.resources.StringRes
import ads.AdManager
import com.teltario.heartrate.model.HeartMonitorModel
import com.teltario.heartrate.views.activities.MainActivity
import com.teltario.heartrate.views.activities.NewBMIRecordActivity
import com.teltario.heartrate.views.activities.NewBloodRecordActivity
import com.teltario.heartrate.views.activities.NewSugarRecordActivity
import com.teltario.heartrate.views.activities.TrackerActivity
import com.orm.SugarRecord

class HomeFragment : Fragment() {
    private val mainActivity by lazy { requireActivity() as MainActivity }
    /**
     * Set from the latest record's unit in updateHeartRate; starts empty and keeps its previous
     * value when the unit matches no known label.
     */
    private var heartRateUnit: String = ""
    lateinit var binding: CardGridBinding

    companion object {
    }

    /**
     * Opens TrackerActivity, passing the "blood" tab name to TrackerActivity.openTab before the ad
     * step runs.
     */
    private fun onAnalyzeClick(view: View) {
        val intent = Intent(requireActivity(), TrackerActivity::class.java)
        Analytics.getInstance().logEvent("clicked", "btn_analyze_records_HomeFragment")
        TrackerActivity.openTab("blood")
        AdManager.showInterstitialThen(activity = requireActivity()) {
            startActivity(intent)

        }

    }

    private fun onBloodClick(view: View) {
        val intent = Intent(requireActivity(), NewBloodRecordActivity::class.java)
        // Boolean extra for the record screen to read; the sugar and BMI handlers put the same
        // extra, the analyze handler does not.
        intent.putExtra("isFromHome", true)
        AdManager.showInterstitialThen(activity = requireActivity()) {
            startActivity(intent)
        }
        Analytics.getInstance().logEvent("clicked", "btn_record_bp_HomeFragment")
        // Here the tab name is passed after showInterstitialThen is called, unlike the analyze and
        // BMI handlers, which pass it before.
        TrackerActivity.openTab("blood")

    }

    private fun onSugarClick(view: View) {
        val intent = Intent(requireActivity(), NewSugarRecordActivity::class.java)
        intent.putExtra("isFromHome", true)
        Analytics.getInstance().logEvent("clicked", "btn_record_Sugar_HomeFragment")
        AdManager.showInterstitialThen(activity = requireActivity()) {
            startActivity(intent)
        }
        TrackerActivity.openTab("sugar")

    }


    private fun onHeartRateClick(view: View) {
        Analytics.getInstance().logEvent("clicked", "btn_record_heart_rate_HomeFragment")

        // The cast throws ClassCastException if the host is not MainActivity; heart-rate recording
        // goes through the activity's FAB action rather than an Intent.
        val activity = requireActivity() as MainActivity
        AdManager.showInterstitialThen(requireActivity()) {
            activity.triggerFabClick()
        }
    }

    // Shows the latest stored heart rate and resolves the label for its unit
    private fun updateHeartRate() {
        // Reloads every HeartMonitorModel record into the shared AppConstants.pendingItems,
        // replacing the previous list; its last element is taken as the latest record.
        AppConstants.pendingItems = SugarRecord.listAll(HeartMonitorModel::class.java)
        if (AppConstants.pendingItems.size > 0) {
            val recordModel =
                AppConstants.pendingItems.get(AppConstants.pendingItems.size - 1) as HeartMonitorModel
            binding.title.text = "${recordModel.hearRate}"

            // Stored units are compared against resource strings; for example, a stored "BPM" or
            // the localized bpm text both map to unitBpm. Any other unit returns early, after the
            // title has already been set.
            heartRateUnit = when (recordModel.hearRateUnit) {

                "BPM", requireActivity().resources.getString(StringRes.bpm) -> {
                    resources.getString(StringRes.unitBpm)
                }

                requireActivity().resources.getString(StringRes.one) -> {
                    resources.getString(StringRes.resultOne)
                }

                requireActivity().resources.getString(StringRes.two) -> {
                    resources.getString(StringRes.resultTwo)
                }

                requireActivity().resources.getString(StringRes.three) -> {
                    resources.getString(StringRes.resultThree)
                }

                requireActivity().resources.getString(StringRes.four) -> {
                    resources.getString(StringRes.resultFour)
                }

                else -> return
            }

        } else {
            // With no stored records the title shows 0, and heartRateUnit is left as it was.
            binding.title.text = "0"
        }
    }


    private fun onBmiClick(view: View) {
        val intent = Intent(requireActivity(), NewBMIRecordActivity::class.java)
        Analytics.getInstance().logEvent("clicked", "btn_record_bmi_HomeFragment")
        intent.putExtra("isFromHome", true)
        TrackerActivity.openTab("bmi_check")
        AdManager.showInterstitialThen(activity = requireActivity()) {
            startActivity(intent)
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Uses the fragment's own layoutInflater and does not attach to container; the fragment
        // manager adds the returned root view itself.
        binding = CardGridBinding.inflate(layoutInflater)
        val view = binding.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the analytics screen opened in onViewCreated, so the two calls bracket the view's
        // lifetime.
        Analytics.getInstance().endScreen("HomeFragment")
    }

    override fun onResume() {
        // Runs on every resume, so a record saved in another screen shows as soon as the user
        // returns here.
        updateHeartRate()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.getInstance().startScreen("HomeFragment")
        ActivityTracker.register(requireContext())

        // Passing null for the loading shimmer means none is hidden when the ad fails.
        AdManager.loadNativeAd(
            requireActivity(),
            binding.frame,
            layoutInflater,
            LayoutRes.ad_layout,
            true,
            binding.panel,
            binding.card,
            null
        )

        // View names do not match their actions: body opens BMI, toolbar opens analyze, header
        // opens blood pressure, footer opens sugar, and sidebar opens heart rate.
        binding.body.setOnClickListener { onBmiClick(it) }
        binding.toolbar.setOnClickListener { onAnalyzeClick(it) }
        binding.header.setOnClickListener { onBloodClick(it) }
        binding.footer.setOnClickListener { onSugarClick(it) }

        binding.sidebar.setOnClickListener {
            onHeartRateClick(it)
        }


    }


}
