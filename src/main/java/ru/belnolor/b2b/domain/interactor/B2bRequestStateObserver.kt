package ru.belnolor.b2b.domain.interactor

import kotlinx.coroutines.flow.Flow

interface B2bRequestStateObserver {
    /**
     * Emits whether a business-account request was sent.
     */
    fun observeState(): Flow<Boolean>
}
