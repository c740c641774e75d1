/*
 * Network-backed ProfileStorage: fetches the profile with the default related entities and maps
 * the response DTO into a domain entity.
 */
package ru.belnolor.settings.data.datastore

import ru.belnolor.settings.data.api.ProfileApi
import ru.belnolor.settings.data.mapper.ProfileDtoToEntityMapper

internal class ProfileStorageNetworkImpl(
    private val api: ProfileApi,
    private val mapper: ProfileDtoToEntityMapper,
) : ProfileStorage {
    override suspend fun getProfile(init: Boolean?) =
        api.getProfile(init = init).let { mapper.mapProfile(it) }
}
