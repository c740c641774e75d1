/*
 * Calls the API to restore the profile, then requests the actual profile and discards the result;
 * if the API call throws, the reload is skipped.
 */
package ru.belnolor.settings.domain.interactor.profile

import ru.belnolor.settings.data.api.ProfileApi

internal class RestoreProfileInteractorImpl(
    private val profileApi: ProfileApi,
    private val getProfileInteractor: GetProfileInteractor
) : RestoreProfileInteractor {

    override suspend fun restoreProfile() {
        profileApi.restoreProfile()
        getProfileInteractor.getActualProfile()
    }
}
