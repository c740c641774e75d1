/*
 * A vertical RecyclerView that shows one filter page's items through a FilterModelsAdapter, spaced
 * by the space_10 dimension and never showing overscroll effects. Items arrive through setData.
 * Clicks travel from the adapter's delegate to a listener that can be replaced at any time.
 */
package ru.belnolor.search.ui.filter.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.search.R
import ru.belnolor.search.presentation.filter.data.FilterModelUiData
import ru.belnolor.search.ui.filter.adapter.FilterModelsAdapter
import ru.belnolor.util.android.extensions.applyDefaults
import ru.belnolor.util.android.utils.recycler.UiData

internal class FilterCategoryView(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * The adapter's lambda reads this at click time, so a listener set after construction still
     * takes effect; the default ignores clicks.
     */
    private var onModelClickListener: (FilterModelUiData) -> Unit = {}

    private val space10 by lazy { readSpace10(context) }
    /**
     * Lazy because init needs it; both delegates are created before init runs, so the first access
     * there builds the adapter.
     */
    private val dataAdapter by lazy { createDataAdapter() }

    init {
        layoutManager = LinearLayoutManager(context)
        overScrollMode = OVER_SCROLL_NEVER
        adapter = dataAdapter
        addItemDecoration(
            ItemSpacingDecorator(
                eachHorizontal = space10,
                eachBottom = space10,
                firstTop = space10
            )
        )
        applyDefaults()
    }

    /**
     * Hands the list to the adapter unchanged; the adapter's delegate only claims
     * FilterModelUiData entries.
     */
    fun setData(data: List<UiData>) {
        dataAdapter.submitItems(data)
    }

    fun setOnModelClickListener(listener: (FilterModelUiData) -> Unit) {
        onModelClickListener = listener
    }

    /**
     * The delegate passes back generic UiData. Any item that is not FilterModelUiData would throw
     * ClassCastException here.
     */
    private fun createDataAdapter() = FilterModelsAdapter { uiData ->
        onModelClickListener(uiData as FilterModelUiData)
    }

    private fun readSpace10(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.space_10)
    }
}
