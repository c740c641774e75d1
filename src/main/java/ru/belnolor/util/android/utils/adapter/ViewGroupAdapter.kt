/*
 * Keeps a ViewGroup's children in step with a list of items, one child per item in list order.
 * submitList diffs the new list against the last one and lets the callback add, remove, move or
 * flag views. It then rebinds the flagged views once positions are final. previousData,
 * pendingInserts and changedViews carry state between these steps.
 */
package ru.belnolor.util.android.utils.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import ru.belnolor.util.android.utils.recycler.DiffCallback
import ru.belnolor.util.android.utils.recycler.UiData

class ViewGroupAdapter<V : View, D : UiData>(
    private val containerProvider: () -> ViewGroup?,
    private val viewCreateProvider: (ViewGroup, D) -> View,
    private val viewChangeProvider: (V, D) -> Unit,
) {

    private var data: List<D> = emptyList()
    private var previousData: List<D> = emptyList()
    /**
     * Holds the new-list items that have no old position, in ascending new-position order;
     * onInserted takes them from the end.
     */
    private val pendingInserts = mutableListOf<D>()
    /**
     * Views reported as changed; they are rebound only after every structural update, so each
     * one's index matches data.
     */
    private val changedViews = mutableListOf<View>()

    private val updateCallback: ListUpdateCallback by lazy {
        object : ListUpdateCallback {

            override fun onInserted(position: Int, count: Int) {
                // Popping from the tail and reversing assumes inserts are reported from the
                // highest position down; a short queue yields nulls, which are skipped.
                val items = List(count) { pendingInserts.removeLastOrNull() }.asReversed()
                val container = containerProvider() ?: return
                for (index in 0 until count) {
                    val currentIndex = position + index
                    items[index]?.also { container.addView(viewCreateProvider(container, it), currentIndex) }
                }
            }

            override fun onRemoved(position: Int, count: Int) {
                containerProvider()?.removeViews(position, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                val container = containerProvider() ?: return
                container.getChildAt(fromPosition)?.apply {
                    container.removeViewAt(fromPosition)
                    container.addView(this, toPosition)
                }
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                val container = containerProvider() ?: return
                for (index in 0 until count) {
                    val currentIndex = position + index
                    container.getChildAt(currentIndex)?.also { changedViews.add(it) }
                }
            }
        }
    }

    private fun getItemAt(index: Int): D? = data.getOrNull(index)

    fun submitList(uiData: List<D>) {
        data = uiData
        val result = DiffUtil.calculateDiff(DiffCallback(previousData, data), true)
        pendingInserts.clear()
        changedViews.clear()
        // Example: old [A, B] and new [A, C, B]; only C has no old position, so pendingInserts
        // becomes [C] and onInserted(1, 1) adds its view at index 1.
        data.indices.filter { result.convertNewPositionToOld(it) == DiffUtil.DiffResult.NO_POSITION }
            .mapTo(pendingInserts) { data[it] }
        result.dispatchUpdatesTo(updateCallback)
        containerProvider()?.also { container ->
            for (view in changedViews) {
                val item = getItemAt(container.indexOfChild(view))
                @Suppress("UNCHECKED_CAST")
                if (item != null) viewChangeProvider(view as V, item)
            }
        }
        changedViews.clear()
        previousData = data
    }
}
