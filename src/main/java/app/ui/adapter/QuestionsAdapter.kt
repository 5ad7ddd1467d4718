/*
 * Shows a list of question and answer pairs that open and close in place. The constructor fixes
 * the list and whether the expanded colour scheme is used, and setTextSize changes the text size
 * of every row by rebinding them all. Binding sets the texts, sizes and scheme colours, picks the
 * arrow icon from the answer's current visibility, and sets a click handler on the arrow. The
 * handler animates the answer between shown and gone and swaps the icon to match.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.binding.QuestionItemBinding
import app.resources.ResourceIdsQuaternary
import app.resources.ResourceIdsTertiary
import com.teltario.heartrate.model.Questions

class QuestionsAdapter(context: Context, mList: List<Questions>, type: String , expanded : Boolean) :
    RecyclerView.Adapter<QuestionsAdapter.QuestionViewHolder>() {

    private val context = context
    private var items : List<Questions> = mList

    private val type: String = type
    private val expanded : Boolean = expanded
    /**
     * Passed to TextView.textSize, which reads it as scale-independent pixels; it is 14 until
     * setTextSize is called.
     */
    private var textSize: Int = 14

    fun setTextSize(size: Int) {
        this.textSize = size
        // Every row reads textSize during bind, so the whole list has to be rebound.
        notifyDataSetChanged()
    }

    inner class QuestionViewHolder(val binding: QuestionItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun bind(questionsHolder: QuestionViewHolder, position: Int) {
        val item = items[position]
        questionsHolder.binding.questionText.text = item.qs
        questionsHolder.binding.questionText.textSize = textSize.toFloat()
        questionsHolder.binding.answerText.text = item.ans
        questionsHolder.binding.answerText.textSize = textSize.toFloat()

        /**
         * expanded picks one of two colour and icon sets; both branches set the same four
         * properties so that a row never keeps values from the other set.
         */
        if (expanded) {
            androidx.core.view.ViewCompat.setBackgroundTintList(
                questionsHolder.binding.container,
                ContextCompat.getColorStateList(
                    context,
                    ResourceIdsTertiary.question_background_expanded
                )
            )
            // bind never sets the answer's visibility, so the arrow shows whatever open or closed
            // state the view already holds, for example the closed icon when the layout starts
            // with the answer hidden.
            questionsHolder.binding.arrowImage.setImageResource(if (questionsHolder.binding.answerText.visibility == View.VISIBLE) ResourceIdsQuaternary.ic_arrow_open_expanded else ResourceIdsQuaternary.ic_arrow_closed_expanded)
            questionsHolder.binding.dividerView.setBackgroundColor(context.resources.getColor(
                ResourceIdsTertiary.question_background_expanded
            ))
            questionsHolder.binding.questionText.setTextColor(context.resources.getColor(ResourceIdsTertiary.question_text_expanded))
        } else {
            androidx.core.view.ViewCompat.setBackgroundTintList(
                questionsHolder.binding.container,
                ContextCompat.getColorStateList(
                    context,
                    ResourceIdsTertiary.question_background
                )
            )
            questionsHolder.binding.arrowImage.setImageResource(if (questionsHolder.binding.answerText.visibility == View.VISIBLE) ResourceIdsQuaternary.ic_arrow_open else ResourceIdsQuaternary.ic_arrow_closed)
            questionsHolder.binding.dividerView.setBackgroundColor(context.resources.getColor(
                ResourceIdsTertiary.question_background
            ))
            questionsHolder.binding.questionText.setTextColor(context.resources.getColor(ResourceIdsTertiary.question_text))
        }
        /**
         * The answer colour is the same in both schemes.
         */
        questionsHolder.binding.answerText.setTextColor(context.resources.getColor(ResourceIdsTertiary.answer_text))
        /**
         * Open or closed state lives only in the view, not in the list items, and each click
         * toggles it.
         */
        questionsHolder.binding.arrowImage.setOnClickListener {
            if (questionsHolder.binding.answerText.visibility == View.VISIBLE) {
                // Starting the transition before the visibility change makes the container animate
                // from its old layout to the new one, in both directions.
                TransitionManager.beginDelayedTransition(
                    questionsHolder.binding.container,
                    AutoTransition()
                )
                questionsHolder.binding.answerText.visibility = View.GONE
                questionsHolder.binding.arrowImage.setImageResource(if (expanded) ResourceIdsQuaternary.ic_arrow_closed_expanded else ResourceIdsQuaternary.ic_arrow_closed)
            } else {
                TransitionManager.beginDelayedTransition(
                    questionsHolder.binding.container,
                    AutoTransition()
                )
                questionsHolder.binding.answerText.visibility = View.VISIBLE
                questionsHolder.binding.arrowImage.setImageResource(if (expanded) ResourceIdsQuaternary.ic_arrow_open_expanded else ResourceIdsQuaternary.ic_arrow_open)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        QuestionViewHolder(QuestionItemBinding.inflate(LayoutInflater.from(context),parent,false))

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        bind(holder , position)
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position, and the open or closed state kept in the view stays with its question.
     */
    override fun getItemViewType(position: Int) = position

    /**
     * The position also serves as the id; RecyclerView reads it only when stable ids are enabled.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getItemCount() = items.size
}
