package ru.belnolor.constructor_tariff.data.interactor

import ru.belnolor.constructor.data.api.ConstructorApi
import ru.belnolor.constructor.data.mapper.ConstructorDtoMapper
import ru.belnolor.constructor.domain.entity.ConstructorParams
import ru.belnolor.constructor.presentation.data.ConstructorData

/** Loads the custom tariff's constructor for the chosen options; api errors reach the caller. */
class TariffConstructorInteractor(
    private val api: ConstructorApi,
    private val dtoMapper: ConstructorDtoMapper,
) {
    suspend fun loadData(params: ConstructorParams): ConstructorData =
        dtoMapper.mapResponse(api.fetchConstructor(dtoMapper.mapRequest(params)), params.params)
}
