/*
 * Relays gallery actions from publishers to observers through one shared flow without replay, so
 * an action published while nobody collects is lost.
 */
package ru.belnolor.gallery.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.gallery.domain.entity.GalleryAction
import ru.belnolor.gallery.domain.interactor.GalleryActionsObserver
import ru.belnolor.gallery.domain.interactor.GalleryActionsPublisher

internal class GalleryActionsStateHolder : GalleryActionsObserver, GalleryActionsPublisher {

    private val flow: MutableSharedFlow<GalleryAction> by lazy {
        // The unbounded buffer lets tryEmit in publish succeed even when collectors are slow.
        MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
    }

    override fun observe(): Flow<GalleryAction> {
        return flow
    }

    override fun publish(action: GalleryAction) {
        flow.tryEmit(action)
    }
}
