package ru.belnolor.constructor.ui.adapter

import ru.belnolor.design_system.components.chip_64.delegate.Chip64ViewDelegate
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

/** One row of option chips with the spaces between them; a tap on a chip reports its click data. */
class ConstructorRowDataAdapter(clickAction: (ClickData) -> Unit) : RecyclerAdapterDelegated(
    SpaceViewDelegate(),
    Chip64ViewDelegate(clickAction),
) {
    fun setItems(items: List<UiData>) = submitItems(items)
}
