/*
 * Maps view types to adapter delegates. Each added delegate gets the next index as its type, and
 * an item's type is that of the first delegate accepting it.
 */
package ru.belnolor.util.android.utils.recycler

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

class AdapterDelegateManager {

    private val delegates = SparseArrayCompat<AdapterDelegate>()

    fun addDelegate(delegate: AdapterDelegate) {
        delegates.put(delegates.size(), delegate)
    }

    fun getDelegate(viewType: Int): AdapterDelegate? {
        return delegates.get(viewType)
    }

    fun getViewType(uiData: UiData): Int {
        for (i in 0 until delegates.size()) {
            delegates.valueAt(i)?.also { delegate ->
                if (delegate.isForViewType(uiData)) {
                    return delegates.keyAt(i)
                }
            }
        }
        // No match gives NO_POSITION, for which getDelegate then returns null.
        Timber.w("Delegate not found for $uiData")
        return RecyclerView.NO_POSITION
    }
}
