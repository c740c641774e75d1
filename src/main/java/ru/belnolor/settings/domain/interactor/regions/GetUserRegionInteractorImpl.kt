/*
 * Reads the user's region id synchronously from the profile repository and never returns null.
 */
package ru.belnolor.settings.domain.interactor.regions

import ru.belnolor.settings.domain.interactor.user.GetUserRegionInteractor
import ru.belnolor.settings.domain.repo.ProfileRepo

internal class GetUserRegionInteractorImpl(
    private val profileRepo: ProfileRepo
) : GetUserRegionInteractor {

    override fun getUserRegionId(): String {
        // Falls back to the fixed id "1" when there is no profile, the profile has no region, or
        // that region has no id.
        return profileRepo.getProfile()?.region?.id ?: "1"
    }
}
