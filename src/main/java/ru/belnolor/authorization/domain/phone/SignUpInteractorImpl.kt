/*
 * Starts sign-up. It stores the phone in the shared flow data, publishes InProgress, then sends
 * the request. If the request fails, it publishes Error and rethrows the exception.
 */
package ru.belnolor.authorization.domain.phone

import ru.belnolor.authorization.domain.authorization.AuthorizationStatePublisher
import ru.belnolor.authorization.domain.data.AuthorizationFlowData
import ru.belnolor.authorization.domain.model.AuthorizationState
import ru.belnolor.authorization.domain.model.repo.login.LoginRepo

internal class SignUpInteractorImpl(
    private val loginRepo: LoginRepo,
    private val authorizationFlowData: AuthorizationFlowData,
    private val authorizationStateManager: AuthorizationStatePublisher,
) : SignUpInteractor {

    override suspend fun signUp(phone: String) {
        // Stored before the request, so the phone stays in the flow data even when the request
        // fails.
        authorizationFlowData.phone = phone
        // Prefixed with the country code from the flow data, so the country must be set before
        // this call.
        val fullPhone = authorizationFlowData.countryPhoneCode + phone

        try {
            authorizationStateManager.publish(AuthorizationState.InProgress)
            loginRepo.sendSignUpRequest(fullPhone)
        } catch (e: Exception) {
            authorizationStateManager.publish(AuthorizationState.Error)
            throw e
        }

    }
}
