/*
 * Adapter delegate that claims CarParamUiData items and binds each one to a CarParamView created
 * in code. Taps are forwarded to the clickAction passed in.
 */
package ru.belnolor.car.ui.info.view

import android.view.ViewGroup
import ru.belnolor.car.presentation.info.data.CarParamUiData
import ru.belnolor.car.ui.common.view.CarParamView
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/** A car parameter row (icon and value); a tap sends its click data when it has any. */
class CarParamViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is CarParamUiData

    override fun createViewHolder(parent: ViewGroup): TypedViewHolder<UiData> = ViewHolder(CarParamView(parent.context))

    private inner class ViewHolder(private val view: CarParamView) : TypedViewHolder<UiData>(view) {

        override fun bind(data: UiData) {
            data as CarParamUiData
            view.bind(data)
            // setOnClickListener makes the view clickable, so isClickable must be set after it. A
            // row with null click data therefore ends up non-clickable and sends nothing.
            view.setOnClickListener { data.clickData?.let(clickAction) }
            view.isClickable = data.clickData != null
        }
    }
}
