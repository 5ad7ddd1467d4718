/*
 * Binds one blood-pressure record into a list row and turns a tap on that row into navigation to
 * the result screen. bind fills the texts and installs the click listener. The listener passes the
 * same record to onEditClicked, which logs the tap and shows an interstitial. Only inside that
 * interstitial's callback does it start the result screen and finish the hosting activity.
 */
package app.adapter

import analytics.Analytics
import ads.AdManager
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.RowItemBinding
import com.teltario.heartrate.model.BloodPressure
import com.teltario.heartrate.views.activities.BPResultActivity

class BloodPressureViewHolder(
    mContext: Activity,
    private val binding: RowItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    val activity: Activity = mContext

    fun bind(bloodPressure: BloodPressure) {
        binding.contentLayout.setOnClickListener { view: View ->
            onEditClicked(
                bloodPressure,
                view
            )
        }
        // Systolic goes into the status text with no suffix, while diastolic and pulse carry the "
        // DIA" and " BPM" suffixes.
        binding.statusText.text = bloodPressure.sys.toString()
        binding.titleText.text = bloodPressure.dia.toString() + " DIA"
        binding.durationText.text = bloodPressure.pul.toString() + " BPM"
        binding.subtitleText.text = bloodPressure.measureTime + " " + bloodPressure.createTime

        onReadingChanged(bloodPressure.sys, bloodPressure.dia)
    }


    private fun onReadingChanged(sys: Int, dia: Int) {
    }

    private fun onEditClicked(bloodPressure: BloodPressure, view: View) {
        Analytics.getInstance().logEvent("clicked", "btn_edit_bp_record_adapter")
        val intent = Intent(activity, BPResultActivity::class.java)
        intent.putExtra("isFromListItem", true)
        intent.putExtra("Key_Blood_Pressure_Record", bloodPressure)

        AdManager.showInterstitial(activity,{
            activity.startActivity(intent)
            activity.finish()
        })



    }
}
