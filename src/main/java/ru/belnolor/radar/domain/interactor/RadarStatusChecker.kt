package ru.belnolor.radar.domain.interactor

interface RadarStatusChecker {
    /**
     * Loads the radar status from the server and publishes it.
     */
    suspend fun checkStatus()
}
