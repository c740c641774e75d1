/*
 * Sends one GalleryAction, such as a deleted photo, out of the gallery.
 */
package ru.belnolor.gallery.domain.interactor

import ru.belnolor.gallery.domain.entity.GalleryAction

interface GalleryActionsPublisher {
    fun publish(action: GalleryAction)
}
