/*
 * The read side of the prolongation result: how each confirmed prolongation ended.
 */
package ru.belnolor.confirmation_prolong.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.confirmation_prolong.domain.entity.ProlongResult

interface ProlongResultObserver {
    fun observe(): Flow<ProlongResult>
}
