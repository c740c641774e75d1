package ru.belnolor.util.android.utils.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import ru.belnolor.util.android.utils.recycler.DiffCallback
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Mirrors a list of D into the children of the container, child i built from item i. The container
 * is fetched on every callback, so a null container makes that update a no-op.
 */
class ViewGroupAdapter<V : View, D : UiData>(
    private val containerProvider: () -> ViewGroup?,
    private val viewCreateProvider: (ViewGroup, D) -> View,
    private val viewChangeProvider: (V, D) -> Unit,
) {

    private var data: List<D> = emptyList()
    private var previousData: List<D> = emptyList()

    private val updateCallback: ListUpdateCallback by lazy {
        object : ListUpdateCallback {

            override fun onInserted(position: Int, count: Int) {
                val container = containerProvider() ?: return
                for (index in 0 until count) {
                    val currentIndex = position + index
                    getItemAt(currentIndex)?.also { container.addView(viewCreateProvider(container, it), currentIndex) }
                }
            }

            override fun onRemoved(position: Int, count: Int) {
                containerProvider()?.removeViews(position, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                val container = containerProvider() ?: return
                // A missing child at fromPosition makes the move a no-op.
                container.getChildAt(fromPosition)?.apply {
                    container.removeViewAt(fromPosition)
                    container.addView(this, toPosition)
                }
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                val container = containerProvider() ?: return
                for (index in 0 until count) {
                    val currentIndex = position + index
                    val item = getItemAt(currentIndex)
                    val view = container.getChildAt(currentIndex)
                    @Suppress("UNCHECKED_CAST")
                    if (item != null && view != null) viewChangeProvider(view as V, item)
                }
            }
        }
    }

    /**
     * Out-of-range index yields null, and the callbacks then skip that position.
     */
    private fun getItemAt(index: Int): D? = data.getOrNull(index)

    fun submitList(uiData: List<D>) {
        data = uiData
        // detectMoves is true, so reorders arrive as onMoved and keep existing views. previousData
        // changes only after dispatch because the diff needs the old list.
        DiffUtil.calculateDiff(DiffCallback(previousData, data), true).dispatchUpdatesTo(updateCallback)
        previousData = data
    }
}
