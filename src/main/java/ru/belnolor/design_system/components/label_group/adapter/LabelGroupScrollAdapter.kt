package ru.belnolor.design_system.components.label_group.adapter

import ru.belnolor.design_system.components.label.delegate.LabelViewDelegate
import ru.belnolor.design_system.components.label_map.delegate.LabelMapViewDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Lists the labels of a label group in its scrollable mode.
 */
class LabelGroupScrollAdapter : RecyclerAdapterDelegated(
    LabelViewDelegate(),
    LabelMapViewDelegate(),
) {

    fun setItems(items: List<UiData>) = submitItems(items)
}
