/*
 * Loads constructor data for the prolong screen by mapping the params to a request, fetching it
 * through the API and mapping the response back into screen data.
 */
package ru.belnolor.constructor_prolong.data.interactor

import ru.belnolor.constructor.data.api.ConstructorApi
import ru.belnolor.constructor.data.mapper.ConstructorDtoMapper
import ru.belnolor.constructor.domain.entity.ConstructorParams
import ru.belnolor.constructor.presentation.data.ConstructorData

class ProlongConstructorInteractor(
    private val api: ConstructorApi,
    private val dtoMapper: ConstructorDtoMapper
) {

    suspend fun getConstructor(params: ConstructorParams): ConstructorData {
        val request = dtoMapper.mapRequest(params)
        val response = api.fetchConstructor(request)
        // The mapper also receives params.params, so the response alone does not decide the
        // result.
        val data = dtoMapper.mapResponse(response, params.params)
        return data
    }

}
