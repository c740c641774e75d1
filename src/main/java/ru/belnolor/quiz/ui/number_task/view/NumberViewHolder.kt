/*
 * Renders a tappable number cell. The delegate matches NumberUiData, bind shows the number and
 * picks a background from its NumberStatus, and a tap reports the holder's adapter position and
 * the number text to the onItemClick callback supplied by the owner.
 */
package ru.belnolor.quiz.ui.number_task.view

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.quiz.R
import ru.belnolor.quiz.databinding.ItemNumberBinding
import ru.belnolor.quiz.domain.data.number_task.NumberStatus
import ru.belnolor.quiz.presentation.number_task.data.NumberUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class NumberViewHolder(
    private val onItemClick: (position: Int, value: String) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is NumberUiData

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder = ViewHolder(parent)

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.item_number) {

        private val viewBinding: ItemNumberBinding by viewBinding(ItemNumberBinding::bind)

        @DrawableRes
        private fun getStatusBackground(status: NumberStatus): Int {
            return when (status) {
                NumberStatus.CORRECT -> R.drawable.bg_number_correct
                NumberStatus.INCORRECT -> R.drawable.bg_number_incorrect
                NumberStatus.DEFAULT -> R.drawable.bg_number_default
            }
        }

        override fun bind(data: UiData) {
            val answer = data as NumberUiData
            with(viewBinding) {
                countTextView.text = answer.number
                countTextView.setBackgroundResource(getStatusBackground(answer.status))
            }
            // The lambda captures this bind's answer, but bindingAdapterPosition is read only when
            // the click fires, so it reflects moves made after binding and can be
            // RecyclerView.NO_POSITION (-1) if the item was removed while the view is still on
            // screen.
            itemView.onThrottledClick {
                onItemClick(bindingAdapterPosition, answer.number)
            }
        }
    }
}
