/*
 * Drives the account-deletion screen. Initialization shows a confirmation dialog, and confirming
 * it runs the profile deletion off the main thread. On success the isNeedRestartApp flag is set,
 * the dialog is hidden, and the returned action picks the next step: a story is shown, any other
 * action goes to the common processor, and null restarts the app. A failure shows an error whose
 * primary action retries and whose secondary action exits.
 */
package ru.belnolor.account_delete.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.account_delete.navigation.DeleteAccountPath
import ru.belnolor.account_delete.presentation.mapper.DeleteAccountUiDataMapper
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.data.handleSecondaryActionId
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.settings.domain.interactor.profile.DeleteProfileInteractor
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

internal class DeleteAccountViewModel(
    private val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val coordinator: Coordinator<DeleteAccountPath>,
    private val deleteProfileInteractor: DeleteProfileInteractor,
    private val storiesInteractor: StoriesInteractor,
    private val errorMapper: ErrorUiMapper,
    private val deleteAccountUiDataMapper: DeleteAccountUiDataMapper,
    private val commonActionProcessor: CommonActionProcessor,
) : BaseViewModel(coroutineRunner) {

    override val runner = coroutineRunner

    /**
     * One-shot commands for the view: show or hide the dialog, or show an error.
     */
    val commandEvent: SingleLiveEvent<DeleteAccountViewCommand> = createSingleLiveEvent<DeleteAccountViewCommand>()
    /**
     * Starts false; only a successful deleteAccount sets it to true, and nothing here sets it
     * back.
     */
    private val stateFlow = createStateFlow(DeleteAccountViewPayload(false))

    private fun restartAppIfNeeded() {
        // This runs on every resume, so once deletion has succeeded, any return to this screen
        // restarts the app.
        if (stateFlow.value.isNeedRestartApp) {
            coordinator.navigate(DeleteAccountPath.RestartApp)
        }
    }

    private fun deleteAccount() {
        viewModelScope.launchWithDefaults(
            block = {
                val result = withContext(dispatchersProvider.defaultDispatcher) {
                    deleteProfileInteractor.deleteProfile()
                }
                stateFlow.value = stateFlow.value.copy(isNeedRestartApp = true)
                commandEvent.value = DeleteAccountViewCommand.HideDialog
                val action = result
                if (action is UiBlockAction.Story) {
                    showStory(action)
                } else if (action != null) {
                    commonActionProcessor.processAction(action)
                } else {
                    coordinator.navigate(DeleteAccountPath.RestartApp)
                }
            },
            onError = {
                commandEvent.value = DeleteAccountViewCommand.ShowError(
                    uiError = errorMapper.mapError(it),
                    onActionClick = { errorId ->
                        errorId.handleActionId { deleteAccount() }
                        errorId.handleSecondaryActionId { coordinator.navigate(DeleteAccountPath.Exit) }
                    }
                )
            }
        )
    }

    private fun handleDialogClick(data: ClickData) {
        // Only the primary action id starts deletion; other ids are ignored.
        data.id.handleActionId { retryDeleteAccount() }
    }

    private fun retryDeleteAccount() {
        deleteAccount()
    }

    private fun onCancelClick(data: ClickData?) {
        // Once the account is deleted the dialog can no longer be dismissed to exit
        if (!stateFlow.value.isNeedRestartApp) {
            coordinator.navigate(DeleteAccountPath.Exit)
        } else Unit
    }

    private fun showStory(storyAction: UiBlockAction.Story) {
        // Tags and placeholders are applied before navigating, so the story opens with them
        // already set.
        storiesInteractor.applyTagsAndPlaceholders(storyAction.tags, storyAction.placeholders)
        coordinator.navigate(
            DeleteAccountPath.ShowStory(
                storyAction = storyAction,
                onFailure = ::onStoryFailed,
            )
        )
    }

    /**
     * A failed story still ends in a restart, because the account is already deleted whenever a
     * story is shown.
     */
    private fun onStoryFailed(throwable: Throwable) {
        coordinator.navigate(DeleteAccountPath.RestartApp)
    }

    override fun onInit() {
        super.onInit()
        // Dialog clicks go to deletion and dismissal goes to onCancelClick.
        commandEvent.value =
            DeleteAccountViewCommand.ShowDialog(
                data = deleteAccountUiDataMapper.buildDialog(),
                clickAction = this::handleDialogClick,
                dismissAction = this::onCancelClick,
            )
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        restartAppIfNeeded()
    }
}
