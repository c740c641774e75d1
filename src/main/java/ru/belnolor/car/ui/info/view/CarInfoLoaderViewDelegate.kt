/*
 * Pairs the CarInfoLoadingUiData marker with the loader layout. The marker carries no data, so the
 * holder has nothing to bind and the inflated layout alone shows the loading state.
 */
package ru.belnolor.car.ui.info.view

import android.view.ViewGroup

import ru.belnolor.car.R
import ru.belnolor.car.ui.info.data.CarInfoLoadingUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class CarInfoLoaderViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is CarInfoLoadingUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_car_info_loader) {

        override fun bind(uiData: UiData) {
            /**
             * no op
             */
        }
    }
}
