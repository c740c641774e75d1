package ru.belnolor.deli_camera_x.domain.image_analyzers

/**
 * The size of an analysed camera frame, in image pixels.
 */
data class ImageProxyParams(
    val imageHeight: Int,
    val imageWidth: Int,
)
