package ru.belnolor.gallery.domain.entity

/**
 * What the user did in the gallery, for the screen that opened it.
 */
sealed class GalleryAction {
    /** The photo at [path] was deleted. */
    data class DeleteImage(val path: String) : GalleryAction()
}
