/*
 * Supplies a recycler with label-group rows: isForViewType claims only LabelGroupUiData,
 * createViewHolder builds a holder on the label-group layout, and the holder's bind pushes
 * padding, mode and items into that view. Where the padding goes depends on the mode.
 */
package ru.belnolor.design_system.components.label_group.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.label_group.LabelGroupMode
import ru.belnolor.design_system.databinding.ViewDelegateLabelGroupBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

public class LabelGroupViewDelegate :
    AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean =
        uiData is LabelGroupUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent)

    public inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent = parent,
        layoutId = R.layout.view_delegate_label_group
    ) {

        private val viewBinding by viewBinding(ViewDelegateLabelGroupBinding::bind)

        override fun bind(data: UiData) {
            // This cast throws if bind gets any other type, so the adapter must route data through
            // isForViewType first.
            data as LabelGroupUiData
            with(viewBinding.labelGroup) {
                // FIXED pads the label group view itself, while SCROLLABLE passes the padding to
                // setDecoratorPadding instead.
                when (data.state.mode) {
                    LabelGroupMode.FIXED -> applyPadding(data.padding)
                    LabelGroupMode.SCROLLABLE -> setDecoratorPadding(data.padding)
                }
                // The mode is set before the items, so the new items are given after the view has
                // switched mode.
                setMode(data.state.mode)
                setUiItems(data.state.uiItems)
            }
        }
    }

}
