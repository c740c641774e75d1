/*
 * Fetches a rent's incidents for a given date from the history API and turns the response into
 * domain incident data.
 */
package ru.belnolor.rents_history.data.interactor.incidents

import ru.belnolor.rents_history.data.api.RentHistoryApi
import ru.belnolor.rents_history.data.mapper.IncidentResponseMapper
import ru.belnolor.rents_history.domain.entity.IncidentData

internal class IncidentInteractor(
    private val api: RentHistoryApi,
    private val mapper: IncidentResponseMapper,
) {

    suspend fun getIncidentsData(
        rentId: String,
        dateAt: String,
    ): IncidentData {
        // Unlike the route lookup, dateAt cannot be null here.
        val incidentsResponse = api.getIncidents(rentId, dateAt)
        return mapper.toIncidentsData(incidentsResponse)
    }
}
