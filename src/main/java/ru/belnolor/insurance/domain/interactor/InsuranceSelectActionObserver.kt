package ru.belnolor.insurance.domain.interactor

import kotlinx.coroutines.flow.Flow

/**
 * Ids of the actions applied on the insurance screen.
 */
interface InsuranceSelectActionObserver {
    fun observeActions(): Flow<String>
}
