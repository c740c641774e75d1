package ru.belnolor.settings.domain.interactor.profile

interface ChangeRegionPublisher {
    /**
     * Switches the user to the region and refreshes what depends on it.
     */
    suspend fun changeRegion(regionId: String)
}
