/*
 * Adapter delegate that claims ConfirmationLoaderUiData items and inflates
 * item_confirmation_loader for them. The layout takes no data, so binding does nothing.
 */
package ru.belnolor.confirmation.ui.view

import android.view.ViewGroup
import ru.belnolor.confirmation.R
import ru.belnolor.confirmation.presentation.data.ConfirmationLoaderUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class ConfirmationLoaderViewDelegate : AdapterDelegate {
    override fun isForViewType(uiData: UiData) = uiData is ConfirmationLoaderUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    /**
     * Because this is an inner class, each holder keeps a reference to the delegate instance that
     * created it.
     */
    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_confirmation_loader) {
        override fun bind(data: UiData) = Unit
    }
}
