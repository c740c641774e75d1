/*
 * Lets a recycler adapter show CarActionsUiData items. Each view holder wraps a new
 * CarActionsWidget that fills the parent's width and wraps its height. Binding an item passes its
 * data to that widget's bindData, which hands it to the widget's view model.
 */
package ru.belnolor.car.ui.common.view.actions.widget

import android.view.ViewGroup
import ru.belnolor.car.presentation.common.data.CarActionsUiData
import ru.belnolor.components.view.extensions.matchParentWidthWrapHeight
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class CarActionsWidgetDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is CarActionsUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    class ViewHolder(parent: ViewGroup) : TypedViewHolder<CarActionsUiData>(
        CarActionsWidget(parent.context).matchParentWidthWrapHeight()
    ) {

        override fun bind(data: CarActionsUiData) {
            (itemView as CarActionsWidget).bindData(data)
        }

    }
}
