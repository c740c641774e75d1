package ru.belnolor.b2b.domain.interactor

import kotlinx.coroutines.flow.Flow

interface ChangeUserTypeObserver {
    /**
     * Emits true after a switch to the business account, false after a switch to the personal one.
     */
    fun observe(): Flow<Boolean>
}
