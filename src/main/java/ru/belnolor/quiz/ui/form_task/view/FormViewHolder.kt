/*
 * Adapter delegate that takes FormUiData items and builds view holders for them. Each bound row
 * shows a tinted icon and reports taps back through the constructor callback, passing the option
 * and its adapter position.
 */
package ru.belnolor.quiz.ui.form_task.view

import ru.belnolor.quiz.domain.data.form_task.QuizFormTaskOption
import android.graphics.PorterDuff
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.quiz.R
import ru.belnolor.quiz.databinding.ItemFormBinding
import ru.belnolor.quiz.presentation.form_task.data.FormUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class FormViewHolder(
    val onItemClick: (clickedItem: QuizFormTaskOption, position: Int) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        // Only FormUiData is claimed here, so the cast in bind cannot meet any other item type
        // when this delegate is routed by this check.
        return uiData is FormUiData
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_form) {

        private val viewBinding by viewBinding(ItemFormBinding::bind)

        override fun bind(data: UiData) {
            data as FormUiData

            // A selected option is made non-clickable, while unselected ones stay clickable.
            itemView.isClickable = data.isSelected.not()

            viewBinding.icon.setImageResource(data.imageRes)
            // SRC_IN keeps the icon's shape and alpha but replaces its colour with data.color.
            viewBinding.icon.setColorFilter(data.color, PorterDuff.Mode.SRC_IN)

            itemView.onThrottledClick {
                // bindingAdapterPosition is read when the tap happens, not at bind time, so moves
                // after binding are reflected. RecyclerView reports NO_POSITION (-1) if the holder
                // is no longer bound.
                onItemClick(data.value, bindingAdapterPosition)
            }
        }
    }
}
