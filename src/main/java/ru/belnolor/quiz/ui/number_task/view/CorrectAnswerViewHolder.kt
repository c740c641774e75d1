/*
 * Renders a correct-answer item in a delegate-based list: isForViewType claims only
 * NumberCorrectAnswerUiData, createViewHolder builds a holder on the item_correct_answer layout,
 * and bind copies the item's text and background resource onto one text view.
 */
package ru.belnolor.quiz.ui.number_task.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.quiz.R
import ru.belnolor.quiz.databinding.ItemCorrectAnswerBinding
import ru.belnolor.quiz.presentation.number_task.data.NumberCorrectAnswerUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class CorrectAnswerViewHolder : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is NumberCorrectAnswerUiData

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder = ViewHolder(parent)

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.item_correct_answer) {

        private val viewBinding: ItemCorrectAnswerBinding by viewBinding(ItemCorrectAnswerBinding::bind)

        override fun bind(data: UiData) {
            // The cast relies on isForViewType having routed only NumberCorrectAnswerUiData to
            // this holder; any other UiData would throw ClassCastException here.
            val answer = data as NumberCorrectAnswerUiData
            with(viewBinding) {
                correctCountTextView.text = answer.text
                correctCountTextView.setBackgroundResource(answer.backgroundRes)
            }
        }
    }
}
