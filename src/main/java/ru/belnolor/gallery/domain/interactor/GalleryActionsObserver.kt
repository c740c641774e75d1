/*
 * Exposes the gallery's actions, such as deletions, as a collectable Flow.
 */
package ru.belnolor.gallery.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.gallery.domain.entity.GalleryAction

interface GalleryActionsObserver {
    fun observe(): Flow<GalleryAction>
}
