/*
 * Runs a bottom sheet where the user picks a booking package, adds or removes it, or extends a car
 * reservation. All screen state sits in one MutableStateFlow of ConstructorBookingViewPayload,
 * seeded from the serialized start params and otherwise filled by loadData from the repo. The
 * content, footer, header and loading getters read that state, and updateContent is called after
 * each change. onItemClick routes clicks to selection, add, remove or prolong. Adding, removing, a
 * successful prolong, some error actions and a matching details action all end in updateState,
 * which flags needsUpdate and dismisses the sheet.
 */
package ru.belnolor.constructor_booking.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.analytics.Analytics
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.sheets.single_sheet.SheetLoadingState
import ru.belnolor.constructor.domain.entity.ConstructorOption
import ru.belnolor.constructor_booking.data.analytics.ConstructorBookingEvents
import ru.belnolor.constructor_booking.data.repo.ConstructorBookingRepo
import ru.belnolor.constructor_booking.domain.interactor.ConstructorBookingOptionPublisher
import ru.belnolor.constructor_booking.domain.interactor.ConstructorBookingProlongPublisher
import ru.belnolor.constructor_booking.navigation.params.ConstructorBookingStartParams
import ru.belnolor.constructor_booking.presentation.mapper.ConstructorBookingDataMapper
import ru.belnolor.constructor_booking.presentation.mapper.ConstructorBookingUiDataMapper
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.details.domain.interactor.DetailsActionObserver
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

class ConstructorBookingViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val dispatchers: DispatchersProvider,
    private val repo: ConstructorBookingRepo,
    private val startParams: ConstructorBookingStartParams,
    private val uiDataMapper: ConstructorBookingUiDataMapper,
    private val dataMapper: ConstructorBookingDataMapper,
    private val errorMapper: ErrorUiMapper,
    private val optionPublisher: ConstructorBookingOptionPublisher,
    private val prolongPublisher: ConstructorBookingProlongPublisher,
    private val detailsActionObserver: DetailsActionObserver,
    private val actionProcessor: CommonActionProcessor,
    private val analytics: Analytics,
    private val events: ConstructorBookingEvents,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Built lazily on first access from startParams.serializedField. isLoaded is true only when
     * the mapped dto is non-null, so loadData skips fetching when the start params already carry
     * the details.
     */
    private val stateFlow: MutableStateFlow<ConstructorBookingViewPayload> by lazy {
        val dto = dataMapper.toDetailsDto(startParams.serializedField)
        val selectedBookingPackageId = dataMapper.getSelectedId(dto)
        val details = dataMapper.toTitledDetails(dto)
        createStateFlow(
            ConstructorBookingViewPayload(
                details = details,
                selectedBookingPackageId = selectedBookingPackageId,
                isLoaded = dto != null,
                needsUpdate = false,
                isDataLoading = false,
                isLoading = false,
                isScreenShown = false,
            )
        )
    }

    override fun onInit() {
        super.onInit()
        observeDetailsAction()
    }

    private fun observeDetailsAction() {
        detailsActionObserver.observe()
            .filterIsInstance<UiBlockAction.Ok>()
            .onEach {
                // Only Ok actions with this exact id close the sheet; other details actions are
                // ignored, and the collection ends with viewModelScope.
                if (it.actionId == "closeBookingPackage") {
                    updateState()
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * The action list depends on the package ids. For example, start id "A" with current "A" gives
     * the add action, but once the user picks "B" there are no actions.
     */
    override fun getContentItems(): List<UiData> {
        return uiDataMapper.buildContent(
            isLoading = stateFlow.value.isLoading,
            isDataLoading = stateFlow.value.isDataLoading,
            needsUpdate = stateFlow.value.needsUpdate,
            details = stateFlow.value.details.content,
            actions = getBookingActions(startParams.selectedBookingPackageId, stateFlow.value.selectedBookingPackageId)
        )
    }

    override fun getActionButtons(): List<UiData> {
        return uiDataMapper.buildFooter(
            isDataLoading = stateFlow.value.isDataLoading,
            needsUpdate = stateFlow.value.needsUpdate,
            details = stateFlow.value.details.footer,
            selectedBookingPackageId = stateFlow.value.selectedBookingPackageId
        )
    }

    override fun getHeaderData(): BottomSheetHeaderData = uiDataMapper.buildHeader(
        isDataLoading = stateFlow.value.isDataLoading,
        needsUpdate = stateFlow.value.needsUpdate,
        details = stateFlow.value.details.header
    )

    /**
     * isLoading is set only while a prolong request runs, so the data fetch in loadData never
     * shows the content-only loader.
     */
    override fun getLoadingState(): SheetLoadingState {
        return when {
            stateFlow.value.isLoading -> SheetLoadingState.OnlyContent
            else -> SheetLoadingState.None
        }
    }

    override fun isLoading(): Boolean = stateFlow.value.isLoading

    override fun loadData() {
        // Returns at once if details are already present, either from the start params or an
        // earlier fetch; a retry from showError re-enters here through this guard.
        if (stateFlow.value.isLoaded) return

        // Setting isDataLoading before the fetch lets the builders draw their loading form.
        // Resetting isScreenShown lets onScreenShown log the event again.
        stateFlow.value = stateFlow.value.copy(isDataLoading = true, isScreenShown = false)
        updateContent()

        // The repo call runs on the default dispatcher, and mapping and the state write happen
        // after it returns. On failure, showError offers loadData itself as the retry.
        viewModelScope.launchWithDefaults(
            block = {
                val field = withContext(dispatchers.defaultDispatcher) {
                    repo.fetchPayload()
                }
                val details = dataMapper.toDetailsDto(field)
                val selectedBookingPackageId = dataMapper.getSelectedId(details)

                stateFlow.value = stateFlow.value.copy(
                    details = dataMapper.toTitledDetails(details),
                    selectedBookingPackageId = selectedBookingPackageId,
                    isLoaded = true,
                    isDataLoading = false,
                    isScreenShown = false
                )

                updateContent()
            },
            onError = { showError(it, ::loadData) }
        )
    }

    private fun getBookingActions(
        selectedBookingPackageId: String?,
        currentSelectedBookingPackageId: String?
    ): List<String> {
        // Returns "addBookingPackage" when the start id and the current id are equal, including
        // when both are null, and an empty list otherwise.
        return if (selectedBookingPackageId != currentSelectedBookingPackageId) emptyList()
        else listOf("addBookingPackage")
    }

    private fun addBookingPackage() {
        // Publishes whatever is currently selected, which may be null if nothing was chosen or
        // mapped.
        optionPublisher.publish(stateFlow.value.selectedBookingPackageId)
        updateState()
    }

    private fun selectOption(option: ConstructorOption) {
        analytics.logEvent(events.optionSelected(option.id, option.title))
        // Selecting only changes local state and redraws; nothing is published until the add
        // action.
        stateFlow.value = stateFlow.value.copy(selectedBookingPackageId = option.id)
        updateContent()
    }

    private fun removeBookingPackage() {
        // Publishing null is how removal is signalled to listeners before the sheet closes.
        optionPublisher.publish(null)
        updateState()
    }

    private fun showError(err: Throwable, retryAction: () -> Unit) {
        // Only isLoading is cleared here, which stops the prolong loader before the error sheet
        // appears.
        stateFlow.value = stateFlow.value.copy(isLoading = false)
        updateContent()
        viewCommands.tryEmit(
            DeliSheetViewCommand.ShowError(
                uiError = errorMapper.mapError(
                    error = err,
                    isRetryable = true,
                    forStyle = DialogStyle.Sheet
                ),
                onActionClick = { handleErrorAction(it.orEmpty(), retryAction) },
                onDismiss = fun(it: ClickData?) {
                    // A dismiss with no click data closes this sheet through updateState; a
                    // dismiss caused by a button click leaves it open.
                    if (it == null) {
                        updateState()
                    }
                }
            )
        )
    }

    private fun prolongReserveCar() {
        // Prefers the id selected in this sheet and falls back to the start params; if both are
        // null, nothing happens.
        val bookingPackageId = stateFlow.value.selectedBookingPackageId
            ?: startParams.selectedBookingPackageId ?: return

        stateFlow.value = stateFlow.value.copy(isLoading = true)
        updateContent()
        // On success the loader is cleared, true is published on prolongPublisher, and the sheet
        // closes. On failure the retry calls prolongReserveCar again, which re-reads the current
        // id.
        viewModelScope.launchWithDefaults(
            block = {
                withContext(dispatchers.defaultDispatcher) {
                    repo.prolong(carId = bookingPackageId)
                }
                stateFlow.value = stateFlow.value.copy(isLoading = false)
                updateContent()
                prolongPublisher.publish(true)

                updateState()
            },
            onError = { showError(it) { prolongReserveCar() } }
        )
    }

    /**
     * "priceChanged" and "refreshRentInfo" signal listeners and close the sheet, "retry" runs the
     * caller's retry, and any other id does nothing.
     */
    private fun handleErrorAction(action: String, retryAction: () -> Unit) {
        when (action) {
            "priceChanged", "refreshRentInfo" -> {
                prolongPublisher.publish(true)
                updateState()
            }

            "retry" -> retryAction.invoke()
        }
    }

    /**
     * The payload type is checked first, then the action id. Clicks that match none of these cases
     * go to the shared actionProcessor.
     */
    override fun onItemClick(data: ClickData) {
        val payload = data.payload
        when {
            payload is ConstructorOption -> selectOption(payload)
            payload is UiBlockAction.Ok && payload.actionId == "addBookingPackage" -> addBookingPackage()
            payload is UiBlockAction.Ok && payload.actionId == "removeBookingPackage" -> removeBookingPackage()
            // This action id starts the reservation prolong request, not a package selection.
            payload is UiBlockAction.Ok && payload.actionId == "addExtraBookingPackage" -> prolongReserveCar()
            else -> actionProcessor.processClick(data)
        }
    }

    /**
     * needsUpdate is passed to every builder; the sheet then closes, its listeners having been told
     * to refresh the booking data.
     */
    private fun updateState() {
        stateFlow.value = stateFlow.value.copy(needsUpdate = true)
        dismiss()
    }

    /**
     * Logs at most once until loadData resets the flag, so repeated show callbacks do not
     * duplicate the analytics event.
     */
    fun onScreenShown() {
        if (!stateFlow.value.isScreenShown) {
            analytics.logEvent(events.screenShown())
            stateFlow.value = stateFlow.value.copy(isScreenShown = true)
        }
    }

    private companion object
}
