package ru.belnolor.design_system.components.history_card

import ru.belnolor.design_system.components.button_48.Button48Data
import ru.belnolor.design_system.components.list_item_big.ListItemBigData
import ru.belnolor.design_system.components.map_preview.MapPreviewData
import ru.belnolor.design_system.components.map_preview.MapPreviewImageParameters
import ru.belnolor.design_system.data.text.ComponentText

/**
 * A trip card: its route preview, the trip's date, cost and car, an optional tag row and an
 * optional button. imageParameters is filled in by the card once its preview has a size.
 */
data class HistoryCardData(
    val mapPreview: MapPreviewData?,
    val info: Info,
    val tag: ListItemBigData? = null,
    val button: Button48Data? = null,
    val imageParameters: MapPreviewImageParameters? = null,
) {

    data class Info(
        val date: ComponentText,
        val cost: ComponentText,
        val title: ComponentText,
    )
}
