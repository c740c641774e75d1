/*
 * The write side, through which the liveness flow pushes state and actions.
 */
package ru.belnolor.kyc.domain.interactor

import ru.belnolor.kyc.domain.entity.KycAction
import ru.belnolor.kyc.domain.entity.KycState

interface KycActionPublisher {
    fun publishState(state: KycState)
    fun publishAction(action: KycAction)
}
