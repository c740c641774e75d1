/*
 * Shows a fixed loader layout for CarTariffsLoaderUiData; the row carries no data to bind.
 */
package ru.belnolor.car.ui.info.view

import android.view.ViewGroup
import ru.belnolor.car.R
import ru.belnolor.car.presentation.info.data.CarTariffsLoaderUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** The loader row under the car while its tariffs load. */
class CarTariffsLoaderViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is CarTariffsLoaderUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_car_info_loader) {

        // There is nothing to bind because the layout itself is the loader, and a recycled holder
        // needs no reset.
        override fun bind(uiData: UiData) = Unit
    }
}
