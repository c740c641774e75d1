/*
 * Loads the server's verification info for the waiting screen and checks the profile status on
 * every resume. state moves from Loading to Data, which the mapper builds from
 * ClientVerificationRepo, or to Error, and a failure also sends a ShowError command whose retry
 * reruns the load. Click actions from the Compose layout go to CommonActionProcessor.
 */
package ru.belnolor.registration.presentation.activation_pending.new_

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.design_system.compose.common.CommonUiActions
import ru.belnolor.registration.data.repo.verification.ClientVerificationRepo
import ru.belnolor.registration.domain.analytics.ActivationPendingEvents
import ru.belnolor.registration.navigation.RegPath
import ru.belnolor.registration.presentation.activation_pending.ActivationPendingViewCommand
import ru.belnolor.registration.presentation.activation_pending.checkActivationStatus
import ru.belnolor.registration.presentation.activation_pending.mapper.new_.ActivationPendingUiDataMapper
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager

/**
 * The wait for the account check: shows what the server says about the check and, each time the
 * screen comes back, asks for the profile status to move on once the check has ended.
 */
internal class ActivationPendingViewModel(
    coroutineRunner: CoroutineRunner,
    private val uiDataMapper: ActivationPendingUiDataMapper,
    private val coordinator: Coordinator<RegPath>,
    private val errorUiMapper: ErrorUiMapper,
    private val profileInteractor: GetProfileInteractor,
    private val resourceManager: ResourceManager,
    private val dispatchersProvider: DispatchersProvider,
    private val commonActionProcessor: CommonActionProcessor,
    private val clientVerificationRepo: ClientVerificationRepo,
    private val storiesInteractor: StoriesInteractor,
    private val analytics: Analytics,
    private val events: ActivationPendingEvents,
) : BaseViewModel(coroutineRunner) {

    /**
     * Starts in Loading, so the first frame before any load shows the loading layout.
     */
    val state: MutableLiveData<ActivationPendingViewState> =
        createLiveDataWithDefaults(ActivationPendingViewState(ScreenState.Loading()))

    /**
     * Carries one-off commands apart from state; here the only one is ShowError, sent when a load
     * fails.
     */
    val commands = createSingleLiveEvent<ActivationPendingViewCommand>()

    override fun onInit() {
        super.onInit()
        analytics.logEvent(events.pendingActivationStarted())
        loadInfo()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Each resume launches its own status check in viewModelScope, so coming back to the
        // screen rechecks the status; earlier checks are not cancelled.
        checkStatus()
    }

    fun onAction(action: CommonUiActions) {
        // Anything that is not a Click, such as other CommonUiActions, returns here with no
        // effect.
        val clickData = (action as? CommonUiActions.Click)?.clickData ?: return
        // A UiBlockAction payload is processed as an action; any other payload, null included,
        // sends the whole click data to processClick.
        when (val payload = clickData.payload) {
            is UiBlockAction -> commonActionProcessor.processAction(payload)
            else -> commonActionProcessor.processClick(clickData)
        }
    }

    private fun loadInfo() {
        // Reset before every load, retries included, so neither old data nor an old error stays
        // visible while the request runs.
        state.value = ActivationPendingViewState(ScreenState.Loading())
        viewModelScope.launchWithErrorStrategy(
            {
                // The repository call runs on the default dispatcher, while the state writes
                // around it stay on viewModelScope's main thread, where LiveData.value must be
                // set.
                val info = withContext(dispatchersProvider.defaultDispatcher) {
                    clientVerificationRepo.getClientVerificationInfo()
                }
                state.value = ActivationPendingViewState(ScreenState.Data(uiDataMapper.mapToViewState(info)))
            },
            { error ->
                state.value = ActivationPendingViewState(ScreenState.Error(error))
                // The retry ignores the error the fragment hands back and reruns the whole
                // loadInfo, Loading state included.
                commands.value = ActivationPendingViewCommand.ShowError(
                    uiError = errorUiMapper.mapError(error),
                    onActionClick = { loadInfo() }
                )
            }
        )
    }

    private fun checkStatus() {
        // The profile request inside the check runs on the default dispatcher.
        viewModelScope.checkActivationStatus(
            profileInteractor, dispatchersProvider.defaultDispatcher, coordinator, analytics, events
        )
    }
}
