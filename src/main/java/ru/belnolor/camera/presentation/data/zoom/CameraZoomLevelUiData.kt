/*
 * A clickable zoom level list item whose itemId returns id, so list identity follows the zoom's
 * string form set by the mapper.
 */
package ru.belnolor.camera.presentation.data.zoom

import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class CameraZoomLevelUiData(
    val id: String,
    val title: ComponentText,
    val style: CameraZoomLevelStyle,
    val clickData: ClickData
) : UiData {
    override val itemId: String
        get() = id
}
