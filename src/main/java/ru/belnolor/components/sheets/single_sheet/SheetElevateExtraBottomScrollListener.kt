package ru.belnolor.components.sheets.single_sheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * While the list can still scroll down, lifts the sheet frame by [inset] so its shadow falls over
 * the extra bottom (the footer); at the end of the list the lift is removed.
 */
class SheetElevateExtraBottomScrollListener(
    private val inset: Int,
    private val sheetFrame: () -> View,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        sheetFrame().translationZ = if (recyclerView.canScrollVertically(1)) inset.toFloat() else 0f
    }
}
