/*
 * Binds CarTipUiData into a TextView tip and sends the tip's optional click data to clickAction.
 */
package ru.belnolor.car.ui.info.view

import android.view.ViewGroup
import android.widget.TextView
import ru.belnolor.car.R
import ru.belnolor.car.presentation.info.data.car_tip.CarTipUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/** One tip over the car card; only a tip with click data reacts to a tap. */
class CarTipViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is CarTipUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_car_tip) {

        override fun bind(uiData: UiData) {
            val data = uiData as CarTipUiData
            (itemView as TextView).text = data.text.value
            itemView.isClickable = data.hasClickData()
            // If clickData is null, a tap sends nothing. The listener is replaced on each bind, so
            // a recycled holder acts for the tip bound now.
            itemView.setOnClickListener { data.clickData?.let(clickAction) }
        }
    }
}
