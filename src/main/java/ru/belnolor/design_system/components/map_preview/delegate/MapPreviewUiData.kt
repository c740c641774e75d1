package ru.belnolor.design_system.components.map_preview.delegate

import ru.belnolor.design_system.components.map_preview.MapPreviewData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * retryButtonClickData is sent by a click on the error state, loadingStateClickData by a click on
 * the shown preview.
 */
data class MapPreviewUiData(
    val id: String,
    val data: MapPreviewData,
    val clickData: ClickData? = null,
    val mapPlaceholderClickData: ClickData? = null,
    val retryButtonClickData: ClickData? = clickData,
    val loadingStateClickData: ClickData? = mapPlaceholderClickData,
) : UiData {
    override val itemId: Any get() = id
}
