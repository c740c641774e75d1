package ru.belnolor.components.presentation.data

/**
 * Click payload of a gallery image: all image urls of the block and the one tapped.
 */
data class GalleryImagePayload(
    val images: List<String>,
    val selectedUrl: String,
)
