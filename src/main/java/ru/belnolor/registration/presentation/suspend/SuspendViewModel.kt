/*
 * Drives a screen built from the profile's blockScreen data, turning each ActionButtonUiBlock into
 * a primary widget. Clicks whose action is Ok with id "restoreAccount" or "logout" start a
 * coroutine, and other clicks go to commonActionProcessor. payloadFlow holds the id of the running
 * action, and updateState must be called after each change to it so that the buttons show it. A
 * failure emits a ShowError command whose action reruns the same operation. When the profile has
 * no blockScreen, updateState navigates to RegPath.Finish instead.
 */
package ru.belnolor.registration.presentation.suspend

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.logout.domain.interactor.LogoutInteractor
import ru.belnolor.registration.navigation.RegPath
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.settings.domain.interactor.profile.RestoreProfileInteractor
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithErrorStrategy

class SuspendViewModel(
    private val coroutineRunner: CoroutineRunner,
    private val getProfileInteractor: GetProfileInteractor,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
    private val logoutInteractor: LogoutInteractor,
    private val coordinator: Coordinator<RegPath>,
    private val errorUiMapper: ErrorUiMapper,
    private val restoreProfileInteractor: RestoreProfileInteractor,
    private val commonActionProcessor: CommonActionProcessor,
) : BaseViewModel(coroutineRunner) {

    /**
     * Empty strings and a zero background stand in until updateState fills the state from the
     * profile.
     */
    val state = createLiveDataWithDefaults(
        SuspendViewState(
            title = "",
            subTitle = "",
            iconUrl = "",
            background = 0,
            actions = emptyList()
        )
    )
    val commands = createSingleLiveEvent<SuspendViewCommand>()
    /**
     * Only the id of the action in progress is kept here; null means nothing is running.
     */
    private val payloadFlow = createStateFlow(SuspendViewPayload(null))

    override fun onInit() {
        super.onInit()
        // If the profile has no blockScreen at this point, the screen navigates to Finish right
        // away.
        updateState()
    }

    private fun showError(err: Throwable, retry: () -> Unit) {
        // The sheet's action callback hands the clicked action id and the retry closure to
        // handleActionId, so the failed operation can be started again from the sheet.
        commands.value = SuspendViewCommand.ShowError(
            uiError = errorUiMapper.mapError(
                error = err,
                isCancelable = true,
                forStyle = DialogStyle.Sheet
            ),
            onActionClick = { actionId -> actionId.handleActionId { retry() } }
        )
    }

    /**
     * Clearing the id and rebuilding the state re-enables every button.
     */
    private fun hideLoader() {
        payloadFlow.value = payloadFlow.value.copy(loadingActionId = null)
        updateState()
    }

    private fun logout() {
        // The id is set and the state rebuilt before launching, so this button shows loading and
        // the others are disabled while the request runs.
        payloadFlow.value = payloadFlow.value.copy(loadingActionId = "logout")
        updateState()
        // Navigation to AppRoot follows only a logout call that returned without throwing.
        viewModelScope.launchWithErrorStrategy(
            body = {
                withContext(Dispatchers.IO) { logoutInteractor.logout() }
                coordinator.navigate(RegPath.AppRoot)
            },
            onError = { showError(it) { logout() } },
            onFinally = ::hideLoader
        )
    }

    private fun restore() {
        // Same flow as logout, but success navigates to Restart.
        payloadFlow.value = payloadFlow.value.copy(loadingActionId = "restoreAccount")
        updateState()
        viewModelScope.launchWithErrorStrategy(
            body = {
                withContext(Dispatchers.IO) { restoreProfileInteractor.restoreProfile() }
                coordinator.navigate(RegPath.Restart)
            },
            onError = { showError(it) { restore() } },
            onFinally = ::hideLoader
        )
    }

    /**
     * The profile is read again on every call, so each rebuild reflects its current blockScreen.
     */
    private fun updateState() {
        getProfileInteractor.getProfile()?.uiData
            ?.blockScreen
            ?.let { screen ->
                state.value = state.value?.let {
                    SuspendViewState(
                        title = screen.title,
                        subTitle = screen.subTitle,
                        iconUrl = screen.icon,
                        background = screen.color,
                        actions = screen.buttons.filterIsInstance<ActionButtonUiBlock>().map {
                            // For example, with loadingId "logout", an Ok("logout") button gets
                            // loading and enabled true, while an Ok("restoreAccount") button gets
                            // both false. With null, no button is loading, because orEmpty turns
                            // non-Ok actions into "", which never equals null, and every button is
                            // enabled.
                            val loadingId = payloadFlow.value.loadingActionId
                            actionButtonUiBlockMapper.createPrimaryWidget(
                                block = it,
                                clickData = ClickData(it.id, it.action),
                                loading = loadingId == (it.action as? UiBlockAction.Ok)?.actionId.orEmpty(),
                                enabled = loadingId.isNullOrBlank() || loadingId == (it.action as? UiBlockAction.Ok)?.actionId.orEmpty()
                            )
                        }
                    )
                }
            }
            ?: run { coordinator.navigate(RegPath.Finish) }
    }

    fun onClick(data: ClickData) {
        val payload = data.payload
        when {
            // Only Ok actions with exactly these two ids are handled here; any other click,
            // including other Ok ids, goes to commonActionProcessor.
            payload is UiBlockAction.Ok && payload.actionId == "restoreAccount" -> restore()
            payload is UiBlockAction.Ok && payload.actionId == "logout" -> logout()
            else -> commonActionProcessor.processClick(data)
        }
    }

    /**
     * Returns the same runner that was passed to BaseViewModel.
     */
    override val runner: CoroutineRunner
        get() = coroutineRunner

    private companion object
}
