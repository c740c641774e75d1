/*
 * Links InsurancesApi and InsurancesDtoMapper: load fetches and maps the options, and
 * sendSelections builds the save request from id-to-selected pairs plus a source.
 */
package ru.belnolor.insurance.data.repo

import ru.belnolor.insurance.data.api.InsurancesApi
import ru.belnolor.insurance.data.mapper.InsurancesDtoMapper
import ru.belnolor.insurance.domain.entity.InsurancesData

internal class InsurancesRepo(
    private val api: InsurancesApi,
    private val mapper: InsurancesDtoMapper,
) {

    suspend fun load(): InsurancesData = mapper.map(api.getInsurances())

    suspend fun sendSelections(selectionMap: Map<String, Boolean>, source: String) {
        api.saveInsurances(mapper.toSaveRequest(selectionMap, source))
    }
}
