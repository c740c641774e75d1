/*
 * Renders LabelUiData items in a recycler. isForViewType claims only that type, createViewHolder
 * inflates the label layout, and bind applies the item's padding to the root before passing its
 * label data to the inner label view.
 */
package ru.belnolor.design_system.components.label.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateLabelBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class LabelViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is LabelUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_delegate_label) {

        private val viewBinding by viewBinding(ViewDelegateLabelBinding::bind)

        override fun bind(data: UiData) {
            // The cast throws for any other item type, so it relies on isForViewType sending only
            // label items to this holder.
            data as LabelUiData
            viewBinding.root.applyPadding(data.padding)
            viewBinding.label.setData(data.labelData)
        }
    }
}
