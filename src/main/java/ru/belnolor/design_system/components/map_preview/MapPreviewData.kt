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
    val identifier: String,
    val style: MapPreviewStyle,
    val state: State,
) {

    sealed class State {

        data object Error : State()

        /** bitmap is null until the image is generated; retryButton is shown meanwhile. */
        data class Content(
            val labelGroup: LabelGroupData,
            val bitmap: Bitmap?,
            val retryButton: Button48Data? = null,
            val background: ColorParams,
        ) : State()
    }
}
