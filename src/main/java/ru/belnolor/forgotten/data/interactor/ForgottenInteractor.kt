/*
 * Sends a forgotten-items report. The mapper turns the source and the collected form into a
 * multipart body, and the API call posts it; any failure propagates to the caller.
 */
package ru.belnolor.forgotten.data.interactor

import ru.belnolor.forgotten.data.api.ForgottenApi
import ru.belnolor.forgotten.data.mapper.ForgottenDtoMapper
import ru.belnolor.forgotten.navigation.ForgottenSource
import ru.belnolor.forgotten.presentation.ForgottenCollectedData

class ForgottenInteractor(
    private val api: ForgottenApi,
    private val dtoMapper: ForgottenDtoMapper,
) {

    suspend fun send(source: ForgottenSource, data: ForgottenCollectedData) {
        api.send(dtoMapper.toMultipartBody(source, data))
    }
}
