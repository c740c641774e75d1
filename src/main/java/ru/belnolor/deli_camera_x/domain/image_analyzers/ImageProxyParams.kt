package ru.belnolor.deli_camera_x.domain.image_analyzers

/**
 * The size of an analysed camera frame, in image pixels.
 */
data class ImageProxyParams(
    val height: Int,
    val width: Int,
) {
    val imageHeight: Int get() = height
    val imageWidth: Int get() = width
}
