/*
 * Flow of selection modes; allowMultipleObservers is true unless the caller passes false.
 */
package ru.belnolor.insurance.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.insurance.domain.entity.InsuranceSelectionMode

interface InsuranceSelectionObserver {
    fun observe(allowMultipleObservers: Boolean = true): Flow<InsuranceSelectionMode>
}
