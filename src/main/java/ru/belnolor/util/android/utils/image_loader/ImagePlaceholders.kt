package ru.belnolor.util.android.utils.image_loader

/**
 * Drawable resources shown instead of an image: empty for an empty url, placeholder while loading
 * and on error. Null shows nothing.
 */
data class ImagePlaceholders(
    val empty: Int? = null,
    val placeholder: Int? = null,
)
