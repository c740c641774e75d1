/*
 * Renders Chip32UiData in a delegate-based list: isForViewType claims those items,
 * createViewHolder builds a holder for the chip layout, and bind styles the root and feeds the
 * chip its data, listener and clickability.
 */
package ru.belnolor.design_system.components.chip_32.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateChip32Binding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.design_system.extensions.applyWidthMode
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class Chip32ViewDelegate(
    private val clickAction: (ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is Chip32UiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(viewGroup: ViewGroup) : BaseViewHolder(viewGroup, R.layout.c0) {

        private val viewBinding: ViewDelegateChip32Binding by viewBinding(ViewDelegateChip32Binding::bind)

        override fun bind(uiData: UiData) {
            // The unchecked cast relies on isForViewType having matched this item; any other
            // UiData throws ClassCastException.
            uiData as Chip32UiData

            with(viewBinding) {
                root.applyPadding(uiData.padding)
                root.applyWidthMode(uiData.width)
                with(chip) {
                    setData(uiData.chip32Data)
                    setOnClickListener { uiData.clickData?.let { clickAction(it) } }
                    // Must follow setOnClickListener, which marks the view clickable; this resets
                    // it to false for disabled or click-less items.
                    this.isClickable = uiData.isClickable
                }
            }
        }
    }
}
