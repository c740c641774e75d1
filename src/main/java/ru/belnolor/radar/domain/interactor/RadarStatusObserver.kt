package ru.belnolor.radar.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.radar.domain.entity.RadarStatus

interface RadarStatusObserver {
    /**
     * The radar status and its changes; with [check] the status is first loaded from the server.
     */
    fun observeStatus(check: Boolean = true): Flow<RadarStatus>
}
