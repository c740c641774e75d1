/*
 * Recycler item for a photo preview group, keyed by id. photoPreviewGroupData defaults to data, so
 * constructing it with neither throws IllegalStateException; padding defaults to
 * ComponentPadding.default().
 */
package ru.belnolor.design_system.components.photo_preview_group.delegate

import ru.belnolor.design_system.components.photo_preview_group.PhotoPreviewGroupData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class PhotoPreviewGroupUiData(
    val id: String,
    val data: PhotoPreviewGroupData? = null,
    val photoPreviewGroupData: PhotoPreviewGroupData = checkNotNull(data),
    val padding: ComponentPadding = ComponentPadding.default(),
) : UiData {
    override val itemId: Any get() = id
}
