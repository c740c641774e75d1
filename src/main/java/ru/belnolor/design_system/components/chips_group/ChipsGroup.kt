/*
 * Recycler of chips that forwards item clicks to a replaceable listener. The layout manager
 * follows mode: SCROLLABLE reuses one horizontal LinearLayoutManager, and FIXED uses a grid sized
 * to the item count. setItems and setMode reassign the layout manager only when the count or the
 * mode changes. One shared decoration is added on attach and removed on detach.
 */
package ru.belnolor.design_system.components.chips_group

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.belnolor.design_system.components.chips_group.adapter.ChipsGroupAdapter
import ru.belnolor.util.android.extensions.setupRecyclerView
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class ChipsGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    /**
     * The lambda reads clickListener at click time, so a listener set later still takes effect,
     * and with none set clicks do nothing.
     */
    private val adapter = ChipsGroupAdapter { data -> clickListener?.invoke(data) }
    private var mode = ChipsGroupMode.SCROLLABLE
    private val scrollableLayoutManager by lazy { LinearLayoutManager(context, HORIZONTAL, false) }
    private var fixedLayoutManager = GridLayoutManager(context, 2)
    private var clickListener: ((ClickData) -> Unit)? = null
    private val decorator by lazy { ChipsGroupDecorator() }

    init {
        clipChildren = false
        clipToPadding = false
        setAdapter(adapter)
        layoutManager = dataManager
        isNestedScrollingEnabled = false
        setupRecyclerView()
    }

    private val dataManager
        get() = when (mode) {
            ChipsGroupMode.FIXED -> dataFixedModeManager
            ChipsGroupMode.SCROLLABLE -> dataScrollableModeManager
        }

    private val dataDecorator get() = decorator

    // The grid gets one column per item, so it is rebuilt whenever the item count changes
    private val dataFixedModeManager
        get() = if (fixedLayoutManager.spanCount != adapter.itemCount.coerceAtLeast(1)) {
            // Example: 3 items with a span of 2 build a new 3-span grid, and an empty list gives
            // span 1.
            GridLayoutManager(context, adapter.itemCount.coerceAtLeast(1)).also { fixedLayoutManager = it }
        } else {
            fixedLayoutManager
        }

    private val dataScrollableModeManager get() = scrollableLayoutManager

    fun setItems(uiItems: List<UiData>) {
        // Compared before adapter.setItems so the old count is still seen: going from 4 items to 5
        // re-resolves the manager, 4 to 4 keeps it.
        val resetLayoutManager = adapter.itemCount != uiItems.size
        adapter.setItems(uiItems)
        if (resetLayoutManager) {
            layoutManager = dataManager
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the removal on detach, so attaching again never stacks a second copy of the
        // decoration.
        addItemDecoration(dataDecorator)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeItemDecoration(dataDecorator)
    }

    fun setMode(mode: ChipsGroupMode) {
        if (this.mode == mode) {
            return
        }

        this.mode = mode
        layoutManager = dataManager
    }

    fun setOnClickListener(clickAction: (ClickData) -> Unit) {
        clickListener = clickAction
    }
}
