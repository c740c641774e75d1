/*
 * Shows a placeholder row for any item that is a CarPreviewLoaderUiData; the row comes from a
 * fixed layout resource and reads nothing from its data.
 */
package ru.belnolor.car.ui.preview.view

import android.view.ViewGroup
import ru.belnolor.car.R
import ru.belnolor.car.presentation.preview.data.CarPreviewLoaderUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class CarPreviewLoaderViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is CarPreviewLoaderUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.o) {

        // Nothing to copy from data here, because the row's content comes entirely from its
        // layout.
        override fun bind(data: UiData) {
        }
    }
}
