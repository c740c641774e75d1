/*
 * Shows the tariffs-load error as a single TextView row. A tap sends that row's own ClickData to
 * clickAction, and the delegate claims only CarTariffsErrorUiData.
 */
package ru.belnolor.car.ui.info.view

import android.view.ViewGroup
import android.widget.TextView
import ru.belnolor.car.R
import ru.belnolor.car.presentation.info.data.CarTariffsErrorUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/** The row shown when tariffs failed to load; a tap sends its retry click. */
class CarTariffsErrorViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is CarTariffsErrorUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_car_tariffs_error) {

        override fun bind(uiData: UiData) {
            // The cast relies on isForViewType having matched CarTariffsErrorUiData.
            val data = uiData as CarTariffsErrorUiData
            (itemView as TextView).text = data.text
            // The listener is set again on each bind, so a recycled holder sends the click data of
            // the item bound now, not an earlier one.
            itemView.setOnClickListener { clickAction(data.clickData) }
        }
    }
}
