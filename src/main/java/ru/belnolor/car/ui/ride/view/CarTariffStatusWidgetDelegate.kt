/*
 * Lets a RecyclerView show CarTariffStatusUiData rows. Each row is a full-width
 * CarTariffStatusWidget.
 */
package ru.belnolor.car.ui.ride.view

import android.view.ViewGroup
import ru.belnolor.car.presentation.ride.data.CarTariffStatusUiData
import ru.belnolor.components.view.extensions.matchParentWidthWrapHeight
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class CarTariffStatusWidgetDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is CarTariffStatusUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        CarTariffStatusWidget(parent.context).matchParentWidthWrapHeight()
    ) {

        /**
         * Relies on isForViewType having matched, so the cast holds. The data then goes to the
         * widget's own bind.
         */
        override fun bind(data: UiData) {
            data as CarTariffStatusUiData
            (itemView as CarTariffStatusWidget).bind(data)
        }
    }
}
