/*
 * Passes every item to CarActionViewDelegate, which receives the click callback given to this
 * adapter.
 */
package ru.belnolor.car.ui.common.view.actions.adapter

import ru.belnolor.car.ui.common.view.actions.delegate.CarActionViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

class CarActionsGroupAdapter(
    private val clickAction: (ClickData) -> Unit,
) : RecyclerAdapterDelegated(
    CarActionViewDelegate(clickAction),
)
