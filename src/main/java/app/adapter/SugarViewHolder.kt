/*
 * Binds one blood-sugar record into a card row and translates its stored measurement label into
 * the device's localized wording. When the row is tapped, it opens the sugar result screen. The
 * tap logs an event and shows an interstitial; in the interstitial's callback it starts the result
 * activity and finishes the current one.
 */
package app.adapter

import analytics.Analytics
import ads.AdManager
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.resources.ArrayRes
import com.teltario.heartrate.model.Sugar
import com.teltario.heartrate.views.activities.BSResultActivity

class SugarViewHolder( mContext: Activity, private val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val activity: Activity = mContext

    fun bind(sugar: Sugar) {
        binding.controlsLayout.setOnClickListener { view: View ->
            onEditClicked(
                sugar, view
            )
        }
        binding.lengthText.text = sugar.concentration
        // These English labels are the values compared with sugar.measured. Their order must match
        // the sugarMeasuredOptions resource array, because a match at position n shows
        // stringArray[n].
        val arrayList = arrayListOf("Before Breakfast", "After Breakfast", "Before Lunch", "After Lunch", "Before Dinner", "After Dinner", "Before Sleep", "After Sleep", "Fasting")
        val stringArray = activity.resources.getStringArray(ArrayRes.sugarMeasuredOptions)
        var count =
            0 // Counter for tracking position in the string array
        // Cleared first because a recycled holder would otherwise keep the previous record's
        // label.
        binding.timeText.text = ""
        for (value in arrayList) {
            // Exact, case-sensitive match; if nothing matches, timeText stays empty in this bind.
            if (value == sugar.measured) {
                // Compare the strings using 'equals'
                binding.timeText.text =
                    stringArray[count] // Set the corresponding string from the array
            }
            count++
        }
        binding.titleText.text = sugar.measureTime + " " + sugar.createTime
        binding.artistText.text = sugar.notes
    }

    private fun onEditClicked(sugar: Sugar, view: View) {
        Analytics.getInstance().logEvent("clicked", "btn_edit_sugar_record_adapter")
        val intent = Intent(activity, BSResultActivity::class.java)
        intent.putExtra("isFromListItem", true)
        intent.putExtra("Key_Blood_Sugar_Record", sugar)

        AdManager.showInterstitial(activity,{
            activity.startActivity(intent)
            activity.finish()
        })


    }
}
