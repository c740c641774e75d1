/*
 * Adapter of the number grid, drawn by NumberViewHolder, which reports a tapped cell's position
 * and text. setItems replaces the whole list.
 */
package ru.belnolor.quiz.ui.number_task.adapter

import ru.belnolor.quiz.ui.number_task.view.NumberViewHolder
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

internal class NumberAdapter(onItemClick: (position: Int, value: String) -> Unit) :
    RecyclerAdapterDelegated(NumberViewHolder(onItemClick)) {

    fun setItems(items: List<UiData>) = replaceItems(items)
}
