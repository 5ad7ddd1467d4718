/*
 * Feeds paged BMI records into a RecyclerView. Rows are matched by id and compared by equality,
 * each row is inflated from ListItemBinding into a BmiViewHolder with the activity, and binding
 * passes the loaded item for that position to the holder.
 */
package app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.adapter.BmiViewHolder
import app.binding.ListItemBinding
import com.teltario.heartrate.model.BMI

class BmiAdapter(mContext: Activity) : PagingDataAdapter<BMI, BmiViewHolder>(BmiDiffCallback) {
    private var activity= mContext

    fun bind(holderBmi: BmiViewHolder, position: Int) {
        // A null item is a placeholder that is not loaded yet, and it leaves the row unbound.
        val bmi = getItem(position)
        bmi?.let { holderBmi.bind(it) }
    }

    /**
     * Identity is the id and change is ==, so an edited record with the same id updates in place
     * rather than being removed and inserted.
     */
    object BmiDiffCallback : DiffUtil.ItemCallback<BMI>() {
        override fun areItemsTheSame(oldItem: BMI, newItem: BMI): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: BMI, newItem: BMI): Boolean =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BmiViewHolder(activity , ListItemBinding.inflate(LayoutInflater.from(parent.context) , parent , false))

    override fun onBindViewHolder(holder: BmiViewHolder, position: Int) = bind(holder , position)
}
