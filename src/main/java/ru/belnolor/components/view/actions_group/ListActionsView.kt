/*
 * Shows action buttons in a single vertical list. Clicks from the adapter delegate go through
 * `dispatchClick` to the listener set last. An item decoration, added only while attached, spaces
 * the items. The first item's top gap comes from `topPadding`, which callers can change.
 */
package ru.belnolor.components.view.actions_group

import ru.belnolor.components.data.ui.UiItem
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.components.view.delegate.ActionButtonWidgetDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.extensions.setupRecyclerView
import ru.belnolor.util.android.utils.recycler.ClickData

open class ListActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ActionsView(
    context = context,
    attrs = attrs
) {

    private var clickListener: ((ClickData) -> Unit)? = null

    private val adapter = RecyclerAdapterDelegated(
        ActionButtonWidgetDelegate(
            clickAction = ::dispatchClick
        )
    )

    private val layoutManager = LinearLayoutManager(context)

    private val itemDecoration: ItemDecoration = object : ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val elementIndex = parent.getChildAdapterPosition(view)
            val isFirstElement = elementIndex == 0
            // A list with one item is both first and last, so it gets `topPadding` above and 20
            // below.
            val isLastElement = elementIndex == (state.itemCount - 1)

            outRect.run {
                top = when {
                    // `topPadding` is read at layout time, not when the decoration is built, so it
                    // being declared after the decoration does not matter.
                    isFirstElement -> topPadding
                    else -> Spaces.space8
                }
                left = Spaces.space20
                right = Spaces.space20
                bottom = when {
                    isLastElement -> Spaces.space20
                    else -> 0
                }
            }
        }
    }

    /**
     * Defaults to 20 and is used only for the first item's top offset.
     */
    private var topPadding: Int = Spaces.space20

    init {
        setAdapter(adapter)
        setLayoutManager(layoutManager)
        setupRecyclerView()
    }

    fun setTopPadding(padding: Int) {
        topPadding = padding
        // Offsets are cached until decorations are invalidated. Without this call a new value
        // would appear only after some later relayout.
        invalidateItemDecorations()
    }

    private fun dispatchClick(data: ClickData) {
        clickListener?.invoke(data)
    }

    override fun submitItems(items: List<UiItem>) {
        // Unlike the grid, padding and spans stay the same, because the decoration alone handles
        // spacing.
        adapter.submitItems(items)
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

    /**
     * Replaces any earlier listener. Only one is kept.
     */
    override fun setOnActionClickListener(clickAction: (ClickData) -> Unit) {
        clickListener = clickAction
    }
}
