/*
 * Renders a SheetCenteredTitle16UiData item as one centered title using the
 * view_sheet_centered_title_16 layout. The adapter asks isForViewType whether an item belongs
 * here, createViewHolder builds a holder for the parent, and bind fills it in.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.SheetCenteredTitle16UiData
import ru.belnolor.components.databinding.ViewSheetCenteredTitle16Binding
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class SheetCenteredTitle16ViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is SheetCenteredTitle16UiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_sheet_centered_title_16) {

        /**
         * The binding is created lazily from the holder's item view on first access, which happens
         * inside bind.
         */
        private val viewBinding by viewBinding(ViewSheetCenteredTitle16Binding::bind)

        override fun bind(data: UiData) {
            // The unchecked cast throws ClassCastException for any item that isForViewType would
            // reject, so only SheetCenteredTitle16UiData may reach this holder.
            val uiData = data as SheetCenteredTitle16UiData

            with(viewBinding) {
                // The title string goes through htmlToSpanned before it is shown, unlike the plain
                // assignment in SheetTitleViewDelegate.
                title.text = uiData.title.htmlToSpanned()
            }
        }
    }
}
