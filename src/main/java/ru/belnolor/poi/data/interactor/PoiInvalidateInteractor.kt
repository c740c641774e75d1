/*
 * Broadcasts invalidation signals: each invalidate() call emits true to every collector currently
 * subscribed to observe(), and a signal sent while nobody collects is lost.
 */
package ru.belnolor.poi.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.poi.domain.interactor.PoiInvalidationObserver
import ru.belnolor.poi.domain.interactor.PoiInvalidationTrigger

class PoiInvalidateInteractor :
    PoiInvalidationTrigger,
    PoiInvalidationObserver {

    /**
     * Replay 0 keeps late collectors from seeing past signals; the unbounded extra buffer keeps
     * tryEmit from failing when collectors are slow.
     */
    private val flow by lazy { MutableSharedFlow<Boolean>(0, Int.MAX_VALUE) }

    override fun observe(): Flow<Boolean> {
        return flow
    }

    override fun invalidate() {
        flow.tryEmit(true)
    }

}
