/*
 * Starts logout as soon as the ViewModel initializes: it sets the loading flag, calls the
 * interactor on the default dispatcher, then navigates to the app root. If logout fails, the error
 * is mapped to a UI error and sent as a command whose action can run the whole sequence again.
 */
package ru.belnolor.logout.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.logout.domain.interactor.LogoutInteractor
import ru.belnolor.logout.navigation.LogoutPath
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

class LogoutViewModel(
    private val coroutineRunner: CoroutineRunner,
    private val logoutInteractor: LogoutInteractor,
    private val errorMapper: ErrorUiMapper,
    private val coordinator: Coordinator<LogoutPath>,
    private val dispatchersProvider: DispatchersProvider
) : BaseViewModel(coroutineRunner) {

    val state = createLiveDataWithDefaults(LogoutViewState(false))

    val commandEvent = createSingleLiveEvent<LogoutViewCommand>()

    override fun onInit() {
        super.onInit()
        makeLogout()
    }

    private fun makeLogout() {
        state.value = state.value?.withLoading(true)
        // invokeOnCompletion clears the loading flag once this job finishes, whether it succeeded
        // or failed. A retry from the error action launches a new job that sets the flag again.
        viewModelScope.launchWithDefaults(
            block = {
                withContext(dispatchersProvider.defaultDispatcher) {
                    // Navigation runs only after logout() returns, and it runs back in the
                    // launching coroutine's context rather than on the default dispatcher.
                    logoutInteractor.logout()
                }
                coordinator.navigate(LogoutPath.AppRoot)
            },
            onError = {
                commandEvent.value =
                    LogoutViewCommand.ShowError(errorMapper.mapError(it)) { action ->
                        // The error action retries the logout
                        action.handleActionId { makeLogout() }
                    }
            }
        ).invokeOnCompletion { state.value = state.value?.withLoading(false) }
    }
}
