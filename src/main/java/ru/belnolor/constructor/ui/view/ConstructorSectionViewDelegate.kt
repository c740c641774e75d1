/*
 * Renders ConstructorSectionUiData in a list as a section: a title and a container of horizontal
 * rows. Each row is a nested RecyclerView. ViewGroupAdapter creates or rebinds RowView children of
 * rowContainer from the section's row list. Each RowView has its own ConstructorRowDataAdapter,
 * which sends item clicks to the clickAction given to the delegate. The loading flag switches
 * between the rows and the shimmer views.
 */
package ru.belnolor.constructor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.constructor.R
import ru.belnolor.constructor.databinding.ViewConstructorSectionBinding
import ru.belnolor.constructor.presentation.data.ConstructorSectionUiData
import ru.belnolor.constructor.presentation.data.ConstructorSectionUiData.RowUiData
import ru.belnolor.constructor.ui.adapter.ConstructorRowDataAdapter
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.util.android.extensions.setVisibleOrGone
import ru.belnolor.util.android.extensions.setVisibleOrInvisible
import ru.belnolor.util.android.extensions.setupHorizontalList
import ru.belnolor.util.android.utils.adapter.ViewGroupAdapter
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class ConstructorSectionViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    /**
     * Only this data type is claimed, which is what lets bind cast without checking.
     */
    override fun isForViewType(uiData: UiData) = uiData is ConstructorSectionUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_constructor_section) {

        private val viewBinding by viewBinding(ViewConstructorSectionBinding::bind)
        private val rowContainer get() = viewBinding.rowContainer

        // Lazy, so it is built on the first bind, after the view binding can reach rowContainer.
        private val groupAdapter by lazy { createGroupAdapter() }

        // New rows are created and bound at once; existing RowView children are rebound in place
        // with the new row data instead of being recreated.
        private fun createGroupAdapter() = ViewGroupAdapter(
            containerProvider = { rowContainer },
            viewCreateProvider = { parent: ViewGroup, data: RowUiData -> createRowView(parent, data) },
            viewChangeProvider = { view: RowView, data: RowUiData -> bindRowView(view, data) }
        )

        private fun createRowView(parent: ViewGroup, data: RowUiData) =
            RowView(parent.context).also {
                it.bind(data)
            }

        private fun bindRowView(view: RowView, data: RowUiData) = view.bind(data)

        override fun bind(data: UiData) = with(viewBinding) {
            // Throws ClassCastException for any other type; it relies on isForViewType sending
            // only section data here.
            data as ConstructorSectionUiData

            titleView.apply {
                setTitle(data.title.text)
                setParamSubTitle(data.param.text)
            }

            // Rows are submitted before the visibility changes, so the container is already filled
            // when it becomes visible.
            groupAdapter.submitList(data.rowsUiData)
            rowContainer.setVisibleOrInvisible(data.loading)
            shimmerLayout.root.setVisibleOrGone(data.loading)
            shimmerView.setVisibleOrGone(data.loading)
        }

        // An inner class of the inner ViewHolder, so each row reaches the delegate's clickAction
        // directly.
        inner class RowView(
            context: Context,
            attrs: AttributeSet? = null
        ) : RecyclerView(context, attrs) {

            private val dataAdapter by lazy { ConstructorRowDataAdapter(clickAction) }

            /**
             * Adds space20 of left spacing before the first item.
             */
            private val singleSectionDecorator by lazy { ItemSpacingDecorator(firstLeft = Spaces.space20) }

            init {
                // Nested scrolling is off, so scrolling this row does not dispatch nested scroll
                // events to the outer vertical list.
                isNestedScrollingEnabled = false
                overScrollMode = OVER_SCROLL_NEVER
                clipToPadding = false
                // Only the top padding changes, to space6; the other sides keep their current
                // values.
                setPadding(paddingLeft, Spaces.space6, paddingRight, paddingBottom)
                adapter = dataAdapter
                layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
                setupHorizontalList()
            }

            fun bind(data: RowUiData) {
                // A single item gets extra spacing; re-adding avoids duplicate decorations
                if (data.items.size == 1) {
                    removeItemDecoration(singleSectionDecorator)
                    addItemDecoration(singleSectionDecorator)
                } else {
                    // With several items, for example 3, the spacing is removed; with exactly 1 it
                    // is added once.
                    removeItemDecoration(singleSectionDecorator)
                }
                // The row's items replace the adapter's contents on each bind, so a reused RowView
                // shows only the latest row.
                dataAdapter.setItems(data.items)
            }
        }
    }
}
