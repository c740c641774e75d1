/*
 * Builds a delegated recycler adapter from the Chip24, Chip32, Chip64 and Chip48 view delegates,
 * each given the same click callback, so one list may mix the four chip sizes.
 */
package ru.belnolor.design_system.components.chips_group.adapter

import ru.belnolor.design_system.components.chip_24.delegate.Chip24ViewDelegate
import ru.belnolor.design_system.components.chip_32.delegate.Chip32ViewDelegate
import ru.belnolor.design_system.components.chip_64.delegate.Chip64ViewDelegate
import ru.belnolor.design_system.components.chip_48.delegate.Chip48ViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Lists the chips of a chips group; a tap on a clickable chip reports its click data.
 */
class ChipsGroupAdapter(clickAction: (ClickData) -> Unit) : RecyclerAdapterDelegated(
    Chip24ViewDelegate(clickAction),
    Chip32ViewDelegate(clickAction),
    Chip64ViewDelegate(clickAction),
    Chip48ViewDelegate(clickAction),
) {

    /**
     * An entry point that passes the list straight to submitItems.
     */
    fun setItems(items: List<UiData>) = submitItems(items)
}
