/*
 * Adapter delegate for a plain category name row. It matches CategoryNameUiData, and its holder
 * only copies categoryName into the text view, with no click handling and no ripple.
 */
package ru.belnolor.helpdesk.ui.categories.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.helpdesk.R
import ru.belnolor.helpdesk.databinding.ViewCategoryNameBinding
import ru.belnolor.helpdesk.presentation.categories.data.CategoryNameUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class CategoryNameViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean =
        uiData is CategoryNameUiData

    override fun createViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_category_name) {

        private val viewBindingProperty = viewBinding(ViewCategoryNameBinding::bind)
        private val viewBinding: ViewCategoryNameBinding by viewBindingProperty

        override fun bind(data: UiData) {
            // The cast holds only because items reach this holder after this delegate's
            // isForViewType accepted them. Another UiData type would throw ClassCastException
            // here.
            data as CategoryNameUiData
            viewBinding.tvCategoryName.text = data.categoryName
        }

    }

}
