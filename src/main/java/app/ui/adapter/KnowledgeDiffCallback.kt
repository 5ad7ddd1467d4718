package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.teltario.heartrate.model.KnowledgeResult

/**
 * Two knowledge posts are the same item when their names match, and unchanged when all their
 * fields are equal.
 */
class KnowledgeDiffCallback : DiffUtil.ItemCallback<KnowledgeResult>() {
    override fun areItemsTheSame(oldItem: KnowledgeResult, newItem: KnowledgeResult) =
        oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: KnowledgeResult, newItem: KnowledgeResult) =
        oldItem == newItem
}
