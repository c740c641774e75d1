/*
 * Delegates loading and observation to ProfileRepo and derives further values from the profile
 * returned by its synchronous getProfile. Each derived read gives null, false or an empty string
 * when that profile is null.
 */
package ru.belnolor.settings.domain.interactor.profile

import ru.belnolor.settings.domain.entity.ProfileStatus
import ru.belnolor.settings.domain.entity.UserData
import ru.belnolor.settings.domain.repo.ProfileRepo
import ru.belnolor.util.extensions.orFalse

class GetProfileInteractorImpl(
    private val profileRepo: ProfileRepo
) : GetProfileInteractor {

    override suspend fun fetchProfile() = profileRepo.fetchProfile()

    override suspend fun getActualProfile(init: Boolean?) = profileRepo.getActualProfile(init)

    override fun getProfile() = profileRepo.getProfile()

    override fun getUserData(): UserData? {
        return getProfile()?.userData
    }

    /**
     * Any missing level in the chain compares unequal to DENY, so having no profile means not
     * denied.
     */
    override fun isProfileDenied() = getProfile()?.userData?.status == ProfileStatus.DENY

    override fun getProfileFlow() = profileRepo.observeProfile()

    override fun getAutoHoldValue(): String {
        // A missing profile or isB2b flag counts as false, so B2B users always get an empty string
        // and others get the settings value.
        return when (getProfile()?.userData?.isB2b.orFalse()) {
            true -> ""
            false -> getProfile()?.userData?.settings?.autoHoldValue.orEmpty()
        }
    }
}
