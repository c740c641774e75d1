/*
 * Shows UiData items as labels in one of two containers: a flexbox that gets one built view per
 * item in FIXED mode, or a horizontal recycler in SCROLLABLE mode. setMode picks which container
 * is visible, and setUiItems sends items to the adapter for the current mode. Because mode starts
 * null, items sent before any setMode go to the scroll adapter. On attach the recycler gets its
 * decorator, adapter and layout manager, and the flexbox gets its divider and counter callback.
 * The decorator is removed again on detach.
 */
package ru.belnolor.design_system.components.label_group

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.label.Label
import ru.belnolor.design_system.components.label.delegate.LabelUiData
import ru.belnolor.design_system.components.label_group.adapter.LabelGroupScrollAdapter
import ru.belnolor.design_system.components.label_map.LabelMap
import ru.belnolor.design_system.components.label_map.delegate.LabelMapUiData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.databinding.ComponentLabelGroupBinding
import ru.belnolor.util.android.extensions.disableChangeItemAnimator
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.adapter.ViewGroupAdapter
import ru.belnolor.util.android.utils.recycler.UiData

class LabelGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Null until setMode is first called, and setUiItems treats null the same as SCROLLABLE.
     */
    private var mode: LabelGroupMode? = null

    private val scrollDataAdapter by lazy {
        createScrollDataAdapter()
    }
    private val fixDataAdapter by lazy {
        // Fills the flexbox by building each item's view with createItemView and refreshing it
        // with bindItemView.
        ViewGroupAdapter<View, UiData>(
            ::getFixContainer,
            ::createItemView,
            ::bindItemView
        )
    }

    /**
     * Held as a single instance, so the object added on attach is the same one removed on detach
     * and the one setDecoratorPadding changes.
     */
    private val dataDecorator by lazy(::createDataDecorator)

    private fun createDataDecorator(): LabelGroupDecorator {
        return LabelGroupDecorator()
    }

    private fun getFixContainer(): ViewGroup {
        return viewBinding.flexbox
    }

    private fun createItemView(parent: ViewGroup, uiData: UiData): View {
        // Any item type not listed gets an empty FrameLayout, so every item still produces a child
        // view, which shows nothing.
        return when (uiData) {
            is LabelUiData -> {
                Label(parent.context).apply {
                    setData(uiData.labelData)
                }
            }
            is LabelMapUiData -> {
                LabelMap(parent.context).apply {
                    setData(uiData.labelMapData)
                }
            }
            else -> FrameLayout(parent.context)
        }
    }

    private fun bindItemView(view: View, uiData: UiData) {
        // Updates a view only when its kind matches the item's kind. Mismatched pairs and
        // FrameLayout placeholders are left as they are.
        when (view) {
            is Label -> {
                if (uiData is LabelUiData) {
                    uiData.labelData?.let { view.setData(it) }
                }
            }
            is LabelMap -> {
                if (uiData is LabelMapUiData) {
                    uiData.labelMapData?.let { view.setData(it) }
                }
            }
        }
    }

    private fun updateCounterView(counterView: View, remaining: Int) {
        // Throws unless the flexbox's counter view is a LabelText.
        counterView as LabelText
        counterView.clear()
        // For example, a remaining count of 5 displays "+5".
        counterView.text = "+$remaining"
    }

    private fun createScrollDataAdapter(): LabelGroupScrollAdapter {
        return LabelGroupScrollAdapter()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewBinding.recycler.apply {
            // Added on every attach and paired with the removal in onDetachedFromWindow, so
            // reattaching doesn't stack duplicate offsets.
            addItemDecoration(dataDecorator)
            adapter = scrollDataAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            disableChangeItemAnimator()
        }

        viewBinding.flexbox.apply {
            setDividerDrawable(
                AppCompatResources
                    .getDrawable(context, R.drawable.label_group_divider)
            )
            flexDirection = 0
            flexWrap = 1
            setShowDivider(2)
            // The flexbox hands back its counter view and a remaining count, and updateCounterView
            // writes that count into the view.
            setCounterViewUpdater { counterView: View, remaining: Int ->
                updateCounterView(counterView, remaining)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Without this removal, the next onAttachedToWindow would add the same decorator a second
        // time.
        viewBinding.recycler.removeItemDecoration(dataDecorator)
    }

    fun setUiItems(uiItems: List<UiData>) {
        if (mode == LabelGroupMode.FIXED) {
            // Emptied first, so labels the flexbox hid or made its counter last time come back
            // built afresh from their items.
            fixDataAdapter.submitList(emptyList())
            fixDataAdapter.submitList(uiItems)
        } else {
            scrollDataAdapter.setItems(uiItems)
        }
    }

    fun setDecoratorPadding(padding: ComponentPadding) {
        with(dataDecorator) {
            // A null side falls back to 0. Start and end map straight to left and right, whatever
            // the layout direction.
            setLeft(padding.start ?: 0)
            setTop(padding.top ?: 0)
            setRight(padding.end ?: 0)
            setBottom(padding.bottom ?: 0)
        }
    }

    fun setMaxCountRows(countRows: Int) {
        viewBinding.flexbox.maxCountRows = countRows
    }

    fun setMode(labelGroupMode: LabelGroupMode) {
        // Repeating the current mode returns early and leaves the visibility of both containers
        // untouched.
        if (mode == labelGroupMode) return
        mode = labelGroupMode
        viewBinding.flexbox.setVisible(labelGroupMode == LabelGroupMode.FIXED)
        viewBinding.recycler.setVisible(labelGroupMode == LabelGroupMode.SCROLLABLE)
    }

    init {
        inflateLayout(R.layout.component_label_group)

        // Turning off clipping lets children draw outside this layout's bounds and padding.
        clipChildren = false
        clipToPadding = false
    }

    // Declared after the layout is inflated: in edit mode the binding is created eagerly.
    private val viewBinding by viewBinding(ComponentLabelGroupBinding::bind)
}
