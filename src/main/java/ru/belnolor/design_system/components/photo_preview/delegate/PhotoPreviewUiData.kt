/*
 * Recycler item for one photo preview row: content, padding and optional click payloads. The id
 * string is its item identity.
 */
package ru.belnolor.design_system.components.photo_preview.delegate

import ru.belnolor.design_system.components.photo_preview.PhotoPreviewData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class PhotoPreviewUiData(
    val id: String,
    val photoPreviewData: PhotoPreviewData,
    val padding: ComponentPadding = ComponentPadding.default(),
    val photoClickData: ClickData? = null,
    val topRightIconClickData: ClickData? = null,
) : UiData {

    override val itemId: Any get() = id
}
