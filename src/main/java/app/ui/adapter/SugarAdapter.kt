/*
 * Feeds paged sugar readings into a RecyclerView. Rows are matched by id and compared by equality,
 * each row is inflated from CardItemBinding into a SugarViewHolder with the activity, and binding
 * hands the loaded item for that position to the holder.
 */
package app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.adapter.SugarViewHolder
import app.binding.CardItemBinding
import com.teltario.heartrate.model.Sugar

class SugarAdapter(mContext: Activity) :
    PagingDataAdapter< Sugar,SugarViewHolder >(SugarDiffCallback) {

    private var activity= mContext

    fun bind(holderSugar: SugarViewHolder, position: Int) {
        // getItem is null for a placeholder that is not loaded yet, and the row is then not bound.
        val sugar = getItem(position)
        sugar?.let { holderSugar.bind(it) }
    }

    /**
     * The id decides whether two rows are the same reading, and == decides whether that row needs
     * to be rebound.
     */
    object SugarDiffCallback : DiffUtil.ItemCallback<Sugar>() {
        override fun areItemsTheSame(oldItem: Sugar, newItem: Sugar): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Sugar, newItem: Sugar): Boolean =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SugarViewHolder(activity , CardItemBinding.inflate(LayoutInflater.from(parent.context) , parent , false))

    override fun onBindViewHolder(holder: SugarViewHolder, position: Int) = bind(holder , position)
}
