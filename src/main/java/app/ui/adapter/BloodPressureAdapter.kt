/*
 * Feeds paged blood pressure readings into a RecyclerView. DiffUtil matches rows by id and then
 * compares their contents, and each row is inflated from RowItemBinding and handed to a
 * BloodPressureViewHolder with the activity. Binding fetches the item for a position from the
 * paging data and passes it to the holder.
 */
package app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.adapter.BloodPressureViewHolder
import app.binding.RowItemBinding
import com.teltario.heartrate.model.BloodPressure

class BloodPressureAdapter(mContext : Activity) :
    PagingDataAdapter<BloodPressure , BloodPressureViewHolder>(BloodPressureDiffCallback) {

    private var activity = mContext

    fun bind(holderBloodPressure: BloodPressureViewHolder, position: Int) {
        // getItem gives null for a placeholder that is not loaded yet, so such a row is not bound
        // and keeps whatever the view already shows.
        val bloodPressure = getItem(position)
        bloodPressure?.let { holderBloodPressure.bind(it) }
    }

    /**
     * Rows with the same id count as the same item, and their contents are then compared with ==,
     * so only rows whose reading changed are rebound.
     */
    object BloodPressureDiffCallback : DiffUtil.ItemCallback<BloodPressure>() {
        override fun areItemsTheSame(oldItem: BloodPressure, newItem: BloodPressure): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: BloodPressure, newItem: BloodPressure): Boolean =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BloodPressureViewHolder(activity , RowItemBinding.inflate(LayoutInflater.from(parent.context) , parent , false))

    override fun onBindViewHolder(holder: BloodPressureViewHolder, position: Int) = bind(holder , position)
}
