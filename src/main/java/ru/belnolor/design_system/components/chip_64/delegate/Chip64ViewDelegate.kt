/*
 * Adapter delegate that claims Chip64UiData items and binds each one by applying padding and width
 * to the root, passing data to the chip and showing or hiding the badge. Chip taps go through
 * handleClick to the clickAction given at construction, carrying the item's ClickData.
 */
package ru.belnolor.design_system.components.chip_64.delegate

import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateChip64Binding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.design_system.extensions.applyWidthMode
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal class Chip64ViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is Chip64UiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(
        parent = parent,
        layoutId = R.layout.view_delegate_chip_64,
    ) {

        private val viewBinding by viewBinding(ViewDelegateChip64Binding::bind)

        override fun bind(data: UiData) {
            // Smart cast that relies on isForViewType routing only Chip64UiData here; any other
            // type throws ClassCastException.
            data as Chip64UiData
            viewBinding.setupView(data)
        }

        private fun ViewDelegateChip64Binding.setupView(
            uiData: Chip64UiData
        ) {
            root.applyPadding(uiData.padding)
            root.applyWidthMode(uiData.width)

            chip.apply {
                setData(uiData.chip64Data)
                setOnClickListener { handleClick(uiData) }
                // Set after the listener, since View.setOnClickListener turns clickability on, so
                // uiData.isClickable has the final word.
                isClickable = uiData.isClickable
            }

            // show runs only for non-null badgeData, because let returns Unit; a null badgeUiData
            // or null badgeData falls through to hide.
            uiData.badgeUiData?.badgeData
                ?.also { badge.setData(it) }
                ?.let { badge.show() }
                ?: badge.hide()
        }

        private fun handleClick(uiData: Chip64UiData) {
            // Taps on an item without clickData are dropped.
            uiData.clickData?.let(clickAction)
        }
    }
}
