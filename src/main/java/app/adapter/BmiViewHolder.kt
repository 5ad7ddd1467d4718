/*
 * Binds one BMI record into a list row: it shows weight, height and time, computes the index from
 * height and weight, and picks a colour, icon and status text by the band the index falls in. A
 * tap passes the record to onEditClicked, which logs the tap and shows an interstitial. In the
 * interstitial's callback it opens the BMI result screen and finishes the current activity.
 */
package app.adapter

import analytics.Analytics
import ads.AdManager
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemBinding
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.StringRes
import com.teltario.heartrate.model.BMI
import com.teltario.heartrate.views.activities.BMIResultActivity

class BmiViewHolder(mContext: Activity, private val binding: ListItemBinding) : RecyclerView.ViewHolder(
    binding.root) {
    val activity: Activity = mContext
    fun bind(bmi: BMI) {
        binding.content.setOnClickListener { view: View ->
            onEditClicked(
                bmi,
                view
            )
        }
        binding.noteView.text = bmi.weight.toString() + " " + activity.getString(
            StringRes.weightUnit)
        binding.amountView.text = bmi.height.toString() + " " + activity.getString(StringRes.heightUnit)
        binding.typeView.text = bmi.time + " / " + bmi.date
        val height = bmi.height * bmi.height
        // Divides weight by squared height and scales by 10000, which turns centimetres squared
        // into metres squared; for weight 70 and height 175 this gives 70 / 30625 * 10000 ≈ 22.86,
        // shown as 22.9 in the normal band.
        val bmiValue = bmi.weight.toDouble() / height * 10000
        binding.nameView.text = String.format("%.1f", bmiValue)
        // The bands are tested in order, so a shared edge goes to the earlier band: exactly 25.0
        // counts as normal and exactly 30.0 as overweight. Each branch sets the number's colour,
        // the tint behind dateView and the icon, and yields the localized status text.
        val status: String = if (bmiValue < 18.5) {
            binding.nameView.setTextColor(ContextCompat.getColor(activity, ColorRes.bmiUnderweight))
            binding.dateView.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(activity, ColorRes.bmiUnderweight))
            binding.leftIcon.setImageResource(DrawableRes.bmiUnderweight)
            activity.getString(StringRes.bmiUnderweight)
        } else if (18.5 <= bmiValue && bmiValue <= 25.0) {
            binding.nameView.setTextColor(ContextCompat.getColor(activity, ColorRes.bmiNormal))
            binding.dateView.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(activity, ColorRes.bmiNormal))
            binding.leftIcon.setImageResource(DrawableRes.bmiNormal)
            activity.getString(StringRes.bmiNormal)
        } else if (25.0 <= bmiValue && bmiValue <= 30.0) {
            binding.nameView.setTextColor(ContextCompat.getColor(activity, ColorRes.bmiOverweight))
            binding.dateView.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(activity, ColorRes.bmiOverweight))
            binding.leftIcon.setImageResource(DrawableRes.bmiOverweight)
            activity.getString(StringRes.bmiOverweight)
        } else if (bmiValue > 30.0) {
            binding.nameView.setTextColor(ContextCompat.getColor(activity, ColorRes.bmiObese))
            binding.dateView.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(activity, ColorRes.bmiObese))
            binding.leftIcon.setImageResource(DrawableRes.bmiObese)
            activity.getString(StringRes.bmiObese)
        } else {
            ""
        }
        // Only a NaN index fails all four tests, so statusView is then blank and the row's colour
        // and icon are not set in this bind.
        binding.statusView.text = status
    }

    private fun onEditClicked(bmi: BMI, view: View) {
        Analytics.getInstance().logEvent("clicked", "btn_edit_bmi_record_adapter")
        val intent = Intent(activity, BMIResultActivity::class.java)
        intent.putExtra("isFromListItem", true)
        intent.putExtra("Key_Bmi_Record", bmi)
        AdManager.showInterstitial(activity) {
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
