/*
 * Inflates view_delegate_chip_48 for each holder; on bind it applies the item's padding and width
 * mode to the root, then its data, click listener and clickability to the chip.
 */
package ru.belnolor.design_system.components.chip_48.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateChip48Binding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.design_system.extensions.applyWidthMode
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class Chip48ViewDelegate(
    private val clickAction: (ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is Chip48UiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(viewGroup: ViewGroup) : BaseViewHolder(viewGroup, R.layout.view_delegate_chip_48) {

        private val viewBinding: ViewDelegateChip48Binding by viewBinding(ViewDelegateChip48Binding::bind)

        override fun bind(uiData: UiData) {
            uiData as Chip48UiData
            with(viewBinding) {
                root.applyPadding(uiData.padding)
                root.applyWidthMode(uiData.widthMode)
                with(chip) {
                    setData(uiData.data)
                    // Attached on every bind, even for items without click data; for those a tap
                    // reports nothing.
                    setOnClickListener { uiData.clickData?.let(clickAction) }
                    // Must follow setOnClickListener, which makes a view clickable; this line
                    // turns that off again for disabled or click-less items.
                    isClickable = uiData.isClickable
                }
            }
        }
    }
}
