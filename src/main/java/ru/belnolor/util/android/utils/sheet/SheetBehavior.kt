package ru.belnolor.util.android.utils.sheet

import androidx.recyclerview.widget.RecyclerView

/**
 * A sheet behavior that can be locked and that watches its header and list for drags.
 */
interface SheetBehavior {
    fun setSheetLocked(locked: Boolean)
    fun setHeader(header: SheetHeader)
    fun setRecyclerView(recycler: RecyclerView)
}
