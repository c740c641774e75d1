/*
 * Binds a SheetTitleUiData item to a title and an optional subtitle in view_sheet_title. Both
 * strings are assigned as plain text with no HTML conversion, and the subtitle row's visibility
 * follows its content on every bind.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.SheetTitleUiData
import ru.belnolor.components.databinding.ViewSheetTitleBinding
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class SheetTitleViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is SheetTitleUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_sheet_title) {

        private val viewBinding by viewBinding(ViewSheetTitleBinding::bind)

        override fun bind(data: UiData) {
            // This cast fails with ClassCastException for items that isForViewType does not
            // accept.
            val uiData = data as SheetTitleUiData

            with(viewBinding) {
                title.text = uiData.title
                subtitle.text = uiData.subtitle
                // An empty or whitespace-only subtitle such as "  " passes false, while "Details"
                // passes true. The text is assigned first either way, so a reused holder never
                // keeps an earlier subtitle.
                subtitle.setVisible(uiData.subtitle.isNotBlank())
            }
        }
    }
}
