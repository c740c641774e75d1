package ru.belnolor.components.data.ui

import ru.belnolor.components.data.ui.list_item.SwitchItemUiData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A switch row shown as a widget; subtitleClickData is reported when its subtitle is tapped.
 */
data class SwitchItemWidgetUiData(
    val item: SwitchItemUiData,
    val subtitleClickData: ClickData? = null,
) : UiData {

    override val itemId: Any? get() = item.itemId
}
