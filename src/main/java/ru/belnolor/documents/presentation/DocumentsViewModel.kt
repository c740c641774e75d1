/*
 * Drives a documents screen: it loads the documents data, deletes documents when a details screen
 * confirms a replace action, and sends the user back or to an app restart. The raw state lives in
 * payloadFlow, which holds the screen state and a deleting flag. After every change to it,
 * updateState runs, which rebuilds the public stateFlow through the mapper. A failed load or
 * delete clears the deleting flag and emits a one-shot ShowError command on commandFlow, whose
 * action repeats the call that failed. Interactor calls run on the default dispatcher inside
 * viewModelScope.
 */
package ru.belnolor.documents.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.details.domain.interactor.DetailsActionObserver
import ru.belnolor.documents.data.analytics.DocumentEvents
import ru.belnolor.documents.data.interactor.DocumentsInteractor
import ru.belnolor.documents.navigation.DocumentsPath
import ru.belnolor.documents.presentation.mapper.DocumentsUiDataMapper
import ru.belnolor.settings.domain.entity.ProfileStatus
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.orFalse

class DocumentsViewModel(
    override val runner: CoroutineRunner,
    private val uiDataMapper: DocumentsUiDataMapper,
    private val interactor: DocumentsInteractor,
    private val dispatchers: DispatchersProvider,
    private val errorUiMapper: ErrorUiMapper,
    private val coordinator: Coordinator<DocumentsPath>,
    private val detailsActionObserver: DetailsActionObserver,
    private val profileInteractor: GetProfileInteractor,
    private val documentEvents: DocumentEvents,
    private val analytics: Analytics,
    private val commonActionProcessor: CommonActionProcessor
) : BaseViewModel(runner) {

    /**
     * The source of truth for the screen, read by mapDocuments, hasItems and isDeleting. It starts
     * as Loading with no deletion running.
     */
    private val payloadFlow = createStateFlow(DocumentsViewPayload(ScreenState.Loading(), false))

    /**
     * The initial value is computed from payloadFlow at construction, so payloadFlow must stay
     * declared above this property; otherwise it would still be uninitialised when these helpers
     * read it.
     */
    val stateFlow = createStateFlowOf(
        DocumentsViewState(
            items = mapDocuments(),
            hasItems = hasItems(),
            isDeleting = isDeleting()
        )
    )

    val commandFlow = createSharedFlow<DocumentsViewCommand>()

    /**
     * Subscribes to details actions before the first load starts, so a confirmation can start a
     * deletion whether or not the documents have loaded.
     */
    override fun onInit() {
        super.onInit()
        analytics.logEvent(documentEvents.settingsEvent())
        observeDetailsActions()
        loadData()
    }

    fun onBackClick() {
        // Back presses are ignored while a deletion is running, so the screen is not left before
        // the delete result and any restart navigation arrive.
        if (payloadFlow.value.isDeleting) return
        navigateUp()
    }

    fun onErrorBackClick() {
        // Only the error state allows this back path; in Loading or Data the click does nothing.
        val state = payloadFlow.value.screenState
        if (state is ScreenState.Error) {
            navigateUp()
        }
    }

    fun onActionClick(data: ClickData) {
        commonActionProcessor.processClick(data)
    }

    private fun navigateUp() {
        coordinator.navigate(DocumentsPath.Up)
    }

    private fun isDeleting(): Boolean {
        return payloadFlow.value.isDeleting
    }

    private fun hasItems(): Boolean {
        // True only for a Data state whose model has at least one section. Loading, Error, or any
        // null along the chain falls back to false.
        return (payloadFlow.value.screenState as? ScreenState.Data)?.data?.sections?.isNotEmpty().orFalse()
    }

    private fun mapDocuments(): List<UiData> {
        return uiDataMapper.map(payloadFlow.value.screenState)
    }

    /**
     * Recomputes all three fields from payloadFlow, so callers must update payloadFlow first and
     * then call this.
     */
    private fun updateState() {
        stateFlow.value = stateFlow.value.copy(
            items = mapDocuments(),
            hasItems = hasItems(),
            isDeleting = isDeleting()
        )
    }

    private fun deleteDocuments(params: String) {
        // The flag is set and published before the coroutine starts, so the UI shows deletion at
        // once and back clicks are blocked from this point.
        payloadFlow.value = payloadFlow.value.copy(isDeleting = true)
        updateState()
        viewModelScope.launchWithDefaults(
            block = {
                withContext(dispatchers.defaultDispatcher) { interactor.deleteDocuments(params) }
                payloadFlow.value = payloadFlow.value.copy(isDeleting = false)
                updateState()
                val profile = profileInteractor.getProfile()
                // A profile that is no longer active requires the app to restart
                if (profile?.userData?.status != ProfileStatus.ACTIVE) {
                    // A null profile also reaches this branch, because null is not equal to
                    // ACTIVE.
                    coordinator.navigate(DocumentsPath.AppRestart)
                }
            },
            onError = { error ->
                payloadFlow.value = payloadFlow.value.copy(isDeleting = false)
                updateState()
                val errorUi = errorUiMapper.mapError(error, forStyle = DialogStyle.Sheet)
                commandFlow.tryEmit(
                    DocumentsViewCommand.ShowError(
                        uiError = errorUi,
                        onActionClick = { it.handleActionId { deleteDocuments(params) } }
                    )
                )
            }
        )
    }

    private fun loadData() {
        // Resetting to Loading means a retry after an error shows the loading state again instead
        // of the old error.
        payloadFlow.value = payloadFlow.value.copy(screenState = ScreenState.Loading())
        updateState()
        viewModelScope.launchWithDefaults(
            block = {
                val model = withContext(dispatchers.defaultDispatcher) { interactor.getDocumentsData() }
                payloadFlow.value = payloadFlow.value.copy(screenState = ScreenState.Data(model))
                updateState()
            },
            onError = { error ->
                payloadFlow.value = payloadFlow.value.copy(screenState = ScreenState.Error(error), isDeleting = false)
                updateState()
                val errorUi = errorUiMapper.mapError(error, forStyle = DialogStyle.Sheet)
                commandFlow.tryEmit(
                    DocumentsViewCommand.ShowError(
                        uiError = errorUi,
                        onActionClick = { it.handleActionId { loadData() } }
                    )
                )
            }
        )
    }

    /**
     * Collection is tied to viewModelScope, so it stops when the view model is cleared.
     */
    private fun observeDetailsActions() {
        detailsActionObserver
            .observe()
            .filterIsInstance<UiBlockAction.Ok>()
            .onEach { action ->
                if (action.actionId == "replaceDocuments") {
                    // Only Ok actions whose id is "replaceDocuments" reach here. Their params
                    // string is passed unchanged to the interactor.
                    deleteDocuments(action.params)
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }
}
