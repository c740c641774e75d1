package ru.belnolor.marketing_hint.domain.interactor

interface MarketingHintPublisher {
    /**
     * Loads the hint again and waits until it is loaded.
     */
    suspend fun update()

    /**
     * Loads the hint again (e.g. for a new region); the settings' region change calls it by this name.
     */
    suspend fun refresh() = update()
}
