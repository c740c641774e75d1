package ru.belnolor.marketing_hint.domain.interactor

interface MarketingHintPublisher {
    /**
     * Loads the hint again (e.g. for a new region).
     */
    suspend fun refresh()
}
