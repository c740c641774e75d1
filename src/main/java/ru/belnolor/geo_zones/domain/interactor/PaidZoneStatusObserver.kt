/*
 * The read side of the paid-zones status. The interactor's flow holds null until a load succeeds.
 */
package ru.belnolor.geo_zones.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.geo_zones.domain.entity.PaidZonesStatus

interface PaidZoneStatusObserver {

    fun observe(): Flow<PaidZonesStatus?>

    /**
     * Cancels a load still running.
     */
    fun stop()
}
