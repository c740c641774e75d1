/*
 * Implements the route lookup contract: it asks the history API for a rent's route and maps only
 * the route part of the response into a domain route.
 */
package ru.belnolor.rents_history.data.interactor

import ru.belnolor.rents_history.data.api.RentHistoryApi
import ru.belnolor.rents_history.data.mapper.RideRouteDtoMapper
import ru.belnolor.rents_history_api.data.RideRouteInteractor
import ru.belnolor.rents_history_api.domain.entity.RideRoute

internal class RideRouteInteractorImpl(
    private val api: RentHistoryApi,
    private val dtoMapper: RideRouteDtoMapper,
) : RideRouteInteractor {

    /**
     * dateAt may be null and is passed on as is.
     */
    override suspend fun getRoutePath(rentId: String, dateAt: String?): RideRoute {
        val dto = api.getRoute(rentId, dateAt).route
        return dtoMapper.toRoutePath(dto)
    }
}
