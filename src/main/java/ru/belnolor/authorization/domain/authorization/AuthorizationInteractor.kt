package ru.belnolor.authorization.domain.authorization

import ru.belnolor.authorization.domain.data.AuthorizationFlowData
import ru.belnolor.authorization.domain.model.AuthorizationState
import ru.belnolor.authorization.domain.model.repo.login.LoginRepo

/**
 * Signs in with the SMS code sent to the phone of the current flow.
 */
class AuthorizationInteractor internal constructor(
    private val loginRepo: LoginRepo,
    private val flowData: AuthorizationFlowData,
    private val statePublisher: AuthorizationStatePublisher,
) {

    suspend operator fun invoke(code: String): UserStatus =
        loginRepo.authorize(flowData.countryPhoneCode, flowData.phone, code)
            .also { statePublisher.publish(AuthorizationState.Success) }
}
