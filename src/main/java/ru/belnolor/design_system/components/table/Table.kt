/*
 * A RecyclerView that lists table rows through one adapter holding a TableRowViewDelegate, laid
 * out vertically by a LinearLayoutManager. setData sets only the background, taken from the style.
 * The rows arrive separately through setRows, which replaces the adapter's items.
 */
package ru.belnolor.design_system.components.table

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.design_system.components.table.row.delegate.TableRowViewDelegate
import ru.belnolor.util.android.utils.drawable.backgroundDrawable
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Table of the feed: its rows one under another, on the background of the table's style.
 */
class Table @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private val rowsAdapter = RecyclerAdapterDelegated(TableRowViewDelegate())

    init {
        layoutManager = LinearLayoutManager(context)
        // Turned off so the table does not take part in the nested scrolling of the view that
        // holds it.
        isNestedScrollingEnabled = false
        adapter = rowsAdapter
    }

    fun setData(data: TableData) {
        background = backgroundDrawable(data.style.background)
    }

    fun setRows(rows: List<UiData>) = rowsAdapter.replaceItems(rows)
}
