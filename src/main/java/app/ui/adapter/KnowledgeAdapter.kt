/*
 * Shows a list of knowledge entries as cards that are not paged. ListAdapter diffs each submitted
 * list with KnowledgeDiffCallback. Each card shows the entry's name and an image loaded through
 * Glide, and a tap on the card's info area sends that entry to the listener given at construction.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardHeaderBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.teltario.heartrate.model.KnowledgeResult
import com.bumptech.glide.Glide

class KnowledgeAdapter(private val listener: OnItemClickListener) :
    ListAdapter<KnowledgeResult, KnowledgeAdapter.KnowledgeViewHolder>(KnowledgeDiffCallback()) {

    fun bind(holderKnowledge: KnowledgeViewHolder, position: Int) =
        holderKnowledge.bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KnowledgeViewHolder =
        KnowledgeViewHolder(
            CardHeaderBinding.inflate(
                LayoutInflater.from(parent.context) ,
                parent ,
                false
            )
        )

    override fun onBindViewHolder(holder: KnowledgeViewHolder, position: Int) =
        bind(holder , position)


    /**
     * Inner so that bind can reach the adapter's listener.
     */
    inner class KnowledgeViewHolder(private val binding: CardHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: KnowledgeResult) {
            with(binding) {
                titleText.text = item.name
                // The click listener is set again on every bind, so a recycled holder reports the
                // entry it shows now and not an earlier one.
                binding.infoLayout.setOnClickListener {
                    listener.onItemClick(item)
                }


                run {
                    // Glide.with(root) ties the load to the view's lifecycle. into() on the same
                    // ImageView cancels an earlier load left by a recycled row, and AUTOMATIC lets
                    // Glide choose what to keep in the disk cache.
                    Glide.with(root)
                        .load(item.img)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(binding.iconImage)
                }
            }
        }

    }

    interface OnItemClickListener {
        fun onItemClick(item: KnowledgeResult)
    }

}
