/*
 * Suspending contract that loads one rent's ride route, optionally for a given date.
 */
package ru.belnolor.rents_history_api.data

import ru.belnolor.rents_history_api.domain.entity.RideRoute

interface RideRouteInteractor {

    suspend fun getRoutePath(rentId: String, dateAt: String? = null): RideRoute
}
