/*
 * Holds one fixed-tariff list entry: an optional header row, its section, nested favorite items
 * and an optional click target, keyed by the given id.
 */
package ru.belnolor.car.presentation.info.data

import ru.belnolor.components.data.ui.list_item.ListSection
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class CarFixTariffUiData(
    private val id: String,
    val headUiData: OldListItemUiData?,
    val section: ListSection,
    val favoritesUiData: List<UiData>,
    val clickData: ClickData?
) : UiData {

    override val itemId: String = id
}
