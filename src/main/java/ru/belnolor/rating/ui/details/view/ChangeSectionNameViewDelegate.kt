/*
 * Renders ChangeSectionNameUiData as a section header row that shows only the title. It has no
 * click handling.
 */
package ru.belnolor.rating.ui.details.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.rating.R
import ru.belnolor.rating.databinding.ViewChangeSectionNameBinding
import ru.belnolor.rating.presentation.details.data.ui.ChangeSectionNameUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class ChangeSectionNameViewDelegate : AdapterDelegate {

    /**
     * Adapters ask this to route only ChangeSectionNameUiData to this delegate's holders.
     */
    override fun isForViewType(uiData: UiData) = uiData is ChangeSectionNameUiData

    override fun createViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.e) {

        private val viewBinding by viewBinding(ViewChangeSectionNameBinding::bind)

        override fun bind(data: UiData) = with(viewBinding) {
            // Safe only because isForViewType admits nothing else; any other type would throw
            // ClassCastException.
            data as ChangeSectionNameUiData
            tvHeader.text = data.title
        }
    }
}
