package ru.belnolor.design_system.components.map_preview

/**
 * Size and insets, in pixels, of the map picture a preview shows; [id] names the preview.
 */
data class MapPreviewImageParameters(
    val id: String,
    val width: Int,
    val height: Int,
    val horizontalPadding: Int,
    val topPadding: Int,
    val bottomPadding: Int,
)
