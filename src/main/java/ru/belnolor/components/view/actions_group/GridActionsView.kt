/*
 * Shows action buttons in two columns. Items go to a delegated adapter, whose delegate reports
 * clicks through `dispatchClick` to whatever listener was set last. The spacing comes from an item
 * decoration that is present only while the view is attached. Each `submitItems` call resets the
 * padding and swaps in a new span lookup, so that with an odd count the last item spans both
 * columns.
 */
package ru.belnolor.components.view.actions_group

import ru.belnolor.components.data.ui.UiItem
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.components.view.delegate.ActionButtonWidgetDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.extensions.setupRecyclerView
import ru.belnolor.util.android.utils.recycler.ClickData

open class GridActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ActionsView(
    context = context,
    attrs = attrs
) {

    /**
     * Null until `setOnActionClickListener` is called. Clicks before that are dropped.
     */
    private var clickListener: ((ClickData) -> Unit)? = null

    private val adapter = RecyclerAdapterDelegated(
        ActionButtonWidgetDelegate(
            clickAction = ::dispatchClick
        )
    )

    private val layoutManager = GridLayoutManager(context, SPAN_COUNT)

    private val itemDecoration: ItemDecoration = object : ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val elementIndex = parent.getChildAdapterPosition(view)
            val itemsSize = state.itemCount
            val isLastElement = elementIndex == itemsSize - 1
            // An even index is the left column, because only the final item can span two columns.
            val isPositionEven = elementIndex % 2 == 0

            outRect.run {
                top = 0
                // Left column: 20 on the outside and 4 toward the gap. Right column: the reverse.
                // A last item with an even index spans the row and gets 20 on both sides. With 5
                // items, index 4 gets left 20 and right 20.
                left = if (isPositionEven) Spaces.space20 else Spaces.space4
                right = if (isPositionEven && isLastElement.not()) Spaces.space4 else Spaces.space20
                bottom = Spaces.space8
            }
        }
    }

    init {
        setAdapter(adapter)
        setLayoutManager(layoutManager)
        setupRecyclerView()
    }

    private fun dispatchClick(data: ClickData) {
        clickListener?.invoke(data)
    }

    override fun submitItems(items: List<UiItem>) {
        // Computed before the lookup and captured by it. With 3 items, 3 % 2 = 1, so the last
        // position spans 2. With 4 items every span is 1.
        val isSingleLast = items.size % SPAN_COUNT != 0
        // An empty list gets no padding, so the view takes no space beyond its children.
        if (items.isEmpty()) {
            setPadding(0, 0, 0, 0)
        } else {
            setPadding(
                0,
                Spaces.space20,
                0,
                Spaces.space12,
            )
        }
        adapter.submitItems(items)
        // With an odd item count the last item takes the whole row
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == adapter.getLastPosition() && isSingleLast) 2
                else 1
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Adding here and removing on detach keeps a single copy of the decoration across
        // reattachments.
        addItemDecoration(itemDecoration)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeItemDecoration(itemDecoration)
    }

    override fun setOnActionClickListener(clickAction: (ClickData) -> Unit) {
        clickListener = clickAction
    }

    private companion object {
        private const val SPAN_COUNT = 2
    }
}
