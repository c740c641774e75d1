package ru.belnolor.geo_zones.domain.interactor

/**
 * Asks for the paid-zones status of the current user and region.
 */
interface PaidZoneStatusPublisher {

    fun publish()

    /**
     * Drops the known status (e.g. after a region change) and loads it again.
     */
    fun refresh()
}
