/*
 * Compares two UiData lists for DiffUtil: items match by itemId when both have one, else by
 * equals; contents always compare by equals.
 */
package ru.belnolor.util.android.utils.recycler

import androidx.recyclerview.widget.DiffUtil

class DiffCallback(
    private val oldList: List<UiData>,
    private val newList: List<UiData>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val oldId = oldList[oldPosition].itemId
        val newId = newList[newPosition].itemId
        // E.g. ids 7 and 7 with different text count as the same item with changed contents.
        return if (oldId != null && newId != null) oldId == newId
        else oldList[oldPosition] == newList[newPosition]
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return oldList[oldPosition] == newList[newPosition]
    }
}
