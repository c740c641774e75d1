/*
 * Watches the authorization state stream for the lifetime of the view model and ties a session
 * timer to it. InProgress starts the timer, Success cancels it, and SessionExpired cancels it and
 * sends the coordinator to Onboarding. The timer itself publishes SessionExpired through the
 * publisher, so expiry comes back through the same observed stream that handles navigation. The
 * timer job is the only mutable state these handlers share.
 */
package ru.belnolor.authorization.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.authorization.domain.authorization.AuthorizationStateObserver
import ru.belnolor.authorization.domain.authorization.AuthorizationStatePublisher
import ru.belnolor.authorization.domain.model.AuthorizationState
import ru.belnolor.authorization.navigation.AuthPath
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.countdownFlow
import ru.belnolor.util.extensions.orFalse

class AuthorizationRootViewModel(
    override val runner: CoroutineRunner,
    private val coordinator: Coordinator<AuthPath>,
    private val authorizationStateObserver: AuthorizationStateObserver,
    private val authorizationStatePublisher: AuthorizationStatePublisher
) : BaseViewModel(runner) {

    private var sessionTimerJob: Job? = null

    override fun onInit() {
        super.onInit()
        observeAuthState()
    }

    fun observeAuthState() {
        authorizationStateObserver.observe()
            .onEach { state ->
                when (state) {
                    // None and Error leave any running timer untouched, so an Error during
                    // InProgress does not stop the countdown.
                    AuthorizationState.None,
                    AuthorizationState.Error -> Unit
                    AuthorizationState.InProgress -> startSessionTimer()
                    AuthorizationState.SessionExpired -> {
                        // Cancelling here covers an expiry that arrives while the timer is still
                        // running.
                        cancelSessionTimer()
                        coordinator.navigate(AuthPath.Onboarding)
                    }
                    AuthorizationState.Success -> cancelSessionTimer()
                }
            }
            .launchIn(viewModelScope)
    }

    // Publishes SessionExpired once the countdown runs out, unless a timer is already active
    private fun startSessionTimer() {
        // An active job is kept, so repeated InProgress emissions do not restart or duplicate the
        // countdown.
        if (sessionTimerJob?.isActive.orFalse()) return
        sessionTimerJob = countdownFlow(SESSION_TIMEOUT, TICKER_STEP_MILLIS) {
            authorizationStatePublisher.publish(AuthorizationState.SessionExpired)
        }
            .launchIn(viewModelScope)
    }

    private fun cancelSessionTimer() {
        sessionTimerJob?.cancel()
    }

    override fun onCleared() {
        super.onCleared()
        sessionTimerJob?.cancel()
        sessionTimerJob = null
    }

    private companion object {
        const val TICKER_STEP_MILLIS = 1_000L
        const val SESSION_TIMEOUT = 180_000L
    }
}
