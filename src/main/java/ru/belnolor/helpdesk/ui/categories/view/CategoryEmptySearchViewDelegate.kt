/*
 * Adapter delegate for the empty-search row. It accepts only CategoryEmptySearchUiData items and
 * builds its holder from view_category_empty_search.
 */
package ru.belnolor.helpdesk.ui.categories.view

import android.view.ViewGroup
import ru.belnolor.helpdesk.R
import ru.belnolor.helpdesk.presentation.categories.data.CategoryEmptySearchUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class CategoryEmptySearchViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean =
        uiData is CategoryEmptySearchUiData

    override fun createViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_category_empty_search) {

        // Nothing is set on bind, so every empty-search item looks the same. A recycled holder
        // also needs no reset.
        override fun bind(data: UiData) {}

    }

}
