/*
 * Passes every call through: the region list and its cache go to the regions repository, and the
 * current region is read from the profile that the profile interactor fetches.
 */
package ru.belnolor.settings.domain.interactor.regions

import ru.belnolor.settings.domain.entity.Region
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.settings.domain.repo.RegionsRepo

internal class RegionsInteractorImpl(
    private val regionsRepo: RegionsRepo,
    private val getProfileInteractor: GetProfileInteractor,
) : RegionsInteractor {

    override suspend fun getRegions(allowCache: Boolean): List<Region> {
        return regionsRepo.getRegions(allowCache)
    }

    override fun clear() {
        regionsRepo.clearCache()
    }

    /**
     * Gives null when the fetched profile has no region, and any error from fetchProfile reaches
     * the caller.
     */
    override suspend fun getCurrentRegion(): Region? {
        return getProfileInteractor.fetchProfile().region
    }
}
