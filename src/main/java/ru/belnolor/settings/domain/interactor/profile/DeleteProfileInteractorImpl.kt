/*
 * Deletes the profile through the profile API and turns the response's actionStory into the
 * mapper's result, which becomes this method's inferred return value.
 */
package ru.belnolor.settings.domain.interactor.profile

import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.settings.data.api.ProfileApi

internal class DeleteProfileInteractorImpl(
    private val profileApi: ProfileApi,
    private val actionDtoMapper: ActionDtoMapper
) : DeleteProfileInteractor {

    override suspend fun deleteProfile() = profileApi
        .deleteProfile()
        .actionStory
        .let { actionDtoMapper.map(it) }
}
