package ru.belnolor.deli_camera_x.domain.image_analyzers

/**
 * The part of a frame, in image pixels, that the analyser keeps.
 */
data class CropImageAnalysisData(
    val cropLeft: Int,
    val cropTop: Int,
    val cropRight: Int,
    val cropBottom: Int,
)
