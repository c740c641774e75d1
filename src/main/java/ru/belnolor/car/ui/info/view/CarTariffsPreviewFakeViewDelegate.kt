/*
 * Wraps CarTariffsPreviewFakeView as a list cell for CarTariffPreviewFakeUiData. bind tints the
 * cell's background from the item's style and shows or hides it per item.
 */
package ru.belnolor.car.ui.info.view

import android.view.ViewGroup
import ru.belnolor.car.presentation.info.data.CarTariffPreviewFakeUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** A placeholder cell of the tariffs preview, in the style of a tariff button. */
class CarTariffsPreviewFakeViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is CarTariffPreviewFakeUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(CarTariffsPreviewFakeView(parent.context)) {

        override fun bind(uiData: UiData) {
            val data = uiData as CarTariffPreviewFakeUiData
            itemView.backgroundTintList = data.style.background
            // INVISIBLE, unlike GONE, keeps the cell's space, so a hidden placeholder still takes
            // its place in the grid.
            itemView.visibility = if (data.visible) android.view.View.VISIBLE else android.view.View.INVISIBLE
        }
    }
}
