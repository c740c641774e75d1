package ru.belnolor.rents_history.data.interactor

import ru.belnolor.rents_history.data.api.RentHistoryApi
import ru.belnolor.rents_history.data.mapper.RideRouteDtoMapper
import ru.belnolor.rents_history_api.data.RideRouteInteractor

internal class RideRouteInteractorImpl(
    private val api: RentHistoryApi,
    private val dtoMapper: RideRouteDtoMapper,
) : RideRouteInteractor {

    override suspend fun getRoutePath(rentId: String, dateAt: String): RoutePath {
        // Only the route part of the response is mapped; the other fields in the response are
        // dropped here.
        val dto = api.getRoute(rentId, dateAt).route
        return dtoMapper.toRoutePath(dto)
    }
}
