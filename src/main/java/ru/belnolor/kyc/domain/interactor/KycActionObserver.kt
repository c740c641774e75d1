/*
 * The read side of the check's state and actions, used by the screen that requested the check.
 */
package ru.belnolor.kyc.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.kyc.domain.entity.KycAction
import ru.belnolor.kyc.domain.entity.KycState

interface KycActionObserver {
    fun getStateFlow(): Flow<KycState>
    fun getActionFlow(): Flow<KycAction>
}
