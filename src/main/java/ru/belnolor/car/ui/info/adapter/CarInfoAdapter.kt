/*
 * Drives the car info list through eight item delegates, four of which share one click callback.
 * Besides normal binding, it remembers the last features row that was bound, so scroll offsets
 * from the screen can be pushed into that row. It calls onDataChange whenever an update changes
 * the sequence of item ids.
 */
package ru.belnolor.car.ui.info.adapter

import ru.belnolor.car.ui.info.view.CarFeaturesViewDelegate
import ru.belnolor.car.ui.info.view.CarFixTariffViewDelegate
import ru.belnolor.car.ui.info.view.CarInfoLoaderViewDelegate
import ru.belnolor.car.ui.info.view.CarOptionLabelViewDelegate
import ru.belnolor.car.ui.info.view.CarOptionTextViewDelegate
import ru.belnolor.car.ui.info.view.CarParametersViewDelegate
import ru.belnolor.car.ui.info.view.CarTariffsErrorViewDelegate
import ru.belnolor.car.ui.info.view.CarTariffsLoaderViewDelegate
import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class CarInfoAdapter(
    clickAction: (ClickData) -> Unit,
    private val onDataChange: () -> Unit
) : ModulesAdapter(
    listOf<AdapterDelegate>(
        CarOptionTextViewDelegate(),
        CarOptionLabelViewDelegate(),
        CarFeaturesViewDelegate(),
        CarParametersViewDelegate(clickAction),
        CarFixTariffViewDelegate(clickAction),
        CarInfoLoaderViewDelegate(),
        CarTariffsErrorViewDelegate(clickAction),
        CarTariffsLoaderViewDelegate()
    ),
    clickAction
) {

    private var featuresHolder: CarFeaturesViewDelegate.ViewHolder? = null

    /**
     * The reference is taken before the bind is delegated and is never cleared, so it points at
     * the most recently bound features holder.
     */
    override fun onBindViewHolder(holder: TypedViewHolder<*>, position: Int) {
        if (holder is CarFeaturesViewDelegate.ViewHolder) {
            featuresHolder = holder
        }
        super.onBindViewHolder(holder, position)
    }


    override fun onItemsChanged(old: List<UiData>, list: List<UiData>) {
        super.onItemsChanged(old, list)
        val oldIds = old.map { it.itemId }
        val newIds = list.map { it.itemId }
        // Only a change in the ids or their order counts. For example, ids [1, 2] becoming [2, 1]
        // trigger the callback, while new content under ids [1, 2] does not.
        if (oldIds != newIds) {
            onDataChange()
        }
    }

    fun onScrollOffsetChanged(scrollOffset: Float) {
        featuresHolder?.updateScrollOffset(scrollOffset)
    }
}
