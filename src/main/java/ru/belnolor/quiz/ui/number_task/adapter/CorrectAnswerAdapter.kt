/*
 * Adapter of the number task's answer row, drawn by CorrectAnswerViewHolder. setItems replaces the
 * whole list.
 */
package ru.belnolor.quiz.ui.number_task.adapter

import ru.belnolor.quiz.ui.number_task.view.CorrectAnswerViewHolder
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

internal class CorrectAnswerAdapter : RecyclerAdapterDelegated(CorrectAnswerViewHolder()) {

    fun setItems(items: List<UiData>) = replaceItems(items)
}
