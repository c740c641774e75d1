/*
 * Wraps the consent API so callers deal in domain types. Loading maps the response DTO through the
 * mapper, and sending maps the params into a request DTO first.
 */
package ru.belnolor.cars_partner.data.repo

import ru.belnolor.cars_partner.data.api.CarsPartnerApi
import ru.belnolor.cars_partner.data.dto.ConsentParams
import ru.belnolor.cars_partner.data.mapper.PartnersCarsToEntityDtoMapper
import ru.belnolor.cars_partner.domain.entity.PartnersCarsConsent

class CarsPartnerRepo(
    private val api: CarsPartnerApi,
    private val mapper: PartnersCarsToEntityDtoMapper,
) {

    suspend fun loadConsent(): PartnersCarsConsent = mapper.mapConsent(api.loadConsent())

    suspend fun sendConsent(params: ConsentParams) {
        // The BaseResponse from the call is discarded here.
        api.sendConsent(mapper.mapRequest(params))
    }
}
