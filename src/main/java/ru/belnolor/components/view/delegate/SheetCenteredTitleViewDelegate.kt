/*
 * Shows a SheetCenteredTitleUiData item as a single title in view_sheet_centered_title.
 * isForViewType decides which items are routed here, createViewHolder builds the holder, and bind
 * converts the title with htmlToSpanned and writes it into the TextView.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.SheetCenteredTitleUiData
import ru.belnolor.components.databinding.ViewSheetCenteredTitleBinding
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class SheetCenteredTitleViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is SheetCenteredTitleUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_sheet_centered_title) {

        /**
         * Resolved lazily from the item view, so the first bind call triggers the lookup.
         */
        private val viewBinding by viewBinding(ViewSheetCenteredTitleBinding::bind)

        override fun bind(data: UiData) {
            // Any other UiData type makes this cast throw, so it depends on the isForViewType
            // check having matched first.
            val uiData = data as SheetCenteredTitleUiData

            with(viewBinding) {
                title.text = uiData.title.htmlToSpanned()
            }
        }
    }
}
