/*
 * Requested image size: either Original, or a Custom width and height.
 */
package ru.belnolor.util.android.utils.image_loader

sealed class ImageSize {

    object Original: ImageSize()

    data class Custom(
        val width: Int,
        val height: Int
    ): ImageSize()
}
