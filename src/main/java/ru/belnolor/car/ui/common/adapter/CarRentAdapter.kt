/*
 * Builds the rent screen list from five fixed delegates, passing the same click callback to the
 * adapter and to the delegates that take one. It calls onDataChange only when the list's item
 * identities change, and keeps the rent info view holder that was last attached to the window for
 * outside callers.
 */
package ru.belnolor.car.ui.common.adapter

import ru.belnolor.car.ui.common.view.CarHeaderViewDelegate
import ru.belnolor.car.ui.common.view.CarRentInfoViewDelegate
import ru.belnolor.car.ui.common.view.actions.widget.CarActionsWidgetDelegate
import ru.belnolor.car.ui.ride.view.CarTariffStatusWidgetDelegate
import ru.belnolor.components.view.adapter.ModulesAdapter
import ru.belnolor.review_ui.ui.ReviewStartLoadViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.TypedViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class CarRentAdapter(
    clickAction: (ClickData) -> Unit,
    private val onDataChange: () -> Unit
) : ModulesAdapter(
    listOf(
        CarRentInfoViewDelegate(clickAction),
        CarActionsWidgetDelegate(),
        CarHeaderViewDelegate(clickAction),
        CarTariffStatusWidgetDelegate(),
        ReviewStartLoadViewDelegate()
    ), clickAction
) {

    private var rentInfoViewHolder: CarRentInfoViewDelegate.ViewHolder? = null

    /**
     * Ids are compared as ordered lists. A reorder such as [a, b] to [b, a] triggers the callback,
     * while new content under the same ids does not.
     */
    override fun onItemsChanged(old: List<UiData>, new: List<UiData>) {
        super.onItemsChanged(old, new)
        if (old.map { it.itemId } != new.map { it.itemId }) {
            onDataChange()
        }
    }

    val rentInfoViewHolderOrNull
        get() = rentInfoViewHolder

    /**
     * The holder is stored when it is attached, not when it is bound. So the property stays null
     * until an info row has actually appeared on screen.
     */
    override fun onViewAttachedToWindow(holder: TypedViewHolder<UiData>) {
        super.onViewAttachedToWindow(holder)
        (holder as? CarRentInfoViewDelegate.ViewHolder)?.let {
            rentInfoViewHolder = it
        }
    }
}
