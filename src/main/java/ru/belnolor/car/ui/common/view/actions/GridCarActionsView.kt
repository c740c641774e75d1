/*
 * Renders car actions as a two-column grid that does not scroll on its own. Clicks go through the
 * adapter's lambda to clickAction, which can be set after construction; clicks arriving before
 * setOnClickListener are dropped. The spacing decoration is added on attach and removed on detach,
 * so repeated attachments never stack duplicate offsets.
 */
package ru.belnolor.car.ui.common.view.actions

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.belnolor.car.ui.common.view.actions.adapter.CarActionsGroupAdapter
import ru.belnolor.util.android.extensions.setupDefaults
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class GridCarActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private var clickAction: ((ClickData) -> Unit)? = null
    private val groupAdapter = CarActionsGroupAdapter { clickAction?.invoke(it) }
    private val gridLayoutManager = GridLayoutManager(context, 2)
    private val dataDecorator by lazy { createDecorator() }

    private fun createDecorator() = CarActionsDecorator()

    fun submitItems(uiItems: List<UiData>) {
        groupAdapter.submitItems(uiItems)
    }

    init {
        // With clipping off, children can draw outside the view's bounds and padding.
        clipChildren = false
        clipToPadding = false
        adapter = groupAdapter
        layoutManager = gridLayoutManager
        isNestedScrollingEnabled = false
        setupDefaults()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        addItemDecoration(dataDecorator)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        removeItemDecoration(dataDecorator)
    }

    /**
     * This overload takes a ClickData callback and replaces any callback set earlier.
     */
    fun setOnClickListener(clickAction: (ClickData) -> Unit) {
        this.clickAction = clickAction
    }
}
