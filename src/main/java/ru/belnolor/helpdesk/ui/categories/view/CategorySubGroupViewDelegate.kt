/*
 * Adapter delegate for sub-group rows. It matches CategorySubGroupUiData, shows subGroupName and
 * passes the item's HelpdeskTheme back through onItemClick when the name is tapped. Unlike the
 * theme delegate, the click target is the text view itself, and no ripple background is set.
 */
package ru.belnolor.helpdesk.ui.categories.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.helpdesk.R
import ru.belnolor.helpdesk.domain.entity.HelpdeskTheme
import ru.belnolor.helpdesk.databinding.ViewCategorySubGroupBinding
import ru.belnolor.helpdesk.presentation.categories.data.CategorySubGroupUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class CategorySubGroupViewDelegate(
    private val onItemClick: (HelpdeskTheme) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean =
        uiData is CategorySubGroupUiData

    override fun createViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_category_sub_group) {

        private val viewBindingProperty = viewBinding(ViewCategorySubGroupBinding::bind)
        private val viewBinding: ViewCategorySubGroupBinding by viewBindingProperty

        override fun bind(data: UiData) {
            data as CategorySubGroupUiData
            viewBinding.tvCategorySubgroupName.apply {
                text = data.subGroupName
                // The listener is registered again on each bind and captures this bind's data. A
                // recycled holder therefore sends the subGroup of the item it currently shows.
                onThrottledClick { onItemClick(data.subGroup) }
            }
        }

    }

}
