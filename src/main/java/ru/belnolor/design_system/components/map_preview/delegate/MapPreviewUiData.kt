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
    val retryButtonClickData: ClickData? = null,
    val loadingStateClickData: ClickData? = null,
) : UiData {
    override val itemId: Any get() = id
}
