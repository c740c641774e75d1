package ru.belnolor.radar.domain.interactor

interface RadarDurationChangePublisher {
    /**
     * Publishes the newly chosen search duration, in seconds.
     */
    fun publishDuration(duration: Long)
}
