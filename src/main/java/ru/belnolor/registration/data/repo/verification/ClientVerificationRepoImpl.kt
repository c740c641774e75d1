/*
 * Fetches verification data from the API and maps it to the domain entity on every call. Nothing
 * is cached here, and a failure in the API call or the mapper reaches the caller unchanged.
 */
package ru.belnolor.registration.data.repo.verification

import ru.belnolor.registration.data.api.RegistrationApi
import ru.belnolor.registration.data.mapper.verification.ClientVerificationDtoMapper
import ru.belnolor.registration.domain.entity.ClientVerificationInfo

internal class ClientVerificationRepoImpl(
    private val api: RegistrationApi,
    private val mapper: ClientVerificationDtoMapper,
) : ClientVerificationRepo {

    override suspend fun getClientVerificationInfo(): ClientVerificationInfo =
        mapper.toClientVerificationInfo(api.getClientVerificationInfo())
}
