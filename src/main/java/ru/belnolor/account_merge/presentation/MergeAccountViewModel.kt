/*
 * Drives the duplicate-accounts screen. load fetches the duplicates on the IO dispatcher and puts
 * them into the state flow as mapped UI data. A click on the merge action runs the merge and then
 * navigates to the main path. Both requests go through runWithLoader, which raises the lock
 * loader, runs the request in viewModelScope, turns a failure into a ShowError command, and lowers
 * the loader when the job ends.
 */
package ru.belnolor.account_merge.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ru.belnolor.account_merge.data.interactor.MergeAccountInteractor
import ru.belnolor.account_merge.navigation.MergeAccountPath
import ru.belnolor.account_merge.presentation.mapper.MergeAccountUiDataMapper
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.mapper.JsonReader
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

/**
 * Shows the duplicate accounts the server found; the "merge" action merges them and opens the
 * map, any other action goes to the common action processor.
 */
internal class MergeAccountViewModel(
    override val runner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val coordinator: Coordinator<MergeAccountPath>,
    private val mergeAccountInteractor: MergeAccountInteractor,
    private val errorUiMapper: ErrorUiMapper,
    private val uiDataMapper: MergeAccountUiDataMapper,
    private val jsonReader: JsonReader,
    private val actionProcessor: CommonActionProcessor,
) : BaseViewModel(runner) {

    /**
     * Starts with no UI data and the loader off; viewState exposes it under a read-only type.
     */
    private val state = MutableStateFlow(MergeAccountViewState())
    val viewState: StateFlow<MergeAccountViewState> = state

    /**
     * Receives ShowError commands, set through value in runWithLoader's error handler.
     */
    val viewCommands = createSingleLiveEvent<MergeAccountViewCommand>()

    /**
     * The info is wrapped in ScreenState.Data before mapping. If loading fails, uiData keeps its
     * previous value, and a retry calls load again.
     */
    fun load() = runWithLoader(onRetry = ::load) {
        // Only the interactor call runs on the IO dispatcher; withContext returns to the launching
        // context for the state update.
        val info = withContext(dispatchersProvider.ioDispatcher) { mergeAccountInteractor.loadAccountDuplicatesInfo() }
        state.update { it.copy(uiData = uiDataMapper.mapToUiData(ScreenState.Data(info))) }
    }

    /**
     * Only a UiBlockAction payload counts, and any other payload is ignored. Only an Ok action
     * whose id is "merge" starts the merge. Every other Ok id and every other action kind goes to
     * the common action processor, so an Ok with id "close" is processed there.
     */
    fun onActionClick(click: ClickData) {
        val action = click.payload as? UiBlockAction ?: return
        if (action is UiBlockAction.Ok && action.actionId == MERGE_ACTION_ID) merge() else actionProcessor.processAction(action)
    }

    /**
     * Navigation happens only after the interactor returns. If it throws, the screen stays, the
     * error is shown, and a retry runs merge again.
     */
    private fun merge() = runWithLoader(onRetry = ::merge) {
        withContext(dispatchersProvider.ioDispatcher) { mergeAccountInteractor.mergeAccountDuplicates() }
        coordinator.navigate(MergeAccountPath.Main)
    }

    /**
     * The loader is raised before the launch. invokeOnCompletion clears it however the job ends
     * (success, error or cancellation), so a failed request does not leave the screen locked.
     */
    private fun runWithLoader(onRetry: () -> Unit, block: suspend () -> Unit) {
        state.update { it.copy(isEnabledLockLoader = true) }
        // The error is mapped to a UiError. The callback hands the id returned by the error UI to
        // handleActionId together with onRetry, which is load or merge depending on the caller.
        viewModelScope.launchWithDefaults(
            block = { block() },
            onError = { error ->
                viewCommands.value = MergeAccountViewCommand.ShowError(errorUiMapper.mapError(error)) { it.handleActionId(onRetry) }
            },
        ).invokeOnCompletion { state.update { it.copy(isEnabledLockLoader = false) } }
    }

    /**
     * MERGE_ACTION_ID is the actionId that makes an Ok click merge instead of going to the action
     * processor.
     */
    private companion object {
        const val MERGE_ACTION_ID = "merge"
    }
}
