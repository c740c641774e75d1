package ru.belnolor.design_system.components.map_preview

import android.graphics.Bitmap
import ru.belnolor.design_system.components.button_48.Button48Data
import ru.belnolor.design_system.components.label_group.LabelGroupData
import ru.belnolor.design_system.data.ColorParams

/**
 * A route thumbnail: the generated map image with its labels, or an error to retry. identifier is
 * the id the image is generated for.
 */
data class MapPreviewData(
    val rentId: String? = null,
    val identifier: String = checkNotNull(rentId),
    val style: MapPreviewStyle,
    val state: State,
) {

    sealed class State {

        data object Error : State()

        /** bitmap is null until the image is generated; retryButton is shown meanwhile. */
        data class Content(
            val badge: LabelGroupData? = null,
            val labelGroupData: LabelGroupData? = badge,
            val labelGroup: LabelGroupData = checkNotNull(labelGroupData),
            val image: Bitmap? = null,
            val backgroundImage: Bitmap? = image,
            val bitmap: Bitmap? = backgroundImage,
            val button: Button48Data? = null,
            val retryButton: Button48Data? = button,
            val colorParams: ColorParams? = null,
            val backgroundColor: ColorParams? = colorParams,
            val background: ColorParams = checkNotNull(backgroundColor),
        ) : State()
    }
}
