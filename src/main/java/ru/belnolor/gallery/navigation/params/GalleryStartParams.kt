/*
 * Serializable start parameters for the gallery: the image URLs, the one to show first, and
 * optional titled actions identified by Back or Delete ids.
 */
package ru.belnolor.gallery.navigation.params

import java.io.Serializable

data class GalleryStartParams(
    val imagesUrls: List<String>,
    val selectedImageUrl: String,
    val actions: List<GalleryActions> = emptyList()
) : Serializable {

    sealed class GalleryActionIds : Serializable {

        object Back : GalleryActionIds()
        object Delete : GalleryActionIds()
    }

    data class GalleryActions(
        val actionId: GalleryActionIds,
        val title: String,
    ) : Serializable
}
