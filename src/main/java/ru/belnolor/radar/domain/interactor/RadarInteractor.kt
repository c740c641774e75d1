package ru.belnolor.radar.domain.interactor

import ru.belnolor.radar.domain.entity.RadarSettings

/**
 * Starts and stops the radar on the server and holds its status and results.
 */
interface RadarInteractor :
    RadarStatusPublisher,
    RadarStatusObserver,
    RadarStatusChecker,
    RadarResultObserver,
    RadarResultPublisher {

    suspend fun start(settings: RadarSettings)

    suspend fun stop()
}
