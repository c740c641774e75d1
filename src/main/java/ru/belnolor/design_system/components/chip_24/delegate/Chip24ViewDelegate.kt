/*
 * Renders Chip24UiData items in a recycler list. The adapter asks isForViewType to pick this
 * delegate, createViewHolder inflates the chip layout, and each bind pushes padding, chip data and
 * click handling onto the view. Taps are forwarded to the constructor's onClick with the item's
 * click payload.
 */
package ru.belnolor.design_system.components.chip_24.delegate

import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.chip_24.Chip24
import ru.belnolor.design_system.databinding.ViewDelegateChip24Binding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class Chip24ViewDelegate(
    private val onClick: (ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is Chip24UiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent,
        R.layout.view_delegate_chip_24,
    ) {
        private val viewBinding by viewBinding(ViewDelegateChip24Binding::bind)

        override fun bind(data: UiData) {
            // The cast relies on isForViewType routing only Chip24UiData here; any other item type
            // would throw ClassCastException.
            data as Chip24UiData
            viewBinding.apply {
                root.applyPadding(data.padding)
                chip.setData(data.chip24Data)
                chip.setOnClickListener { handleClick(data, it) }
                // Set after the listener because setOnClickListener marks the view clickable; this
                // line then turns that off for disabled or payload-less chips.
                chip.isClickable = data.isClickable
            }
        }

        private fun handleClick(data: UiData, view: View) {
            data as Chip24UiData
            (data.clickData)?.let { onClick(it) }
        }
    }
}
