/*
 * Builds the sheet list's adapter from the section delegate followed by the kit's delegates. All
 * of them share one click callback, so a tap on any item reaches the same handler.
 */
package ru.belnolor.constructor.ui.adapter

import ru.belnolor.components.view.adapter.createDelegates
import ru.belnolor.components.view.adapter.createDelikitDelegates
import ru.belnolor.constructor.ui.view.ConstructorSectionViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

/** A constructor sheet's list: option sections, spaces and the server's common blocks. */
class ConstructorAdapter(onClick: (ClickData) -> Unit) : RecyclerAdapterDelegated(
    ConstructorSectionViewDelegate(onClick),
    *createDelikitDelegates(onClick),
    *createDelegates(onClick).toTypedArray(),
) {
    /**
     * Forwards the list to the base class's submitItems.
     */
    fun setItems(items: List<UiData>) = submitItems(items)
}
