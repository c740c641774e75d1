/*
 * Drives an address search screen: typed text goes into a shared flow, which is debounced and
 * filtered, stored as the current input, and then triggers a suggestion load whose results are
 * written into the view payload and re-rendered into the view state. Clicking a suggestion either
 * puts its text back into the field for more typing, or resolves coordinates, publishes a result
 * and hides the screen. While a query is non-blank, the loader appears only after a delay held in
 * a separate job, which finishing loads cancel. The current input is saved to the SavedStateHandle
 * on pause and read back when the payload is built, and onInit must run for input listening and
 * the first load to start.
 */
package ru.belnolor.address.presentation.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.address.domain.entity.AddressSearchResult
import ru.belnolor.address.domain.entity.AddressSuggestion
import ru.belnolor.address.domain.interactor.AddressInfoInteractor
import ru.belnolor.address.domain.interactor.AddressSearchPublisher
import ru.belnolor.address.domain.interactor.GetAddressSuggestionsInteractor
import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.presentation.search.data.AddressSearchDataState
import ru.belnolor.address.presentation.search.mapper.AddressSearchUiDataMapper
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.ViewPayload
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.isInArray
import timber.log.Timber
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class AddressSearchViewModel(
    override val savedStateHandle: SavedStateHandle,
    private val startParams: AddressSearchStartParams,
    private val suggestionsInteractor: GetAddressSuggestionsInteractor,
    private val addressInfoInteractor: AddressInfoInteractor,
    private val errorMapper: ErrorUiMapper,
    private val uiDataMapper: AddressSearchUiDataMapper,
    private val searchPublisher: AddressSearchPublisher,
    private val commonActionProcessor: CommonActionProcessor,
    private val dispatchersProvider: DispatchersProvider,
    executionWrapper: CoroutineRunner,
) : BaseViewModel(executionWrapper) {

    /**
     * Holds the mutable screen state; each write copies it inside synchronized(viewPayload). The
     * very large extra buffer keeps tryEmit in onTextChanged from failing for lack of buffer
     * space.
     */
    private val viewPayload: ViewPayload<AddressSearchViewPayload> = createViewPayload(
        AddressSearchViewPayload(
            dataState = AddressSearchDataState.LOADING,
            currentInput = savedStateHandle[INPUT_DATA] ?: "",
            currentSuggestions = listOf(),
            inputDebouncer = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE),
            updateLoaderJob = null,
        )
    )

    /**
     * Tracks the running suggestion load so that a newer query cancels it, and a slower, older
     * response cannot overwrite fresher suggestions.
     */
    private var loadJob: Job? = null

    /**
     * Starts with the loader on, because the payload starts in LOADING.
     */
    val viewState = createLiveDataWithDefaults(
        initialValue = AddressSearchViewState(
            toolbarData = ToolbarUiData(title = startParams.title.toCharSequenceString()),
            inputHint = startParams.inputHint,
            suggestionsData = buildAddressItems(),
            loader = true,
        )
    )

    private val viewCommands: SingleLiveEvent<AddressSearchViewCommand> =
        createSingleLiveEvent()

    val commands: SingleLiveEvent<AddressSearchViewCommand>
        get() = this.viewCommands

    private fun refreshViewState() {
        // The loader is on only for LOADING or UPDATING; EMPTY and DATA hide it.
        viewState.value = viewState.value?.copy(
            suggestionsData = buildAddressItems(),
            loader = viewPayload.value.dataState.isInArray(
                AddressSearchDataState.LOADING, AddressSearchDataState.UPDATING
            )
        )
    }

    /**
     * For example, with current input "Main", "Main " trims to the same text and is rejected. "ab"
     * is rejected because its trimmed length is 2, "abc" passes, and an empty string passes so
     * clearing the field reloads. "   " is rejected.
     */
    private fun isSearchAllowed(input: String): Boolean {
        return viewPayload.value.currentInput != input.trim()
                && (input.isEmpty() || input.trim().length > 2)
    }

    private fun requestClearFocus() {
        viewCommands.value = AddressSearchViewCommand.ClearFocus
    }

    private fun hideScreen() {
        viewCommands.value = AddressSearchViewCommand.Hide
    }

    /**
     * Special items are requested only while the input is blank.
     */
    private fun buildAddressItems(): List<UiData> = uiDataMapper.buildItems(
        dataState = viewPayload.value.dataState,
        suggestions = viewPayload.value.currentSuggestions,
        withSpecials = viewPayload.value.currentInput.isBlank(),
    )

    /**
     * Suggestions are handled here; any other click payload goes to the shared action processor.
     */
    private fun handleClick(data: ClickData) {
        val suggestion = data.payload as? AddressSuggestion

        if (suggestion != null) {
            handleSuggestion(suggestion)
        } else {
            commonActionProcessor.processClick(data)
        }
    }

    private fun injectInput(input: String) {
        viewCommands.value = AddressSearchViewCommand.InjectInput(input)
    }

    @OptIn(FlowPreview::class)
    private fun listenTextInput() {
        // Only the last text emitted after 500 ms without typing reaches the filter.
        viewPayload.value.inputDebouncer
            .debounce(DEBOUNCE_LONG_MS)
            .filter { isSearchAllowed(it) }
            .onEach {
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(currentInput = it)
                }
                loadData()
            }
            .catch { Timber.e(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Each call cancels the previous load before starting, so at most one suggestion request is in
     * flight.
     */
    private fun loadData() {
        loadJob?.cancel()
        loadJob = viewModelScope.launchWithDefaults(
            block = {
                showLoader()

                val items = withContext(dispatchersProvider.defaultDispatcher) {
                    // On the first call from onInit, the query is the restored input, which may be
                    // blank.
                    suggestionsInteractor.getAddressSuggestions(
                        query = viewPayload.value.currentInput,
                        carId = startParams.carId
                    )
                }

                viewPayload.value.updateLoaderJob?.cancel()

                if (viewPayload.value.currentSuggestions.isEmpty()) {
                    // This checks the suggestions from before this load, so focus is requested
                    // only when the list was previously empty.
                    viewCommands.value = AddressSearchViewCommand.RequestFocus
                }

                synchronized(viewPayload) {
                    // An empty result selects EMPTY and a non-empty one selects DATA; both turn
                    // the loader off in refreshViewState.
                    viewPayload.value = viewPayload.value.copy(
                        dataState = if (items.isEmpty()) {
                            AddressSearchDataState.EMPTY
                        } else {
                            AddressSearchDataState.DATA
                        },
                        currentSuggestions = items
                    )
                }
                refreshViewState()
            },
            onError = {
                Timber.e(it)
                if (it !is CancellationException) {
                    // Cancellation is expected when a newer query cancels loadJob, so it shows no
                    // dialog; Retry reruns the whole load.
                    showError(it) { loadData() }
                }
            }
        )
    }

    /**
     * This job is not stored in loadJob, so new suggestion loads do not cancel it. A null
     * coordinate lookup makes checkNotNull throw, which ends in the error dialog with a retry of
     * the same address.
     */
    private fun loadLocation(text: String, onLocation: (LatLon) -> Unit) {
        viewModelScope.launchWithDefaults(
            block = {
                showLoader()

                viewPayload.value.updateLoaderJob?.cancel()

                val item = withContext(dispatchersProvider.defaultDispatcher) {
                    checkNotNull(addressInfoInteractor.findCoordinates(address = text))
                }
                onLocation(item)
            },
            onError = {
                showError(it) { loadLocation(text, onLocation) }
            }
        )
    }

    /**
     * A final suggestion with a known location is published at once. A final one without a
     * location first resolves coordinates from its full address. A non-final one puts its text
     * plus a trailing space into the field so the user can keep typing.
     */
    private fun handleSuggestion(payload: AddressSuggestion) {
        if (payload.isFinal) {
            val location = payload.location
            if (location == null) {
                loadLocation(payload.fullAddress) { item ->
                    val result = AddressSearchResult.Address(
                        location = item,
                        payload = startParams.searchPayload,
                    )
                    publishResult(result)
                }
            } else {
                val result = AddressSearchResult.Address(
                    location = location,
                    payload = startParams.searchPayload,
                )
                publishResult(result)
            }
        } else {
            injectInput(payload.text + " ")
        }
    }

    /**
     * The result is published before the screen is hidden.
     */
    private fun publishResult(result: AddressSearchResult) {
        searchPublisher.publish(result)
        hideScreen()
    }

    /**
     * The dialog's action callback maps Retry to the supplied retry lambda and Cancel to a
     * conditional hide.
     */
    private fun showError(err: Throwable, onRetry: () -> Unit) {
        viewCommands.value = AddressSearchViewCommand.ShowError(
            uiError = errorMapper.mapError(
                error = err, forStyle = DialogStyle.Sheet
            )
        ) { action ->
            when (action) {
                RETRY_ACTION -> onRetry()
                // Cancel closes the screen only while in LOADING, when no suggestions are shown;
                // otherwise the current list stays.
                CANCEL_ACTION -> if (viewPayload.value.dataState == AddressSearchDataState.LOADING) {
                    hideScreen()
                }
            }
        }
    }

    /**
     * With blank input, the full loader appears at once. With typed input, the UPDATING state is
     * set only after LOADER_TIME_THRESHOLD_MS. For example, a response after 300 ms cancels this
     * job in loadData before the 1000 ms delay ends, so no loader appears.
     */
    private fun showLoader() {
        if (viewPayload.value.currentInput.isBlank()) {
            synchronized(viewPayload) {
                viewPayload.value = viewPayload.value.copy(dataState = AddressSearchDataState.LOADING)
            }
            refreshViewState()
        } else {
            // Only one delayed-loader job is kept; a pending one is cancelled before a new one is
            // scheduled.
            viewPayload.value.updateLoaderJob?.cancel()
            synchronized(viewPayload) {
                viewPayload.value = viewPayload.value.copy(
                    updateLoaderJob = viewModelScope.launchWithDefaults(
                        block = {
                            delay(LOADER_TIME_THRESHOLD_MS.toDuration(DurationUnit.MILLISECONDS))

                            synchronized(viewPayload) {
                                viewPayload.value = viewPayload.value.copy(
                                    dataState = AddressSearchDataState.UPDATING
                                )
                            }

                            refreshViewState()
                        },
                        onError = Timber.Forest::e
                    )
                )
            }
        }
    }

    /**
     * The listener is started before the first load. Restored non-blank input is then pushed back
     * into the text field.
     */
    override fun onInit() {
        super.onInit()
        listenTextInput()
        loadData()

        val input = viewPayload.value.currentInput
        if (input.isNotBlank()) {
            injectInput(input)
        }
    }

    override fun onPaused() {
        super.onPaused()
        // Saved here so that the INPUT_DATA lookup in the payload initializer can restore it when
        // the ViewModel is recreated.
        savedStateHandle[INPUT_DATA] = viewPayload.value.currentInput
    }

    fun hideSearch() {
        hideScreen()
    }

    fun requestClearFocusFromUi() {
        requestClearFocus()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a pending delayed-loader job so it does not set UPDATING on a cleared ViewModel.
        viewPayload.value.updateLoaderJob?.cancel()
    }

    fun onTextChanged(input: String) {
        // Text is not filtered here; debouncing and the isSearchAllowed check happen in
        // listenTextInput.
        viewPayload.value.inputDebouncer.tryEmit(input)
    }

    fun onItemClicked(data: ClickData) {
        handleClick(data)
    }

    /**
     * Focus is cleared only when the screen becomes hidden, not when it becomes visible.
     */
    fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            requestClearFocus()
        }
    }

    /**
     * Publishes a map result that carries only the start payload, then hides the screen through
     * publishResult.
     */
    fun onMapClicked() {
        val result = AddressSearchResult.Map(startParams.searchPayload)
        publishResult(result)
    }

    private companion object {
        const val INPUT_DATA = "input_data"
        const val RETRY_ACTION = "retry"
        const val CANCEL_ACTION = "cancel"
        /**
         * Delay before a non-blank query shows the UPDATING loader.
         */
        const val LOADER_TIME_THRESHOLD_MS = 1000L

        /**
         * Pause in typing required before input is checked and a search starts.
         */
        const val DEBOUNCE_LONG_MS = 500L
    }
}
