package ru.belnolor.deli_camera_x.domain

/**
 * How photos are taken: their size in px, the JPEG quality (0..100), whether the frame is mirrored
 * and the file format.
 */
data class DeliCameraXParams(
    val width: Int,
    val height: Int,
    val quality: Int,
    val isMirrored: Boolean,
    val format: Format,
) {
    enum class Format { JPG, PNG }
}
